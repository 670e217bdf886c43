/*
 * Shows the app's help page in a WebView, in the language the user chose. onCreateView only
 * inflates the layout. onActivityCreated then reads the saved language, builds an idiomas object
 * and loads the help URL for that language. The load waits until onActivityCreated because
 * getView() is available only after inflation.
 */
package com.velneza.velneza_es;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Fragment encargado de la logica del webview de ayuda de la aplicacion
 */

public class AyudaWebFragment extends Fragment {
    /**
     * objeto de idioma
     */
    idiomas obj;

    public static AyudaWebFragment newInstance() {
        AyudaWebFragment fragment = new AyudaWebFragment();
        return fragment;
    }

    /**
     * Metodo que infla el layout correspondiente
     * @param inflater inflador del layout
     * @param container contenedor
     * @param savedInstanceState estado de la instancia
     * @return vista creada
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ayudaweb, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //creacion del objeto idiomas
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE);
        String lang = sharedPreferences.getString("idioma", "es");
        // The language code comes from the "idioma" key in BOOT_PREF, with "es" as the default. It
        // selects the help page through obj.idioma, which is added at the end of the request URL.
        obj = new idiomas(lang);

        //Se carga la pagina de ayuda en el idioma elegido
        WebView myWebView = (WebView) getView().findViewById(R.id.webView);
        myWebView.loadUrl("http://api.example/ws.php?p[]=YOUR_API_KEY&p[]=faq&p[]="+obj.idioma);    }


}
