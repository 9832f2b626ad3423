// Stand-in for libGDX's com.badlogic.gdx.Net, with its HttpRequest, HttpResponse and HttpResponseListener.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;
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

    public void sendHttpRequest(HttpRequest request, HttpResponseListener listener) {
        Thread thread = new Thread(() -> {
            HttpResponse response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URI(request.url).toURL().openConnection();
                connection.setRequestMethod(request.httpMethod);
                if (request.content != null) {
                    connection.setDoOutput(true);
                    // libGDX's HttpRequest carries its own headers. This one has none, so every
                    // body is labelled form-urlencoded.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.content.getBytes(StandardCharsets.UTF_8));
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
                response = new HttpResponse(code, body);
            } catch (Exception ex) {
                listener.failed();
                return;
            }
            listener.handleHttpResponse(response);
        }, "Net");
        thread.setDaemon(true);
        thread.start();
    }

    public static class HttpRequest {
        public String httpMethod;
        public String url;
        /** The POST body. */
        public String content;

        public HttpRequest(String httpMethod) {
            this.httpMethod = httpMethod;
        }
    }

    public static class HttpResponse {
        private final HttpStatus status;
        private final String result;

        public HttpResponse(int statusCode, String result) {
            this.status = new HttpStatus(statusCode);
            this.result = result;
        }

        public String getResultAsString() {
            return result;
        }

        public HttpStatus getStatus() {
            return status;
        }
    }

    /**
     * libGDX's listener has failed(Throwable) and cancelled(). Here failed() gets no exception and
     * there is no cancel callback.
     */
    public interface HttpResponseListener {
        void handleHttpResponse(HttpResponse response);

        void failed();
    }
}
