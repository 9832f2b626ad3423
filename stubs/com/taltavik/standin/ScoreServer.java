// Stand-in for the game's score and error-report servers (reached through the JVM's HTTP proxy
// setting): the score page keeps each player's best score, the report page prints the reports.
package com.taltavik.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a loopback HTTP server that answers only two form-post paths and gives 404 to any other. A
 * score post stores the higher of the old and new score per UUID and always takes the latest name.
 * It answers 30 name|score| slots, highest first and padded with -|-|, then the poster's 1-based
 * rank. A report post prints each numbered report, or one unnumbered report, and answers OK.
 */
public final class ScoreServer {
    /** Best score and name by UUID. */
    private static final Map<String, String[]> best = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("score server on 127.0.0.1:" + args[0]);
    }

    /** Starts on the loopback port (0 picks a free one); the server's address gives the port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ScoreServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        int status = 200;
        if (path.endsWith("/scores/StuntExtreme.php")) {
            answer = postScore(fields(body));
        } else if (path.endsWith("/misc/reporterror.php")) {
            printReports(fields(body));
            answer = "OK";
        } else {
            status = 404;
            answer = "not found";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The URL-encoded form fields. */
    private static Map<String, String> fields(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                map.put(pair.substring(0, eq), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Keeps the best score per UUID; answers the top 30 as name|score| (padded), then the rank|. */
    private static synchronized String postScore(Map<String, String> form) {
        String uuid = form.get("UUID");
        int score = Integer.parseInt(form.get("score"));
        String[] old = best.get(uuid);
        if (old == null || Integer.parseInt(old[1]) < score) {
            best.put(uuid, new String[] {form.get("fname"), String.valueOf(score)});
        } else {
            best.put(uuid, new String[] {form.get("fname"), old[1]});
        }
        List<Map.Entry<String, String[]>> table = new ArrayList<>(best.entrySet());
        table.sort((a, b) -> Integer.parseInt(b.getValue()[1]) - Integer.parseInt(a.getValue()[1]));
        StringBuilder answer = new StringBuilder();
        int rank = 0;
        for (int i = 0; i < 30; i++) {
            if (i < table.size()) {
                answer.append(table.get(i).getValue()[0]).append('|').append(table.get(i).getValue()[1]).append('|');
            } else {
                answer.append("-|-|");
            }
        }
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i).getKey().equals(uuid)) {
                rank = i + 1;
            }
        }
        return answer.append(rank).append('|').toString();
    }

    private static void printReports(Map<String, String> form) {
        int count = Integer.parseInt(form.getOrDefault("reportCount", "1"));
        for (int i = 0; i < count; i++) {
            String n = form.containsKey("title" + i) ? String.valueOf(i) : "";
            System.out.println("report from " + form.get("name") + " " + form.get("version") + ": "
                    + form.get("title" + n) + ": " + form.get("exception" + n) + "\n  at " + form.get("stacktrace" + n));
        }
    }
}
