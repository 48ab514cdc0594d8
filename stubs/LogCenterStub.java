// 日志中心的替身（stand-in）：真正的日志中心在此无法获得，这里只是一个本机的小 HTTP 服务。
// 监听 127.0.0.1 上命令行给出的端口，接收 POST /logs/add，把收到的每条日志打印为一行，
// 回答 {"data":true}；请求体为空时回答 {"data":false}。
// 启动：java stubs/LogCenterStub.java 8089
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LogCenterStub {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/logs/add", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String log = body.toString("UTF-8").trim();
            if (!log.isEmpty()) {
                System.out.println("log: " + log.replaceAll("\\s*[\\r\\n]+\\s*", " "));
            }
            byte[] answer = (log.isEmpty() ? "{\"data\":false}" : "{\"data\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("log center stand-in listening on http://127.0.0.1:" + port);
    }
}
