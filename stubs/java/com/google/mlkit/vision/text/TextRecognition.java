// ML Kit stand-in (its recognizer needs a device's native code): the recognizer hands the image on to
// Tesseract (tess4j over the machine's libtesseract and its tessdata). Where Tesseract or its data
// can't be loaded, the task fails and no text is given.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextRecognition {
    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        String language = options.getLanguage();
        return new TextRecognizer() {
            @Override
            public Task<Text> process(InputImage image) {
                TaskCompletionSource<Text> source = new TaskCompletionSource<>();
                new Thread(() -> {
                    try {
                        // The image's rotationDegrees is ignored, so the bitmap is read as it
                        // stands; ML Kit rotates the image by that amount before it recognizes
                        // text.
                        source.setResult(recognize(image.bitmap, language));
                    } catch (Throwable e) {
                        source.setException(e instanceof Exception ? (Exception) e : new Exception(e));
                    }
                }).start();
                return source.getTask();
            }

            // Does nothing in this stub; ML Kit's close releases the recognizer's resources.
            @Override
            public void close() {
            }
        };
    }

    /**
     * The tessdata folder: TESSDATA_PREFIX, else the one that Debian's tesseract-ocr packages install.
     */
    public static String findDataPath(String language) {
        String env = System.getenv("TESSDATA_PREFIX");
        if (env != null && new File(env, language + ".traineddata").isFile()) {
            return env;
        }
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            for (File version : versions) {
                File data = new File(version, "tessdata");
                if (new File(data, language + ".traineddata").isFile()) {
                    return data.getPath();
                }
            }
        }
        return null;
    }

    public static Text recognize(Bitmap bitmap, String language) throws Exception {
        String dataPath = findDataPath(language);
        if (dataPath == null) {
            throw new Exception("no tessdata for " + language);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(dataPath);
        tesseract.setLanguage(language);
        List<Text.TextBlock> blocks = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (Word word : tesseract.getWords(image, ITessAPI.TessPageIteratorLevel.RIL_BLOCK)) {
            String text = word.getText().trim();
            if (text.isEmpty()) {
                continue;
            }
            java.awt.Rectangle box = word.getBoundingBox();
            blocks.add(new Text.TextBlock(text, new Rect(box.x, box.y, box.x + box.width, box.y + box.height)));
            if (all.length() > 0) {
                all.append('\n');
            }
            all.append(text);
        }
        return new Text(all.toString(), blocks);
    }
}
