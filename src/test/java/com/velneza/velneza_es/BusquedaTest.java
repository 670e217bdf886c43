package com.velneza.velneza_es;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

public class BusquedaTest extends PruebaBase {

	@Test
	public void buscaYCargaLaPaginaSiguiente() throws Exception {
		MainActivity actividad = iniciar();
		final Spinner provincias = (Spinner) actividad.findViewById(R.id.spinner_estado);
		elegir((Spinner) actividad.findViewById(R.id.spinnr_pais), 1);
		esperar(() -> provincias.getCount() == 3);
		elegir(provincias, 1);
		tocar(actividad.findViewById(R.id.btnbuscar));
		final ListView lista = (ListView) actividad.findViewById(R.id.listviewBusqueda);
		esperar(() -> lista.getCount() == 10);
		System.out.println("hijos " + lista.getChildCount() + " " + lista.getHeight());
		TextView nombre = (TextView) lista.getChildAt(0).findViewById(R.id.tv_name);
		assertEquals("Casa Lucio", nombre.getText().toString());
		lista.setSelection(9);
		esperar(() -> lista.getCount() == 13);
	}
}
