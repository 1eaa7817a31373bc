// Cast stand-in: a session with a cast device; the stand-in never makes one.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    public boolean isConnected() {
        return false;
    }

    // Only a connected session has a media channel.
    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
