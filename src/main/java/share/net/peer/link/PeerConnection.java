package share.net.peer.link;

/**
 * A link to another device of the screen-sharing network: the device's endpoint (address).
 */
public class PeerConnection {

    /** Where a peer is reached. */
    public static class Endpoint {
        private final String ipAddress;
        private final int port;

        public Endpoint(String ipAddress, int port) {
            this.ipAddress = ipAddress;
            this.port = port;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public int getPort() {
            return port;
        }
    }

    private final Endpoint endpoint;

    public PeerConnection(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    /** The connection's name, "address_port". */
    public String getName() {
        return endpoint.getIpAddress() + "_" + endpoint.getPort();
    }
}
