/*
 * Shared base for the app's Robolectric tests. It starts the local web service once per test
 * class, then drives real screens through helpers that follow one user path: launch, search, open
 * a business. Meanwhile esperar keeps pumping the paused main looper so that results from network
 * threads reach the views. The helpers build on each other's state: buscar needs a started
 * MainActivity, and abrirPrimero needs the list that buscar returned.
 */
package com.velneza.velneza_es;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorVelneza;

/** Arranca el servicio web de stubs/ y espera las tareas de fondo de la app. */
@RunWith(Anfitrion.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class PruebaBase {

	/**
	 * Runs once before the tests of each subclass; arrancar returns at once when the server
	 * already runs, so later classes reuse it.
	 */
	@BeforeClass
	public static void arrancarServidor() throws Exception {
		ServidorVelneza.arrancar();
	}

	/** Procesa el hilo principal hasta que la condicion se cumple (10 s como mucho). */
	static void esperar(Callable<Boolean> condicion) throws Exception {
		// At most 500 rounds of 20 ms, about 10 s. Each round advances the looper's clock and runs
		// due tasks, then sleeps so background threads doing real network calls get time to
		// finish.
		for (int i = 0; i < 500 && !condicion.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// The condition is called once more here, so it must be free of side effects; if it still
		// fails, the test stops with "tiempo agotado".
		assertTrue("tiempo agotado", condicion.call());
	}

	/** La app como la abre el lanzador, con sus listas cargadas. */
	static MainActivity iniciar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Uses the launcher intent so the activity sees the same intent as a real start; setup()
		// runs create, start, resume and makes it visible.
		MainActivity actividad = Robolectric.buildActivity(MainActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		final Spinner paises = (Spinner) actividad.findViewById(R.id.spinnr_pais);
		// More than one item is taken as the country list having arrived from the server.
		esperar(() -> paises.getCount() > 1);
		return actividad;
	}

	/** Elige una opcion de un spinner; su aviso llega, como en el telefono, al dibujarse. */
	static void elegir(Spinner spinner, int posicion) {
		// With animate false no animation is queued; the selection listener only fires once the
		// looper runs, hence the 100 ms idle.
		spinner.setSelection(posicion, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Busca en Espana, Madrid, con el termino dado, y espera la lista de resultados. */
	static ListView buscar(MainActivity actividad, String termino) throws Exception {
		final Spinner provincias = (Spinner) actividad.findViewById(R.id.spinner_estado);
		elegir((Spinner) actividad.findViewById(R.id.spinnr_pais), 1);
		// Three provinces are what the server sends for the chosen country, so choosing the
		// country first and waiting here keeps position 1 from landing in an empty list.
		esperar(() -> provincias.getCount() == 3);
		elegir(provincias, 1);
		((EditText) actividad.findViewById(R.id.txtbuscar)).setText(termino);
		tocar(actividad.findViewById(R.id.btnbuscar));
		final ListView lista = (ListView) actividad.findViewById(R.id.listviewBusqueda);
		// Both counts are needed: the adapter may have rows before the ListView has laid out the
		// child views that abrirPrimero taps.
		esperar(() -> lista.getCount() > 0 && lista.getChildCount() > 0);
		return lista;
	}

	/** Toca la primera fila y abre la ficha del negocio con el intent que manda. */
	static GaleriaActivity abrirPrimero(MainActivity actividad, ListView lista) throws Exception {
		tocar(lista.getChildAt(0));
		// Robolectric only records the intent the tap started, so the next activity is built by
		// hand from it; getNextStartedActivity also removes it from the queue.
		final GaleriaActivity galeria = Robolectric.buildActivity(GaleriaActivity.class, shadowOf(actividad).getNextStartedActivity()).setup().get();
		esperar(() -> galeria.acordeonFragment.adapter != null);
		return galeria;
	}

	/** Toca el boton con la red caida y espera el aviso que da la app. */
	static void tocarSinRed(View boton, final String aviso) throws Exception {
		ServidorVelneza.parar();
		try {
			tocar(boton);
			esperar(() -> aviso.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ServidorVelneza.arrancar();
		}
	}

	/** Deja el campo, como al pasar al siguiente: la pantalla lo comprueba. */
	static void salirDe(View campo) {
		// Calls the listener directly instead of moving focus, so it throws if the field has no
		// focus listener.
		campo.getOnFocusChangeListener().onFocusChange(campo, false);
	}

	static void tocar(View vista) throws Exception {
		vista.performClick();
		// idle() runs only tasks already due; it does not advance the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
