package com.torvibex.app.wawaschool;

import backend.BackendServer;
import com.torvibex.app.wawaschool.api.ApiUrls;

import java.net.ServerSocket;

/**
 * Starts the backend stand-in (stubs/server) once per test run on a free port of this machine
 * and points ApiUrls' setting at it, before ApiUrls is first loaded.
 */
public final class TestServer {
    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = BackendServer.start(port, "stubs/server/data.json");
            System.setProperty(ApiUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        }
        return server;
    }
}
