/*
 * Stand-in for the dining hall's web site (MainActivity.URL_COMEDORES), which cannot be reached
 * here: a small HTTP server, JDK only, that answers every request with the week's menu page of
 * stubs/semana.html, in the layout that html.HTMLparser reads. Started with the notice, it puts
 * the "INFORMACIÓN IMPORTANTE" table of stubs/aviso.html before the menu. The app's URL stays as
 * written: the JVM's http.proxyHost and http.proxyPort point it at this server, which then gets
 * request lines such as "GET http://scu.ugr.es HTTP/1.1" (hence no com.sun.net.httpserver, which
 * refuses a URL without a path).
 *
 * Start it from the project's root: java stubs/comedor/SitioComedor.java [port] [aviso]
 */
package comedor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SitioComedor {

    /**
     * Starts the server on 127.0.0.1 at the given port (0 takes a free one); closing the socket
     * stops it
     */
    public static ServerSocket iniciar(int puerto, boolean conAviso) throws IOException {
        ServerSocket servidor = new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress());
        Thread hilo = new Thread(() -> {
            while (!servidor.isClosed()) {
                try (Socket cliente = servidor.accept()) {
                    responder(cliente, conAviso);
                } catch (IOException e) {
                    // closed socket or client gone: the next accept tells which
                }
            }
        });
        hilo.setDaemon(true);
        hilo.start();
        return servidor;
    }

    private static void responder(Socket cliente, boolean conAviso) throws IOException {
        BufferedReader peticion = new BufferedReader(
                new InputStreamReader(cliente.getInputStream(), StandardCharsets.ISO_8859_1));
        // Request line and headers; a GET has no body
        for (String linea = peticion.readLine(); linea != null && !linea.isEmpty(); linea = peticion.readLine()) {
        }
        String pagina = leer("semana.html");
        if (conAviso) {
            pagina = pagina.replace("<!-- AVISO -->", leer("aviso.html"));
        }
        byte[] cuerpo = pagina.getBytes(StandardCharsets.UTF_8);
        OutputStream salida = cliente.getOutputStream();
        salida.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                + cuerpo.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        salida.write(cuerpo);
        salida.flush();
    }

    private static String leer(String fichero) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", fichero)), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ServerSocket servidor = iniciar(puerto, args.length > 1 && args[1].equals("aviso"));
        System.out.println("Sitio del comedor en 127.0.0.1:" + servidor.getLocalPort()
                + " (úsalo con -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + servidor.getLocalPort() + ")");
        Thread.currentThread().join();
    }
}
