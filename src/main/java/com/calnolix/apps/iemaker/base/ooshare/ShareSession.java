package com.calnolix.apps.iemaker.base.ooshare;

import share.net.peer.link.PeerConnection;

/**
 * All we have known about one client are stored in this class.
 */
public class ShareSession
{
    public PeerConnection connection = null;
    public boolean connected = false;

    /**
     * conn must not be null, because its endpoint is read here. A new session always starts
     * disconnected until setConnected(true).
     */
    public ShareSession(PeerConnection conn, boolean isClient, boolean isHotspot)
    {
        connection = conn;

        conn.getEndpoint().getIpAddress();
        
        connected = false;
    }
    
    public boolean isConnected()
    {
        return connected;
    }

    public void setConnected(boolean con)
    {
        connected = con;
    }
}
