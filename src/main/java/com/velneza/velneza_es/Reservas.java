/*
 * Lets a user fill in a reservation form and post it to a web service in the background. onCreate
 * reads idDto, tipo, pais and the allowed date and time window from the intent extras. It turns
 * the window into zero-based date bounds and 24-hour time bounds, then wires up the fields,
 * pickers and send button. The date and time dialogs clamp each selection to those bounds and
 * write the chosen values into fechaReserva and horaReserva. enviar_mail checks the form and
 * starts enviarReserva, which sends everything and reports the outcome with a toast.
 */
package com.velneza.velneza_es;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class Reservas extends ActionBarActivity{


    TextView lblnombre;
	TextView lblemail;
	TextView lbltelefono;
	TextView lblnumpersonas;
	TextView lblFecha;
	TextView lblHora;

	TextView edtnombre;
	TextView edtemail;
	TextView edttelefono;
	TextView edtnumpersonas;
	Button btnenviar;

	Button btnFecha;
	Button btnHora;

	String idDto;
	String tipo;
	String pais;
	String respuesta;

	String fecha;
	String hora;
	String fechaFin;
	String horaFin;
	String fechaReserva = "";
	String horaReserva = "";

    private int mYear;
    private int mMonth;
    private int mDay;
	private int mHour;
	private int mMin;

    private CharSequence mTitle;
    private String mMinPM;
	private String minMinPM;
	private String maxMinPM;
	private String minMinS;
	private String maxMinS;
	private int minHour;
	private int maxHour;
	private int minMin;
	private int maxMin;
    private int currentHour = 0;
	private int currentMinute = 0;
	/**
	 * Step, in minutes, that the time picker snaps to in onTimeChanged.
	 */
	private static final int TIME_PICKER_INTERVAL = 15;
	
	int minYear1 = 2000;
	int minMonth1 = 0;
	int minDay1 = 1;
    
    /**
     * These date bounds are overwritten in onCreate by values parsed from the extras, so the
     * initial values only hold before onCreate runs.
     */
    int minYear = minYear1;
    int minMonth = minMonth1;
    int minDay = minDay1;
    
    int maxYear1 = 2015;
	int maxMonth1 = 0;
	int maxDay1 = 1;
	
	int maxYear = minYear1;
    int maxMonth = minMonth1;
    int maxDay = minDay1;


	/**
	 * Set while the picker's minute is changed from code, so that the onTimeChanged call this
	 * triggers returns early instead of snapping a second time.
	 */
	private boolean mIgnoreEvent = false;
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog to choose which picker to build.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int HOUR_DIALOG_ID = 2;
	/**
	 * Hold the picked date; month is zero-based, as the date picker delivers it.
	 */
	private int year;
	private int month;
	private int day;

	idiomas obj;



	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The stored language code, or "es" if none is stored, selects the text set in obj that
        // every label, title and toast below reads.
        SharedPreferences prefs = getSharedPreferences("BOOT_PREF",MODE_PRIVATE);
        String idioma =  prefs.getString("idioma", "es");
        obj = new idiomas(idioma);
		setContentView(R.layout.reservas);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

        Bundle extras = getIntent().getExtras();
       	idDto = extras.getString("idDto");
        tipo = extras.getString("tipo");
        pais = extras.getString("pais");
        fecha = extras.getString("fecha");
        fechaFin = extras.getString("fechaFin");
        hora = extras.getString("hora");
        horaFin = extras.getString("horaFin");
		// fecha is split on '-' as year, month, day; a year of 0 means no lower bound, so a fixed
		// early date is used instead.
		String fechas[] = fecha.split("-");
		minYear = Integer.parseInt(fechas[0]);
		minMonth = Integer.parseInt(fechas[1]);
		minDay = Integer.parseInt(fechas[2]);
		if(minYear==0){
			minYear = 2014;
			minMonth = 2;
			minDay = 1;
		}
		// Date picker months are zero-based, so "2014-03-15" gives minMonth 2, and the fallback
		// 2014/2/1 becomes February 1.
		minMonth--;
		String fechasF[] = fechaFin.split("-");
		maxYear = Integer.parseInt(fechasF[0]);
		maxMonth = Integer.parseInt(fechasF[1]);
		maxDay = Integer.parseInt(fechasF[2]);
		// A year of 0 on the end date means no upper bound, so a far-off date is used.
		if(maxYear==0){
			maxYear = 2200;
			maxMonth = 2;
			maxDay = 1;
		}
		maxMonth--;

        final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
        // tipo is the string "true" or "false"; it chooses the title here, whether the date and
        // time controls are shown, and which result messages appear after sending.
        if(tipo.equals("true")){
        	this.setTitle( obj.msg45);
        }else{
        	this.setTitle(obj.msg46 );
        }
        
        
         lblnombre = (TextView) findViewById(R.id.lblnombre);
		 lblemail = (TextView) findViewById(R.id.lblemail);
		 lbltelefono = (TextView) findViewById(R.id.lbltelefono);
		 lblnumpersonas = (TextView) findViewById(R.id.lblnumpersonas);
         lblFecha = (TextView) findViewById(R.id.lblfecha);
         lblHora = (TextView) findViewById(R.id.lblhora);
        
         lblnombre.setText(obj.nombre);
		 lblemail.setText("Email");
		 lbltelefono.setText(obj.msg54);
		 lblnumpersonas.setText(obj.msg55);
		 lblFecha.setText( obj.msg65 );
		 lblHora.setText( obj.msg66 );
				
		 edtnombre = (TextView) findViewById(R.id.edtnombre);
		 edtemail = (TextView) findViewById(R.id.edtemail);
		 edttelefono = (TextView) findViewById(R.id.edttelefono);
		 edtnumpersonas = (TextView) findViewById(R.id.edtnumpersonas);
		 btnenviar = (Button) findViewById(R.id.btnenviar);

         btnFecha = (Button) findViewById(R.id.btnfecha);
        btnHora = (Button) findViewById(R.id.btnhora);
        
		btnFecha.setText(obj.msg67);
		btnHora.setText(obj.msg67);
		btnenviar.setText(obj.enviar);
		
		System.out.println(hora+" y "+horaFin);
		System.out.println("tipo= "+tipo);
        // hora and horaFin have the form "h:mm AM/PM"; if either is empty, the time bounds stay 0.
        // For example, "9:30 PM" splits on ':' into "9" and "30 PM", then on the space into 30 and
        // "PM", giving minHour 21 and minMin 30, while "12:15 PM" keeps 12.
        if(!hora.equals("") && !horaFin.equals("")){
        	String ar [] = hora.split(":");
            minHour = Integer.parseInt(ar[0]);
            minMinS = ar[1] ; 
        	String arf [] = horaFin.split(":");
            maxHour = Integer.parseInt(arf[0]);
            maxMinS = arf[1] ; 

            String minut [] = minMinS.split(" ");
            minMin = Integer.parseInt(minut[0]);
            minMinPM = minut[1] ;
            if(minMinPM.equals("PM")){
            	if(minHour==12){
            		minHour = 12;
            	}else{
            		minHour = minHour+12;
            	}
            }
            String minutF [] = maxMinS.split(" ");
            maxMin = Integer.parseInt(minutF[0]);
            maxMinPM = minutF[1] ;
            if(maxMinPM.equals("PM")){
            	if(maxHour==12){
            		maxHour = 12;
            	}else{
            		maxHour = maxHour+12;
            	}
            }
            // the time picker starts at, and falls back to, the first hour the promotion allows
            currentHour = minHour;
            currentMinute = minMin;
        }
        // With the pickers hidden, fechaReserva and horaReserva keep their "" defaults and are
        // sent empty.
        if(tipo.equals("false")){
    		btnFecha.setVisibility(View.GONE);
    		btnHora.setVisibility(View.GONE);
    		lblHora.setVisibility(View.GONE);
    		lblFecha.setVisibility(View.GONE);        			
        }

        
		// Each field is checked when it loses focus, and the index passed selects the matching
		// case in valida.
		edtnombre.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					valida(0);
				}
			}
		});				
		edtemail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					valida(1);
				}
			}
		});		
		edttelefono.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					valida(2);
				}
			}
		});		
		edtnumpersonas.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					valida(3);
				}
			}
		});			
						
        btnenviar.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
				enviar_mail();
			}
		});

		// showDialog caches one dialog per id, so onCreateDialog runs once per id and builds each
		// picker from the bounds parsed above.
		btnFecha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			showDialog(DATE_DIALOG_ID);
			}
		});
		btnHora.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			showDialog(HOUR_DIALOG_ID);
			}
		});        

    }

	/**
	 * Converts the picker's 24-hour result to 12-hour form with AM/PM: 13 becomes 1 PM, 12 becomes
	 * 0 and then 12 PM, and 0 becomes 12 AM.
	 */
	private TimePickerDialog.OnTimeSetListener mHourSetListener = 	new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(android.widget.TimePicker view,
				int hourOfDay, int minuteOfHour) {
			mMin = minuteOfHour;

			if (hourOfDay >= 12) {
				mHour = hourOfDay - 12;
				mMinPM = "PM";
			} else {
				mMinPM = "AM";
				mHour = hourOfDay;
			}
			if (mHour == 0) {
				mHour = 12;
			}
			updateDisplayHour();

		}
	};
		
    /**
     * Reads today's date into year, month and day (month zero-based) and logs it; it changes
     * neither the date button nor fechaReserva.
     */
    public void setCurrentDateOnView() {
    	
    	System.out.println("----------setCurrentDateOnView()-----------");
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
 
        System.out.println("Current:"+year+"-"+month+"-"+day);
    	
	}

	/**
	 * horaReserva is read back from the button text, so the value sent is exactly what is shown,
	 * e.g. "9:30 PM".
	 */
	private void updateDisplayHour() {
		btnHora.setText(new StringBuilder().append(mHour)
				.append(":").append(mMin).append(" ").append(mMinPM));
		horaReserva = btnHora.getText().toString();

	}

    	
	private DatePickerDialog.OnDateSetListener datePickerListener 
            = new DatePickerDialog.OnDateSetListener() {
 
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			System.out.println("----------onDateSet()-----------");
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
 
			// set selected date into the date button
			btnFecha.setText(new StringBuilder().append(year)
					.append("-").append(month + 1).append("-").append(day));
			// The month is shown as month + 1, so a selected month of 0 displays as 1;
			// fechaReserva is taken from that same text.
			fechaReserva = btnFecha.getText().toString();

		}
	};		

    @Override
    protected Dialog onCreateDialog(int id) {
    	System.out.println("----------onCreateDialog()-----------");
        switch (id) {
        case DATE_DIALOG_ID:
        	// The dialog opens on the lower-bound date; each check below resets the picker to the
        	// bound it crossed.
        	DatePickerDialog dPicker = new DatePickerDialog(this, datePickerListener, minYear, minMonth, minDay){
                @Override
                public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // keep the selected date within [min, max]
                    if(year < minYear)
                        view.updateDate(minYear, minMonth, minDay);
     
                    // Month and day are compared only inside the boundary year and month, because
                    // a whole year outside the range is already caught by the year checks.
                    if(monthOfYear < minMonth && year == minYear)
                        view.updateDate(minYear, minMonth, minDay);
     
                    if(dayOfMonth < minDay && year == minYear && monthOfYear==minMonth)
                        view.updateDate(minYear, minMonth, minDay);
                    
                    if(year > maxYear)
                        view.updateDate(maxYear, maxMonth, maxDay);
     
                    if(monthOfYear > maxMonth && year == maxYear)
                        view.updateDate(maxYear, maxMonth, maxDay);
     
                    if(dayOfMonth > maxDay && year == maxYear && monthOfYear==maxMonth)
                        view.updateDate(maxYear, maxMonth, maxDay);
                    
                }
            };            
            
            return dPicker;
            

            
        case HOUR_DIALOG_ID:

            // Opens at minHour:minMin in 12-hour mode; every change is tested against the 24-hour
            // bounds set in onCreate.
            TimePickerDialog tPicker = new TimePickerDialog(this, mHourSetListener, minHour, minMin, false){
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                	boolean valid = true;

                    if(hourOfDay < minHour)
                    	valid = false;
     
                    if(hourOfDay == minHour && minute < minMin)
                    	valid = false;
     
                    if(hourOfDay > maxHour)
                    	valid = false;
     
                    if(hourOfDay == maxHour && minute > maxMin)
                    	valid = false;

                    // An out-of-range time skips this block, so the updateTime below restores the
                    // last accepted currentHour and currentMinute, pushing the picker back inside
                    // the window.
                    if(valid){
                	    if (mIgnoreEvent)
                	        return;
                	    // snap the minutes to the picker interval
                	    if (minute % TIME_PICKER_INTERVAL != 0) {
                	        // Moving up by one minute jumps to the next step, and anything else
                	        // rounds down: 16 gives floor 15 and becomes 30, 14 gives floor 0 and
                	        // stays 0, and 59 gives floor 45 and becomes 45.
                	        int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
                	        minute = minuteFloor + (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
                	        // 46 becomes 60 here, so it rolls over to minute 0 of the next hour.
                	        if (minute == 60) {
                	            minute = 0;
                	            hourOfDay++;
                	        }
                	        // Setting the minute fires onTimeChanged again; the flag makes that
                	        // nested call return at once.
                	        mIgnoreEvent = true;
                	        view.setCurrentMinute(minute);
                	        mIgnoreEvent = false;
                	    }
                	    currentHour = hourOfDay;
                	    currentMinute = minute;
                    }

                    // Both branches reapply the accepted time, so the picker and the dialog title
                    // always agree.
                    updateTime(currentHour, currentMinute);
                    updateDialogTitle(view, currentHour, currentMinute);
                    
                }
                
                // Inside this dialog subclass, setTitle resolves to the dialog's own method, so
                // the dialog title changes and the action bar does not; the SHORT format follows
                // the device locale.
                private void updateDialogTitle(TimePicker timePicker, int hourOfDay, int minute) {
                	    Calendar calendar = Calendar.getInstance();
                	    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                	    calendar.set(Calendar.MINUTE, minute);
                	    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT); // all we care about is Hours and Mins
                	    String title = dateFormat.format(calendar.getTime());
                	    setTitle(title);    
                }
            };


            return tPicker; 
		default:
			break;
		}
		return null;
	}

    /**
     * Shows a toast for the field that failed; case 1 also clears an email that does not match the
     * pattern, so enviar_mail then treats it as missing.
     */
    public void valida(int textoValidar){
    	switch (textoValidar) {
		case 0:
			if(edtnombre.getText().toString().equals("")){
				Toast toast = Toast.makeText(Reservas.this,obj.msg11, Toast.LENGTH_SHORT); 
				toast.show();
			}
			break;
		case 1:
			if(edtemail.getText().toString().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")==false){
				Toast toast = Toast.makeText(Reservas.this,  obj.msg12, Toast.LENGTH_SHORT); 
				toast.show();
				edtemail.setText("");
			}
			break;
		case 2:			
			if(edttelefono.getText().toString().equals("")){
				Toast toast = Toast.makeText(Reservas.this,  obj.msg48, Toast.LENGTH_SHORT); 
				toast.show();
			}
			break;
		case 3:
			if(edtnumpersonas.getText().toString().equals("")){
				Toast toast = Toast.makeText(Reservas.this,  obj.msg49, Toast.LENGTH_SHORT); 
				toast.show();
			}
			break;

		default:
			break;
		}
    	
    }
    public void enviar_mail(){
        // Only the four text fields are required; the date and time are not checked before
        // sending.
        if(edtnombre.getText().toString().equals("") || edtemail.getText().toString().equals("") || edttelefono.getText().toString().equals("") || edtnumpersonas.getText().toString().equals("")){
			Toast toast = Toast.makeText(Reservas.this,  obj.msg14, Toast.LENGTH_SHORT); 
			toast.show();


        }else{
    		new enviarReserva().execute();
    	}
    }


	@Override
	public void setTitle(CharSequence title) {
	    mTitle = title;
	    getSupportActionBar().setTitle(mTitle);
	}

	
	/**
	 * onPreExecute shows a progress dialog that cannot be cancelled, on the UI thread.
	 * doInBackground performs the request off the UI thread, and onPostExecute dismisses the
	 * dialog and reports the result back on the UI thread.
	 */
	public class enviarReserva extends AsyncTask<Void, Void, Void> {
		
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			pDialog = new ProgressDialog(Reservas.this);
			pDialog.setMessage(obj.msg15);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();
			try {
				    
				// All values go in the query string as repeated p[] parameters, each URL-encoded
				// as UTF-8, in fixed order: pais, idDto, tipo, name, email, phone, party size,
				// fechaReserva, horaReserva.
				HttpPost httppost = new HttpPost("https://api.example/ws.php?p[]=API_KEY_PLACEHOLDER&p[]=makeReserva&p[]="+URLEncoder.encode(pais, "UTF-8")+"&p[]="+URLEncoder.encode(idDto, "UTF-8")+"&p[]="+URLEncoder.encode(tipo, "UTF-8")+"&p[]="+URLEncoder.encode(edtnombre.getText().toString(), "UTF-8")+"&p[]="+URLEncoder.encode(edtemail.getText().toString(), "UTF-8")+"&p[]="+URLEncoder.encode(edttelefono.getText().toString(), "UTF-8")+"&p[]="+URLEncoder.encode(edtnumpersonas.getText().toString(), "UTF-8")+"&p[]="+URLEncoder.encode(fechaReserva, "UTF-8")+"&p[]="+URLEncoder.encode(horaReserva, "UTF-8"));

				    HttpResponse response = httpclient.execute(httppost);
				    InputStream is = response.getEntity().getContent();
				    BufferedInputStream bis = new BufferedInputStream(is);
		            // The buffer grows as bytes are appended; the loop reads one byte at a time
		            // until the stream returns -1.
		            ByteArrayBuffer baf = new ByteArrayBuffer(20);
		            int current = 0;
		            while ((current = bis.read()) != -1) {
		              baf.append((byte) current);
		            }
		            respuesta = new String(baf.toByteArray());		
		            

			} catch (ClientProtocolException e) {
				// A null reply makes onPostExecute show the failure message.
				respuesta = null;
			} catch (IOException e) {
				respuesta = null;
			} finally {
				// A new client is made for each request, so its connection manager is shut down
				// whether the request succeeded or failed.
				httpclient.getConnectionManager().shutdown();
			}		
			return null;
		}
		
		@Override
		protected void onPostExecute(Void args) {
			pDialog.dismiss();
			// Only a body of exactly "ok" counts as success; null or any other text shows the
			// failure message, and putting the constant first avoids a NullPointerException on
			// null.
			if("ok".equals(respuesta)){
				if(tipo.equals("true")){
					Toast toast = Toast.makeText(Reservas.this,  obj.msg50, Toast.LENGTH_SHORT); 
					toast.show();
				}else{
					Toast toast = Toast.makeText(Reservas.this,  obj.msg51, Toast.LENGTH_SHORT); 
					toast.show();					
				}
				edtnombre.setText("");
				edtemail.setText("");
				edttelefono.setText("");
				// Party size is reset to "1" rather than cleared.
				edtnumpersonas.setText("1");
			}else{
				if(tipo.equals("true")){
					Toast toast = Toast.makeText(Reservas.this,  obj.msg53, Toast.LENGTH_SHORT); 
					toast.show();
				}else{
					Toast toast = Toast.makeText(Reservas.this,  obj.msg52, Toast.LENGTH_SHORT); 
					toast.show();					
				}
			}
		}
	}

}
