/*
 * Tests the business gallery opened from the first search result. It covers loading photos and
 * toggling the accordion, the information panel with its call and web actions, the map panel,
 * promotions, leaving before the loads finish, the Play services prompt, and which buttons appear
 * for different businesses. Whether the map or the install prompt appears depends on whether a
 * package named com.google.android.gms is registered in the shadow package manager.
 */
package com.velneza.velneza_es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class GaleriaTest extends PruebaBase {

	@Test
	public void fichaConFotosPanelesYMapa() throws Exception {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// Registering this package lets the gallery skip the install dialog that
		// sinPlayServicesPideInstalarlo expects.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		MainActivity actividad = iniciar();
		final GaleriaActivity galeria = abrirPrimero(actividad, buscar(actividad, "casa lucio"));
		assertEquals("Casa Lucio", galeria.getTitle().toString());

		// la foto de espera (64 px) se cambia por la descargada (120 px)
		final LinearLayout fotos = (LinearLayout) galeria.findViewById(R.id.fotos);
		// Two photos arrive; each starts with the cargando drawable until ImageLoader swaps in the
		// downloaded image.
		esperar(() -> fotos.getChildCount() == 2);
		final ImageView foto = (ImageView) fotos.getChildAt(0);
		esperar(() -> foto.getDrawable().getIntrinsicWidth() == 120);
		// GaleriaFragment's click listener hides the accordion on the first tap and shows it again
		// on the second.
		tocar(foto);
		assertTrue(galeria.acordeonFragment.isHidden());
		tocar(foto);
		assertFalse(galeria.acordeonFragment.isHidden());

		tocar(galeria.findViewById(R.id.btnmasinformacion));
		assertEquals(View.VISIBLE, galeria.findViewById(R.id.panelinformacion).getVisibility());
		tocar(galeria.findViewById(R.id.telefono));
		AlertDialog llamada = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirmar llamada", shadowOf(llamada).getTitle().toString());
		// Confirming the dialog starts an ACTION_CALL intent with the phone number as a tel: URI.
		tocar(llamada.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent intent = shadowOf(galeria).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:91 555 00 00", intent.getDataString());
		tocar(galeria.findViewById(R.id.web));
		assertEquals("http://negocio0.example", shadowOf(galeria).getNextStartedActivity().getDataString());

		// Opening the location panel closes the information panel, so only one panel is visible at
		// a time.
		tocar(galeria.findViewById(R.id.btnsituacion));
		assertEquals(View.VISIBLE, galeria.findViewById(R.id.panelsituacion).getVisibility());
		assertEquals(View.GONE, galeria.findViewById(R.id.panelinformacion).getVisibility());
		GoogleMap mapa = ((SupportMapFragment) galeria.acordeonFragment.getChildFragmentManager()
				.findFragmentById(R.id.mapaGaleria)).getMap();
		// The user's pin is added first, then the business marker; the camera target latitude is
		// checked to within 1e-9.
		assertEquals(2, mapa.markers.size());
		assertEquals(R.drawable.user_pin, mapa.markers.get(0).icon.resourceId);
		assertEquals("Casa Lucio", mapa.markers.get(1).title);
		assertEquals(40.4168, mapa.target.latitude, 1e-9);

		tocar(galeria.findViewById(R.id.btnpromociones));
		ListView promociones = (ListView) galeria.findViewById(R.id.listapromociones);
		assertEquals(View.VISIBLE, promociones.getVisibility());
		// The promotions panel lists three entries for this business.
		assertEquals(3, promociones.getCount());
	}

	@Test
	public void salirAntesDeQueCargue() throws Exception {
		MainActivity actividad = iniciar();
		tocar(buscar(actividad, "casa lucio").getChildAt(0));
		// las cargas de la ficha esperan a que el usuario haya salido de ella
		List<Runnable> cargas = new ArrayList<Runnable>();
		// Every AsyncTask runnable is queued instead of run, so the loads are still pending when
		// the activity is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(cargas::add);
		ActivityController<GaleriaActivity> ficha = Robolectric.buildActivity(GaleriaActivity.class,
				shadowOf(actividad).getNextStartedActivity()).setup();
		AcordeonFragment acordeon = ficha.get().acordeonFragment;
		ficha.pause().stop().destroy();
		// Destroying the activity must already have dismissed the progress dialog.
		assertFalse(acordeon.mProgressDialog.isShowing());
		// Running the queued loads after destruction and then idling the looper delivers their
		// results; the accordion still fills its three promotions without failing.
		for (int i = 0; i < cargas.size(); i++) {
			cargas.get(i).run();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, acordeon.arraylist.size());
	}

	@Test
	public void sinPlayServicesPideInstalarlo() throws Exception {
		MainActivity actividad = iniciar();
		GaleriaActivity galeria = abrirPrimero(actividad, buscar(actividad, "casa lucio"));
		// Without the gms package registered, opening the gallery shows the install dialog; its
		// positive button opens a link ending in the package id.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Descarga Google Play Services", shadowOf(dialogo).getTitle().toString());
		tocar(dialogo.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(shadowOf(galeria).getNextStartedActivity().getDataString().endsWith("id=com.google.android.gms"));
	}

	@Test
	public void botonesSegunElNegocio() throws Exception {
		MainActivity actividad = iniciar();
		// sin porcentaje numerico no hay promociones
		GaleriaActivity galeria = abrirPrimero(actividad, buscar(actividad, "bar central"));
		assertEquals(View.GONE, galeria.findViewById(R.id.btnpromociones).getVisibility());
		// firmado "1": el negocio ya tiene dueño y no se puede reclamar
		MenuBuilder menu = new MenuBuilder(galeria);
		galeria.onCreateOptionsMenu(menu);
		// An empty menu means no claim action is offered.
		assertEquals(0, menu.size());
		// la categoria 154 las llama Noticias
		actividad = iniciar();
		galeria = abrirPrimero(actividad, buscar(actividad, "feria"));
		Button promociones = (Button) galeria.findViewById(R.id.btnpromociones);
		assertEquals(View.VISIBLE, promociones.getVisibility());
		assertEquals("Noticias", promociones.getText().toString());
	}
}
