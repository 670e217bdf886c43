/*
 * Shows the same contact form as Contacto inside a fragment of the host activity and submits it to
 * the same web service, but without business details: only the name, email, message and the host's
 * country are sent. onCreateView only inflates the layout. onActivityCreated runs after that view
 * exists; it loads the localized texts, fills the labels, and wires focus validation and the send
 * button. enviar_mail launches the nested enviarCorreo task when all fields hold text. The task
 * blocks the screen with a progress dialog, posts in the background, keeps the reply in respuesta
 * and reports the outcome on the UI thread.
 */
package com.velneza.velneza_es;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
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

public class ContactoFragment extends Fragment {

	Button enviar;
	TextView nombre, email, mensaje, lblnombre, lblemail, lblmensaje;
	/**
	 * Server reply shared between doInBackground and onPostExecute; null after any request error.
	 */
	String respuesta;
	idiomas obj;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.contacto,container,false);		
		return rootView;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	
		super.onActivityCreated(savedInstanceState);		
		// Reads the same preferences file and key as Contacto, so both screens show their texts in
		// the same language.
		SharedPreferences prefs = getActivity().getSharedPreferences("BOOT_PREF",Context.MODE_PRIVATE);		
		obj= new idiomas(prefs.getString("idioma", "es"));
		// getView() returns the view built in onCreateView, which is why the lookups happen here
		// and not earlier.
		enviar = (Button)getView().findViewById(R.id.enviar);
		nombre = (TextView)getView().findViewById(R.id.nombre);
		email = (TextView)getView().findViewById(R.id.email);
		mensaje = (TextView)getView().findViewById(R.id.mensaje);
		lblnombre=(TextView)getView().findViewById(R.id.lblnombre);
		lblemail=(TextView)getView().findViewById(R.id.lblemail);
		lblmensaje=(TextView)getView().findViewById(R.id.lblmensaje);
		lblnombre.setText(obj.nombre);
		lblemail.setText(obj.email);
		lblmensaje.setText(obj.mensaje);
		enviar.setText(obj.enviar);
		// Validation fires as each field loses focus.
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
				toast1 =	Toast.makeText(getActivity().getApplicationContext(),obj.msg11, Toast.LENGTH_SHORT);
				toast1.show();
			   }
		break;
		case 1:
			if(!email.getText().toString().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")){
				toast1 = Toast.makeText(getActivity().getApplicationContext(),obj.msg12, Toast.LENGTH_SHORT);
				toast1.show();
				email.setText("");
			}
			break;
		case 2:
			if(mensaje.getText().toString().equals("")){
				toast1 = Toast.makeText(getActivity().getApplicationContext(),obj.msg13, Toast.LENGTH_SHORT);
				toast1.show();
			}
			break;
			
		}
	}
	
	public void enviar_mail(){		
		Toast toast1;
		// Only emptiness is checked; an email rejected by valida(1) has already been emptied and
		// so fails here.
		if(!nombre.getText().toString().equals("") && !email.getText().toString().equals("") && !mensaje.getText().toString().equals("")){
			
		new enviarCorreo().execute();
		
	}else{
		toast1 = Toast.makeText(getActivity().getApplicationContext(),obj.msg14, Toast.LENGTH_SHORT);
		toast1.show();
	}
	}
	
	
public class enviarCorreo extends AsyncTask<Void, Void, Void>{
	ProgressDialog pDialog;
    
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Tied to the host activity and not cancelable, so input stays blocked until onPostExecute
		// dismisses it.
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage(obj.msg15);
		pDialog.setCancelable(false);
        pDialog.show();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;
		
		try {
	    	// Four positional p[] values follow the action parameter, each URL-encoded as UTF-8.
	    	// The country comes lower-cased from the host activity's country field, so the host
	    	// must be a MainActivity or the cast throws.
	    	HttpPost httppost = new HttpPost(
	    			"http://servicio.example/ws.php?p[]=API_KEY_PLACEHOLDER&p[]=contactar&p[]="+
	    					            	
			           URLEncoder.encode(nombre.getText().toString(), "UTF-8") +"&p[]="+ 
			           URLEncoder.encode(email.getText().toString(), "UTF-8") +"&p[]="+ 
			           URLEncoder.encode(mensaje.getText().toString(), "UTF-8")+"&p[]="+
			          URLEncoder.encode(((MainActivity) getActivity()).country.toLowerCase(), "UTF-8"));
			           
			           
		    response = httpclient.execute(httppost);
		    InputStream is = response.getEntity().getContent();
		    BufferedInputStream bis = new BufferedInputStream(is);
		    // Grows from 20 bytes as the loop appends each byte until read returns -1.
		    ByteArrayBuffer baf = new ByteArrayBuffer(20);
		    // lee la respuesta completa del servidor
		    for(int current=bis.read();true;current=bis.read()){ 
		    	if(current!=-1){
				    baf.append((byte)current);
				    }
		    	else
					break;
		    }
		    
		    // Decoded with the platform default charset.
		    respuesta = new String(baf.toByteArray());
		    
		} catch (ClientProtocolException e) {
			// Null on any protocol or I/O error, which onPostExecute reports as failure.
			respuesta = null;
		} catch (IOException e) {
			respuesta = null;
		} finally {
			// Releases the connections whether or not the request succeeded.
			httpclient.getConnectionManager().shutdown();
		}		
		return null;
	}
	@Override
	protected void onPostExecute(Void args){
		pDialog.dismiss();
		Toast toast1;
		// Success requires the exact body "ok"; the toasts use the dialog's context, which is the
		// host activity captured in onPreExecute.
		if("ok".equals(respuesta)){
			toast1 = Toast.makeText(pDialog.getContext().getApplicationContext(),obj.msg16, Toast.LENGTH_SHORT);
			toast1.show();
			nombre.setText("");
			email.setText("");						
			mensaje.setText("");				
		}
		else{
			toast1 = Toast.makeText(pDialog.getContext().getApplicationContext(),obj.msg17, Toast.LENGTH_SHORT);
			toast1.show();
		}
	}
	
}

}
