/*
 * A smoke test that starts MainActivity and prints, rather than asserts, what the first screen
 * shows. It prints each spinner's entries, the discount and search button labels, the search hint,
 * and the options menu with its submenu. It fails only if something throws along the way.
 */
package com.velneza.velneza_es;

import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

/**
 * El arranque del README (mvn test -Dtest=Arranque): abre MainActivity con el intent del
 * lanzador, con Robolectric como telefono, e imprime lo que muestra su primera pantalla.
 */
public class Arranque extends PruebaBase {

	@Test
	public void abrir() throws Exception {
		MainActivity actividad = iniciar();
		System.out.println("== " + actividad.getTitle());
		// The resource ids also supply each printed label through getResourceEntryName.
		for (int id : new int[] {R.id.spinner_categoria, R.id.spinnr_pais, R.id.spinner_estado}) {
			Spinner spinner = (Spinner) actividad.findViewById(id);
			StringBuilder opciones = new StringBuilder();
			for (int i = 0; i < spinner.getCount(); i++) {
				opciones.append(" [").append(spinner.getItemAtPosition(i)).append("]");
			}
			System.out.println(actividad.getResources().getResourceEntryName(id) + ":" + opciones);
		}
		System.out.println("SN_descuento: " + ((Button) actividad.findViewById(R.id.SN_descuento)).getText());
		System.out.println("txtbuscar: " + ((EditText) actividad.findViewById(R.id.txtbuscar)).getHint());
		System.out.println("btnbuscar: " + ((Button) actividad.findViewById(R.id.btnbuscar)).getText());
		// A standalone MenuBuilder collects the items onCreateOptionsMenu adds, without needing an
		// action bar.
		MenuBuilder menu = new MenuBuilder(actividad);
		actividad.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			System.out.print("menu: " + item.getTitle());
			// The hasSubMenu check comes first, so getSubMenu is only called on items that have
			// one.
			for (int j = 0; item.hasSubMenu() && j < item.getSubMenu().size(); j++) {
				System.out.print(" / " + item.getSubMenu().getItem(j).getTitle());
			}
			System.out.println();
		}
	}
}
