package com.mycompany.app.ocr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.mycompany.app.pref.PrefAlbum;

/**
 * Text recognition of an image page: the page is read at the OCR zoom setting and its text found
 * by the text recognizer.
 */
public class OcrDetector {
    public interface DetectListener {
        /**
         * The text found, or null when none could be read.
         */
        void onDetected(Text text);
    }

    /**
     * The OCR zoom setting (1..9) in steps of half a time from x1: 1 is "1", 2 is "1.5", 9 is "5".
     */
    public static String formatZoom(int zoom) {
        if (zoom % 2 == 1) {
            return Integer.toString((zoom + 1) / 2);
        }
        return (zoom / 2) + ".5";
    }

    /**
     * Reads the image file at the OCR zoom and tells the listener, on the main thread, what text
     * it holds.
     */
    public static void detect(String path, DetectListener listener) {
        new Thread(() -> {
            Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onDetected(null));
                return;
            }
            float scale = (Math.max(1, PrefAlbum.ocrZoom) + 1) / 2f;
            if (scale > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            recognizer.process(InputImage.fromBitmap(bitmap, 0))
                    .addOnSuccessListener(text -> {
                        recognizer.close();
                        listener.onDetected(text == null || TextUtils.isEmpty(text.getText()) ? null : text);
                    })
                    .addOnFailureListener(e -> {
                        recognizer.close();
                        listener.onDetected(null);
                    });
        }).start();
    }

    /**
     * A layer over the page that shows the found text; a tap on it closes it.
     */
    public static FrameLayout showText(FrameLayout parent, String text) {
        Context context = parent.getContext();
        FrameLayout layer = new FrameLayout(context);
        layer.setBackgroundColor(0xC0000000);
        ScrollView scroll = new ScrollView(context);
        TextView view = new TextView(context);
        view.setTextColor(-1);
        view.setTextSize(1, 16);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextIsSelectable(true);
        scroll.addView(view);
        layer.addView(scroll, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        layer.setOnClickListener(v -> parent.removeView(layer));
        parent.addView(layer, -1, -1);
        return layer;
    }

    /**
     * Shows the found text with its translation (DialogViewTrans), into the language given, else the language
     * setting (else the system's).
     */
    public static com.mycompany.app.dialog.DialogViewTrans translate(Activity activity, String text, String lang) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return null;
        }
        return new com.mycompany.app.dialog.DialogViewTrans(activity, text, null, lang);
    }
}
