package stubs.cloud;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Stand-in for the camera cloud's picture storage, which can't be had: a small HTTP server on this
 * machine's loopback address, on a port the system picks, that serves the alarm pictures the
 * cameras of {@link Cloud} took, as JPEG. GetSignedCloudUrl hands out its addresses.
 */
final class PictureServer {
    private static HttpServer server;

    /** http://127.0.0.1:port of the server, started on first use. */
    static synchronized String address() {
        if (server == null) {
            // threads take their daemon flag from the thread that makes them: the server's must not
            // keep the JVM alive
            Thread starter = new Thread(PictureServer::start, "picture server start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            byte[] picture = Cloud.get().picture(exchange.getRequestURI().getPath());
            if (picture == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, picture.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(picture);
                }
            }
            exchange.close();
        });
        server.start();
    }

    static byte[] jpeg(int[] argb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, argb, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
