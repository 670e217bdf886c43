/*
 * Shows one business's details in three collapsible panels (information, location map and
 * promotions) after a background load of its promotions. A cargarTodoElAcordeon task is built with
 * the business data, which its constructor copies into this fragment's fields. onPreExecute shows
 * a progress dialog, doInBackground fills arraylist from the web service, and onPostExecute binds
 * that list to the promotions ListView and calls mostrarAcordeon. mostrarAcordeon draws the map
 * markers, finds the panel views and wires the three toggle buttons. The host activity must be a
 * GaleriaActivity, because each toggle casts getActivity() to it to show or hide the gallery.
 */
package com.velneza.velneza_es;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcordeonFragment extends Fragment{



    /**
     * Created in onPreExecute and closed either in onPostExecute or, if the screen is left first,
     * in onDestroy.
     */
    ProgressDialog mProgressDialog;
    /**
     * Shared state filled by the cargarTodoElAcordeon constructor and read later by
     * cargarNegocios, mostrarAcordeon and the click listeners. A new task overwrites all of these
     * fields.
     */
    String telefonoGlobal, movilGlobal, emailGlobal, webGlobal, descripcionGlobal, porcentajeGlobal;
    String nameGlobal, direccionGlobal,  idGlobal, latGlobal, lonGlobal, latClienteGlobal, lonClienteGlobal, paisGlobal, categoriaGlobal;
    View panelpromociones, panelsituacion, panelinformacion;
    Button btninformacion, btnsituacion, btnpromociones;
    TextView txttelefono,txtmovil,txtemail,txtweb,txtdescripcion;
    /**
     * Both positions are parsed from the latitude and longitude strings when mostrarAcordeon runs
     * and Play Services are available.
     */
    private LatLng ubicacion_usuario;
    private LatLng ubicacion_negocio;
    private GoogleMap map;
    /**
     * Built on the background thread by cargarNegocios, then read on the UI thread in
     * onPostExecute. Each element is one promotion, keyed by the names set in cargarNegocios.
     */
    ArrayList<HashMap<String, String>> arraylist;
    ListView listview_promociones;
    Lista_adaptador adapter;
    String telef;
    /**
     * Supplies the localized texts used for the dialogs and button labels. It must be built in
     * onCreate before any task runs, because onPreExecute reads objeto.msg18.
     */
    idiomas objeto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language code comes from the "idioma" key in BOOT_PREF. When no language has been
        // saved, "es" is used.
        SharedPreferences BootPreferences = getActivity().getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE);
        String idioma = BootPreferences.getString("idioma", "es");
        objeto= new idiomas(idioma);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         /*Inflamos el layout para este fragment*/

        View view = inflater.inflate(R.layout.acordeon, container, false);


        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        // The dialog exists only once a task has run onPreExecute, so it may still be null here.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }



    /**
     * The steps run in a fixed order: the constructor stores the data, onPreExecute needs
     * getActivity(), doInBackground does the network load, and onPostExecute needs the fragment's
     * view. It is an inner class, so every field it sets lives on the enclosing fragment.
     */
    public class cargarTodoElAcordeon extends AsyncTask<Void, Void, Void> {

        /**
         * All arguments are stored as strings. lat, lon, latC and lonC must hold decimal numbers,
         * because mostrarAcordeon later passes them to Double.parseDouble. porc decides whether
         * the promotions button is shown.
         */
        public  cargarTodoElAcordeon(String id_cliente, String name, String direccion, String lat, String lon, String telefono, String movil, String email, String web, String descripcion, String porc, String latC, String lonC, String pais, String Categoria){

            idGlobal=id_cliente;

            latGlobal=lat;
            lonGlobal=lon;
            telefonoGlobal=telefono;
            movilGlobal=movil;
            emailGlobal=email;
            webGlobal=web;
            descripcionGlobal=descripcion;
            porcentajeGlobal=porc;
            nameGlobal=name;
            direccionGlobal=direccion;
            latClienteGlobal=latC;
            lonClienteGlobal=lonC;
            paisGlobal=pais;
            categoriaGlobal=Categoria;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(getActivity());

            // The dialog is shown before the load starts and is not cancelable from code here. It
            // stays up until onPostExecute or onDestroy dismisses it.
            mProgressDialog.setTitle("Velneza");
            // Set progressdialog message
            mProgressDialog.setMessage(objeto.msg18);
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the UI thread, so cargarNegocios must not touch any views. It only builds
            // arraylist.
            cargarNegocios(idGlobal);
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            // the screen was left before the load ended: onDestroy already closed the dialog
            if (getView() == null) {
                return;
            }
            // The adapter is attached before mostrarAcordeon runs, so the promotions button's
            // listeners always have listview_promociones available.
            listview_promociones = (ListView) getView().findViewById(R.id.listapromociones);
            adapter = new Lista_adaptador(getActivity(), arraylist);
            listview_promociones.setAdapter(adapter);

            mProgressDialog.dismiss();

            mostrarAcordeon();

        }

        /**
         * The number is stored in telef with a "tel:" prefix: "912345678" becomes "tel:912345678".
         * The positive button reads telef when it is clicked, so a later call to this method
         * replaces the number for any dialog still open.
         */
        public void confirmarLlamada (String tel) {

            telef="tel:"+tel;
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getActivity());

            // Setting Dialog Title
            alertDialog2.setTitle(objeto.msg5);

            // Setting Dialog Message
            alertDialog2.setMessage(objeto.msg6);

            // Setting Positive "Yes" Btn
            alertDialog2.setPositiveButton(objeto.msg8,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Only ActivityNotFoundException is caught. In that case the failure
                            // is logged and the dialog simply closes.
                            try {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse(telef));
                                startActivity(callIntent);
                            } catch (ActivityNotFoundException activityException) {
                                Log.e("dialing-example", "Call failed", activityException);
                            }

                        }
                    });

            // Setting Negative "NO" Btn
            alertDialog2.setNegativeButton(objeto.msg9,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });

            // Showing Alert Dialog
            alertDialog2.show();
        }


        public void mostrarAcordeon () {

            // The map is configured only when Play Services report SUCCESS. In every other case
            // the user is offered the store page instead. Either way, the panel and button setup
            // below still runs.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());

            if(status==ConnectionResult.SUCCESS) {

                map=((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapaGaleria)).getMap();

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Parsing throws if any coordinate string is null or not a number, for example
                // "40,4" written with a comma.
                ubicacion_usuario=new LatLng(Double.parseDouble(latClienteGlobal),Double.parseDouble(lonClienteGlobal));
                ubicacion_negocio=new LatLng(Double.parseDouble(latGlobal),Double.parseDouble(lonGlobal));

                map.addMarker(new MarkerOptions()
                        .position(ubicacion_usuario)
                        .title("Aqui estas")
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.user_pin)));

                map.addMarker(new MarkerOptions()
                        .position(ubicacion_negocio)
                        .title(nameGlobal)
                        .snippet(direccionGlobal)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.point)));

                // The camera is centred on the business, not the user. Zoom level 14 is applied at
                // once, and animateCamera then targets the same zoom over 2000 ms.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(ubicacion_negocio, 14));

                map.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);



            }else{

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                alertDialog.setTitle("Descarga Google Play Services");
                alertDialog.setMessage("Es necesario instalar Google Play Services para ver los mapas.\n¿Desea hacerlo ahora?");

                alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the Play Services store page with ACTION_VIEW. The negative button
                        // below has an empty handler, so choosing it only closes the dialog.
                        String url="https://play.google.com/store/apps/details?id=com.google.android.gms";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog.show();


            }



            // These lookups need getView(), which onPostExecute has already checked for null
            // before calling this method.
            txttelefono = (TextView) getView().findViewById(R.id.telefono);
            txtmovil = (TextView) getView().findViewById(R.id.celular);
            txtemail = (TextView) getView().findViewById(R.id.email);
            txtweb = (TextView) getView().findViewById(R.id.web);
            txtdescripcion = (TextView) getView().findViewById(R.id.descripcion);

            panelpromociones = getView().findViewById(R.id.panelpromociones);
            panelsituacion = getView().findViewById(R.id.panelsituacion);
            panelinformacion = getView().findViewById(R.id.panelinformacion);

            btninformacion = (Button) getView().findViewById(R.id.btnmasinformacion);
            btnsituacion = (Button) getView().findViewById(R.id.btnsituacion);
            btnpromociones = (Button) getView().findViewById(R.id.btnpromociones);

            btninformacion.setText(objeto.btninformacion);
            btnsituacion.setText(objeto.btnsituacion);

            System.out.println("categoriaGlobal= "+categoriaGlobal);

            // The same button is labelled btnEventos only when categoriaGlobal equals exactly
            // "154", and btnpromociones otherwise. A null categoriaGlobal would throw here.
            if(categoriaGlobal.equals("154"))
                btnpromociones.setText(objeto.btnEventos);
            else
                btnpromociones.setText(objeto.btnpromociones);

            // All three panels start collapsed, so at most one is opened later by its button.
            panelpromociones.setVisibility(View.GONE);
            panelinformacion.setVisibility(View.GONE);
            panelsituacion.setVisibility(View.GONE);

            // Sin porcentaje numerico no se muestran promociones
            try {
                // The parsed value is discarded; only success or failure matters. For example,
                // "20" keeps the button, while null, "" or "20.5" throw and hide it.
                Integer.parseInt(porcentajeGlobal);
            } catch (Exception e) {
                btnpromociones.setVisibility(View.GONE);
            }

            // Each of the three buttons toggles its own panel. If the panel is already open, it
            // closes and the gallery returns. Otherwise it opens, the other two panels close, and
            // the gallery is hidden.
            btninformacion.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {


                    if (panelinformacion.getVisibility() == View.VISIBLE) {

                        panelinformacion.setVisibility(View.GONE);
                        ((GaleriaActivity) getActivity()).showGaleria();

                    } else {


                        panelinformacion.setVisibility(View.VISIBLE);
                        panelsituacion.setVisibility(View.GONE);
                        panelpromociones.setVisibility(View.GONE);
                        ((GaleriaActivity) getActivity()).hideGaleria();


                    }

            /*LINK TELEFONO*/

                    txttelefono.setText(telefonoGlobal);
                    // The texts and link listeners are set again on every click of this button,
                    // whether the panel is opening or closing. So the views always show the
                    // current global values.
                    txttelefono
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {


                                    // The number is read back from the TextView at click time,
                                    // which is telefonoGlobal as set just above.
                                    String tel = txttelefono.getText().toString();


                                    confirmarLlamada(tel);

                                }
                            });


            /*LINK CELULAR*/

                    txtmovil.setText(movilGlobal);
                    txtmovil
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {


                                    String movil = txtmovil.getText().toString();

                                }
                            });


            /*LINK EMAIL*/

                    txtemail.setText(emailGlobal);



            /*LINK WEB*/

                    txtweb.setText(webGlobal);
                    txtweb
                            .setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {


                                    String web = "http://"+txtweb.getText().toString();

                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
                                    startActivity(browserIntent);

                                }
                            });


                    txtdescripcion.setText(descripcionGlobal);



                }
            }); // FIN BTN INFORMACION


            // Only panel visibility and the gallery change here. The map content was already drawn
            // by mostrarAcordeon.
            btnsituacion.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {



                    if (panelsituacion.getVisibility() == View.VISIBLE) {

                        panelsituacion.setVisibility(View.GONE);
                        ((GaleriaActivity) getActivity()).showGaleria();

                    } else {


                        panelinformacion.setVisibility(View.GONE);
                        panelsituacion.setVisibility(View.VISIBLE);
                        panelpromociones.setVisibility(View.GONE);
                        ((GaleriaActivity) getActivity()).hideGaleria();

                    }




                } // FIN BTN SITUACION
            });


            btnpromociones.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {



                    if (panelpromociones.getVisibility() == View.VISIBLE) {

                        panelpromociones.setVisibility(View.GONE);
                        // The list's own visibility is switched together with its panel, so hiding
                        // the panel also hides the ListView inside it.
                        listview_promociones.setVisibility(View.GONE);
                        ((GaleriaActivity) getActivity()).showGaleria();

                    } else {


                        panelinformacion.setVisibility(View.GONE);
                        panelsituacion.setVisibility(View.GONE);
                        panelpromociones.setVisibility(View.VISIBLE);
                        listview_promociones.setVisibility(View.VISIBLE);
                        ((GaleriaActivity) getActivity()).hideGaleria();

                    }
                }// FIN BTN PROMOCIONES
            });
        }

        /**
         * Replaces arraylist with a new list before loading, so an earlier result is never mixed
         * in. The request URL is built from idGlobal, which doInBackground also passes as id.
         */
        public void cargarNegocios(String id){

            arraylist = new ArrayList<HashMap<String, String>>();
            JSONObject jsonFromURL = JSONfunctions.getJSONfromURL("http://api.example/ws.php?p[]=YOUR_API_KEY&p[]=obtenerDescuentos&p[]=true&p[]="+idGlobal);

            try {
                // If the "data" array or any field below is missing, getString or getJSONArray
                // throws JSONException. The loop then stops, keeping only the promotions already
                // added.
                JSONArray jsonarray = jsonFromURL.getJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    map.put("idDto", jsonobject.getString("id"));
                    map.put("nameDto", jsonobject.getString("nombre"));
                    map.put("descripcionDto", jsonobject.getString("descripcion"));
                    map.put("porcentajeDto", jsonobject.getString("porcentaje"));
                    map.put("lista", jsonobject.getString("lista"));
                    map.put("reserva", jsonobject.getString("reserva"));
                    // "pais" is not read from the response. It is copied from paisGlobal into
                    // every promotion.
                    map.put("pais", paisGlobal);
                    map.put("fecha", jsonobject.getString("fecha"));
                    map.put("fechaFin", jsonobject.getString("fecha_fin"));
                    map.put("hora", jsonobject.getString("hora"));
                    map.put("horaFin", jsonobject.getString("hora_fin"));

                    // Set the JSON Objects into the array
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                // After a parse failure the list is left partly filled or empty, and onPostExecute
                // still binds it to the ListView.
                e.printStackTrace();
            }
        }

        //clientes de WebView que cargan las URL en la misma vista y conceden la geolocalizacion
        public class GeoWebViewClient extends WebViewClient {

            /**
             * Loads every link inside the same WebView. Returning true tells the WebView the URL
             * has been handled, so no other app is opened for it.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;

            }

        }

        public class GeoWebChromeClient extends WebChromeClient {

            @Override

            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

                // Grants geolocation to any origin that asks. The false argument means the grant
                // is not remembered, so the prompt is answered again on each request.
                callback.invoke(origin, true, false);

            }

        }

    }


}
