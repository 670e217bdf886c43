/*
 * Hosts the app's screens in R.id.container, one fragment at a time, and builds the options menu,
 * including the language choice. onCreate reads the saved language and the device country, takes a
 * starting position from the last known locations, and shows BusquedaAvanzadaFragment on a fresh
 * start. Menu items 1 to 4 swap fragments or show the about dialog. Items 6 to 8 save a language
 * to BOOT_PREF and recreate the activity, so every idiomas instance is rebuilt with the new
 * strings.
 */
package com.velneza.velneza_es;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pantalla de inicio: ubica al usuario, aloja los fragments en un solo contenedor y lleva el menu
 * principal (inicio, contacto, ayuda, acerca de e idioma).
 */
public class MainActivity extends ActionBarActivity {

	// Codigos de idioma del submenu, en el orden de sus opciones
	static final String[] IDIOMAS = {"es", "en", "it"};

	// Lo llena GetCategories de BusquedaAvanzadaFragment, en el orden de su spinner
	ArrayList<HashMap<String, String>> arraylistCategoria = new ArrayList<HashMap<String, String>>();
	/**
	 * Stays 0.0 when no enabled provider has a last known location.
	 */
	double latitude;
	double longitude;
	String country;
	idiomas obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		obj = new idiomas(getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE).getString("idioma", "es"));
		country = getResources().getConfiguration().locale.getCountry();

		// Ultima ubicacion conocida de cualquier proveedor activo; 0 si no hay ninguna
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Each provider with a fix overwrites the previous one, so the last provider in the
		// returned list wins.
		for (String proveedor : locationManager.getProviders(true)) {
			Location ubicacion = locationManager.getLastKnownLocation(proveedor);
			if (ubicacion != null) {
				latitude = ubicacion.getLatitude();
				longitude = ubicacion.getLongitude();
			}
		}

		// After a recreate, the FragmentManager restores the fragment that was in the container,
		// so the search screen is only placed on a fresh start.
		if (savedInstanceState == null) {
			mostrarFragment(new BusquedaAvanzadaFragment());
		}
	}

	public boolean conexion_internet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no active network, which counts as offline.
		return info != null && info.isConnected();
	}

	void mostrarFragment(Fragment fragment) {
		// replace leaves a single fragment in the container; commit is applied on a later pass of
		// the main looper, not immediately.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, 1, obj.menu_inicio);
		menu.add(Menu.NONE, 2, 2, obj.menu_contacto);
		menu.add(Menu.NONE, 3, 3, obj.menu_ayuda);
		menu.add(Menu.NONE, 4, 4, obj.menu_acerca);
		SubMenu submenu = menu.addSubMenu(Menu.NONE, 5, 5, obj.menu_idioma);
		// Cada idioma se muestra con su propio nombre
		for (int i = 0; i < IDIOMAS.length; i++) {
			// Ids start at 6, so position i maps back to IDIOMAS[id - 6]. Each title comes from
			// that language's own strings.
			submenu.add(Menu.NONE, 6 + i, i, new idiomas(IDIOMAS[i]).menu_idioma);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			mostrarFragment(new BusquedaAvanzadaFragment());
			return true;
		case 2:
			mostrarFragment(new ContactoFragment());
			return true;
		case 3:
			mostrarFragment(AyudaWebFragment.newInstance());
			return true;
		case 4:
			new AlertDialog.Builder(this).setTitle(obj.menu_acerca).setMessage(obj.msg10)
					.setPositiveButton(android.R.string.ok, null).show();
			return true;
		case 6:
		case 7:
		case 8:
			// Example: id 7 gives index 1, which is "en". commit writes synchronously, so onCreate
			// after recreate already reads the new language. Adding a language to IDIOMAS also
			// needs a matching case here.
			getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE).edit()
					.putString("idioma", IDIOMAS[item.getItemId() - 6]).commit();
			recreate();
			return true;
		default:
			// The submenu parent, id 5, falls through to here.
			return super.onOptionsItemSelected(item);
		}
	}
}
