/*
 * STAND-IN: the app's feedback server cannot be had, so this is a small working stand-in for it on
 * this machine. It takes the form-encoded POST that service/feedback/FeedbackSender makes, keeps each
 * message with its fields (an attached report reportN/reportNameN is inflated from its Base64 zlib
 * form so it can be read), answers "0" when it stored one and an error text when the post lacks what
 * it needs. A GET lists the stored messages. Only JDK classes are used, so it runs as a single file:
 *
 *     java stubs/src/main/java/com/prilara/singuler/standin/FeedbackServer.java [port]
 *
 * and the app is pointed at it with -Dsinguler.feedback.url=http://127.0.0.1:<port>/feedback.
 */
package com.prilara.singuler.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

public class FeedbackServer {

    /** The fields every post of FeedbackSender carries. */
    static final String[] REQUIRED = {"name", "email", "submit", "subject", "message", "app", "platform", "os", "device"};

    /** One stored message: its form fields, and its reports (reportName -> inflated text). */
    public static class Message {
        public final Map<String, String> fields;
        public final Map<String, String> reports;

        Message(Map<String, String> fields, Map<String, String> reports) {
            this.fields = fields;
            this.reports = reports;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet())
                if (!field.getKey().startsWith("report"))
                    text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
            for (Map.Entry<String, String> report : reports.entrySet())
                text.append("report ").append(report.getKey()).append(":\n").append(report.getValue()).append('\n');
            return text.toString();
        }
    }

    private final HttpServer server;
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());

    /** Listens on the loopback address of this machine; port 0 takes a free port. */
    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app: http://host:port/feedback. */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/feedback";
    }

    public List<Message> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            answer = store(readAll(exchange.getRequestBody()));
        } else {
            StringBuilder list = new StringBuilder();
            for (Message message : getMessages())
                list.append(message).append("----\n");
            answer = list.toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Stores the post and returns "0", or returns what it lacks. */
    String store(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(key, value);
        }
        for (String name : REQUIRED)
            if (!fields.containsKey(name))
                return "missing field: " + name;
        if (!"1".equals(fields.get("submit")))
            return "not a submit";
        if (fields.get("message").trim().isEmpty())
            return "empty message";

        Map<String, String> reports = new LinkedHashMap<>();
        for (int i = 0; fields.containsKey("report" + i); i++) {
            String name = fields.get("reportName" + i);
            if (name == null)
                return "missing field: reportName" + i;
            try {
                byte[] packed = Base64.getMimeDecoder().decode(fields.get("report" + i));
                reports.put(name, readAll(new InflaterInputStream(new ByteArrayInputStream(packed))));
            } catch (IOException | IllegalArgumentException e) {
                return "unreadable report" + i + ": " + e.getMessage();
            }
        }
        Message message = new Message(fields, reports);
        messages.add(message);
        System.out.println("Stored feedback message " + messages.size() + ":\n" + message);
        return "0";
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int r;
            while ((r = stream.read(buffer)) >= 0)
                bytes.write(buffer, 0, r);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Feedback server stand-in at " + server.getUrl()
                + " (POST stores a message, GET lists them); run the app with -Dsinguler.feedback.url=" + server.getUrl());
    }
}
