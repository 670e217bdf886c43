/*
 * Tests the main options menu: switching to English through the language submenu, opening help in
 * Italian, and the about dialog. Each test builds MainActivity through an ActivityController and
 * drives the menu with clickMenuItem, which calls onOptionsItemSelected.
 */
package com.velneza.velneza_es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.view.menu.MenuBuilder;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends PruebaBase {

	@Test
	public void cambiaDeIdioma() throws Exception {
		ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
		MenuBuilder menu = new MenuBuilder(controlador.get());
		controlador.get().onCreateOptionsMenu(menu);
		// Item 7 is the second language, "en", titled in its own language.
		assertEquals("English", menu.findItem(7).getTitle().toString());
		shadowOf(controlador.get()).clickMenuItem(7);
		// la actividad se vuelve a crear en el idioma elegido
		shadowOf(controlador.get().getMainLooper()).idle();
		final MainActivity actividad = controlador.get();
		// Waits until the category spinner has entries before reading the translated strings.
		esperar(() -> ((Spinner) actividad.findViewById(R.id.spinner_categoria)).getCount() > 0);
		assertEquals("Search", ((Button) actividad.findViewById(R.id.btnbuscar)).getText().toString());
		assertEquals("Select a Category", ((Spinner) actividad.findViewById(R.id.spinner_categoria)).getItemAtPosition(0));
		menu = new MenuBuilder(actividad);
		actividad.onCreateOptionsMenu(menu);
		assertEquals("Contact", menu.findItem(2).getTitle().toString());
	}

	@Test
	public void ayudaEnElIdiomaElegido() throws Exception {
		ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
		// Item 8 saves "it"; item 3 then opens help, whose URL ends with that language code.
		shadowOf(controlador.get()).clickMenuItem(8);
		shadowOf(controlador.get()).clickMenuItem(3);
		shadowOf(controlador.get().getMainLooper()).idle();
		WebView ayuda = (WebView) controlador.get().findViewById(R.id.webView);
		assertTrue(shadowOf(ayuda).getLastLoadedUrl().endsWith("&p[]=faq&p[]=it"));
	}

	@Test
	public void acercaDe() throws Exception {
		MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Item 4 shows the about dialog, with obj.msg10 as its message.
		shadowOf(actividad).clickMenuItem(4);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Es una aplicación gratuita"));
	}
}
