/*
 * 运维监控服务的替身(stand-in)：真正的运维监控服务在这里无法获得。
 * 它在 127.0.0.1 上接收 DevOpsUtil 的 POST(表单体 data=<JSON>)，回答 200，
 * 并把收到的每条心跳或告警 JSON 打印成一行。
 * 运行：java stubs/DevopsMonitor.java [端口，默认 18080]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DevopsMonitor {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(body.startsWith("data=") ? body.substring(5) : body);
            System.out.flush();
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("devops monitor stand-in listening on 127.0.0.1:" + port);
    }
}
