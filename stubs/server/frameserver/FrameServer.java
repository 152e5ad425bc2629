// Stand-in for the app's frame backend: a small HTTP proxy-style server that answers every host.
// SOAP get_url_as_asked(category, subcategory) lists the sub-folders of DATA_DIR/category/subcategory;
// any GET serves the file at DATA_DIR + URL path.
// Run: java stubs/server/frameserver/FrameServer.java PORT DATA_DIR   (PORT 0 = a free port)
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrameServer {

    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    public static HttpServer start(int port, File dataDir) throws IOException {
        final File root = dataDir.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Proxy requests carry an absolute URI (http://host/path); the context matches its path.
        server.createContext("/", exchange -> {
            try {
                if ("POST".equals(exchange.getRequestMethod())) {
                    answerSoap(exchange, root);
                } else if ("GET".equals(exchange.getRequestMethod())) {
                    answerFile(exchange, root);
                } else {
                    send(exchange, 405, "text/plain", new byte[0]);
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answerSoap(HttpExchange exchange, File root) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String category = element(body, "category");
        String subcategory = element(body, "subcategory");
        if (!body.contains("get_url_as_asked") || category == null || subcategory == null) {
            String fault = "<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>unknown method</faultstring></soap:Fault>";
            send(exchange, 500, "text/xml; charset=utf-8", envelope(fault));
            return;
        }
        List<String> names = new ArrayList<>();
        File dir = new File(root, category + "/" + subcategory);
        File[] children = inside(root, dir) ? dir.listFiles(File::isDirectory) : null;
        if (children != null) {
            for (File f : children) {
                names.add(f.getName());
            }
        }
        Collections.sort(names);
        StringBuilder result = new StringBuilder();
        result.append("<get_url_as_askedResponse xmlns=\"ns_pipcameraeffect\"><get_url_as_askedResult>");
        for (String name : names) {
            result.append("<string>").append(escape(name)).append("</string>");
        }
        result.append("</get_url_as_askedResult></get_url_as_askedResponse>");
        send(exchange, 200, "text/xml; charset=utf-8", envelope(result.toString()));
    }

    private static void answerFile(HttpExchange exchange, File root) throws IOException {
        // URI.getPath() is already URL-decoded (%20 -> space).
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!inside(root, file) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static boolean inside(File root, File f) throws IOException {
        String path = f.getCanonicalPath();
        return path.equals(root.getPath()) || path.startsWith(root.getPath() + File.separator);
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        if (!m.find()) {
            return null;
        }
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] envelope(String bodyContent) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV_NS + "\"><soap:Body>"
                + bodyContent + "</soap:Body></soap:Envelope>";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        if (name.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (name.endsWith(".json")) {
            return "application/json";
        } else if (name.endsWith(".ttf")) {
            return "font/ttf";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(server.getAddress().getPort());
    }
}
