// Vision stand-in for the camera (a device, not rebuilt): there is no camera here, so a started source
// opens nothing and sends no frames to its detector; e (the preview size) stays unknown.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

public class CameraSource {
    public final Options options;
    public final Detector<?> detector;
    public Size e;
    public SurfaceHolder holder;

    CameraSource(Options options, Detector<?> detector) {
        this.options = options;
        this.detector = detector;
    }

    public CameraSource a(SurfaceHolder holder) {
        this.holder = holder;
        return this;
    }

    public void b() {
        holder = null;
    }

    public static class Options {
        public int f;
        public int g;
        public boolean h;
    }

    public static class Builder {
        public final Options b = new Options();
        public final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public CameraSource a() {
            return new CameraSource(b, detector);
        }
    }
}
