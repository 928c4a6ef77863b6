// Stand-in for the more-apps server that the exit screen and the options screen ask for their grid
// of apps. It serves GET /tools_apps_master_exit_1/<glob id> as {"data": <apps file>}, where the
// apps file is a JSON array of {"application_name", "application_link", "icon"}; other paths get 404.
// Run: java stubs/server/moreappsserver/MoreAppsServer.java stubs/server/apps.json [port, default 8090] [glob id]

package moreappsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MoreAppsServer {

    public static HttpServer start(String appsFile, int port, String globId) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestMethod().equals("GET")
                    && exchange.getRequestURI().getPath().equals("/tools_apps_master_exit_1/" + globId);
            byte[] body = found
                    ? ("{\"data\":" + Files.readString(Paths.get(appsFile)) + "}").getBytes(StandardCharsets.UTF_8)
                    : "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8090,
                args.length > 2 ? args[2] : "tool.master.realpiano");
        System.out.println("more-apps server on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
