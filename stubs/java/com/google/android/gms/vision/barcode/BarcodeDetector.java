// Vision stand-in: finds the barcode in a frame's bitmap with ZXing (com.google.zxing:core).
package com.google.android.gms.vision.barcode;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.zzm;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class BarcodeDetector extends Detector<Barcode> {
    public final zzm c;

    public BarcodeDetector(zzm c) {
        this.c = c;
    }

    @Override
    public SparseArray<Barcode> a(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        Bitmap bitmap = frame.c;
        if (bitmap == null) {
            return found;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            Barcode barcode = new Barcode();
            barcode.l = result.getText();
            // Only the one barcode ZXing decodes is stored, under key 0, whereas the Mobile Vision
            // detector can report several barcodes found in a frame.
            found.put(0, barcode);
        } catch (ReaderException e) {
            // no barcode in this frame
        }
        return found;
    }
}
