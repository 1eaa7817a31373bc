/*
 * Robolectric tests cover the text recognition bar in both viewers. They read a page's text into
 * an overlay layer, copy it, translate it through a local server, and set zoom, language and
 * confirmation in the bar's settings dialog. Each page is drawn with desktop AWT as black text on
 * a white 480 by 120 PNG, so the recognizer has a known string to find. The scroll viewer's bar is
 * reached through popup row 6 and the page viewer's through menu row 6, both with
 * ImagePageViewTest's helpers. An @After method resets the PrefAlbum and PrefImage statics these
 * tests change.
 */
package com.mycompany.app.image;

import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.dialog.DialogSeekSimple;
import com.mycompany.app.dialog.DialogSetImgTrans;
import com.mycompany.app.dialog.DialogViewTrans;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTransOcrCtrl;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageTextTest {
    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetPrefs() {
        PrefAlbum.transLang = null;
        PrefAlbum.ocrZoom = 1;
        PrefAlbum.transConfirm = false;
        com.mycompany.app.pref.PrefImage.mViewMode = 0;
        com.mycompany.app.pref.PrefImage.nextArea = 0;
    }

    /**
     * Always writes to page.png, so each call replaces the previous page; a test that needs
     * several pages renames each file straight after drawing it. With a 40 point font and a
     * baseline at y 75, the glyphs stay inside the 120 pixel height.
     */
    File textPage(String text) throws Exception {
        BufferedImage image = new BufferedImage(480, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        g.drawString(text, 20, 75);
        g.dispose();
        File file = new File(context.getFilesDir(), "page.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Tesseract may take a while on a busy machine.
     */
    static void waitLong(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls for up to two minutes. Between checks it idles the main looper, so results posted
        // back from the worker thread get delivered. The final assertion fails the test on
        // timeout.
        long end = System.currentTimeMillis() + 120000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    static String layerText(FrameLayout layer) {
        // Expects the layer's first child to be a ScrollView that wraps a TextView holding the
        // recognized text.
        return ((TextView) ((ScrollView) layer.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    // the scroll viewer's text bar, from its menu's OCR row
    ImageViewPageScroll scrollBar(String text) throws Exception {
        // The intent carries no mode extra, so setting mode 1 here makes the activity open the
        // scroll viewer.
        com.mycompany.app.pref.PrefImage.mViewMode = 1;
        ImageViewPageScroll scroll = Robolectric.buildActivity(ImageViewActivity.class, new Intent(context,
                ImageViewActivity.class).putExtra(ImageViewActivity.EXTRA_PATH, textPage(text).getPath())).setup().get().pageScroll;
        waitFor(() -> scroll.ocrEnabled);
        scroll.imageControl.performClick();
        ImagePageViewTest.clickPopup(scroll.menuPopup, 6);
        waitFor(() -> scroll.ocrCtrl != null && scroll.ocrCtrl.isShown());
        return scroll;
    }

    @Test
    public void scrollViewerShowsThePageTextOverThePage() throws Exception {
        ImageViewPageScroll scroll = scrollBar("Hello World");
        scroll.ocrCtrl.mTextView.performClick();
        waitLong(() -> scroll.ocrLayer != null);
        assertEquals("Hello World", layerText(scroll.ocrLayer));
    }

    @Test
    public void textBarOfTheScrollViewerSetsZoomLanguageAndConfirm() throws Exception {
        ImageViewPageScroll scroll = scrollBar("Zoom");
        scroll.ocrCtrl.mSetView.performClick();
        DialogSetImgTrans settings = (DialogSetImgTrans) scroll.transDialog;
        settings.mZoomView.performClick();
        waitFor(() -> settings.mZoomDialog.mButtonPlus != null);
        // Starting from ocrZoom 1, shown as x1, two plus steps reach 3, shown as x2; applying
        // stores 3 and the zoom row then ends with the label.
        settings.mZoomDialog.mButtonPlus.performClick();
        settings.mZoomDialog.mButtonPlus.performClick();
        assertEquals("x2", settings.mZoomDialog.mTextValue.getText().toString());
        settings.mZoomDialog.mTextApply.performClick();
        waitFor(() -> PrefAlbum.ocrZoom == 3);
        assertTrue(settings.mZoomView.getText().toString().endsWith("x2"));

        settings.mLangView.performClick();
        // List row 1 picks the code ko, which is stored at once; the bar's language label shows it
        // after the looper runs.
        settings.mLangDialog.mListView.getChildAt(1).performClick();
        assertEquals("ko", PrefAlbum.transLang);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("ko", scroll.ocrCtrl.mLangView.getText().toString());
        // With confirmation on, the translate button later opens confirmDialog instead of
        // translating directly.
        settings.mConfirmView.performClick();
        assertTrue(PrefAlbum.transConfirm);
        settings.dismiss();
        // transDialog is cleared on dismissal, possibly through posted work, so it is polled.
        waitFor(() -> scroll.transDialog == null);

        scroll.ocrCtrl.mTransView.performClick();
        assertNotNull(scroll.confirmDialog);
    }

    @Test
    public void aPageWithoutTextIsTold() throws Exception {
        ImageViewPageScroll scroll = scrollBar("");
        scroll.ocrCtrl.mTextView.performClick();
        // The click sets busy at once, and busy is cleared when recognition ends. An empty page
        // then gets the no-text toast and no layer.
        assertTrue(scroll.busy);
        waitLong(() -> !scroll.busy);
        assertEquals(context.getString(R.string.ocr_none), ShadowToast.getTextOfLatestToast());
        assertEquals(null, scroll.ocrLayer);
    }

    // the page viewer's text bar, from its menu's OCR row
    static WebTransOcrCtrl effectBar(ImageViewPageEffect effect) throws Exception {
        effect.menuButton.performClick();
        ImagePageViewTest.clickRow(effect.dialogMenu, 6);
        waitFor(() -> effect.ocrCtrl != null && effect.ocrCtrl.isShown());
        return effect.ocrCtrl;
    }

    @Test
    public void pageTextIsReadShownCopiedAndTranslated() throws Exception {
        // Headless mode lets AWT draw the page without a display.
        System.setProperty("java.awt.headless", "true");
        File page = textPage("Hello World");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        web.openImageFile(page.getPath(), null, false);
        Intent intent = shadowOf(web).getNextStartedActivity();
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        ImageViewPageEffect effect = activity.pageEffect;
        waitFor(() -> effect.imageReady);

        effectBar(effect).mTextView.performClick();
        waitLong(() -> effect.ocrLayer != null);
        assertEquals("Hello World", layerText(effect.ocrLayer));

        effectBar(effect).mCopyView.performClick();
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello World", clip.getPrimaryClip().getItemAt(0).getText().toString());

        PrefAlbum.transLang = "ko";
        // Translation requests go to the TransServer's url. The test expects the dialog to show
        // the text prefixed with [ko].
        trans.TransServer server = new trans.TransServer(0);
        PrefAlbum.transUrl = server.url();
        effectBar(effect).mTransView.performClick();
        waitLong(() -> ShadowDialog.getLatestDialog() instanceof DialogViewTrans
                && "[ko] Hello World".equals(((DialogViewTrans) ShadowDialog.getLatestDialog()).mTransView.getText().toString()));
        server.stop();
    }

    @Test
    public void copyingTheTextOfTheNextPageCopiesThatPage() throws Exception {
        System.setProperty("java.awt.headless", "true");
        File book = new File(context.getFilesDir(), "textbook");
        book.mkdirs();
        // The two pages are renamed to 1.png and 2.png in one directory, which the viewer opens as
        // a two-page book.
        textPage("Hello World").renameTo(new File(book, "1.png"));
        textPage("Good Night").renameTo(new File(book, "2.png"));
        // The right-edge tap later in this test relies on this nextArea value, and resetPrefs sets
        // it back to 0.
        com.mycompany.app.pref.PrefImage.nextArea = 100;
        ImageViewPageEffect effect = ImagePageViewTest.open(book.getPath(), 0).pageEffect;
        waitFor(() -> "1 / 2".contentEquals(effect.viewControl.mPageText.getText()));
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        effectBar(effect).mCopyView.performClick();
        // Copying loads the page for recognition. When loadState is back to 0 the work is done and
        // the clipboard holds that page's text.
        waitLong(() -> effect.loadState == 0);
        assertEquals("Hello World", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the controls hide, then a tap on the right edge turns to the next page
        effect.viewControl.performClick();
        waitFor(effect::isControlHidden);
        com.mycompany.app.curl.CurlView curl = effect.curlView;
        ImagePageViewTest.touch(curl, android.view.MotionEvent.ACTION_DOWN, curl.getWidth() - 5);
        // A DOWN and an UP at the same point make a tap, not a drag.
        ImagePageViewTest.touch(curl, android.view.MotionEvent.ACTION_UP, curl.getWidth() - 5);
        waitFor(() -> "2 / 2".contentEquals(effect.viewControl.mPageText.getText()));
        effectBar(effect).mCopyView.performClick();
        waitLong(() -> effect.loadState == 0);
        assertEquals("Good Night", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ocrZoomSettingStepsByHalves() throws Exception {
        ImageViewPageScroll scroll = ImagePageViewTest.open(ImagePageViewTest.book(context).getPath(), 1).pageScroll;
        // A seek dialog built directly with these arguments starts at x1.5. One plus click adds a
        // half to show x2.
        DialogSeekSimple dialog = new DialogSeekSimple(scroll.activity, 2, 2, value -> { });
        waitFor(() -> dialog.mTextValue != null && dialog.mButtonPlus != null);
        assertEquals("x1.5", dialog.mTextValue.getText().toString());
        dialog.mButtonPlus.performClick();
        assertEquals("x2", dialog.mTextValue.getText().toString());
        // The top of the seek bar's range shows x5.
        dialog.mSeekView.setProgress(dialog.mSeekView.getMax());
        assertEquals("x5", dialog.mTextValue.getText().toString());
    }
}
