/*
 * Serves one local file to a cast device over HTTP on the local network. serveFile picks this
 * device's site-local IPv4 address, starts a server socket on a free port once, and returns an
 * address whose path is ignored; a daemon thread accepts connections one at a time and streams the
 * current file. servedFile and servedType are shared between the caller and that thread under this
 * object's lock, and stop() closes the socket, which ends the accept loop.
 */
package com.mycompany.app.cast;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

/**
 * Local cast playback: a cast device loads media by address, so a file on this device is served to it
 * over the local network until stop().
 */
public class CastLocal {
    private static CastLocal sInstance;

    public ServerSocket serverSocket;
    public File servedFile;
    public String servedType;

    /**
     * Lazily creates one shared instance; synchronized so two threads cannot each make one.
     */
    public static synchronized CastLocal getInstance() {
        if (sInstance == null) {
            sInstance = new CastLocal();
        }
        return sInstance;
    }

    /**
     * Serves the file and returns its address on the local network, or null when it can't be served.
     */
    public synchronized String serveFile(String path, String mimeType) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        String host = getLocalAddress();
        // Returns null for an empty path, a missing or non-regular file, or when no site-local
        // IPv4 address is found.
        if (file == null || !file.isFile() || host == null) {
            return null;
        }
        servedFile = file;
        servedType = TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType;
        try {
            // A running server is reused, so a later call only swaps the served file and keeps the
            // same port.
            if (serverSocket == null || serverSocket.isClosed()) {
                // Port 0 lets the system pick any free port.
                final ServerSocket server = new ServerSocket(0);
                serverSocket = server;
                Thread thread = new Thread(() -> acceptLoop(server));
                // Daemon, so the accept thread alone does not keep the process alive.
                thread.setDaemon(true);
                thread.start();
            }
            // The file name is encoded into the path, but sendFile ignores the path and always
            // sends the current file.
            return "http://" + host + ":" + serverSocket.getLocalPort() + "/" + Uri.encode(file.getName());
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            return null;
        }
    }

    /**
     * Closing the socket makes a blocked accept() throw, which ends acceptLoop; clearing the
     * fields makes any request still in flight get 404.
     */
    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            serverSocket = null;
        }
        servedFile = null;
        servedType = null;
    }

    /**
     * Loops on the socket it was given rather than the field, so an old loop ends when its own
     * socket closes even if a newer one exists.
     */
    private void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            // One connection at a time; each socket is closed after its response by
            // try-with-resources.
            try (Socket socket = server.accept()) {
                sendFile(socket);
            } catch (Exception e) {
                // closed by stop() or the device hung up
            }
        }
    }

    private void sendFile(Socket socket) throws Exception {
        File file;
        String type;
        // Both fields are copied under the lock so a concurrent stop() or serveFile cannot change
        // them mid-response.
        synchronized (this) {
            file = servedFile;
            type = servedType;
        }
        InputStream request = socket.getInputStream();
        // the request head is read up to its empty line; any path gets the one served file
        int state = 0;
        int b;
        while (state < 4 && (b = request.read()) != -1) {
            // Counts consecutive CR or LF bytes; four in a row is the CRLF CRLF that ends the
            // request head, and end of stream also stops the scan.
            state = (b == '\r' || b == '\n') ? state + 1 : 0;
        }
        OutputStream out = socket.getOutputStream();
        if (file == null || !file.isFile()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
            out.flush();
            return;
        }
        // Content-Length is the file size read now; the access-control header lets a page from any
        // origin fetch the file.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length()
                + "\r\nAccess-Control-Allow-Origin: *\r\nConnection: close\r\n\r\n").getBytes());
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        out.flush();
    }

    /**
     * Returns the first site-local IPv4 address (such as 192.168.x.x) of an interface that is up
     * and not loopback, in enumeration order, or null when none is found or the lookup throws.
     */
    private static String getLocalAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (addr instanceof Inet4Address && addr.isSiteLocalAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
