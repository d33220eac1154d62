/*
 * Stand-in for the ad services (push server, ad server, report endpoints): not the real servers.
 * It serves over HTTP on 127.0.0.1 whatever answers and files a run gives it (JSON, images, APKs,
 * pages), takes the TCP network-quality reports, and records each request it gets. It also answers
 * DNS queries over UDP (dnsPort()) with the address this machine's resolver gives for the asked name.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer http;
    private final ServerSocket tcp;
    private final DatagramSocket dns;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final List<String> tcpReports = new CopyOnWriteArrayList<>();

    public AdServer() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body));
            byte[] answer = files.get(path);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", types.get(path));
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        http.start();
        tcp = new ServerSocket(0, 50, local);
        Thread reports = new Thread(() -> {
            while (!tcp.isClosed()) {
                try (Socket socket = tcp.accept()) {
                    tcpReports.add(new String(readAll(socket.getInputStream()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "AdServer-tcp");
        reports.setDaemon(true);
        reports.start();
        dns = new DatagramSocket(0, local);
        Thread answers = new Thread(() -> {
            byte[] buf = new byte[512];
            while (!dns.isClosed()) {
                try {
                    DatagramPacket query = new DatagramPacket(buf, buf.length);
                    dns.receive(query);
                    dns.send(dnsAnswer(query));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "AdServer-dns");
        answers.setDaemon(true);
        answers.start();
    }

    /** The query with its header turned into an answer and one A record, the asked name's address here, appended. */
    private static DatagramPacket dnsAnswer(DatagramPacket query) throws IOException {
        int n = query.getLength();
        byte[] out = java.util.Arrays.copyOf(query.getData(), n + 16);
        StringBuilder name = new StringBuilder();
        for (int i = 12; out[i] != 0; i += out[i] + 1) {
            name.append(name.length() > 0 ? "." : "").append(new String(out, i + 1, out[i], StandardCharsets.US_ASCII));
        }
        out[2] = (byte) 0x81;
        out[3] = (byte) 0x80;
        out[7] = 1;
        byte[] record = {(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4};
        System.arraycopy(record, 0, out, n, 12);
        System.arraycopy(InetAddress.getByName(name.toString()).getAddress(), 0, out, n + 12, 4);
        return new DatagramPacket(out, out.length, query.getSocketAddress());
    }

    /** Serves the bytes at the path (GET or POST), with the content type. */
    public AdServer serve(String path, byte[] data, String contentType) {
        files.put(path, data);
        types.put(path, contentType);
        return this;
    }

    public AdServer serve(String path, String text) {
        return serve(path, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public int dnsPort() {
        return dns.getLocalPort();
    }

    public int count(String path) {
        int n = 0;
        for (Request r : requests) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    public void stop() throws IOException {
        http.stop(0);
        tcp.close();
        dns.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
