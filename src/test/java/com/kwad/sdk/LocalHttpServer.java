package com.kwad.sdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A plain socket HTTP server on this machine that answers every request with the same body. Plain sockets: the
 * SDK's request header names are hidden strings, which a strict server refuses.
 */
public final class LocalHttpServer implements AutoCloseable {
    private final ServerSocket server;

    public LocalHttpServer(byte[] body) throws Exception {
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line;
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                        // headers skipped
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}
