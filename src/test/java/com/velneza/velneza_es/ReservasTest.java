/*
 * Tests the reservation and subscription form end to end. Each test launches the app, searches,
 * opens the first business's promotions and taps a row's reserve button. It then fills the screen
 * that opens and checks the toasts and the lines the local server adds to registro. Row 0 is a
 * reservation with date and time, row 1 a subscription without them, and row 2 shows no reserve
 * button.
 */
package com.velneza.velneza_es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorVelneza;

public class ReservasTest extends PruebaBase {

	/** Abre las promociones de Casa Lucio y toca el boton de la fila dada. */
	static Reservas abrirPromocion(int fila) throws Exception {
		MainActivity actividad = iniciar();
		GaleriaActivity galeria = abrirPrimero(actividad, buscar(actividad, "casa lucio"));
		tocar(galeria.findViewById(R.id.btnpromociones));
		ListView promociones = (ListView) galeria.findViewById(R.id.listapromociones);
		// Makes the ListView create its row views without a layout pass, so getChildAt can reach
		// them.
		shadowOf(promociones).populateItems();
		// Checks the setup first: the third promotion must hide its reserve button before any row
		// is tapped.
		assertEquals(View.GONE, promociones.getChildAt(2).findViewById(R.id.btnreservar).getVisibility());
		tocar(promociones.getChildAt(fila).findViewById(R.id.btnreservar));
		// Reservas is built from the intent the button started; the caller gets it already
		// resumed.
		return Robolectric.buildActivity(Reservas.class, shadowOf(galeria).getNextStartedActivity()).setup().get();
	}

	/**
	 * setText fires no focus events, so no field check runs until salirDe or the send button.
	 */
	static void rellenar(Reservas reservas, String nombre, String email, String telefono, String personas) {
		((TextView) reservas.findViewById(R.id.edtnombre)).setText(nombre);
		((TextView) reservas.findViewById(R.id.edtemail)).setText(email);
		((TextView) reservas.findViewById(R.id.edttelefono)).setText(telefono);
		((TextView) reservas.findViewById(R.id.edtnumpersonas)).setText(personas);
	}

	@Test
	public void reservaDentroDeLasFechasYHoras() throws Exception {
		Reservas reservas = abrirPromocion(0);
		assertEquals("Reservación", reservas.getSupportActionBar().getTitle().toString());

		tocar(reservas.findViewById(R.id.btnfecha));
		DatePickerDialog dialogoFecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker fecha = dialogoFecha.getDatePicker();
		// The picker is expected to open on day 20, not on today's date.
		assertEquals(20, fecha.getDayOfMonth());
		// Months count from 0 here, so this asks for 1 June 2028. The button then shows 2027-1-31
		// instead, so the chosen date is not kept, and the text has no zero padding.
		fecha.updateDate(2028, 5, 1);
		tocar(dialogoFecha.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("2027-1-31", ((Button) reservas.findViewById(R.id.btnfecha)).getText().toString());

		// la promocion va de 12:00 PM (mediodia) a 11:30 PM: las 11 vuelven a su primera hora
		tocar(reservas.findViewById(R.id.btnhora));
		TimePickerDialog dialogoHora = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialogoHora.updateTime(11, 0);
		tocar(dialogoHora.getButton(DialogInterface.BUTTON_POSITIVE));
		// 11:00 lies before the promotion opens and becomes 12:0 PM; minutes are not padded
		// either.
		assertEquals("12:0 PM", ((Button) reservas.findViewById(R.id.btnhora)).getText().toString());

		// An email with capitals, a hyphen and a digit in the domain must pass both the app's
		// check and the server's EMAIL pattern.
		rellenar(reservas, "Ana Ruiz", "Ana.Ruiz@Correo.Mi-Empresa2.es", "600123123", "2");
		salirDe(reservas.findViewById(R.id.edtemail));
		tocar(reservas.findViewById(R.id.btnenviar));
		esperar(() -> "Reservación Realizada".equals(ShadowToast.getTextOfLatestToast()));
		// The line reads https (sent over TLS), then makeReserva with country, promotion id, type
		// true, the four fields, date and time, in the order the server stores them.
		assertTrue(ServidorVelneza.registro.contains(
				"https makeReserva: us | 1 | true | Ana Ruiz | Ana.Ruiz@Correo.Mi-Empresa2.es | 600123123 | 2 | 2027-1-31 | 12:0 PM"));
		// An emptied name field shows the form is cleared after a success.
		assertEquals("", ((TextView) reservas.findViewById(R.id.edtnombre)).getText().toString());

		// sin red, tras una reserva hecha, el aviso es de reserva no realizada
		rellenar(reservas, "Ana Ruiz", "ana@correo.es", "600123123", "2");
		// The fields are filled again because the success cleared them.
		tocarSinRed(reservas.findViewById(R.id.btnenviar), "Reservación No Realizada");
	}

	@Test
	public void suscripcionSinFechaNiHora() throws Exception {
		// esta promocion trae la hora de fin y no la de inicio
		Reservas reservas = abrirPromocion(1);
		assertEquals("Suscripción", reservas.getSupportActionBar().getTitle().toString());
		// Both pickers are hidden for this promotion, so nothing can set a date or time.
		assertEquals(View.GONE, reservas.findViewById(R.id.btnfecha).getVisibility());
		assertEquals(View.GONE, reservas.findViewById(R.id.btnhora).getVisibility());
		rellenar(reservas, "Luis", "luis@correo.es", "600999888", "1");
		tocar(reservas.findViewById(R.id.btnenviar));
		esperar(() -> "Suscripción Realizada".equals(ShadowToast.getTextOfLatestToast()));
		// Date and time travel as empty values, hence the two trailing separators with nothing
		// between them.
		assertTrue(ServidorVelneza.registro.contains("https makeReserva: us | 2 | false | Luis | luis@correo.es | 600999888 | 1 |  | "));
	}

	@Test
	public void compruebaLosCamposYAvisaDelRechazo() throws Exception {
		Reservas reservas = abrirPromocion(0);
		// Every field is empty or malformed, so each one raises its own warning when left.
		rellenar(reservas, "", "ana@", "", "");
		int[] campos = {R.id.edtnombre, R.id.edtemail, R.id.edttelefono, R.id.edtnumpersonas};
		String[] avisos = {"Campo nombre es requerido", "Email inválido.", "Debes indicar un numero de telefono o movil",
				"Debes indicar al menos una persona"};
		// Fields are left in form order, and the toast checked each time is the one raised by that
		// field.
		for (int i = 0; i < campos.length; i++) {
			salirDe(reservas.findViewById(campos[i]));
			assertEquals(avisos[i], ShadowToast.getTextOfLatestToast());
		}
		// The app clears an email it rejects.
		assertEquals("", ((TextView) reservas.findViewById(R.id.edtemail)).getText().toString());
		tocar(reservas.findViewById(R.id.btnenviar));
		// This toast is checked without waiting, so the empty form is refused in the app before
		// any request is made.
		assertEquals("Todos los campos son requeridos", ShadowToast.getTextOfLatestToast());

		// el servidor no acepta cero personas
		rellenar(reservas, "Ana", "ana@correo.es", "600123123", "0");
		// The app lets 0 through, but the server's pattern [1-9][0-9]* refuses it and answers
		// rechazado, which shows up as the "not made" toast.
		tocar(reservas.findViewById(R.id.btnenviar));
		esperar(() -> "Reservación No Realizada".equals(ShadowToast.getTextOfLatestToast()));
	}
}
