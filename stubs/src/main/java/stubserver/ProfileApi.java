// Stand-in for Mojang's profile API, answering from a file of "name uuid" lines.
package stubserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

import com.sun.net.httpserver.HttpServer;

public class ProfileApi {

    public static HttpServer start(int port, Path accounts) throws IOException {
        Map<String, String> answers = new HashMap<>();
        for (String line : Files.readAllLines(accounts)) {
            String[] account = line.split(" ");
            String id = account[1].replace("-", "");
            String json = "{\"id\":\"" + id + "\",\"name\":\"" + account[0] + "\"}";
            answers.put("/users/profiles/minecraft/" + account[0].toLowerCase(), json);
            answers.put("/user/profile/" + id, json);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = answers.getOrDefault(exchange.getRequestURI().getPath().toLowerCase(), "").getBytes();
            exchange.sendResponseHeaders(body.length == 0 ? 204 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }
}
