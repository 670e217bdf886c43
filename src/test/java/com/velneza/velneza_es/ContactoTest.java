/*
 * Tests the contact form in two hosts: the Contacto activity, opened from a business's menu to
 * claim it, and the ContactoFragment reached from the main menu. Each test fills the three fields
 * with escribir, sends, waits for the toast, and checks the line added to
 * ServidorVelneza.registro. The tests also cover sending offline, a rotation during the send,
 * per-field validation and a server-side rejection.
 */
package com.velneza.velneza_es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorVelneza;

public class ContactoTest extends PruebaBase {

	static void escribir(View pantalla, String nombre, String email, String mensaje) {
		((TextView) pantalla.findViewById(R.id.nombre)).setText(nombre);
		((TextView) pantalla.findViewById(R.id.email)).setText(email);
		((TextView) pantalla.findViewById(R.id.mensaje)).setText(mensaje);
	}

	/** Envia sin red, tras un envio aceptado: el aviso es de mensaje no enviado. */
	static void enviarSinRed(View pantalla) throws Exception {
		escribir(pantalla, "Ana", "ana@correo.es", "Otra vez");
		tocarSinRed(pantalla.findViewById(R.id.enviar), "Disculpa tu mensaje no ha sido enviado");
	}

	/**
	 * Searches for one business, opens its gallery, taps the action_reserva menu item, and builds
	 * the Contacto activity from the intent that tap started.
	 */
	static Contacto reclamar() throws Exception {
		MainActivity actividad = iniciar();
		GaleriaActivity galeria = abrirPrimero(actividad, buscar(actividad, "casa lucio"));
		shadowOf(galeria).clickMenuItem(R.id.action_reserva);
		return Robolectric.buildActivity(Contacto.class, shadowOf(galeria).getNextStartedActivity()).setup().get();
	}

	@Test
	public void reclamaElNegocio() throws Exception {
		Contacto contacto = reclamar();
		assertEquals("Reclamar", contacto.getTitle().toString());
		escribir(contacto.getWindow().getDecorView(), "Ana Ruiz", "Ana.Ruiz@Correo.Mi-Empresa2.es", "Soy la dueña");
		// Leaving the email field runs its check, as compruebaLosCamposYAvisaDelRechazo shows
		// field by field.
		salirDe(contacto.findViewById(R.id.email));
		tocar(contacto.findViewById(R.id.enviar));
		esperar(() -> "Mensaje Enviado".equals(ShadowToast.getTextOfLatestToast()));
		// The recorded line joins the fields with " | ". After the message it adds the value us
		// and, for a claim, the business's id, name and address.
		assertTrue(ServidorVelneza.registro.contains(
				"contactar: Ana Ruiz | Ana.Ruiz@Correo.Mi-Empresa2.es | Soy la dueña | us | 100 | Casa Lucio | Calle Cava Baja 35, Madrid"));
		enviarSinRed(contacto.getWindow().getDecorView());
	}

	@Test
	public void contactoDesdeElMenu() throws Exception {
		MainActivity actividad = iniciar();
		// Item 2 shows ContactoFragment; idling the main looper applies the asynchronous fragment
		// commit, so getView is available.
		shadowOf(actividad).clickMenuItem(2);
		shadowOf(actividad.getMainLooper()).idle();
		View pantalla = actividad.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		escribir(pantalla, "Luis", "Luis@Correo.Mi-Empresa2.es", "Hola desde la app");
		salirDe(pantalla.findViewById(R.id.email));
		tocar(pantalla.findViewById(R.id.enviar));
		esperar(() -> "Mensaje Enviado".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ServidorVelneza.registro.contains("contactar: Luis | Luis@Correo.Mi-Empresa2.es | Hola desde la app | us"));
		enviarSinRed(pantalla);

		// el telefono gira mientras se envia: el aviso llega igual
		escribir(pantalla, "Luis", "luis@correo.es", "Girando");
		// performClick starts the send and recreate runs before the send completes; the toast must
		// still appear after the activity is rebuilt.
		pantalla.findViewById(R.id.enviar).performClick();
		actividad.recreate();
		esperar(() -> ServidorVelneza.registro.contains("contactar: Luis | luis@correo.es | Girando | us")
				&& "Mensaje Enviado".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void compruebaLosCamposYAvisaDelRechazo() throws Exception {
		Activity contacto = reclamar();
		// An empty name and message plus an incomplete email make all three leave checks fail.
		escribir(contacto.getWindow().getDecorView(), "", "ana@", "");
		int[] campos = {R.id.nombre, R.id.email, R.id.mensaje};
		String[] avisos = {"Campo nombre es requerido", "Email inválido.", "Campo mensaje es requerido "};
		// Leaving each field in turn shows its own warning, in the order of campos; the message
		// warning's text ends with a space.
		for (int i = 0; i < campos.length; i++) {
			salirDe(contacto.findViewById(campos[i]));
			assertEquals(avisos[i], ShadowToast.getTextOfLatestToast());
		}
		tocar(contacto.findViewById(R.id.enviar));
		assertEquals("Todos los campos son requeridos", ShadowToast.getTextOfLatestToast());

		// un email que no se comprobo al salir del campo lo rechaza el servidor
		escribir(contacto.getWindow().getDecorView(), "Ana", "ana@", "Hola");
		tocar(contacto.findViewById(R.id.enviar));
		esperar(() -> "Disculpa tu mensaje no ha sido enviado".equals(ShadowToast.getTextOfLatestToast()));
	}
}
