/*
 * Stand-in for the CC (bokecc) SDK's DRMServer (vendor SDK), the local decrypting proxy of its
 * player. The stand-in opens a loopback server socket so the app gets a real port, and answers
 * nothing: no encrypted video exists to decrypt.
 */
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DRMServer {
    private int retryCount;
    private ServerSocket socket;
    private Thread acceptor;

    public void setRequestRetryCount(int count) {
        this.retryCount = count;
    }

    public synchronized void start() {
        if (socket != null && !socket.isClosed()) {
            return;
        }
        try {
            socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final ServerSocket s = socket;
        acceptor = new Thread(() -> {
            while (!s.isClosed()) {
                try (Socket c = s.accept()) {
                    c.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (IOException ignored) {
                }
            }
        }, "drm-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized int getPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
