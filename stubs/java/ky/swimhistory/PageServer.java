/*
 * Serves files under stubs/pages as an HTTP proxy on a random local port. Every reply is labelled
 * UTF-8 HTML, whatever the file holds.
 */
package ky.swimhistory;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the web sites the app reads, which can't be reached here: an HTTP proxy on
 * 127.0.0.1 that answers each request with the file stubs/pages/<host><path>, or 404 where there
 * is none. start() points the JVM's proxy setting at it, so the app's URLs stay as written.
 */
public final class PageServer
{
   private static HttpServer server;

   public static synchronized void start() throws IOException
   {
      if (server == null)
      {
         server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
         server.createContext("/", exchange -> {
            // a proxy request carries the absolute URL; a direct one only the Host header
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Path page = Paths.get("stubs", "pages", host, uri.getPath());
            byte[] body = Files.isRegularFile(page) ? Files.readAllBytes(page) : "Not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(Files.isRegularFile(page) ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
               out.write(body);
            }
         });
         server.start();
      }
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
   }
}
