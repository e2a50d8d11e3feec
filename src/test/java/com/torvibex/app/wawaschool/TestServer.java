package com.torvibex.app.wawaschool;

import backend.BackendServer;
import com.torvibex.app.wawaschool.api.ApiUrls;

import java.net.ServerSocket;
import java.net.URI;

/**
 * Starts the backend stand-in (stubs/server) once per test run on this machine, on a free port
 * that ApiUrls' setting is pointed at, or where ApiUrls already points.
 */
public final class TestServer {
    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            if (System.getProperty(ApiUrls.SERVER_PROPERTY) == null) {
                try (ServerSocket socket = new ServerSocket(0)) {
                    System.setProperty(ApiUrls.SERVER_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
                }
            }
            // Served where ApiUrls points, even when an earlier test loaded it with the default.
            server = BackendServer.start(URI.create(ApiUrls.BASE_URL).getPort(), "stubs/server/data.json");
        }
        return server;
    }

    /** Stops the stand-in; the next start() serves the shipped data again on the same port. */
    static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
