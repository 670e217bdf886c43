/*
 * Exercises the search screen end to end: the Spanish defaults, a nearby search with paging, the
 * discount toggle, the province requirement and empty results, overlapping searches, and the
 * offline dialog. Counts such as ten results, thirteen after paging, and nine with the discount
 * depend on the test data behind the searches.
 */
package com.velneza.velneza_es;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BusquedaTest extends PruebaBase {

	@Test
	public void arrancaEnLaBusquedaEnEspanol() throws Exception {
		MainActivity actividad = iniciar();
		Spinner categorias = (Spinner) actividad.findViewById(R.id.spinner_categoria);
		// Five entries: the prompt at position 0 and four categories.
		assertEquals(5, categorias.getCount());
		assertEquals("Seleccionar una Categoria", categorias.getItemAtPosition(0));
		assertEquals("Eventos", categorias.getItemAtPosition(4));
		assertEquals("España", ((Spinner) actividad.findViewById(R.id.spinnr_pais)).getItemAtPosition(1));
		assertEquals("NO", ((Button) actividad.findViewById(R.id.SN_descuento)).getText().toString());
		assertEquals("Buscar", ((Button) actividad.findViewById(R.id.btnbuscar)).getText().toString());
		// la categoria elegida se lee de la lista de MainActivity por su posicion
		elegir(categorias, 4);
		// The fragment is fetched from R.id.container, where MainActivity.mostrarFragment placed
		// it.
		assertEquals("154", ((BusquedaAvanzadaFragment) actividad.getSupportFragmentManager().findFragmentById(R.id.container)).idCategoria);
	}

	@Test
	public void buscaCercanosYCargaLaPaginaSiguiente() throws Exception {
		Location madrid = new Location(LocationManager.GPS_PROVIDER);
		madrid.setLatitude(40.4248);
		madrid.setLongitude(-3.7098);
		// This is set before iniciar, so MainActivity.onCreate finds this GPS fix among the last
		// known locations and the first row reports 0.0Km.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, madrid);
		MainActivity actividad = iniciar();
		final ListView lista = buscar(actividad, "");
		assertEquals(10, lista.getCount());
		assertEquals("Hotel Prado", ((TextView) lista.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("0.0Km", ((TextView) lista.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
		// Scrolling to the last of the ten rows is expected to load the next page, bringing the
		// count to 13.
		lista.setSelection(9);
		esperar(() -> lista.getCount() == 13);
	}

	@Test
	public void elDescuentoSeActivaYSeDesactiva() throws Exception {
		MainActivity actividad = iniciar();
		Button descuento = (Button) actividad.findViewById(R.id.SN_descuento);
		tocar(descuento);
		// After the toggle, the button reads SI and the next search returns only the nine
		// businesses with a numeric percentage.
		assertEquals("SI", descuento.getText().toString());
		final ListView lista = buscar(actividad, "");
		// solo los negocios con porcentaje numerico
		esperar(() -> lista.getCount() == 9);
		// Toggling back to NO and searching again brings back all ten results.
		tocar(descuento);
		tocar(actividad.findViewById(R.id.btnbuscar));
		esperar(() -> lista.getCount() == 10);
	}

	@Test
	public void exigeProvinciaYAvisaSinResultados() throws Exception {
		MainActivity actividad = iniciar();
		final Spinner provincias = (Spinner) actividad.findViewById(R.id.spinner_estado);
		elegir((Spinner) actividad.findViewById(R.id.spinnr_pais), 1);
		// Choosing country position 1 fills the province spinner; the test waits until it has
		// three entries.
		esperar(() -> provincias.getCount() == 3);
		// With a country chosen but no province, the search is refused with a toast.
		tocar(actividad.findViewById(R.id.btnbuscar));
		assertEquals("Debes seleccionar un Estado", ShadowToast.getTextOfLatestToast());

		elegir(provincias, 1);
		((TextView) actividad.findViewById(R.id.txtbuscar)).setText("no existe");
		tocar(actividad.findViewById(R.id.btnbuscar));
		esperar(() -> "No existen negocios cercanos en esta categoria".equals(ShadowToast.getTextOfLatestToast()));

		// una busqueda nueva, con la anterior aun en curso, muestra solo sus resultados
		((TextView) actividad.findViewById(R.id.txtbuscar)).setText("hotel prado");
		// performClick starts a search without waiting, so the tocar right after it starts a
		// second one while the first is still running. Exactly one row shows the results are not
		// added twice.
		actividad.findViewById(R.id.btnbuscar).performClick();
		tocar(actividad.findViewById(R.id.btnbuscar));
		final ListView lista = (ListView) actividad.findViewById(R.id.listviewBusqueda);
		esperar(() -> lista.getCount() > 0);
		assertEquals(1, lista.getCount());
	}

	@Test
	public void sinConexionOfreceLosAjustes() throws Exception {
		MainActivity actividad = iniciar();
		// A null active network makes MainActivity.conexion_internet return false.
		shadowOf((ConnectivityManager) actividad.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tocar(actividad.findViewById(R.id.btnbuscar));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Revisa tu conexion a internet", shadowOf(dialogo).getMessage().toString());
		assertEquals("Salir", dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The positive button is expected to open the Wi-Fi settings screen.
		tocar(dialogo.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(actividad).getNextStartedActivity().getAction());
	}
}
