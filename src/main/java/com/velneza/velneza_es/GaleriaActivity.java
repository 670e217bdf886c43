/*
 * Shows one business's detail screen, built from two fragments in the layout (a gallery and an
 * accordion), and fills both from the intent extras. onCreate starts each fragment's loading task
 * with the business id and details. The options menu offers a reservation action only when the
 * firmado extra is "0", and that action forwards the id, name, address and country to Contacto.
 * The show and hide methods toggle one fragment's visibility and resize the other.
 */
package com.velneza.velneza_es;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout.LayoutParams;

public class GaleriaActivity extends ActionBarActivity {
	GaleriaFragment galeriaFragment;
	AcordeonFragment acordeonFragment;
	/**
	 * Kept as fields because onOptionsItemSelected forwards id, name, direccion and pais to
	 * Contacto after onCreate has finished.
	 */
	String id, name, direccion, categoria;
	String pais;
	/**
	 * Decides in onCreateOptionsMenu whether the menu holding the reservation action is inflated.
	 */
	String firmado;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galeria);
		Bundle extras = getIntent().getExtras();
		if(extras != null){
            id = extras.getString("id");
            name = extras.getString("name");
            direccion = extras.getString("direccion");
            String lat = extras.getString("latitud");
            String lon = extras.getString("longitud");
            String telefono = extras.getString("telefono");
            String movil = extras.getString("movil");
            String email = extras.getString("email");
            String web = extras.getString("web");
            String descripcion = extras.getString("descripcion");
            String porcentaje = extras.getString("porcentaje");
            String latC = extras.getString("latC");
            String lonC = extras.getString("lonC");
            pais=extras.getString("pais");
            firmado=extras.getString("firmado");
            this.categoria=extras.getString("categoria");
            setTitle(name);
            // Both fragments are declared in activity_galeria, so they exist after setContentView
            // and can be looked up by id here.
            galeriaFragment = (GaleriaFragment)getSupportFragmentManager().findFragmentById(R.id.galeriaFragment);
            // The inner task class needs an enclosing fragment instance, hence the
            // galeriaFragment.new form; this task receives only the business id.
            galeriaFragment.new DownloadJSON(id).execute();
            acordeonFragment = (AcordeonFragment)getSupportFragmentManager().findFragmentById(R.id.acordeonFragment);
            // Receives every detail extra, including both coordinate pairs, the country and the
            // category.
            acordeonFragment.new cargarTodoElAcordeon(id, name, direccion, lat, lon, telefono,movil, email, web, descripcion, porcentaje, latC, lonC,pais,categoria).execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Any other value leaves the menu empty, so action_reserva cannot be chosen.
		if(firmado.equals("0")){
			getMenuInflater().inflate(R.menu.galeria, menu);
		}
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {		
		case R.id.action_reserva:
			
			Intent i = new Intent(GaleriaActivity.this, Contacto.class);
			// These keys must match the ones Contacto reads in its onCreate.
			i.putExtra("idNegocio", id);
			i.putExtra("nombreNegocio",name);
			i.putExtra("direccionNegocio", direccion);
			i.putExtra("paisNegocio",pais);
			System.out.println("id= "+ id + " name= "+ name + " direccion= "+ direccion + " pais= "+ pais);
			startActivity(i);
		
			return true;		
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	public void showGaleria(){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();				
        ft.show(galeriaFragment);
        ft.commit();
        // The accordion is reset to fill its parent whether the gallery is shown or hidden.
        acordeonFragment.getView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void hideGaleria(){				
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();				
        ft.hide(galeriaFragment);
        ft.commit();
        acordeonFragment.getView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void showAcordeon(){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();				
        ft.show(acordeonFragment);
        ft.commit();
        // While the accordion is visible, the gallery is limited to 400 pixels high; hideAcordeon
        // gives it the full height back.
        galeriaFragment.getView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 400));
	}
	
	public void hideAcordeon(){				
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();				
        ft.hide(acordeonFragment);
        ft.commit();
        galeriaFragment.getView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
}
