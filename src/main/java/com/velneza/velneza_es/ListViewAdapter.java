/*
 * Turns a list of maps, one per business, into rows showing name, address, distance and thumbnail.
 * Tapping a row starts GaleriaActivity with the row's whole map as intent extras. All rows share
 * one ImageLoader, so a thumbnail downloaded once is reused by later rows with the same URL.
 */
package com.velneza.velneza_es;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Filas de los negocios encontrados; tocar una abre su galeria con todos sus datos.
 */
public class ListViewAdapter extends ArrayAdapter<HashMap<String, String>> {

	ImageLoader imageLoader;

	public ListViewAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
		// Resource 0 is passed because getView inflates singleitemview itself.
		super(context, 0, arraylist);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HashMap<String, String> resultp = getItem(position);
		// A fresh row is inflated for every position.
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.singleitemview, parent, false);

		((TextView) itemView.findViewById(R.id.tv_name)).setText(resultp.get("name"));
		((TextView) itemView.findViewById(R.id.tv_direction)).setText(resultp.get("direction"));
		((TextView) itemView.findViewById(R.id.tv_distance)).setText(resultp.get("distance"));
		imageLoader.DisplayImage(resultp.get("thumbnail"), (ImageView) itemView.findViewById(R.id.iv_image));

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getContext(), GaleriaActivity.class);
				// Every key of the map travels as an extra of the same name.
				for (String clave : resultp.keySet()) {
					intent.putExtra(clave, resultp.get(clave));
				}
				// The same values are added again under the names direccion, latC and lonC; a key
				// missing from the map gives a null extra.
				intent.putExtra("direccion", resultp.get("direction"));
				intent.putExtra("latC", resultp.get("lat"));
				intent.putExtra("lonC", resultp.get("lon"));
				getContext().startActivity(intent);
			}
		});
		return itemView;
	}
}
