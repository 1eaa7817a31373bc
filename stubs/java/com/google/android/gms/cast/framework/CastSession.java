// Cast stand-in: a session with a cast device; the stand-in never makes one.
package com.google.android.gms.cast.framework;

public class CastSession {
    public boolean isConnected() {
        return false;
    }
}
