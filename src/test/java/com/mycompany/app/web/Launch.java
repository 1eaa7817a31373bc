/*
 * Builds the activity with native graphics on a fixed 360x640 dp xhdpi screen. It sets the address
 * bar to the "text" system property, or "example.com" when the property is not set, and sends the
 * IME Go action. It then prints the URL the WebView was asked to load and the bar's text, and
 * draws the window's decor view into a bitmap saved as a PNG.
 */
package com.mycompany.app.web;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as Android does (the launcher activity), types -Dtext into the address bar,
 * presses Go, prints what the screen shows and writes target/screenshot.png. See README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void run() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Running the main looper lets work posted during setup finish before the text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.editAuto.setText(System.getProperty("text", "example.com"));
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("WebView loads:   " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("Address bar:     " + activity.editAuto.getText());
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size: 360x640 dp at xhdpi's factor of 2
        // gives 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 does not change the output; the try block
            // closes the stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot:      " + out.getAbsolutePath());
    }
}
