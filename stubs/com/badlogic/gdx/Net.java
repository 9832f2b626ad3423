// Stand-in for libGDX's com.badlogic.gdx.Net.
package com.badlogic.gdx;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * HTTP through HttpURLConnection on a thread of its own (the JVM proxy properties apply); no
 * browser, so opening a URI prints it.
 */
public class Net {
    public void openURI(String url) {
        System.out.println("open " + url);
    }

    public void sendHttpRequest(Net$HttpRequest request, Net$HttpResponseListener listener) {
        Thread thread = new Thread(() -> {
            Net$HttpResponse response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URI(request.b).toURL().openConnection();
                connection.setRequestMethod(request.a);
                if (request.e != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.e.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String body = "";
                if (in != null) {
                    try (in) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
                connection.disconnect();
                response = new Net$HttpResponse(code, body);
            } catch (Exception ex) {
                listener.a();
                return;
            }
            listener.a(response);
        }, "Net");
        thread.setDaemon(true);
        thread.start();
    }
}
