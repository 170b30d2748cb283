/*
 * Stand-in for the dining hall's web site (MainActivity.URL_COMEDORES), which cannot be reached
 * here: a small HTTP server, JDK only, that answers every request with the week's menu page of
 * stubs/semana.html, in the layout that html.HTMLparser reads. Started with the notice, it puts
 * the "INFORMACIÓN IMPORTANTE" table of stubs/aviso.html before the menu. The app's URL stays as
 * written: the JVM's http.proxyHost and http.proxyPort point it at this server.
 *
 * Start it from the project's root: java stubs/comedor/SitioComedor.java [port] [aviso]
 */
package comedor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SitioComedor {

    /**
     * Starts the server on 127.0.0.1 at the given port (0 takes a free one); stop() ends it
     */
    public static HttpServer iniciar(int puerto, boolean conAviso) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", intercambio -> {
            String pagina = leer("semana.html");
            if (conAviso) {
                pagina = pagina.replace("<!-- AVISO -->", leer("aviso.html"));
            }
            byte[] cuerpo = pagina.getBytes(StandardCharsets.UTF_8);
            intercambio.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            intercambio.sendResponseHeaders(200, cuerpo.length);
            try (OutputStream salida = intercambio.getResponseBody()) {
                salida.write(cuerpo);
            }
        });
        servidor.start();
        return servidor;
    }

    private static String leer(String fichero) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", fichero)), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer servidor = iniciar(puerto, args.length > 1 && args[1].equals("aviso"));
        System.out.println("Sitio del comedor en http://127.0.0.1:" + servidor.getAddress().getPort()
                + "/ (úsalo con -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + servidor.getAddress().getPort() + ")");
    }
}
