/*
 * Shows a business's photos as a row of images and wires each photo to toggle the accordion panel
 * of the hosting GaleriaActivity. onCreate builds the idiomas strings from the saved "idioma"
 * preference and creates one ImageLoader. DownloadJSON then shows a progress dialog, fetches the
 * photo URLs off the main thread, and on completion dismisses the dialog and adds one ImageView
 * per URL. The dialog lives in a fragment field so that onDestroy can dismiss it if the fragment
 * goes away while a download is still running.
 */
package com.velneza.velneza_es;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Galeria de fotos del negocio. Tocar una foto alterna entre la galeria a pantalla completa y la
 * galeria con el acordeon.
 */
public class GaleriaFragment extends Fragment {

	idiomas objeto;
	ImageLoader imageLoader;
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to "es" when no language has been saved in BOOT_PREF.
		objeto = new idiomas(getActivity().getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE).getString("idioma", "es"));
		imageLoader = new ImageLoader(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.galeria, container, false);
	}

	@Override
	public void onDestroy() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public class DownloadJSON extends AsyncTask<Void, Void, Void> {
		String id;
		ArrayList<String> fotos = new ArrayList<String>();

		public DownloadJSON(String id) {
			this.id = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(objeto.msg34);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If the request fails, JSONfunctions returns an empty object, so getJSONArray
				// throws and fotos stays empty. If an element fails partway through, the URLs read
				// before it are kept.
				JSONArray jsonarray = JSONfunctions.getJSONfromURL("http://api.example/ws.php?p[]=YOUR_API_KEY&p[]=obtenerFotos&p[]=true&p[]=" + id).getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					fotos.add(jsonarray.getJSONObject(i).getString("imagen"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// The dialog is dismissed before the view check, so it never stays on screen when the
			// fragment has already lost its view.
			mProgressDialog.dismiss();
			// la pantalla se cerro antes de que llegaran las fotos
			if (getView() == null) {
				return;
			}
			LinearLayout galeria = (LinearLayout) getView().findViewById(R.id.fotos);
			for (String foto : fotos) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setAdjustViewBounds(true);
				// The height fills the strip and the width wraps; because of setAdjustViewBounds,
				// the width follows each photo's aspect ratio.
				galeria.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				imageLoader.DisplayImage(foto, imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The cast requires this fragment to be hosted by GaleriaActivity; each
						// tap flips acordeonFragment between shown and hidden.
						GaleriaActivity actividad = (GaleriaActivity) getActivity();
						if (actividad.acordeonFragment.isHidden()) {
							actividad.showAcordeon();
						} else {
							actividad.hideAcordeon();
						}
					}
				});
			}
		}
	}
}
