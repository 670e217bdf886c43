/*
 * Puts network images into ImageViews and keeps an unbounded in-memory cache keyed by URL.
 * DisplayImage answers from memoria when it can; otherwise it shows the cargando drawable and
 * starts a DescargarImagen task. That task's onPostExecute runs on the main thread, stores the
 * bitmap and replaces the placeholder.
 */
package com.velneza.velneza_es;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Muestra imagenes de la red: la imagen de espera al instante y la descargada cuando llega, que
 * queda en memoria para las siguientes llamadas.
 */
public class ImageLoader {

	Context context;
	HashMap<String, Bitmap> memoria = new HashMap<String, Bitmap>();

	// Solo guarda el contexto: SingleItemView lo crea antes de tener su actividad lista
	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		Bitmap bitmap = memoria.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.cargando);
		// The thread-pool executor lets several images download in parallel. Two calls for the
		// same URL before the first finishes each start their own download.
		new DescargarImagen(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	class DescargarImagen extends AsyncTask<Void, Void, Bitmap> {
		String url;
		ImageView imageView;

		DescargarImagen(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				InputStream is = new URL(url).openStream();
				// decodeStream yields null for data it cannot decode. That null, like any
				// exception, leaves the placeholder showing and caches nothing, so a later call
				// for the same URL tries again.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				memoria.put(url, bitmap);
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
