// Stand-in for the Velneza web service, which can't be had here: a small HTTP server on
// 127.0.0.1:80, and HTTPS on 443 with the certificate in stubs/web/servidor.p12, that answers
// /ws.php for api.example and servicio.example (stubs/hosts maps both names here) from the data
// in stubs/web/datos.json, and serves the photos in stubs/web/img/.
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServidorVelneza {
    static final String CARPETA = "stubs/web/";
    static final String EMAIL = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";
    static final String[] CAMPOS_FILA = {"cliente_id", "cliente_name", "direccion", "imagen", "latitud", "longitud",
        "telefono", "movil", "email", "web", "descripcion", "porcentaje", "firmado", "categoria_id"};

    /** Each message and reservation accepted, as "method: values", led by "https " when it came over TLS. */
    public static final List<String> registro = Collections.synchronizedList(new ArrayList<String>());
    static JSONObject datos;
    static HttpServer servidor;
    static HttpsServer seguro;

    /** Starts the server unless it runs; it answers as soon as this returns and ends with the JVM. */
    public static synchronized void arrancar() throws Exception {
        if (servidor != null) {
            return;
        }
        datos = new JSONObject(new String(Files.readAllBytes(new File(CARPETA + "datos.json").toPath()), "UTF-8"));
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        KeyStore claves = KeyStore.getInstance("PKCS12");
        try (FileInputStream archivo = new FileInputStream(CARPETA + "servidor.p12")) {
            claves.load(archivo, "velneza".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(claves, "velneza".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        seguro = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        seguro.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[] {servidor, seguro}) {
            s.createContext("/ws.php", ServidorVelneza::servicio);
            s.createContext("/img/", ServidorVelneza::imagen);
            s.start();
        }
    }

    /** Stops answering, as when the network is lost; arrancar() starts it again. */
    public static synchronized void parar() {
        servidor.stop(0);
        seguro.stop(0);
        servidor = null;
    }

    static void imagen(HttpExchange ex) throws IOException {
        File f = new File(CARPETA + "img", new File(ex.getRequestURI().getPath()).getName());
        enviar(ex, f.isFile() ? 200 : 404, "image/png", f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
    }

    static void servicio(HttpExchange ex) throws IOException {
        // p[] values in order: key, method, then the method's values
        List<String> p = new ArrayList<String>();
        String query = ex.getRequestURI().getRawQuery();
        for (String par : (query == null ? "" : query).split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                p.add(URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
            }
        }
        String respuesta;
        try {
            respuesta = responder(p, ex instanceof HttpsExchange);
        } catch (Exception e) {
            respuesta = "error";
        }
        enviar(ex, 200, "text/html; charset=UTF-8", respuesta.getBytes("UTF-8"));
    }

    static void enviar(HttpExchange ex, int estado, String tipo, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(estado, cuerpo.length == 0 ? -1 : cuerpo.length);
        OutputStream os = ex.getResponseBody();
        os.write(cuerpo);
        os.close();
    }

    static String responder(List<String> p, boolean segura) throws JSONException {
        String metodo = p.get(1);
        if (metodo.equals("faq")) {
            return datos.getJSONObject("faq").optString(p.get(2), datos.getJSONObject("faq").getString("es"));
        }
        if (metodo.equals("contactar")) {
            // nombre, email, mensaje, pais[, id, nombre del negocio, direccion]
            return aceptar(p, segura, !p.get(2).isEmpty() && p.get(3).matches(EMAIL) && !p.get(4).isEmpty() && !p.get(5).isEmpty());
        }
        if (metodo.equals("makeReserva")) {
            // pais, idDto, tipo, nombre, email, telefono, personas, fecha, hora
            JSONObject promocion = buscar(p.get(3));
            boolean admite = promocion != null && promocion.getString(p.get(4).equals("true") ? "reserva" : "lista").equals("true");
            return aceptar(p, segura, admite && !p.get(5).isEmpty() && p.get(6).matches(EMAIL) && !p.get(7).isEmpty()
                && p.get(8).matches("[1-9][0-9]*"));
        }
        String lang = p.get(3);
        JSONArray data = new JSONArray();
        JSONObject resultado = new JSONObject().put("data", data);
        if (metodo.equals("obtenerCategorias")) {
            for (JSONObject c : lista("categorias")) {
                data.put(new JSONObject().put("categoria_id", c.getString("categoria_id"))
                    .put("nombre_default", c.getJSONObject("nombre").getString("es"))
                    .put("categoria_nombre", c.getJSONObject("nombre").optString(lang, c.getJSONObject("nombre").getString("es"))));
            }
        } else if (metodo.equals("obtenerPaises")) {
            for (JSONObject c : lista("paises")) {
                data.put(new JSONObject().put("id_pais", c.getString("id_pais")).put("codigo_pais", c.getString("codigo_pais"))
                    .put("nombre_pais", c.getJSONObject("nombre").optString(lang, c.getJSONObject("nombre").getString("es"))));
            }
        } else if (metodo.equals("obtenerProvincias")) {
            for (JSONObject c : lista("provincias")) {
                if (c.getString("codigo_pais").equals(p.get(3))) {
                    data.put(new JSONObject().put("provincia_id", c.getString("provincia_id")).put("provincia_name", c.getString("provincia_name")));
                }
            }
        } else if (metodo.equals("buscarItem")) {
            buscarItem(p.subList(3, p.size()), resultado, data);
        } else if (metodo.equals("obtenerDescuentos") || metodo.equals("obtenerFotos")) {
            for (JSONObject negocio : lista("negocios")) {
                if (negocio.getString("cliente_id").equals(p.get(3))) {
                    JSONArray propios = negocio.getJSONArray(metodo.equals("obtenerFotos") ? "fotos" : "descuentos");
                    for (int i = 0; i < propios.length(); i++) {
                        data.put(metodo.equals("obtenerFotos") ? new JSONObject().put("imagen", propios.getString(i)) : propios.get(i));
                    }
                }
            }
        } else {
            return "error";
        }
        return resultado.toString();
    }

    /** pais, lat, lon, provincia, categoria, descuento, termino, offset: nearest first, 10 rows from offset. */
    static void buscarItem(List<String> v, JSONObject resultado, JSONArray data) throws JSONException {
        final double lat = Double.parseDouble(v.get(1));
        final double lon = Double.parseDouble(v.get(2));
        List<JSONObject> encontrados = new ArrayList<JSONObject>();
        for (JSONObject n : lista("negocios")) {
            if ((v.get(0).isEmpty() || v.get(0).equals("Todo") || v.get(0).equalsIgnoreCase(n.getString("pais")))
                && (v.get(3).isEmpty() || v.get(3).equals("0") || v.get(3).equals(n.getString("provincia_id")))
                && (v.get(4).equals("0") || v.get(4).equals(n.getString("categoria_id")))
                && (!v.get(5).equals("true") || n.getString("porcentaje").matches("[0-9]+"))
                && n.getString("cliente_name").toLowerCase().contains(v.get(6).toLowerCase())) {
                JSONObject fila = new JSONObject(n, CAMPOS_FILA);
                fila.put("distance", distanciaKm(lat, lon, n.getDouble("latitud"), n.getDouble("longitud")));
                encontrados.add(fila);
            }
        }
        Collections.sort(encontrados, (a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        int offset = Integer.parseInt(v.get(7));
        for (int i = offset; i < Math.min(offset + 10, encontrados.size()); i++) {
            data.put(encontrados.get(i));
        }
        resultado.put("total", encontrados.size());
    }

    static double distanciaKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String aceptar(List<String> p, boolean segura, boolean valido) {
        if (!valido) {
            return "rechazado";
        }
        registro.add((segura ? "https " : "") + p.get(1) + ": " + String.join(" | ", p.subList(2, p.size())));
        return "ok";
    }

    static JSONObject buscar(String idPromocion) throws JSONException {
        for (JSONObject negocio : lista("negocios")) {
            JSONArray descuentos = negocio.getJSONArray("descuentos");
            for (int i = 0; i < descuentos.length(); i++) {
                if (descuentos.getJSONObject(i).getString("id").equals(idPromocion)) {
                    return descuentos.getJSONObject(i);
                }
            }
        }
        return null;
    }

    static List<JSONObject> lista(String nombre) throws JSONException {
        List<JSONObject> lista = new ArrayList<JSONObject>();
        JSONArray array = datos.getJSONArray(nombre);
        for (int i = 0; i < array.length(); i++) {
            lista.add(array.getJSONObject(i));
        }
        return lista;
    }
}
