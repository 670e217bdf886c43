/*
 * Collects a name, email and message for the business passed in through the intent extras and
 * sends them to a remote web service. onCreate loads the localized texts, labels the form, and
 * wires two things: focus listeners that each call valida for one field, and the button that calls
 * enviar_mail. enviar_mail starts the nested enviarCorreo task only when all three fields hold
 * text. That task shows a blocking progress dialog, posts the data off the UI thread, stores the
 * server reply in the shared respuesta field, and reports success or failure once back on the UI
 * thread.
 */
package com.velneza.velneza_es;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class Contacto extends ActionBarActivity {
/**
 * Business details copied from the intent extras in onCreate and later sent along with the message
 * by enviarCorreo.
 */
String pais, id, name, direccion;
Button enviar;
TextView nombre, email, mensaje, lblnombre, lblemail, lblmensaje;
/**
 * Body of the last server reply, written by enviarCorreo.doInBackground and read by its
 * onPostExecute; null when the request failed.
 */
String respuesta;
idiomas obj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacto);
		SharedPreferences prefs = getSharedPreferences("BOOT_PREF",MODE_PRIVATE);		
		 // Built from the stored "idioma" preference, defaulting to "es"; it supplies the title,
		 // labels, button caption and every toast text used on this screen.
		 obj= new idiomas(prefs.getString("idioma", "es"));
		// These keys match the extras GaleriaActivity puts when its reservation menu item starts
		// this screen.
		Bundle extras = getIntent().getExtras();
		if(extras != null){
            id = extras.getString("idNegocio");
            name = extras.getString("nombreNegocio");
            direccion = extras.getString("direccionNegocio");
            pais  = extras.getString("paisNegocio");
            
		}
		setTitle(obj.msg64);
		enviar = (Button)findViewById(R.id.enviar);
		nombre = (TextView)findViewById(R.id.nombre);
		email = (TextView)findViewById(R.id.email);
		mensaje = (TextView)findViewById(R.id.mensaje);		
		lblnombre=(TextView)findViewById(R.id.lblnombre);
		lblemail=(TextView)findViewById(R.id.lblemail);
		lblmensaje=(TextView)findViewById(R.id.lblmensaje);
		lblnombre.setText(obj.nombre);
		lblemail.setText(obj.email);
		lblmensaje.setText(obj.mensaje);
		enviar.setText(obj.enviar);
		// Each field is checked when it loses focus, so a mistake is reported as soon as the user
		// moves on rather than only at send time.
		nombre.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)valida(0);
			}
		});
		email.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)valida(1);
			}
		});
		mensaje.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)valida(2);
			}
		});		
		enviar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    enviar_mail();
			}
		});
	}
	
	public void valida(int textoValidar){
		// validando el campo indicado: 0 nombre, 1 email, 2 mensaje
		Toast toast1;
		switch(textoValidar){
		case 0:
			if(nombre.getText().toString().equals("")){
				toast1 =	Toast.makeText(getApplicationContext(),obj.msg11, Toast.LENGTH_SHORT);
				toast1.show();
			   }
		break;
		case 1:
			if(!email.getText().toString().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")){
				toast1 = Toast.makeText(getApplicationContext(),obj.msg12, Toast.LENGTH_SHORT);
				toast1.show();
				email.setText("");
			}
			break;
		case 2:
			if(mensaje.getText().toString().equals("")){
				toast1 = Toast.makeText(getApplicationContext(),obj.msg13, Toast.LENGTH_SHORT);
				toast1.show();
			}
			break;
			
		}
	}
	
	public void enviar_mail(){		
		Toast toast1;
		// Only emptiness is checked here; an email that failed valida(1) has already been cleared
		// and so fails this test.
		if(!nombre.getText().toString().equals("") && !email.getText().toString().equals("") && !mensaje.getText().toString().equals("")){
			
		new enviarCorreo().execute();
		
	}else{
		toast1 = Toast.makeText(getApplicationContext(),obj.msg14, Toast.LENGTH_SHORT);
		toast1.show();
	}
	}
	
	
public class enviarCorreo extends AsyncTask<Void, Void, Void>{
	ProgressDialog pDialog;
    
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancelable, so the form stays blocked until onPostExecute dismisses it.
		pDialog = new ProgressDialog(Contacto.this);
		pDialog.setMessage(obj.msg15);
		pDialog.setCancelable(false);
        pDialog.show();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;
		
		try {
	    	// All values travel as repeated p[] query parameters in a fixed order, each
	    	// URL-encoded as UTF-8, so "Ana López" is sent as Ana+L%C3%B3pez; the POST carries no
	    	// body.
	    	HttpPost httppost = new HttpPost("http://servicio.example/ws.php?p[]=API_KEY_PLACEHOLDER&p[]=contactar&p[]="+			           
			        URLEncoder.encode(nombre.getText().toString(), "UTF-8") +"&p[]="+ 
			        URLEncoder.encode(email.getText().toString(), "UTF-8") +"&p[]="+ 
			        URLEncoder.encode(mensaje.getText().toString(), "UTF-8") +"&p[]="+ 
			        URLEncoder.encode(pais.toLowerCase(), "UTF-8") +"&p[]="+ 
		            URLEncoder.encode(id, "UTF-8") +"&p[]="+ 
			        URLEncoder.encode(name, "UTF-8") +"&p[]="+ 
			        URLEncoder.encode(direccion, "UTF-8"));		
		    response = httpclient.execute(httppost);
		    InputStream is = response.getEntity().getContent();
		    BufferedInputStream bis = new BufferedInputStream(is);
		    // Starts at 20 bytes and grows as the loop below appends each byte until read returns
		    // -1 at end of stream.
		    ByteArrayBuffer baf = new ByteArrayBuffer(20);
		    // lee la respuesta completa del servidor
		    for(int current=bis.read();true;current=bis.read()){ 
		    	if(current!=-1){
				    baf.append((byte)current);
				    }
		    	else
					break;
		    }
		    
		    // Decoded with the platform default charset before being compared with "ok".
		    respuesta = new String(baf.toByteArray());
		    
		} catch (ClientProtocolException e) {
			// A null reply makes onPostExecute take the failure branch.
			respuesta = null;
		} catch (IOException e) {
			respuesta = null;
		} finally {
			// Runs on every path, so the client's connections are released after each send.
			httpclient.getConnectionManager().shutdown();
		}		
		return null;
	}
	@Override
	protected void onPostExecute(Void args){
		pDialog.dismiss();
		Toast toast1;
		// Only a body of exactly "ok" counts as success, so "ok" followed by a newline still shows
		// the failure toast; on success the form is emptied for a new message.
		if("ok".equals(respuesta)){
			toast1 = Toast.makeText(getApplicationContext(),obj.msg16, Toast.LENGTH_SHORT);
			toast1.show();
			nombre.setText("");
			email.setText("");						
			mensaje.setText("");				
		}
		else{
			toast1 = Toast.makeText(getApplicationContext(),obj.msg17, Toast.LENGTH_SHORT);
			toast1.show();
		}
	}
	
}
	
}
