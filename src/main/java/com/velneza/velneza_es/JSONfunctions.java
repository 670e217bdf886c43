/*
 * Sends a POST to the given URL and parses the response body, read as UTF-8, as a JSON object. It
 * blocks until the reply arrives, so it is called from a background thread, as DownloadJSON does
 * in doInBackground.
 */
package com.velneza.velneza_es;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Consulta al servicio web: envia la peticion por POST y devuelve el cuerpo como JSONObject.
 */
public class JSONfunctions {

	/**
	 * Si la peticion o la lectura fallan devuelve un JSONObject vacio, de modo que quien llama
	 * recibe JSONException al buscar sus datos.
	 */
	public static JSONObject getJSONfromURL(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(new HttpPost(url));
			return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject();
		} finally {
			// Runs after either return and releases this call's connections, since each call
			// builds its own client.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
