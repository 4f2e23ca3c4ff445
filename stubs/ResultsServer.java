/*
 * Stand-in for the results web site (not the real site): a small HTTP server on loopback that
 * serves past draws read from a CSV file, in the page form HtmlParser reads. The app reaches it
 * through the JVM's http.proxyHost / http.proxyPort settings, so its URLs stay unchanged.
 *
 * Run: java stubs/ResultsServer.java PORT DRAWS_CSV   (PORT 0 takes a free port; the port is printed)
 * CSV lines: page,yyyy-MM-dd,number   e.g. texas/pick-3-day,2026-12-16,472
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResultsServer implements HttpHandler {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy", Locale.US);

    /** Draws of each page, newest first. */
    private final Map<String, List<String[]>> pages = new HashMap<>();
    private HttpServer server;

    public ResultsServer(Path csv) throws IOException {
        for (String line : Files.readAllLines(csv, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s*,\\s*");
            if (parts.length != 3) continue;
            if (!pages.containsKey(parts[0])) pages.put(parts[0], new ArrayList<String[]>());
            pages.get(parts[0]).add(new String[]{parts[1], parts[2]});
        }
        for (List<String[]> draws : pages.values()) {
            Collections.sort(draws, new Comparator<String[]>() {
                @Override
                public int compare(String[] a, String[] b) {
                    return b[0].compareTo(a[0]);
                }
            });
        }
    }

    /** Starts serving on the loopback port (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean year = path.endsWith("/year") || path.endsWith("YEAR.html");
        String page = path.replaceAll("^/+", "").replaceAll("(/year|YEAR\\.html|10\\.html|/)$", "");
        List<String[]> draws = pages.get(page);
        byte[] body;
        if (draws == null) {
            body = ("<html><body>No page " + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            body = render(limit(draws, year)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The year limit keeps the draws of the 365 days before the newest; the ten limit the newest 10. */
    private static List<String[]> limit(List<String[]> draws, boolean year) {
        if (!year) return draws.subList(0, Math.min(10, draws.size()));
        List<String[]> kept = new ArrayList<>();
        LocalDate first = LocalDate.parse(draws.get(0)[0]).minusDays(365);
        for (String[] draw : draws) {
            if (LocalDate.parse(draw[0]).isAfter(first)) kept.add(draw);
        }
        return kept;
    }

    private static String render(List<String[]> draws) {
        StringBuilder html = new StringBuilder("<html><body><table>\n");
        for (String[] draw : draws) {
            html.append("<tr><td><time>").append(LocalDate.parse(draw[0]).format(SHOWN)).append("</time></td><td><ul>");
            for (char digit : draw[1].toCharArray()) {
                html.append("<li>").append(digit).append("</li>");
            }
            html.append("</ul></td></tr>\n");
        }
        return html.append("</table></body></html>\n").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = new ResultsServer(Paths.get(args[1])).start(Integer.parseInt(args[0]));
        System.out.println(port);
    }
}
