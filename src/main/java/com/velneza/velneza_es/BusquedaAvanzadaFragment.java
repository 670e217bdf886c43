/*
 * Runs the advanced business search screen. When the activity is created it loads categories and
 * countries from the web service into spinners, loads a country's provinces when one is picked,
 * and runs a paged search from the chosen filters and the typed text. Each load is an AsyncTask:
 * its background step fills one of the fragment's shared lists, and its onPostExecute binds that
 * list to a view. The selection listeners copy ids from those lists into the filter fields that
 * the search URL reads. Results collect in arraylistNegocios in pages of 10 offset by contador,
 * and reaching the end of the list starts the next page.
 */
package com.velneza.velneza_es;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusquedaAvanzadaFragment extends Fragment{
	
	/**
	 * Each spinner gets its adapter from a loader task, and a spinner position indexes a list: the
	 * activity's arraylistCategoria for categories, arraylistPaises for countries and
	 * arraylistEstados for states.
	 */
	private Spinner spinnerCategoria;
	private Spinner spinnerPaises;
	private Spinner spinnerEstados;
	
	private ToggleButton toggle_descuento;
		
	/**
	 * Holds the localized msgN strings and is built in onActivityCreated from the "idioma"
	 * preference. Every task and dialog reads it, so it must exist before any task starts.
	 */
	idiomas obj;
	
	/**
	 * The background step sets this to true after a page parses fully, and the scroll handler sets
	 * it to false when it requests the next page. As a result, reaching the bottom starts at most
	 * one load until that page arrives.
	 */
	boolean nextTen = false;
	
	String nombrecategoria;
	
	/**
	 * contador is the result offset sent as the last URL parameter: 0 for a new search, plus 10
	 * for each further page. contador2 adds up contador each time a page is shown.
	 */
	int contador= 0;
	int contador2= 0;
	
	String idCategoria = "0";
	String country ;
	String pais = "";
	String idestado ="0";
	String descuento= "tru";
	String termino= "";   
	
	/**
	 * Each list holds one string map per spinner row or result. Each loader task replaces its own
	 * list in its background step and then rebuilds the spinner from it.
	 */
	ArrayList<HashMap<String, String>> arraylistCategoria;
	ArrayList<HashMap<String, String>> arraylistEstados;
	ArrayList<HashMap<String, String>> arraylistPaises;
	
	ArrayList<HashMap<String, String>> arraylistNegocios;
	JSONObject jsonobject;
	JSONArray jsonarray;
	
	/**
	 * These handles are kept so that a run which has not finished can be cancelled before a new
	 * one starts, or when the fragment is destroyed.
	 */
	GetCategories taskGetCategories ;
	GetPaises taskGetPaises;	
	GetEstados taskGetEstados;
	
	ProgressDialog mProgressDialog;
	
	Button btnbuscar;
	private EditText txtbuscar;
	
	double longitude;
	double latitude;
	
	
	SlidingUpPanelLayout layout;
	
	private DownloadJSON taskDownloadJSON;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		View rootView = inflater.inflate(R.layout.busqueda_avanzada, container, false);
        return rootView;
    }
	
	/**
	 * All wiring happens here because it needs getView() and getActivity(). The two loader tasks
	 * start last, after the listeners that their adapters will notify are attached.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);      
        
        /************ Configuración Idiomas ****************************/
     	SharedPreferences var_idiomas = getActivity().getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE);
     	// Falls back to "es" when no language has been stored.
     	String pref_idiomas = var_idiomas.getString("idioma", "es");
     	obj = new idiomas(pref_idiomas);		//Inicializar
     	
     	 /************ Panel con deslizamiento ****************************/
         layout = (SlidingUpPanelLayout) getView().findViewById(R.id.sliding_layout);
         // Lets the sliding panel stop part-way, at 0.3 of its travel, as well as fully open or
         // closed.
         layout.setAnchorPoint(0.3f);
         layout.setPanelSlideListener(new PanelSlideListener() {
			
			@Override
			public void onPanelSlide(View panel, float slideOffset) {					
			
			}
			
			@Override
			public void onPanelExpanded(View panel) {}
			
			@Override
			public void onPanelCollapsed(View panel) {}
			
			@Override
			public void onPanelAnchored(View panel) {}
		});
                   
        spinnerCategoria = (Spinner) getView().findViewById(R.id.spinner_categoria);
        spinnerPaises = (Spinner) getView().findViewById(R.id.spinnr_pais);
        spinnerEstados = (Spinner) getView().findViewById(R.id.spinner_estado);
        
        toggle_descuento = (ToggleButton) getView().findViewById(R.id.SN_descuento);         
        btnbuscar = (Button) getView().findViewById(R.id.btnbuscar);
        txtbuscar = (EditText) getView().findViewById(R.id.txtbuscar);
                
        spinnerCategoria.setVisibility(View.VISIBLE);
        spinnerPaises.setVisibility(View.VISIBLE);
        spinnerEstados.setVisibility(View.VISIBLE);

        toggle_descuento.setVisibility(View.VISIBLE);
        btnbuscar.setVisibility(View.VISIBLE);
        
        
        // The discount toggle shows msg9 when off and msg8 when on, and starts with the off text.
        toggle_descuento.setText(obj.msg9);
        toggle_descuento.setTextOff(obj.msg9);
        toggle_descuento.setTextOn(obj.msg8);
        txtbuscar.setHint(obj.msg47);
        btnbuscar.setText(obj.msg47);
              
       
        txtbuscar.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				
				// The keyboard request is posted to the field's queue, so it runs after the click
				// has been handled rather than inside it.
				txtbuscar.post(new Runnable() {
				public void run() {	
				
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(txtbuscar, InputMethodManager.SHOW_IMPLICIT);
				}
				});
				
			}
		});

        // Gives the search field focus as soon as the screen is built, so it is ready for typing.
        txtbuscar.requestFocus();
        
             
        toggle_descuento.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Off maps to "tru" and on maps to "true". Whichever string is current is sent as
				// the discount parameter of the next search or page.
				if (!isChecked){
					descuento= "tru";
					
				}else{
					descuento= "true";
					
				}
			}
		});
        
        
        
        // Seeds the state list with only the placeholder row, id "0", before any country is
        // picked. While idestado stays "0", the search button refuses to search.
        arraylistEstados = new ArrayList<HashMap<String, String>>();
				
	    HashMap<String, String> map3 = new HashMap<String, String>();	
    	map3.put("provincia_id", "0");
    	map3.put("provincia_name", obj.msg44);
    	arraylistEstados.add(map3);

  		
        btnbuscar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// The activity decides whether a connection exists. Without one, the offline
            	// dialog below replaces the search.
            	if(((MainActivity) getActivity()).conexion_internet()){
            	
            		int exito=0;
            		
	            	// The country check only shows msg39 and does not block. Only the state check
	            	// sets exito. For example, idestado "0" gives exito 1, shows msg29 and runs no
	            	// search; any other id resets paging and searches.
	            	if(pais.equals("Todo")){
	            		Toast.makeText(getActivity(), obj.msg39, Toast.LENGTH_LONG).show();
	            	
	            	}
	            	
	            	if( idestado.equals("0")){
	            		exito= 1;
	            		Toast.makeText(getActivity(), obj.msg29, Toast.LENGTH_LONG).show();
	            	
	            	}
	            	if(exito==0){
	            		
	            		// A new search always starts from the first page, offset 0.
	            		contador= 0;
	            		mostrarNegociosFragment();
	            	}

            	}else{
            		
					// The offline dialog cannot be dismissed by tapping outside it. The positive
					// button opens the system Wi-Fi settings and the negative one just closes the
					// dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(obj.msg57)
							.setTitle(obj.msg58)
							.setCancelable(false)
							.setPositiveButton(obj.msg37,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											//Abre la pagina de configuración conexión inalámbrica
											Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
											getActivity().startActivity(intent);
										}
									})
							.setNegativeButton(obj.msg59,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
            			
            	}

            }

		});
        
        spinnerCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {            	
            	
            				
            	// Reads the activity's copy of the category list. GetCategories assigns that copy
            	// before it sets the adapter, so the positions match the rows shown.
            	nombrecategoria = ((MainActivity) getActivity()).arraylistCategoria.get(pos).get("name");
            	idCategoria = ((MainActivity) getActivity()).arraylistCategoria.get(pos).get("id");
            	
            }
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

        });
        
        
        spinnerPaises.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {            
            
            	pais =arraylistPaises.get(pos).get("codigo_pais");
            		
            	if(!pais.equals("Todo")){	            
		            if(((MainActivity) getActivity()).conexion_internet()){	
		            	
			            // Cancels a state load that is still running, so an older country's states
			            // cannot overwrite the newer ones.
			            if(taskGetEstados != null && taskGetEstados.getStatus() != Status.FINISHED){
			            	taskGetEstados.cancel(true);	
			            }
			            
			            taskGetEstados = new GetEstados();
			    		taskGetEstados.execute();		            	
		            	
		            }
            	}
            	
            }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

        });
        
        spinnerEstados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            
            	// Takes the province id of the chosen row, so the placeholder row gives "0" again.
            	idestado = arraylistEstados.get(pos).get("provincia_id");
            }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

        });

        // Categories and countries load at the same time. States load only later, once a country
        // is chosen.
        taskGetCategories = new GetCategories();
        taskGetCategories.execute();
        taskGetPaises = new GetPaises();
        taskGetPaises.execute();
    
    }        	
	
	
	/**
	 * The fresh list must be assigned before the new DownloadJSON is constructed, because each
	 * instance captures arraylistNegocios when it is created. Any download still running is
	 * cancelled first.
	 */
	void mostrarNegociosFragment(){ 	  		

		arraylistNegocios = new ArrayList<HashMap<String, String>>();

		if(taskDownloadJSON != null && taskDownloadJSON.getStatus() != Status.FINISHED){
			taskDownloadJSON.cancel(true);	
		}
		
		taskDownloadJSON = new DownloadJSON();
		taskDownloadJSON.execute();	
	    
	}
	
  	/**
  	 * Cancels every task that has not finished. A cancelled AsyncTask skips onPostExecute, so none
  	 * of them touches the views or dialogs of a destroyed fragment.
  	 */
  	@Override
  		public void onDestroy() {

		if(taskGetCategories != null && taskGetCategories.getStatus() != Status.FINISHED){
			taskGetCategories.cancel(true);	
		}
		if(taskGetEstados != null && taskGetEstados.getStatus() != Status.FINISHED){
			taskGetEstados.cancel(true);	
		}
		if(taskGetPaises != null && taskGetPaises.getStatus() != Status.FINISHED){
			taskGetPaises.cancel(true);	
		}
		if(taskDownloadJSON != null && taskDownloadJSON.getStatus() != Status.FINISHED){
			taskDownloadJSON.cancel(true);	
		}

  		super.onDestroy();
  	}
  	
/*----------------------------------------------------------------------------------------------------------
	* Self @clase DownloadJSON {MostrarNegociosFragment} |BUSQUEDA AVANZADA
	*
------------------------------------------------------------------------------------------------------------*/
	class DownloadJSON extends AsyncTask<Void, Void, Void> {
		/**
		 * total is the result count reported by the service. The scroll handler compares it with
		 * contador to decide whether another page exists.
		 */
		ProgressDialog mProgressDialog;
		int total = 0;
		int km;
	    ListView listview;
	    ListViewAdapter adapter;
	    // the list this search was started for; a newer search gets a list of its own
	    ArrayList<HashMap<String, String>> negocios = arraylistNegocios;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the worker thread; the views are only touched later, in onPostExecute.
			cargarNegociosBusquedaAvanzada();
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			
			listview = (ListView) getView().findViewById(R.id.listviewBusqueda);
			
			// Checks the fragment's current list, which already holds any earlier pages. The "no
			// results" toast therefore appears only when the search returned nothing at all.
			if(arraylistNegocios.size()==0){
				Toast.makeText(getActivity(), obj.msg2, Toast.LENGTH_LONG).show();
				
			}else{     			
		        // Opens the results panel and binds a new adapter over the whole accumulated list,
		        // so each page rebinds every row loaded so far.
		        layout.expandPane(0);		
	            adapter = new ListViewAdapter(getActivity(), arraylistNegocios);
				listview.setAdapter(adapter);
				
				// Jumps to row contador, the first row of the page just added. After the second
				// page, for example, contador is 10 and the list shows row 10.
				scrollMyListViewToBottom();
				
				contador2 +=contador;
				// A new scroll listener replaces the old one each time a page is shown.
				listview.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

						// Example: with row 5 first and 6 rows visible, lastInScreen is 11. If the
						// adapter holds 11 rows, the end has been reached.
						int lastInScreen = firstVisibleItem + visibleItemCount;

						if ((lastInScreen == totalItemCount)  && nextTen) {

							isScrollCompleted();
						}

					}

					// Loads the next page of 10 results while more remain
					private void isScrollCompleted() {
						
						// Example with total 25: the offset goes to 10 and then 20, and each step
						// loads a page. At 30 it is no longer below 25, so nothing loads and
						// nextTen stays true.
						contador += 10;
						if(total > contador){
							
							nextTen= false;
							
							// Cancels any download still running before starting the next page, so
							// two pages never load at once.
							if(taskDownloadJSON != null && taskDownloadJSON.getStatus() != Status.FINISHED){
								
								taskDownloadJSON.cancel(true);	
							}
							
							taskDownloadJSON = new DownloadJSON();
							taskDownloadJSON.execute();	
							
						}
						
					}
				});

			}
			
		}
		
		/**
		 * The selection is posted, so it runs after the list has processed its new adapter rather
		 * than before.
		 */
		private void scrollMyListViewToBottom() {
			listview.post(new Runnable() {
				@Override
				public void run() {
					listview.setSelection(contador);
				}
			});
		}
		
		/**
		 * Runs on the background thread. It fills negocios, the list of its own search, and total
		 * for onPostExecute to read.
		 */
		public void cargarNegociosBusquedaAvanzada(){
			
			// The parameters in order are country code, the activity's latitude and longitude,
			// state id, category id, discount string, the URL-encoded search text and the offset
			// contador.
			JSONObject jsonobject = JSONfunctions.getJSONfromURL("http://api.example/ws.php?p[]=YOUR_API_KEY&p[]=buscarItem&p[]=true&p[]="+pais+"&p[]="+((MainActivity) getActivity()).latitude+"&p[]="+((MainActivity) getActivity()).longitude+"&p[]="+idestado+"&p[]="+idCategoria+"&p[]="+descuento+"&p[]="+Uri.encode(txtbuscar.getText().toString())+"&p[]="+contador);
			System.out.println("http://api.example/ws.php?p[]=****&p[]=buscarItem&p[]=true&p[]="+pais+"&p[]="+((MainActivity) getActivity()).latitude+"&p[]="+((MainActivity) getActivity()).longitude+"&p[]="+idestado+"&p[]="+idCategoria+"&p[]="+descuento+"&p[]="+txtbuscar.getText()+"&p[]="+contador);
			
			try {
				// Locate the array name in JSON
				JSONArray jsonarray = jsonobject.getJSONArray("data");		 
				// total is read before the loop because the loop reuses jsonobject for each item.
				total = jsonobject.getInt("total");
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// From here on jsonobject holds item i, not the whole response.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					
					map.put("id",jsonobject.getString("cliente_id"));
					map.put("name", jsonobject.getString("cliente_name"));
					map.put("direction", jsonobject.getString("direccion"));
					// Rounds the distance to three decimals and adds "Km". For example, 2.34567
					// becomes round(2345.67) = 2346, divided by 1000.0f gives 2.346, and the
					// result is "2.346Km".
					map.put("distance", Float.toString(Math.round(jsonobject.getDouble("distance")*1000)/1000.0f)+"Km");
					map.put("thumbnail", jsonobject.getString("imagen"));
					map.put("latitud", jsonobject.getString("latitud"));
					map.put("longitud", jsonobject.getString("longitud"));
					map.put("telefono", jsonobject.getString("telefono"));
					map.put("movil", jsonobject.getString("movil"));			
					map.put("email", jsonobject.getString("email"));
					map.put("web",jsonobject.getString("web"));
					map.put("descripcion",jsonobject.getString("descripcion"));
					map.put("porcentaje",jsonobject.getString("porcentaje"));
					map.put("firmado",jsonobject.getString("firmado"));
					// Every result also carries the user's position and the activity's country in
					// lower case, taken at parse time.
					map.put("lat",String.valueOf(((MainActivity) getActivity()).latitude));
					map.put("lon", String.valueOf(((MainActivity) getActivity()).longitude));
					map.put("categoria",jsonobject.getString("categoria_id"));		//id
					map.put("pais",((MainActivity) getActivity()).country.toLowerCase());
					
					negocios.add(map);

				}

				System.out.println(negocios);

				// Reached only when the whole page parses. After a JSONException, nextTen keeps
				// its old value, and any items added before the error stay in the list.
				nextTen= true;
								
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			
			
		}
			
		
	}
	
	
	
/*----------------------------------------------------------------------------------------------------------
	* Self @clase GetCategories {CargarCategorias} |SPINNER CATEGORIAS
	*
------------------------------------------------------------------------------------------------------------*/
	class GetCategories extends AsyncTask<Void, Void, Void> {
		 ProgressDialog pDialog;
   
        @Override
        protected void onPreExecute() {
            super.onPreExecute();                           
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(obj.msg1);
            pDialog.setCancelable(false);
            pDialog.show();    
        }
 
        @Override
        protected Void doInBackground(Void... arg0) {   
        			
        	arraylistCategoria = new ArrayList<HashMap<String, String>>(); ;
     	    
     	    HashMap<String, String> mapcategoria = new HashMap<String, String>();
     	    mapcategoria.put("id", "0");
     	    mapcategoria.put("name", obj.msg32);
     	    mapcategoria.put("segundo_nombre", obj.msg32);
     	    arraylistCategoria.add(mapcategoria);
     	    
     	    HashMap<String, String> mapcategoria2 = new HashMap<String, String>();	
     	    mapcategoria2.put("id", "0");
     	    mapcategoria2.put("name", obj.msg40);
     	    mapcategoria2.put("segundo_nombre", "Todo");
     	    arraylistCategoria.add(mapcategoria2);

     	    
			JSONObject jsonobjectCategoria;
	          
    		// The category request always ends with "es", whatever language is stored in the
    		// preferences.
    		jsonobjectCategoria = JSONfunctions.getJSONfromURL("http://api.example/ws.php?p[]=YOUR_API_KEY&p[]=obtenerCategorias&p[]=true&p[]=es");	     	    
	    	try {
				// Locate the array name in JSON
				JSONArray jsonarrayCategoria = jsonobjectCategoria.getJSONArray("data");
				for (int i = 0; i < jsonarrayCategoria.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject jsonobjectCategoria2 = jsonarrayCategoria.getJSONObject(i);
					// Retrive JSON Objects
					map.put("id",jsonobjectCategoria2.getString("categoria_id"));
					map.put("name", jsonobjectCategoria2.getString("nombre_default"));
					map.put("segundo_nombre", jsonobjectCategoria2.getString("categoria_nombre")); 
					arraylistCategoria.add(map);
				}
				  				
			} catch (JSONException e) {
				// On a parse error, the spinner still gets the two leading rows plus any
				// categories added before the error.
				e.printStackTrace();
			}

            return null;		
        }
 
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Dismisses the dialog first, then fills the spinner from the finished list on the
            // main thread.
            populateSpinner();
        
        }
        
        
        /**
         * Builds the spinner labels from each row's "name" in list order, so spinner position i
         * matches list row i.
         */
        private void populateSpinner() {
            List<String> lables = new ArrayList<String>();
 
            for (int i = 0; i < arraylistCategoria.size(); i++) {
                lables.add(arraylistCategoria.get(i).get("name"));
            }
 
            // Creating adapter for spinner
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lables);
 
            // Drop down layout style - list view with radio button
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
            // attaching data adapter to spinner
            ((MainActivity) getActivity()).arraylistCategoria = arraylistCategoria;
            // The activity's list is assigned just before the adapter is set, because the category
            // listener indexes that list by spinner position.
            spinnerCategoria.setAdapter(spinnerAdapter);
        }
    }
	
/*----------------------------------------------------------------------------------------------------------
	* Self @clase GetPaises {CargarPaises} |SPINNER PAISES
	*
------------------------------------------------------------------------------------------------------------*/
	class GetPaises extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
   
        @Override
        protected void onPreExecute() {
            super.onPreExecute();                
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(obj.msg41);
            pDialog.setCancelable(false);
        }
 
        @Override
        protected Void doInBackground(Void... arg0) {   
        			
        	arraylistPaises = new ArrayList<HashMap<String, String>>(); 
     	    HashMap<String, String> map2 = new HashMap<String, String>();	
     	    
     	    map2.put("id_pais", "0");
     	    map2.put("nombre_pais", obj.msg42);
     	    map2.put("codigo_pais", "Todo");
     	    arraylistPaises.add(map2);
     	       	 
			JSONObject jsonobject1;
         
    		// The country request also always ends with "es", whatever language is stored.
    		jsonobject1 = JSONfunctions.getJSONfromURL("http://api.example/ws.php?p[]=YOUR_API_KEY&p[]=obtenerPaises&p[]=true&p[]=es");	     	    
	    	try {
				// Locate the array name in JSON
				JSONArray jsonarray = jsonobject1.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					
					map.put("id_pais",jsonobject.getString("id_pais"));
					map.put("nombre_pais", jsonobject.getString("nombre_pais"));
					map.put("codigo_pais", jsonobject.getString("codigo_pais"));
					
					arraylistPaises.add(map);
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

            return null;		
        }
 
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            populateSpinner();
        }
        
        
        /**
         * Labels come from "nombre_pais" in list order, so a position in the country listener
         * picks the matching row.
         */
        private void populateSpinner() {
        	
            List<String> lables2 = new ArrayList<String>();
            for (int i = 0; i < arraylistPaises.size(); i++) {
                lables2.add(arraylistPaises.get(i).get("nombre_pais"));
            }
 
            // Creating adapter for spinner
            ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lables2);
 
            // Drop down layout style - list view with radio button
            spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
            // attaching data adapter to spinner
            spinnerPaises.setAdapter(spinnerAdapter1);
        }
    }
	

/*----------------------------------------------------------------------------------------------------------
	* Self @clase GetEstados {CargarProvincias} |SPINNER ESTADOS
	*
------------------------------------------------------------------------------------------------------------*/		
	class GetEstados extends AsyncTask<Void, Void, Void> {
		 ProgressDialog pDialog;
   
        @Override
        protected void onPreExecute() {
            super.onPreExecute();                
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(obj.msg43);
            pDialog.setCancelable(false);
            // The dialog stays up until the states for the chosen country have loaded.
            pDialog.show();
        }
 
        @Override
        protected Void doInBackground(Void... arg0) {   
        			
        	// Starts the list again from the placeholder row, id "0", so states from the previous
        	// country never remain.
        	arraylistEstados = new ArrayList<HashMap<String, String>>(); ;
     	    HashMap<String, String> map3 = new HashMap<String, String>();	
     	    map3.put("provincia_id", "0");
     	    map3.put("provincia_name", obj.msg44);
     	    arraylistEstados.add(map3);

			JSONObject jsonobject3;

			// Requests the provinces of the country code that pais held when this task ran.
			jsonobject3 = JSONfunctions.getJSONfromURL("http://api.example/ws.php?p[]=YOUR_API_KEY&p[]=obtenerProvincias&p[]=true&p[]="+pais);	    	
     	    
	    	try {
				// Locate the array name in JSON
				JSONArray jsonarray = jsonobject3.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("provincia_id",jsonobject.getString("provincia_id"));
					map.put("provincia_name", jsonobject.getString("provincia_name"));
					
					arraylistEstados.add(map);
					
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
            
            return null;		
        }
 
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            populateSpinner();
        
        }
        
        
        /**
         * Labels come from "provincia_name" in list order, matching the positions that the state
         * listener reads.
         */
        private void populateSpinner() {
            List<String> lables = new ArrayList<String>();
 
            for (int i = 0; i < arraylistEstados.size(); i++) {
                lables.add(arraylistEstados.get(i).get("provincia_name"));
            }
 
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lables);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
            // Setting a new adapter replaces the old rows, and the listener then reads ids from
            // the new list.
            spinnerEstados.setAdapter(spinnerAdapter);
            		
        	
        }
    }
	
	
	
 
}
