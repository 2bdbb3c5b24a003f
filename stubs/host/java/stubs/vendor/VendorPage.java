package stubs.vendor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor's news page that the app's update check (MainUIPresenter.checkNewAPP)
 * reads, an outside server that can't be had: a small HTTP server on this machine's loopback
 * address, on a port the system picks. It serves a plain page announcing the newest app version
 * that the run publishes, at the place in the page where the app reads it (from character 11311);
 * until one is published there is no such page (404).
 */
public final class VendorPage {
    /** Where in the page the version stands. */
    static final int VERSION_AT = 11311;
    private static HttpServer server;
    private static volatile String version;
    private static volatile int served;

    private VendorPage() {
    }

    /** The address of the news page, http://127.0.0.1:port/..., the server started on first use. */
    public static synchronized String url() {
        if (server == null) {
            // its threads must not keep the JVM alive: they take the daemon flag of their maker
            Thread starter = new Thread(VendorPage::start, "vendor page start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cn/news_view.asp?newsid=68&c=3";
    }

    /** The newest version the page announces from now on; null takes the page down. */
    public static void publish(String newest) {
        version = newest;
        served = 0;
    }

    /** How many times the page was served since it was published. */
    public static int served() {
        return served;
    }

    private static void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/cn/news_view.asp", exchange -> {
            String newest = version;
            if (newest == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>news</title></head><body>\n");
                while (page.length() < VERSION_AT) {
                    page.append(' ');
                }
                byte[] body = page.append(newest).append("\n</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                served++;
            }
            exchange.close();
        });
        server.start();
    }
}
