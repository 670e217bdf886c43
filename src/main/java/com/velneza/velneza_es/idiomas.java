/*
 * Provides the localized strings for one language, chosen by a code given at construction. The
 * constructor stores the code and then calls textos, which tests it against three codes and fills
 * every text field from the matching branch. Callers in the same package read the fields directly
 * once the object is built. textos is public and can be called again to change language: each
 * branch assigns the full set of text fields, so a second known code replaces all texts, while the
 * idioma field keeps the code passed to the constructor.
 */
package com.velneza.velneza_es;

/**
 * Holds every UI text for one language. Fields are package-private, so only classes in
 * com.velneza.velneza_es read them directly. Any code outside "es", "en" or "it" leaves every
 * text field null.
 */
public class idiomas
{
	/**
	 * Language code as given to the constructor; textos never writes it, because its parameter of
	 * the same name shadows this field.
	 */
	String idioma;
	/**
	 * The message numbering has gaps: there are no fields msg4, msg7, msg28 or msg30, so a new
	 * message needs its own name declared here and an assignment in all three language branches.
	 */
	String msg1;
	String msg2;
	String msg3;
	String msg5;
	String msg6;
	String msg8;
	String msg9;
	String msg10;
	String msg11;
	String msg12;
	String msg13;
	String msg14;
	String msg15;
	String msg16;
	String msg17;
	String msg18;
	String msg19;
	String msg20;
	String msg21;
	String msg22;
	String msg23;
	String msg24;
	String msg25;
	String msg26;
	String msg27;
	String msg29;
	String msg31;
	String msg32;
	String msg33;
	String msg34;
	String msg35;
	String msg36;
	String msg37;
	String msg38;
	String msg39;
	String msg40;
	String msg41;
	String msg42;
	String msg43;
	String msg44;
	String msg45;
	String msg46;
	String msg47;
	String msg48;
	String msg49;
	String msg50;
	String msg51;
	String msg52;
	String msg53;
	String msg54;
	String msg55;
	String msg56;
	String msg57;
	String msg58;
	String msg59;
	String msg60;
	String msg61;
	String msg62;
	String msg63;
	String msg64;
	String msg65;
	String msg66;
	String msg67;
	/**
	 * Button and label texts follow the numbered messages; each branch of textos assigns every one
	 * of them, so a field added here but left out of a branch stays null for that language.
	 */
	String btninformacion ;
	String btnsituacion;
	String btnpromociones;
	String btnEventos;
	String nombre;
	String email;
	String mensaje;
	String enviar;
	String menu_inicio;
	String menu_contacto;
	String menu_ayuda;
	String menu_acerca;
	/**
	 * Holds the language's own name in each branch ("Español", "English", "Italiano"), so it reads
	 * correctly whichever language is currently active.
	 */
	String menu_idioma;
	String vermas;
	String descargar;
	String reservar;
	String suscribir;
	
	

	/**
	 * The field must be assigned before textos runs, because the call passes the field rather than
	 * the parameter; if the order were swapped, textos would receive null and throw a
	 * NullPointerException.
	 */
	public idiomas(String idiomaTemp )
{
	// A null code is stored without a check, but the first equals call in textos then throws a
	// NullPointerException, so the object is never built.
	this.idioma=idiomaTemp;
	textos(idioma);
}


// Fills the UI texts for the given language code ("es", "en" or "it")
public void textos(String idioma)
{
	// The match is exact and case-sensitive: "ES" or "es-ES" match no branch, and all fields stay
	// null, as they do for any other unknown code.
	if (idioma.equals("es"))
	{
 msg1  =   "Cargando Categorias";
 msg2	 =   "No existen negocios cercanos en esta categoria";
 msg3	 =   "Toca el botón para buscar sitios cercanos";

 msg5	 =   "Confirmar llamada";
 msg6	 =   "¿Deseas llamar a este numero?";
 // The yes/no answers are plain uppercase text, so the Spanish and Italian branches can share
 // "SI".
 msg8	 =   "SI";
 msg9	 =   "NO";
 // The descriptive paragraph is one literal with no line breaks, so any wrapping depends on the
 // widget that displays it.
 msg10	 =   "Es una aplicación gratuita que te ayuda a sacar el máximo provecho de dónde estás. Utiliza la geolocalizacion para encontrar lugares con descuentos. Ademas, incluye herramientas para las empresas  que les facilitan promocionarse y aumentar su visibilidad, llegando a una gran cantidad de público mediante el marketing de próximidad";
 msg11	 =   "Campo nombre es requerido";
 msg12	 =   "Email inválido.";
 msg13	 =   "Campo mensaje es requerido ";
 msg14  =   "Todos los campos son requeridos";
 msg15	 =   "Enviando...";
 msg16	 =   "Mensaje Enviado";
 msg17	 =   "Disculpa tu mensaje no ha sido enviado";
 // The trailing whitespace inside some literals, such as here or in msg13, is part of the stored
 // text and will show wherever the string is concatenated.
 msg18  =   "Cargando..."	;
 msg19	=    "Promocion Guardada. (Galería/Velneza)";
 msg20=		  "Error al guardar";
 msg21=		  "Error de entrada / salida ";
 msg22=		  "Fuera de error de memoria ";
 msg23=		  "Error desconocido";
 msg24=		  "Guardar";
 msg25=		  "Busqueda Avanzada";
 msg26=		  "Con descuento";
 msg27=		  "Todos";
 msg29=		  "Debes seleccionar un Estado";
 // This is only the message text; nothing in this class checks a search term's length, so changing
 // the minimum means changing the check elsewhere and this text in all three branches.
 msg31=		  "Tu termino de busqueda debe tener al menos 3 caracteres";
 msg32=		  "Seleccionar una Categoria";
 msg33=		  "Buscando Negocios";
 msg34=		  "Cargando Fotos";
 msg35=		  "Configuracion del GPS";
 msg36=		  "GPS no está activado. ¿Quieres ir al menú de configuración?";
 msg37=		  "Configuración";
 msg38=		  "Cancelar";
 msg39=		  "Debes seleccionar un Pais";
 msg40=		  "Todo";
 msg41=		  "Cargando Paises";
 msg42=		  "Selecciona un Pais";
 msg43=		  "Cargando Provincias";
 msg44=		  "Selecciona una Provincia";
 msg45=		  "Reservación";
 msg46=		  "Suscripción";
 msg47=		  "Buscar";
 msg48=		  "Debes indicar un numero de telefono o movil";
 msg49=		  "Debes indicar al menos una persona";
 msg50=		  "Reservación Realizada";
 msg51=		  "Suscripción Realizada";
 msg52=		  "Suscripción No Realizada";
 msg53=		  "Reservación No Realizada";
 // Labels such as this one, msg65, msg66, nombre, email and mensaje already end with a colon, so
 // code that displays them should not add one.
 msg54=		  "Telefono:";
 msg55=		  "Numero de Acompañantes";
 msg56= 	  "Debes Seleccionar una Categoria";
 msg57=		  "Revisa tu conexion a internet";
 msg58=		  "Aviso!!!";
 msg59=		  "Salir";
 // The embedded \n splits the text into two lines when it is displayed, with the tap prompt on the
 // second line.
 msg60=		  "Espera un momento por favor, estamos detectando tu ubicación.\nToca Para Continuar";
 msg61=		  "Localizando...";
 msg62=		  "Localizado";
 // msg63 also holds a \n, which puts the question on its own line in every branch.
 msg63=		  "Es necesario instalar Google Play Services para ver los mapas.\n¿Desea hacerlo ahora?";
 msg64=		  "Reclamar";
 msg65=		  "Fecha:";
 msg66=		  "Hora:";
 msg67=		  "Seleccionar";

 btninformacion=   "Mas Información";
 btnsituacion  = 	 "Ubicacion";
 btnpromociones= 	"Promociones";
 btnEventos    =  "Noticias";
 nombre        =  "Nombre:";
 email         =  "Email:";
 mensaje       =  "Mensaje:";
 enviar        =  "Enviar";
 menu_inicio   =  "Inicio";
 menu_contacto =  "Contacto";
 menu_ayuda    =  "Ayuda";
 menu_acerca   =  "Acerca De";
 menu_idioma   =  "Español";
 vermas=		  "Más Info";
 descargar=		  "Descargar";
 reservar=		  "Reservar";
 suscribir=		  "Suscribir";
	}
	// This is a separate if rather than else-if, so all three tests always run; only one can match
	// because the three codes are distinct strings.
	if (idioma.equals("en"))
	{
	msg1 =	 "Looking Categories";
	msg2 =	 "No nearby businesses in this category";
	msg3 =	 "Touch the button to find nearby";
	msg5 =	 "Confirm your call";
	msg6 =	 "Do you want to call this number?";
	msg8 =	 "YES";
	msg9 =	 "NO";
	msg10 =	 "It is a free application that helps you make the most of where you are.It uses geolocation to find discount places. Also includes tools for businesses that facilitate promote and increase their visibility, reaching a large audience by Proximity Marketing";
	msg11 =	 "Please fill out the name field.";
	msg12 =	 "Email not valid.";
	msg13 =	 "Please fill out the message field";
	msg14 =	 "Please complete all fields";
	msg15 =	 "Sending...";
	msg16 =	 "Message sent";
	msg17 =	 "Sorry your message has not been sent";
	msg18 =	 "Loading..."	;
	msg19 =	"Saved promotion (Gallery/Velneza)";
	msg20=   "Failed to save";
	msg21=   "Input/Output error";
	msg22=   "Out Of Memory error";
	msg23=   "Unknown error";
	msg24=   "Save";
	msg25=   "Advanced Search";
	msg26=   "Discount";
	msg27=   "All";
	msg29=   "You must select a State";
	msg31=   "Your search term must be at least 3 characters";
	msg32=   "Select a Category";
	msg33=   "Looking for Business";
	msg34=   "Loading Photos";
	msg35=   "GPS is settings";
	msg36=   "GPS is not enabled. Do you want to go to settings menu?";
	msg37=   "Settings";
	msg38=   "Cancel";
	msg39=   "You must select a Country";
	msg40=   "All";
	msg41=   "Loading Countries";
	msg42=   "Choose country";
	msg43=   "Loading Provinces";
	msg44=   "Select a Province";
	msg45=   "Reservation";
	msg46=   "Membership";
	msg47=   "Search";
	msg48=   "You must specify a phone number or mobile";
	msg49=   "You must specify at least one person";
	msg50=   "Successful reservation";
	msg51=   "Successful Feeds";
	msg52=   "Unsuccessful Feeds";
	msg53=   "Reservation not successful";
	msg54=   "Phone:";
	msg55=   "Number of Roommates:";
	msg56= 	 "You must select a Category";
	msg57=	 "Check your internet connection";
	msg58=	 "Advertisement!!!";
	msg59=	 "Leave";
	msg60=	 "Wait a moment please, we're detecting your location.\nTouch To Continue";
	// btninformacion is assigned in the middle of the numbered messages here and in the Italian
	// branch; order does not matter, since each line is an independent field assignment.
	btninformacion=   "More Information";
	msg61=	 "Locating...";
	msg62=	 "Located";
	msg63=	 "You need to install Google Play Services to see the maps.\nDo you want to download now?";
	msg64=	 "Claim";
	msg65=	 "Date:";
	msg66=	 "Time:";
	msg67=	 "Select";
	
	 btnsituacion  = 	 "Situation";
	 btnpromociones= 	"Promotions";
	 btnEventos    =  "News";
	 nombre        =  "Name:";
	 email         =  "Email:";
	 mensaje       =  "Message:";
	 enviar        =  "Send";
	 menu_inicio   =  "Initiation";
	 menu_contacto =  "Contact";
	 menu_ayuda    =  "Help";
	 menu_acerca   =  "About";
	 menu_idioma   =  "English";
	 vermas=		  "More Info";
	 descargar=		  "Download";
	 reservar=		  "Book";
	 suscribir=		  "Subscribe";
	}
	// After this last test, an unmatched code simply falls through, and textos returns without
	// raising an error.
	if (idioma.equals("it"))
	{
	 msg1 =	 "Guardando Categorie";
	 msg2 =	 "Non ci sono attivit\u02c6 commerciali nelle vicinanze in questa categoria";
	 msg3 =	 "Toccare il pulsante per trovare nelle vicinanze";
	 msg5 =	 "Conferma la tua chiamata";
	 msg6 =	 "Vuoi chiamare questo numero?";
	 msg8 =	 "SI";
	 msg9 =	 "NO";
	 msg10 =	 "Si tratta di un'applicazione gratuita che consente di sfruttare al meglio di dove siete.Esso utilizza la geolocalizzazione per trovare posti di sconto. Include anche strumenti per le imprese che facilitano promuovere e aumentare la loro visibilit\u02c6, raggiungendo un vasto pubblico da Proximity Marketing";
	 msg11 =	 "Si prega di compilare il campo nome.";
	 msg12 =	 "E-mail non   valido.";
	 msg13 =	 "Si prega di compilare il campo messaggio";
	 msg14 =	 "Compila tutti i campi";
	 msg15 =	 "Invio...";
	 msg16 =	 "Messaggio inviato";
	 msg17 =	 "Spiacente il tuo messaggio non   stato inviato.";
	 msg18 =	 "Caricamento in corso ..."	;
	 msg19 =	   "Promozione salvato (Galería/Velneza)";
	 msg20  =	 "Impossibile salvare";
	 msg21=		  "Errore di Input / Output ";
	 msg22=		  "Out Of Errore di memoria ";
	 msg23 =	 "errore sconosciuto";
	 msg24 =	 "Guardar";
	 msg25 =	 "Ricerca Avanzata";
	 msg26 =	 "Sconto";
	 msg27 =	 "Tutto";
	 msg29 =	 "\u00e9 necessario selezionare uno stato";
	 msg31 =	 "Il termine di ricerca deve essere di almeno 3 caratteri";
	 msg32 =	 "Scegli una Categoria";
	 msg33 =	 "Cerco Affari";
	 msg34 =	 "Caricamento foto";
	 msg35 =	 "GPS   impostazioni";
	 msg36 =      "GPS non   abilitato. Vuoi andare al menu impostazioni?";
	 msg37 =	 "Impostazioni";
	 msg38 =	 "Cancelare";
	 msg39 =	 "Devi selezionare un Paese";
	 msg40 =	 "Tutto";
	 msg41 =	 "paesi Caricamento in corso";
	 msg42 =	 "Scegli paese";
	 msg43 =	 "Caricamento Province";
	 msg44 =	 "Seleziona una provincia";
	 msg45 =	 "Prenotazione";
	 msg46 =	 "Membri";
	 msg47 =	 "Ricerca";
	 msg48 =	 "Devi specificare un numero di telefono o di cellulare";
	 msg49 =	 "\u00e9 necessario specificare almeno una persona";
	 msg50 =	 "Prenota on";
	 msg51 =	 "Feed di successo";
	 msg52 =	 "Feed riuscita";
	 msg53 =	 "La prenotazione non riuscita";
	 msg54 =	 "Telefono:";
	 msg55 =	 "Numero di Camere:";
	 msg56 = 	 "\u00e9 necessario selezionare una categoria";
     msg57=		  "Verificare la connessione internet";
     msg58=		  "Avviso!!!";
     msg59=		  "Lasciare";
     msg60=		  "Aspetta un momento, stiamo rilevando la tua posizione.\nToca per continuare";
     btninformacion=   "Ulteriori Informazioni";
     msg61=		  "Localizzazione...";
     msg62=	      "Collocato";
     msg63=		  "È necessario installare Google Play Services per vedere le mappe.\nVuoi ora?";
	 msg64=		  "Reclamo";
	 msg65=		  "Data:";
	 msg66=		  "Tempo:";
	 msg67=		  "Selezionare";
	 btnsituacion  = 	 "Situazione";
	 btnpromociones= 	 "Promozioni";
	 btnEventos    =  	 "Notizie";
	 nombre        =  	 "Nome:";
	 email         =  	 "Email:";
	 mensaje       =  	 "Messaggio:";
	 enviar        =  	 "Inviare";
	 menu_inicio   =  	 "Iniziazione";
	 menu_contacto =  	 "Contatto";
	 menu_ayuda    = 	 "Aiuto";
	 menu_acerca   =  	 "Circa";
	 // Each language branch ends by setting the same four action labels (vermas, descargar,
	 // reservar, suscribir) after the menu texts, which completes the full field set for that
	 // language.
	 menu_idioma   =	 "Italiano";
	 vermas=		  "Más Info";
	 descargar=		  "Descargar";
	 reservar=		  "Riserva";
	 suscribir=		  "Abbonarsi";
	}
}



}
