package com.velneza.velneza_es;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servidor.ServidorVelneza;

/** Arranca el servicio web de stubs/ y espera las tareas de fondo de la app. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

	@BeforeClass
	public static void arrancarServidor() throws Exception {
		ServidorVelneza.arrancar();
	}

	/** Procesa el hilo principal hasta que la condicion se cumple (10 s como mucho). */
	static void esperar(Callable<Boolean> condicion) throws Exception {
		for (int i = 0; i < 500 && !condicion.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("tiempo agotado", condicion.call());
	}

	/** La app como la abre el lanzador, con sus listas cargadas. */
	static MainActivity iniciar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity actividad = Robolectric.buildActivity(MainActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		final Spinner paises = (Spinner) actividad.findViewById(R.id.spinnr_pais);
		esperar(() -> paises.getCount() > 1);
		return actividad;
	}

	/** Elige una opcion de un spinner como lo hace el usuario. */
	static void elegir(final Spinner spinner, int posicion) throws Exception {
		spinner.setSelection(posicion);
		esperar(() -> spinner.getSelectedItemPosition() == posicion);
	}

	static void tocar(View vista) throws Exception {
		vista.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
