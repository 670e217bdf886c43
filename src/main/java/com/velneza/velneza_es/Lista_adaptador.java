/*
 * Builds one row per promotion map, with its name, description and percentage, and a button whose
 * label and action depend on the map's "reserva" and "lista" flags. Tapping the button starts
 * Reservas with the chosen tipo and six fields copied from the map. The idiomas instance is built
 * once per adapter from the saved language and supplies the button labels.
 */
package com.velneza.velneza_es;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Filas de las promociones de un negocio, con el boton para reservar o suscribirse.
 */
public class Lista_adaptador extends ArrayAdapter<HashMap<String, String>> {

	idiomas obj;

	public Lista_adaptador(Context context, ArrayList<HashMap<String, String>> arraylist) {
		super(context, 0, arraylist);
		obj = new idiomas(context.getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE).getString("idioma", "es"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HashMap<String, String> promocion = getItem(position);
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.lista_item, parent, false);

		((TextView) itemView.findViewById(R.id.nameDto)).setText(promocion.get("nameDto"));
		((TextView) itemView.findViewById(R.id.descripcionDto)).setText(promocion.get("descripcionDto"));
		((TextView) itemView.findViewById(R.id.porcentajeDto)).setText(promocion.get("porcentajeDto"));

		// tipo "true": reservacion con fecha y hora; "false": suscripcion
		final String tipo;
		Button boton = (Button) itemView.findViewById(R.id.btnreservar);
		// "reserva" wins when both flags are "true". Comparing against the literal also handles a
		// missing key, whose null counts as not set.
		if ("true".equals(promocion.get("reserva"))) {
			tipo = "true";
			boton.setText(obj.reservar);
		} else if ("true".equals(promocion.get("lista"))) {
			tipo = "false";
			boton.setText(obj.suscribir);
		} else {
			// With neither flag set, the row is returned early with no button and no listener.
			boton.setVisibility(View.GONE);
			return itemView;
		}

		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), Reservas.class);
				intent.putExtra("tipo", tipo);
				// Keys absent from the map are sent as null extras.
				for (String clave : new String[] {"idDto", "pais", "fecha", "fechaFin", "hora", "horaFin"}) {
					intent.putExtra(clave, promocion.get(clave));
				}
				getContext().startActivity(intent);
			}
		});
		return itemView;
	}
}
