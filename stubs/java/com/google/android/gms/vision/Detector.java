// Vision stand-in: a detector finds items in a frame (a(Frame)); the camera's results would go to the
// processor b, which callers set while holding the lock a.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    public final Object a = new Object();
    public Processor<T> b;

    public abstract SparseArray<T> a(Frame frame);

    public interface Processor<T> {
        void a(Detections<T> detections);
    }

    public static class Detections<T> {
        public SparseArray<T> a;
    }
}
