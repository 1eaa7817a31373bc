// Cast stand-in: keeps the session listeners; with no device there is no current session.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    public <T extends CastSession> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add(listener);
    }

    public <T extends CastSession> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }

    // Ends the current session; with no device there is none to end.
    public void endCurrentSession(boolean stopCasting) {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
