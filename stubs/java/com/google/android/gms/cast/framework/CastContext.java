// Stand-in for the Cast framework (a link to cast devices, not rebuilt): there is no device here, so the
// context reports no devices, holds no session and never calls its listeners.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext sInstance;
    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> stateListeners = new ArrayList<>();

    public static synchronized Task<CastContext> getSharedInstance(Context context, Executor executor) {
        if (sInstance == null) {
            sInstance = new CastContext();
        }
        return Tasks.forResult(sInstance);
    }

    public void addCastStateListener(CastStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        stateListeners.remove(listener);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }
}
