/*
 * Opens SingleItemView straight from an intent carrying the name, address, distance and thumbnail
 * extras, then checks the texts and that the photo replaces the placeholder once downloaded from
 * the local server's /img/ path.
 */
package com.velneza.velneza_es;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SingleItemViewTest extends PruebaBase {

	@Test
	public void muestraElNegocioYSuImagen() throws Exception {
		// The keys must match the ones SingleItemView reads; distance goes in as ready-made text.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleItemView.class)
				.putExtra("name", "Casa Lucio").putExtra("direction", "Calle Cava Baja 35, Madrid")
				.putExtra("distance", "0.512Km").putExtra("thumbnail", "http://api.example/img/foto_naranja.png");
		SingleItemView vista = Robolectric.buildActivity(SingleItemView.class, intent).setup().get();
		assertEquals("Casa Lucio", ((TextView) vista.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Calle Cava Baja 35, Madrid", ((TextView) vista.findViewById(R.id.tv_direction)).getText().toString());
		assertEquals("0.512Km", ((TextView) vista.findViewById(R.id.tv_distance)).getText().toString());
		// Only the drawable's width tells the placeholder from the downloaded photo, so the wait
		// polls it.
		final ImageView imagen = (ImageView) vista.findViewById(R.id.iv_image);
		// la imagen de espera (64 px) hasta que llega la descargada (120 px)
		esperar(() -> imagen.getDrawable().getIntrinsicWidth() == 120);
	}
}
