/*
 * Static helpers shared across the app: toasts and the clipboard, screen sizes and themes, system
 * bars and window flags, text, address and path handling, file and stream I/O over file paths,
 * content addresses and network addresses, bitmaps, HTTP connections, page scripts for web views,
 * intents, permissions and starting downloads. Many methods check their arguments for null or
 * empty and return null, false or 0 rather than throw. Shared state lives in static fields: one
 * toast at a time, an icon LruCache, a cached UI dark flag and a domain string, and several
 * helpers read or write MainApp's static fields. copyStream closes both streams it is given, and
 * the readers close theirs, so streams opened here are handed over rather than closed by callers.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.mycompany.app.soulbrowser.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainUtil {
    public static String adultUrl;
    public static String adultDomain;

    /**
     * Holds the toast on screen so the next call can cancel it; only one toast from here is shown
     * at a time.
     */
    public static Toast sToast;
    /**
     * Made lazily with room for 64 entries, counted per entry and not by bytes; handleOutOfMemory
     * drops it.
     */
    public static LruCache<String, Bitmap> sIconCache;
    /**
     * Boxed so null means not worked out yet; it caches only the UI answer of isDarkRes and is
     * cleared by resetDarkCache.
     */
    public static Boolean sDarkCache;

    /**
     * Milliseconds, used for both the connect and the read timeout when a caller passes 0 or less.
     */
    public static final int CONNECT_TIMEOUT = 15000;
    public static final String USER_AGENT_DESK =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    // the agents of MainConst.userAgentNames by index; the first is the view's own
    public static final String[] USER_AGENTS = {
            null,
            "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
            "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1",
            "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1"
    };

    public static class SizeItem {
        public int width;
        public int height;
    }

    /**
     * isCancelled returns false here, so a loop that polls it runs to the end unless a subclass
     * overrides it.
     */
    public static class LoopCancelListener {
        public boolean isCancelled() {
            return false;
        }
    }

    /**
     * Orders by sortTitle, then title.
     */
    public static class SortChildUser implements Comparator<MainItem.ChildItem> {
        @Override
        public int compare(MainItem.ChildItem a, MainItem.ChildItem b) {
            // A null sortTitle falls back to title; compareText puts nulls first and ignores case.
            return compareText(a.sortTitle != null ? a.sortTitle : a.title, b.sortTitle != null ? b.sortTitle : b.title);
        }
    }

    /*--------------------------
        toast, clipboard, share
    --------------------------*/
    public static void showToast(Context context, int resId) {
        // Checked here because the string lookup needs the context before the text overload's own
        // checks run.
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        showToastText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The earlier toast is cancelled first, so a quick series of messages replaces one another
        // instead of queueing.
        cancelToast();
        // Made on the application context, so the toast holds no reference to an activity that may
        // close.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    public static void showSaveResult(Context context, String path, boolean success) {
        if (context == null) {
            return;
        }
        // A missing path counts as a failure too, so the success toast always has a path to show.
        if (!success || TextUtils.isEmpty(path)) {
            showToast(context, R.string.fail);
            return;
        }
        // The path goes on a second line under the success message.
        showToast(context, context.getString(R.string.save_success) + "\n" + path);
    }

    public static void showCheckResult(Context context, boolean available) {
        showToast(context, available ? R.string.success : R.string.fail);
    }

    public static void copyText(int resId, Context context, String label, String text) {
        // Nothing to copy shows the empty toast instead; with a null context showToast does
        // nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            showToast(context, R.string.empty);
            return;
        }
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null) {
            return;
        }
        clip.setPrimaryClip(ClipData.newPlainText(label, text));
        // A resId of 0 copies without any toast.
        if (resId != 0) {
            showToast(context, resId);
        }
    }

    public static String getClipText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null || !clip.hasPrimaryClip()) {
            return null;
        }
        ClipData data = clip.getPrimaryClip();
        if (data == null || data.getItemCount() == 0) {
            return null;
        }
        CharSequence text = data.getItemAt(0).getText();
        // Only the first clip item is read; a clip with no text gives null, and the text is
        // trimmed.
        return text == null ? null : text.toString().trim();
    }

    public static void handleText(Context context, String text) {
        copyText(R.string.copied_clipboard, context, "Copied text", text);
    }

    public static void shareText(Context context, String text, String title) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        startChooser(context, intent, title);
    }

    public static boolean shareUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        return startChooser(context, intent, title);
    }

    public static boolean startChooser(Context context, Intent intent, String title) {
        try {
            Intent chooser = Intent.createChooser(intent, title);
            // A start from a context that is not an activity needs the new task flag, or Android
            // refuses it.
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, R.string.apps_none);
            return false;
        }
    }

    /*--------------------------
        size and screen
    --------------------------*/
    public static float dpToPx(Context context, float dp) {
        // With no context the system resources supply the display metrics.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static float J(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static Point getDisplaySize(Context context) {
        DisplayMetrics dm = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Packs the full real screen size from getScreenSize into a SizeItem.
     */
    public static SizeItem getDisplaySize(Activity activity) {
        SizeItem item = new SizeItem();
        Point size = getScreenSize(activity);
        item.width = size.x;
        item.height = size.y;
        return item;
    }

    public static Point getScreenSize(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                // getRealMetrics counts the whole display, system bar areas included.
                wm.getDefaultDisplay().getRealMetrics(dm);
                return new Point(dm.widthPixels, dm.heightPixels);
            }
        }
        // Without a context or a window manager the resource metrics are used instead.
        return getDisplaySize(context);
    }

    public static DisplayMetrics getDisplayInfo(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int getDisplayState(Context context) {
        // 1 in landscape, 0 otherwise, also for a null context.
        return isLandscape(context) ? 1 : 0;
    }

    public static long getStorageInfo(Context context) {
        if (context == null) {
            return 0;
        }
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        // Free bytes on the volume that holds the app's private files; 0 with no context.
        return stat.getAvailableBytes();
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks the platform's own dimen up by name; 0 when the resource is not there.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The memory a capture may take: a capture of width w has at most this over (w * 32) rows.
     */
    public static long getMaxHeight(Context context) {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * The longer side of the view, or of the display when viewSize is null, halved for GIFs: a
     * 1080x2400 display gives 2400, or 1200 for a GIF.
     */
    public static int getImageSize(Context context, Point viewSize, boolean isGif) {
        Point size = viewSize != null ? viewSize : getDisplaySize(context);
        int max = Math.max(size.x, size.y);
        return isGif ? max / 2 : max;
    }

    public static int getImageSize(Context context, boolean fixed, boolean isGif) {
        Point size = getDisplaySize(context);
        // fixed takes the shorter side instead: 1080 on that display, 540 for a GIF.
        int max = fixed ? Math.min(size.x, size.y) : Math.max(size.x, size.y);
        return isGif ? max / 2 : max;
    }

    public static int getMaxSize(Context context, boolean landscape, boolean isGif) {
        Point size = getDisplaySize(context);
        int max = landscape ? Math.max(size.x, size.y) : Math.min(size.x, size.y);
        // Unlike the other two this doubles the side for images that are not GIFs: not landscape
        // on 1080x2400 gives 2160, a GIF 540.
        return isGif ? max / 2 : max * 2;
    }

    public static int getPageMargin(Context context) {
        // 16 dp rounded to pixels: 48 at density 3.
        return Math.round(dpToPx(context, 16));
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isVertical(Context context) {
        return !isLandscape(context);
    }

    public static boolean isLargeScreen() {
        Configuration config = Resources.getSystem().getConfiguration();
        // 600 dp of smallest width is the usual tablet boundary on Android; the system
        // configuration is read, not the app's.
        return config.smallestScreenWidthDp >= 600;
    }

    public static boolean isRtl(Context context) {
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTouchInView(int x, int y, int pad, View view) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        // A negative inset grows the rect by pad on every side, so touches just outside the view
        // still count as in it.
        rect.inset(-pad, -pad);
        return rect.contains(x, y);
    }

    public static boolean isNightMode(Context context) {
        // Reads the system night flag from the context's configuration; false for a null context.
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The app's own night flag, or the system's when the app follows it.
     */
    public static boolean isNightMode(boolean nightMode) {
        // The application instance stands in for a context; false when it is not set and the flag
        // is off.
        return nightMode || (MainApp.mInstance != null && isNightMode(MainApp.mInstance));
    }

    public static boolean isDarkRes(Resources res, boolean ui) {
        // Only the UI answer is cached; the page answer is worked out on each call.
        if (ui && sDarkCache != null) {
            return sDarkCache;
        }
        boolean dark = res != null && (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        // the UI and the pages take their own theme unless they follow the system's
        if (!com.mycompany.app.pref.PrefWeb.themeSys) {
            // Any non-zero theme value counts as dark here, replacing the system value read above.
            dark = (ui ? com.mycompany.app.pref.PrefWeb.themeUi : com.mycompany.app.pref.PrefWeb.themeWeb) != 0;
        }
        if (ui) {
            // Stays cached until resetDarkCache, so a theme change has to clear it before the UI
            // asks again, as notifyThemeChanged does.
            sDarkCache = dark;
        }
        return dark;
    }

    public static void resetDarkCache() {
        sDarkCache = null;
    }

    public static void notifyThemeChanged() {
        // Cleared first, so any UI lookup after the change works from the new settings.
        resetDarkCache();
        MainApp.initTheme(MainApp.mInstance);
    }

    /**
     * 0 for the light colours, else dark: the theme asked for, else night mode when follow.
     */
    public static int getThemeMode(int theme, boolean follow) {
        if (theme != 0) {
            return theme;
        }
        // With theme 0 and follow off the result is 0, even in night mode.
        return follow && MainApp.nightMode ? 1 : 0;
    }

    public static boolean getPopupType(boolean quick) {
        // True for the quick popup or in night mode.
        return quick || MainApp.nightMode;
    }

    /**
     * The icon theme: the one asked for, else 1 (dark) in night mode or when dark, else 0.
     */
    public static int getIconTheme(int theme, boolean dark) {
        if (theme != 0) {
            return theme;
        }
        return dark || MainApp.nightMode ? 1 : 0;
    }

    public static int getFilterColor() {
        return MainApp.nightMode ? MainApp.COLOR_ICON_DARK : MainApp.COLOR_ICON;
    }

    public static int getIconBgColor(int theme, int color) {
        // A given colour wins; otherwise theme 1 picks the dark press colour and anything else the
        // light one.
        if (color != 0) {
            return color;
        }
        return theme == 1 ? MainApp.COLOR_PRESS_DARK : MainApp.COLOR_PRESS;
    }

    /**
     * The page menu icon of the id in the theme's colours.
     */
    public static int getMenuIconRes(int id, int theme) {
        // An id outside the light table gives 0, no icon.
        if (id >= 0 && id < MainConst.pageMenuIconsLight.length) {
            return theme == 1 ? MainConst.pageMenuIconsDark[id] : MainConst.pageMenuIconsLight[id];
        }
        return 0;
    }

    public static int getBarFlags(int flags, boolean light) {
        if (light) {
            // The light status bar flag makes the bar draw dark icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return flags;
    }

    public static boolean hasFlag(int flag) {
        // appFlags is a bit set; any bit shared with flag gives true.
        return (MainApp.appFlags & flag) != 0;
    }

    /*--------------------------
        window and system bars
    --------------------------*/
    public static WindowInsetsControllerCompat getInsetsController(Window window, View view) {
        if (window == null) {
            return null;
        }
        // Without a view the window's decor view is used.
        return WindowCompat.getInsetsController(window, view != null ? view : window.getDecorView());
    }

    public static void hideSystemBars(Window window) {
        WindowInsetsControllerCompat ctrl = getInsetsController(window, null);
        if (ctrl == null) {
            return;
        }
        // Hidden bars come back for a moment on a swipe from the screen edge and then hide again.
        ctrl.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        ctrl.hide(WindowInsetsCompat.Type.systemBars());
    }

    public static void setLayoutFullScreen(Window window) {
        if (window != null) {
            // false lets the content draw behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }
    }

    public static void setStatusBarLight(Window window, boolean light) {
        WindowInsetsControllerCompat ctrl = getInsetsController(window, null);
        if (ctrl != null) {
            ctrl.setAppearanceLightStatusBars(light);
            // The navigation bar follows the same light setting as the status bar.
            ctrl.setAppearanceLightNavigationBars(light);
        }
    }

    public static void applyStatusStyle(int color, Window window, int height) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
        // Light colours, luminance above 0.5, get dark bar icons: white at 1.0 does, black at 0
        // does not.
        setStatusBarLight(window, Color.luminance(color) > 0.5f);
    }

    /**
     * Keeps the screen on as asked and applies the brightness level: 1 to 100 sets it, 0 follows
     * the system.
     */
    public static void applyScreenPrefs(Window window, boolean keepOn, int level) {
        if (window == null) {
            return;
        }
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Level 50 gives 0.5, above 100 is capped at 1.0, and 0 or less gives the value that
        // leaves brightness to the system.
        lp.screenBrightness = level > 0 ? Math.min(level, 100) / 100f
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(lp);
    }

    public static void applyScreenPrefs(Window window, int flag, int level) {
        // Any non-zero flag keeps the screen on.
        applyScreenPrefs(window, flag != 0, level);
    }

    public static void setWindowTheme(Window window, int color, boolean night) {
        if (window == null) {
            return;
        }
        // Night mode forces a black navigation bar, whatever colour is passed.
        window.setNavigationBarColor(night ? Color.BLACK : color);
        setStatusBarLight(window, !night);
    }

    public static void setSystemUi(Window window, boolean hide, boolean hideNavi) {
        WindowInsetsControllerCompat ctrl = getInsetsController(window, null);
        if (ctrl == null) {
            return;
        }
        ctrl.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (hide) {
            // hideNavi decides whether both bars or only the status bar hide.
            ctrl.hide(hideNavi ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
        } else {
            // Showing always brings back both bars.
            ctrl.show(WindowInsetsCompat.Type.systemBars());
        }
    }

    public static void updateSystemBars(Activity activity, Object unused, boolean quick) {
        if (activity == null) {
            return;
        }
        // The bars draw light only outside the quick screen and outside night mode.
        setStatusBarLight(activity.getWindow(), !quick && !MainApp.nightMode);
    }

    public static void updateWindowSize(Window window, Activity activity, Object unused) {
        if (window == null) {
            return;
        }
        // The window is set to fill its parent in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void initScreen(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(orientation);
        setLayoutFullScreen(activity.getWindow());
    }

    public static void setOrientation(Activity activity, int orientation) {
        if (activity != null && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * The viewers' rotation setting: 0 follows the sensor, 1 keeps portrait, 2 landscape.
     */
    public static void applyRotation(Activity activity) {
        if (activity != null) {
            int rotate = com.mycompany.app.pref.PrefImage.mRotate;
            activity.setRequestedOrientation(rotate == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : rotate == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public static void setScreenOn(Context context, boolean on) {
        if (context instanceof Activity) {
            // Level 0 also hands brightness back to the system setting.
            applyScreenPrefs(((Activity) context).getWindow(), on, 0);
        }
    }

    public static void setDialogMode(Activity activity, boolean dialog) {
        if (activity == null) {
            return;
        }
        if (dialog) {
            // Dims whatever is behind the window, as a dialog does.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static void setBlockGesture(Activity activity, boolean block) {
        // Gesture exclusion exists from API 29; older versions are left alone.
        if (activity == null || Build.VERSION.SDK_INT < 29) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (block) {
            List<Rect> rects = new ArrayList<>();
            // One rect over the whole decor view asks the system to leave edge swipes there to the
            // app; the size is read now, so a later resize needs another call.
            rects.add(new Rect(0, 0, decor.getWidth(), decor.getHeight()));
            decor.setSystemGestureExclusionRects(rects);
        } else {
            // An empty list lifts the exclusion.
            decor.setSystemGestureExclusionRects(new ArrayList<>());
        }
    }

    public static void refreshActivity(Activity activity) {
        applyRotation(activity);
    }

    public static void clearActivity(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void restartActivity(Activity activity, String key, Object value) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        // A Boolean goes in as a boolean extra, any other value as its string, and null adds
        // nothing.
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value != null) {
            intent.putExtra(key, value.toString());
        }
        // The same intent, now carrying the extra, starts a fresh copy after this one finishes.
        activity.finish();
        activity.startActivity(intent);
    }

    public static boolean checkContextState(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An activity counts only while it is neither finishing nor destroyed; any other
            // context only has to be non-null.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static void setRouteButtonColor(int color, Context context, MediaRouteButton button) {
        if (context == null || button == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mr_button_dark);
        if (drawable != null) {
            // mutate keeps the tint on this drawable alone, not on the copy other users of the
            // resource share.
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            button.setRemoteIndicatorDrawable(drawable);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first, since the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            showKeyboard(view.getContext(), view);
        }
    }

    public static void initEdit(EditText edit, boolean focus) {
        if (edit == null) {
            return;
        }
        // The caret goes to the end of the text instead of selecting it all.
        edit.setSelectAllOnFocus(false);
        CharSequence text = edit.getText();
        edit.setSelection(text == null ? 0 : text.length());
        if (focus) {
            showKeyboard(edit);
        }
    }

    public static String getEditText(EditText edit, boolean trim) {
        if (edit == null || edit.getText() == null) {
            return null;
        }
        String text = edit.getText().toString();
        return trim ? text.trim() : text;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }

    public static String formatCount(int count, int total) {
        // 3 and 10 give "3 / 10".
        return count + " / " + total;
    }

    public static String getProgressText(String read, String total) {
        return read + " / " + total;
    }

    /*--------------------------
        handler and threads
    --------------------------*/
    public static void clearHandler(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message of the handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static void postRunnable(Handler handler, Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.post(runnable);
        }
    }

    /*--------------------------
        text
    --------------------------*/
    public static boolean isSameText(String a, String b) {
        // Null and empty count as equal to each other.
        if (TextUtils.isEmpty(a)) {
            return TextUtils.isEmpty(b);
        }
        return a.equals(b);
    }

    public static int compareText(String a, String b) {
        if (a == null) {
            // Null sorts before any text and two nulls are equal; otherwise case is ignored.
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareToIgnoreCase(b);
    }

    public static boolean hasChar(char c, String text) {
        return text != null && text.indexOf(c) != -1;
    }

    public static String trimText(String text) {
        return text == null ? null : text.trim();
    }

    /**
     * Reads a decimal number, dropping what is not a digit ("1080p" gives 1080). Returns 0 when
     * there is none.
     */
    public static int parseNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            } else if (builder.length() > 0) {
                break;
            }
        }
        // Too many digits overflow int, and parseInt then gives 0.
        return parseInt(builder.toString());
    }

    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int I6(String text) {
        return parseInt(text);
    }

    /**
     * "1,2,3" gives {1, 2, 3}; parts that are not numbers are left out.
     */
    public static int[] stringToIntArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(",");
        // Sized for every part; the numbers are packed at the front and copied out at the end.
        int[] values = new int[parts.length];
        int count = 0;
        for (String part : parts) {
            try {
                // "1, x,3" keeps 1 and 3: trim removes the space and x fails to parse.
                values[count] = Integer.parseInt(part.trim());
                count++;
            } catch (NumberFormatException ignored) {
            }
        }
        if (count == 0) {
            // null, not an empty array, when no part is a number.
            return null;
        }
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = -1;
        // Divides by 1024 until the value is below it or the unit is TB: 1536 gives "1.5 KB", 5 *
        // 1024^3 gives "5.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot in every locale.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * The date pattern of the user's locale for the fields the skeleton has.
     */
    public static String getDateFormat(String skeleton) {
        // The skeleton names the fields, such as yMd, and the platform orders and punctuates them
        // for the locale.
        return android.text.format.DateFormat.getBestDateTimePattern(MainApp.getLocale(), skeleton);
    }

    /**
     * The time in the pattern given, else in the default one.
     */
    public static String formatDate(long time, String pattern, String defaultPattern) {
        String use = TextUtils.isEmpty(pattern) ? defaultPattern : pattern;
        try {
            return new SimpleDateFormat(use, MainApp.getLocale()).format(new Date(time));
        } catch (IllegalArgumentException e) {
            // A pattern SimpleDateFormat rejects falls back to the default pattern with US
            // symbols.
            return new SimpleDateFormat(defaultPattern, Locale.US).format(new Date(time));
        }
    }

    public static String cleanHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        // (?is) ignores case and lets the dot match line breaks, so blocks over several lines go;
        // the lazy .*? stops at the first closing tag.
        return html.replaceAll("(?is)<script.*?</script>", "").replaceAll("(?is)<style.*?</style>", "");
    }

    /**
     * The value evaluateJavascript hands back is a JSON string: drops the quotes and undoes its
     * escapes.
     */
    public static String parseJsValue(String value) {
        // evaluateJavascript gives the text null for an undefined or null result.
        if (value == null || "null".equals(value)) {
            return null;
        }
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return unescapeScript(value);
    }

    /**
     * A script's answer as text: the quotes of a JSON string go and its escapes are read.
     */
    public static String unescapeScript(String text) {
        if (text == null) {
            return null;
        }
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A backslash that is the last character is kept as it is.
            if (c == '\\' && i + 1 < text.length()) {
                char n = text.charAt(++i);
                switch (n) {
                    case 'n':
                        builder.append('\n');
                        break;
                    case 'r':
                        builder.append('\r');
                        break;
                    case 't':
                        builder.append('\t');
                        break;
                    case 'u':
                        if (i + 4 < text.length()) {
                            try {
                                builder.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                                i += 4;
                                break;
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        builder.append(n);
                        break;
                    default:
                        // Any other escaped character stands for itself: \" gives a quote and \\ a
                        // backslash.
                        builder.append(n);
                        break;
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String decodeUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // URLDecoder also turns + into a space; a bad % sequence throws and the text comes
            // back unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * An attribute value of a playlist line, without its quotes.
     */
    public static String a7(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        // Trimmed before the quotes are checked, so spaces around a quoted value do not stop the
        // strip.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * A name for the quality not yet in the list: "720p", then "720p (2)", ...
     */
    public static String U2(ArrayList<String> list, String quality) {
        if (TextUtils.isEmpty(quality)) {
            return quality;
        }
        // A null list, or a quality not in it yet, comes back unchanged.
        if (list == null || !list.contains(quality)) {
            return quality;
        }
        int i = 2;
        // With "720p" and "720p (2)" taken this gives "720p (3)".
        while (list.contains(quality + " (" + i + ")")) {
            i++;
        }
        return quality + " (" + i + ")";
    }

    public static String fixPornName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // Removes a site-name suffix at the end after a dash or bar, with the spaces around it,
        // ignoring case.
        return name.replaceAll("(?i)\\s*[-|]\\s*pornhub(\\.com)?\\s*$", "").trim();
    }

    /*--------------------------
        url
    --------------------------*/
    public static String P0(String url) {
        return trimUrl(url);
    }

    public static String trimUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        // Blank text becomes null, so callers need only one check.
        return url.isEmpty() ? null : url;
    }

    /**
     * Adds "http://" to an address typed without a scheme.
     */
    public static String formatUrl(String url) {
        url = trimUrl(url);
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            // A scheme-relative address gets https.
            return "https:" + url;
        }
        if (!url.contains("://") && !url.startsWith("about:") && !url.startsWith("data:")
                && !url.startsWith("javascript:") && !url.startsWith("file:") && !url.startsWith("content:")) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * The host of an address, with or without scheme; "www." is dropped when noWww.
     */
    public static String getUrlHost(String url, boolean noWww) {
        url = formatUrl(url);
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // Lower case with Locale.US, so hosts compare the same in every locale.
        host = host.toLowerCase(Locale.US);
        if (noWww && host.startsWith("www.")) {
            host = host.substring(4);
        }
        return host;
    }

    /**
     * The registrable part of the host: "m.news.example.com" gives "example.com", and
     * "www.example.co.kr" gives "example.co.kr".
     */
    public static String getDomain(String url) {
        String host = getUrlHost(url, true);
        if (host == null) {
            return null;
        }
        // An IPv4 address, or an IPv6 one (it has colons), is returned whole.
        if (host.matches("[0-9.]+") || host.indexOf(':') != -1) {
            return host;
        }
        String[] parts = host.split("\\.");
        // A host of two parts or fewer already is the domain.
        if (parts.length <= 2) {
            return host;
        }
        int keep = 2;
        String second = parts[parts.length - 2];
        // A two-letter country code after one of these short second levels keeps three parts:
        // "x.y.co.uk" gives "y.co.uk". This is a fixed list, not the public suffix list.
        if (parts[parts.length - 1].length() == 2 && second.length() <= 3
                && (second.equals("co") || second.equals("com") || second.equals("ne") || second.equals("or")
                || second.equals("go") || second.equals("ac") || second.equals("net") || second.equals("org"))) {
            keep = 3;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = parts.length - keep; i < parts.length; i++) {
            if (builder.length() > 0) {
                builder.append('.');
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /**
     * "scheme://host[:port]" of an address, with a trailing "/" when addSlash.
     */
    public static String getBaseDomain(String url, boolean addSlash) {
        url = formatUrl(url);
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        String base = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        return addSlash ? base + "/" : base;
    }

    /**
     * The address up to its last "/" (the folder the page is in), with that "/" when addSlash.
     */
    public static String getBasePath(String url, boolean addSlash) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The query is cut off first, so a slash in it is not taken as the end of the folder.
        int query = url.indexOf('?');
        if (query != -1) {
            url = url.substring(0, query);
        }
        int start = url.indexOf("://");
        int last = url.lastIndexOf('/');
        if (last <= start + 2) {
            return addSlash ? url + "/" : url;
        }
        return addSlash ? url.substring(0, last + 1) : url.substring(0, last);
    }

    /**
     * Resolves a link found in a page against the page's address.
     */
    public static String resolveUrl(String link, String base) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        if (TextUtils.isEmpty(base)) {
            return link;
        }
        try {
            return new URL(new URL(base), link).toString();
        } catch (Exception e) {
            // A malformed base or link returns the link unchanged.
            return link;
        }
    }

    /**
     * True for two addresses that differ only in scheme, "www." or a trailing "/".
     */
    public static boolean isSameUrl(String url1, String url2) {
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        return stripUrl(url1).equals(stripUrl(url2));
    }

    public static String stripUrl(String url) {
        // Expects a non-null url; isSameUrl checks for empty before calling.
        url = url.trim();
        int scheme = url.indexOf("://");
        if (scheme != -1) {
            url = url.substring(scheme + 3);
        }
        if (url.startsWith("www.")) {
            url = url.substring(4);
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static boolean isSamePath(String path1, String path2) {
        if (TextUtils.isEmpty(path1) || TextUtils.isEmpty(path2)) {
            return false;
        }
        // Only end slashes may differ: "/a/b/" and "a/b" match.
        return stripSlashes(path1).equals(stripSlashes(path2));
    }

    /**
     * Drops the slashes at both ends: "/a/b/" gives "a/b".
     */
    public static String stripSlashes(String path) {
        if (path == null) {
            return null;
        }
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }

    public static String trimPath(String path) {
        return stripSlashes(path);
    }

    /**
     * Drops the slashes at the end but keeps a lone "/": "/a/b/" gives "/a/b".
     */
    public static String trimEnd(String path) {
        if (path == null) {
            return null;
        }
        path = path.trim();
        // length > 1 keeps a lone "/" for the root.
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * One "/" between parts, none at the end: "a//b/" gives "a/b".
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        // Repeated slashes collapse first, so "a//b/" becomes "a/b/" and trimEnd then drops the
        // last one.
        path = path.replaceAll("/{2,}", "/");
        return trimEnd(path);
    }

    public static String getParentPath(String root, String path) {
        path = trimEnd(path);
        if (TextUtils.isEmpty(path)) {
            return root;
        }
        // A path with no slash, or only a leading one such as "/a", goes to the root, or to "/"
        // when no root is given.
        int last = path.lastIndexOf('/');
        if (last <= 0) {
            return TextUtils.isEmpty(root) ? "/" : root;
        }
        // "/a/b/c" gives "/a/b".
        return path.substring(0, last);
    }

    public static String getDirPath(String root, String dir) {
        if (TextUtils.isEmpty(dir)) {
            return TextUtils.isEmpty(root) ? "/" : root;
        }
        // Root "/root" and dir "/x/" give "/root/x"; the root is used as it is given.
        return TextUtils.isEmpty(root) ? dir : root + "/" + stripSlashes(dir);
    }

    public static String getPathKey(String path) {
        // A lookup key with end slashes gone and lower case, so "/A/b/" and "a/B" share "a/b".
        return path == null ? null : stripSlashes(path).toLowerCase(Locale.US);
    }

    public static boolean checkYoutubeUrl(String url) {
        String host = getUrlHost(url, true);
        return host != null && (host.equals("youtu.be") || host.equals("youtube.com") || host.endsWith(".youtube.com"));
    }

    public static String getTwitUrl(String url) {
        String host = getUrlHost(url, true);
        // Gives the address itself for these hosts and their sub hosts, null for any other.
        if (host == null || !(host.equals("twitter.com") || host.equals("x.com") || host.endsWith(".twitter.com"))) {
            return null;
        }
        return url;
    }

    public static boolean isFileUrl(String url) {
        // A bare path that starts with "/" counts as a local file too.
        return url != null && (url.startsWith("file:") || url.startsWith("content:") || url.startsWith("/"));
    }

    public static boolean isDelayHost(String host) {
        // A suffix match, so sub hosts of these names match as well.
        return host != null && (host.endsWith("google.com") || host.endsWith("naver.com"));
    }

    public static boolean isMinHeightHost(String host) {
        return host != null && host.endsWith("youtube.com");
    }

    public static String getTitleFromUrl(Context context, String url) {
        String name = getFileName(url, null, null, false);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String host = getUrlHost(url, true);
        return host != null ? host : url;
    }

    public static String getUrlTitle(String url, boolean withPath) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!withPath) {
            // Without withPath the host is enough; with no host the stripped address is used.
            String host = getUrlHost(url, true);
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        return stripUrl(url);
    }

    public static String getIconKey(String url) {
        return getUrlHost(url, false);
    }

    public static String getIconPath(String url) {
        String base = getBaseDomain(url, true);
        return base == null ? null : base + "favicon.ico";
    }

    /*--------------------------
        file names and types
    --------------------------*/
    public static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int query = name.indexOf('?');
        if (query != -1) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // No dot, a dot only in a folder name, or a dot at the end give null: "a.b/c" and "file."
        // have no extension.
        if (dot == -1 || dot < slash || dot == name.length() - 1) {
            return null;
        }
        // "/x/Photo.JPG?s=1" gives "jpg".
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static String getUrlExtension(String url, boolean withDot) {
        String ext = getExtension(url);
        if (ext == null) {
            return null;
        }
        return withDot ? "." + ext : ext;
    }

    public static String getExtMime(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        // Takes ".png" as well as "png".
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        // A value that already is a MIME type comes back as it is.
        if (ext.contains("/")) {
            return ext;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
    }

    public static String getUrlMime(String url, boolean guess) {
        String mime = getExtMime(getExtension(url));
        if (mime == null && guess && url != null) {
            // guessContentTypeFromName uses a small built-in table; it runs only when guess is set
            // and the map had no answer.
            mime = java.net.URLConnection.guessContentTypeFromName(getFileName(url));
        }
        return mime;
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int query = path.indexOf('?');
        if (query != -1) {
            path = path.substring(0, query);
        }
        // End slashes are dropped, so a folder address gives the folder name: "/a/b/" gives "b".
        path = trimEnd(path);
        int slash = path.lastIndexOf('/');
        String name = slash == -1 ? path : path.substring(slash + 1);
        // The name is percent-decoded: "my%20file.pdf" gives "my file.pdf".
        return TextUtils.isEmpty(name) ? null : decodeUrl(name);
    }

    /**
     * The name a download is saved under: from the disposition header when it gives one, else from
     * the address, with the extension the mime type gives when withExt and none is there.
     */
    public static String getFileName(String url, String disposition, String mime, boolean withExt) {
        String name = getDispositionName(disposition);
        // The header's name wins over the address's.
        if (TextUtils.isEmpty(name)) {
            name = getFileName(url);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The extension is added only when the name has none: "video" with video/mp4 gives
        // "video.mp4".
        if (withExt && getExtension(name) == null && !TextUtils.isEmpty(mime)) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (!TextUtils.isEmpty(ext)) {
                name = name + "." + ext;
            }
        }
        return name;
    }

    public static String getFileName(Context context, String path) {
        if (path != null && path.startsWith("content:")) {
            return getUriName(context, path);
        }
        return getFileName(path);
    }

    public static String getUriName(Context context, String uriPath) {
        if (context == null || TextUtils.isEmpty(uriPath)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(uriPath),
                    new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is the display name asked for in the projection.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the provider gives no name, the address's last segment, decoded, is used.
        return getFileName(Uri.parse(uriPath).getLastPathSegment());
    }

    /**
     * filename*=UTF-8''name or filename="name" of a Content-Disposition header.
     */
    public static String getDispositionName(String disposition) {
        if (TextUtils.isEmpty(disposition)) {
            return null;
        }
        // The encoded form is tried first: filename*=UTF-8''a%20b.pdf gives "a b.pdf".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)filename\\*=[^']*''([^;]+)").matcher(disposition);
        if (m.find()) {
            return decodeUrl(m.group(1).trim());
        }
        // Then the plain form, quoted or not: filename="a.pdf" gives a.pdf; a semicolon or quote
        // ends the name.
        m = java.util.regex.Pattern.compile("(?i)filename=\"?([^\";]+)\"?").matcher(disposition);
        if (m.find()) {
            return m.group(1).trim();
        }
        return null;
    }

    /**
     * A page title made fit for a file name: characters a file system refuses become "_".
     */
    public static String getNameFromTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        // Backslash, slash, colon, star, question mark, double quote, angle brackets, bar, line
        // breaks and tabs each become "_".
        String name = title.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_").trim();
        return name.isEmpty() ? null : name;
    }

    public static String getSafeName(int maxLength, String name, String fallback) {
        name = getNameFromTitle(name);
        if (TextUtils.isEmpty(name)) {
            return fallback;
        }
        // Cut to maxLength characters after cleaning; a title that cleans to nothing gives
        // fallback.
        return name.length() > maxLength ? name.substring(0, maxLength) : name;
    }

    public static String getTitleName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot, such as ".hidden", whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean isGenericName(String url, String title) {
        String name = getFileName(url);
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        String base = getTitleName(name).toLowerCase(Locale.US);
        // Common placeholder names, or a stem of 16 or more hex digits, dashes or underscores,
        // count as generic; so does an address with no file name.
        return base.equals("index") || base.equals("download") || base.equals("file") || base.matches("[0-9a-f_-]{16,}");
    }

    public static boolean isGifUrl(String url) {
        return "gif".equals(getExtension(url));
    }

    /**
     * The type of a file by its name, in the values of MainConst.downloadFilterValues: 4 image,
     * 5 video, 6 audio, 7 document, 8 page, 2 archive (listed with documents), 44 others.
     */
    public static int getFileType(String name) {
        String ext = getExtension(name);
        if (ext == null) {
            return 44;
        }
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "webp": case "bmp": case "heic":
                return 4;
            case "mp4": case "mkv": case "webm": case "avi": case "mov": case "m3u8": case "ts":
                return 5;
            case "mp3": case "m4a": case "aac": case "ogg": case "wav": case "flac":
                return 6;
            case "pdf": case "txt": case "epub": case "doc": case "docx":
                return 7;
            case "html": case "htm": case "mht": case "mhtml":
                return 8;
            case "zip": case "rar": case "7z": case "cbz": case "cbr":
                return 2;
            default:
                return 44;
        }
    }

    public static void setFileIcon(MainItem.ChildItem item, String ext) {
        if (item == null) {
            return;
        }
        item.fileType = getFileType("a." + ext);
        setItemIcon(item);
    }

    public static void setItemIcon(MainItem.ChildItem item) {
        if (item == null) {
            return;
        }
        if (item.isDir) {
            item.iconRes = R.drawable.outline_folder_black_24;
            return;
        }
        // An explicit fileType wins, then type, then a guess from the name or path; any type other
        // than 4, 5 or 6, such as 2, 7, 8 or 44, gets the document icon.
        int type = item.fileType != 0 ? item.fileType : item.type != 0 ? item.type
                : getFileType(item.name != null ? item.name : item.path);
        switch (type) {
            case 4:
                item.iconRes = R.drawable.outline_image_black_24;
                break;
            case 5:
                item.iconRes = R.drawable.outline_slow_motion_video_black_24;
                break;
            case 6:
                item.iconRes = R.drawable.ic_audiotrack_light;
                break;
            default:
                item.iconRes = R.drawable.outline_description_black_24;
                break;
        }
    }

    /*--------------------------
        sorting
    --------------------------*/
    /**
     * Items with a group key sort by it first (groupType != 0); then by sortType: 0 name, 1 time,
     * 2 size; desc reverses that second order.
     */
    public static Comparator<MainItem.ChildItem> getComparator(final int groupType, final int sortType, final boolean desc) {
        return new Comparator<MainItem.ChildItem>() {
            @Override
            public int compare(MainItem.ChildItem a, MainItem.ChildItem b) {
                if (groupType != 0) {
                    // Group keys decide first; items in the same group fall through to the chosen
                    // order.
                    int g = compareText(a.sortKey, b.sortKey);
                    if (g != 0) {
                        return g;
                    }
                }
                int r;
                if (sortType == 1) {
                    r = Long.compare(a.time, b.time);
                } else if (sortType == 2) {
                    r = Long.compare(a.size, b.size);
                } else {
                    r = compareText(nameOf(a), nameOf(b));
                }
                // desc flips only the second order, so the groups keep their ascending order.
                return desc ? -r : r;
            }
        };
    }

    public static String nameOf(MainItem.ChildItem item) {
        // The first non-null of nameKey, sortTitle, name and title.
        if (item.nameKey != null) {
            return item.nameKey;
        }
        if (item.sortTitle != null) {
            return item.sortTitle;
        }
        return item.name != null ? item.name : item.title;
    }

    public static <T> void sortList(List<T> list, Comparator<? super T> comparator) {
        // Fewer than two items need no sort.
        if (list == null || list.size() < 2 || comparator == null) {
            return;
        }
        try {
            Collections.sort(list, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void r(ArrayList<T> list, Comparator<? super T> comparator) {
        sortList(list, comparator);
    }

    /*--------------------------
        files
    --------------------------*/
    public static String getAppDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getDirPath(Context context, String name) {
        return context == null ? null : getAppDir(context, name);
    }

    public static String getTempPath(Context context) {
        if (context == null) {
            return null;
        }
        // nanoTime keeps the names apart, and the temp_ prefix is what clearTempData removes.
        return new File(context.getCacheDir(), "temp_" + System.nanoTime()).getPath();
    }

    public static String getCachedFilePath(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        // Named by the hex of the name's hash code, so the same name always maps to the same file.
        return new File(context.getCacheDir(), Integer.toHexString(name.hashCode())).getPath();
    }

    // a filter list's file, the one DialogUpdateFilter and MainFilterDown save
    public static String getFilterPath(Context context, String url) {
        return getCachedFilePath(context, url);
    }

    public static String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Kept in the script folder, named by the hex of the address's hash code.
        return new File(getAppDir(context, "script"), Integer.toHexString(url.hashCode())).getPath();
    }

    public static String getSyncPath(Context context, String name, boolean temp) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        // temp picks the separate sync_temp folder.
        return new File(getAppDir(context, temp ? "sync_temp" : "sync"), name).getPath();
    }

    public static String getImagePath(Context context, String name, boolean sub) {
        if (context == null) {
            return null;
        }
        String file = TextUtils.isEmpty(name) ? "image" : name;
        // sub adds "_sub" to the name for a second image under the same name.
        return new File(getAppDir(context, "image"), sub ? file + "_sub" : file).getPath();
    }

    public static String getImagePath(Context context, String rawPath) {
        return getCachePath(context, "img", rawPath);
    }

    public static String getImagePathAlt(Context context, String rawPath) {
        return getCachePath(context, "img_alt", rawPath);
    }

    public static String getCoverPath(Context context, String dirName) {
        return getCachePath(context, "cover", dirName);
    }

    public static String getListCoverPath(Context context, String dirName) {
        return getCachePath(context, "list_cover", dirName);
    }

    public static String getCachePath(Context context, String dir, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        // Each kind of cache has its own folder, and its files are named by the hex of the key's
        // hash code.
        return new File(getAppDir(context, dir), Integer.toHexString(key.hashCode())).getPath();
    }

    /**
     * A file of the same path with the other image extension (".jpg" for ".png" and back), or
     * null when the path has neither.
     */
    public static String getAltPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) {
            // "a.PNG" gives "a.jpg": the check ignores case, the new extension is lower case.
            return path.substring(0, path.length() - 4) + ".jpg";
        }
        if (lower.endsWith(".jpg")) {
            return path.substring(0, path.length() - 4) + ".png";
        }
        return null;
    }

    public static String convertPath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    public static OutputStream getOutputStream(String path, boolean append) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // Parent folders are made, so a write into a new folder works.
                parent.mkdirs();
            }
            // append keeps what the file holds and writes after it.
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static OutputStream getContextOutput(Context context, String path, boolean append) {
        if (path != null && path.startsWith("content:")) {
            try {
                // "wa" opens for appending and "w" for writing.
                return context.getContentResolver().openOutputStream(Uri.parse(path), append ? "wa" : "w");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return getOutputStream(path, append);
    }

    public static InputStream getInputStream(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static InputStream openStream(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // file: addresses go through the resolver too, which opens them as files.
        if (path.startsWith("content:") || path.startsWith("file:")) {
            try {
                return context.getContentResolver().openInputStream(Uri.parse(path));
            } catch (Exception e) {
                return null;
            }
        }
        if (URLUtil.isNetworkUrl(path)) {
            // A network address opens a GET with the default timeouts and no cookie; a failed
            // connection gives null.
            HttpURLConnection conn = getHttpConnection(0, 0, context, path, null, false);
            try {
                return conn == null ? null : conn.getInputStream();
            } catch (IOException e) {
                return null;
            }
        }
        // Anything else is taken as a plain file path.
        return getInputStream(path);
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean copyStream(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            // Both streams are closed even when one is missing, so a caller never has to close
            // them.
            closeQuietly(in);
            closeQuietly(out);
            return false;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Flushed before the finally block closes, so buffered output has reached its target
            // when true is returned.
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static String readFileText(Context context, String path, boolean keepLines) {
        InputStream in = openStream(context, path);
        if (in == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Decoded as UTF-8 with no byte order mark handling, unlike the text viewer's reader.
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with \n, so \r\n endings become \n and a final line break is
                // dropped.
                if (!first) {
                    builder.append('\n');
                }
                builder.append(line);
                first = false;
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the reader closes the stream under it.
            closeQuietly(reader != null ? reader : in);
        }
    }

    public static boolean isValidFile(Context context, String path) {
        return getFileLength(context, path) > 0;
    }

    public static long getFileLength(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (path.startsWith("content:")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(path),
                        new String[] {OpenableColumns.SIZE}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The size the provider reports; 0 when it gives none or the query fails.
                    return cursor.getLong(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }
        File file = new File(convertPath(path));
        // 0 for a folder or a missing file.
        return file.isFile() ? file.length() : 0;
    }

    public static boolean isDifferentFile(Context context, String path1, String path2) {
        String text1 = readFileText(context, path1, true);
        String text2 = readFileText(context, path2, true);
        // A file that cannot be read counts as different, even when both fail.
        return text1 == null || !text1.equals(text2);
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(convertPath(path)));
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first, since a folder must be empty to be deleted; listFiles is null for a
        // plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(Context context, String path) {
        if (path != null && path.startsWith("content:")) {
            try {
                // A content address is deleted through its provider.
                context.getContentResolver().delete(Uri.parse(path), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        deleteFile(path);
    }

    /**
     * Moves src over dst; a rename where it works, else a copy and a delete.
     */
    public static boolean moveFile(Context context, String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File from = new File(src);
        File to = new File(dst);
        if (!from.isFile()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (to.exists()) {
            // An existing target is deleted first, so the rename can take its place.
            to.delete();
        }
        // renameTo fails across volumes; the copy then follows, and the source goes only after a
        // full copy.
        if (from.renameTo(to)) {
            return true;
        }
        if (saveFileCopy(context, src, dst)) {
            from.delete();
            return true;
        }
        return false;
    }

    public static boolean saveFileCopy(Context context, String src, String dst) {
        // Copies into a file path or a content address, writing over what the target held.
        return copyStream(openStream(context, src), getContextOutput(context, dst, false));
    }

    /**
     * Adds the text of the file at src to the end of dst.
     */
    public static boolean appendFile(Context context, String dst, String src) {
        return copyStream(openStream(context, src), getContextOutput(context, dst, true));
    }

    public static void deleteCache(Context context) {
        if (context != null) {
            // Everything in the cache folder goes, but the folder itself stays.
            File[] children = context.getCacheDir().listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
    }

    public static void clearTempData() {
        if (MainApp.mInstance != null) {
            File[] children = MainApp.mInstance.getCacheDir().listFiles();
            if (children != null) {
                for (File child : children) {
                    // Only files made by getTempPath are removed.
                    if (child.getName().startsWith("temp_")) {
                        deleteFile(child);
                    }
                }
            }
        }
    }

    public static void checkUserPath(Context context, boolean create) {
        if (context != null && create) {
            getAppDir(context, "image");
            getAppDir(context, "sync");
        }
    }

    public static boolean isGifFile(Context context, String path) {
        InputStream in = openStream(context, path);
        if (in == null) {
            return false;
        }
        try {
            byte[] head = new byte[3];
            // GIF files begin with the ASCII letters GIF; a file shorter than three bytes fails.
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static void takeUriPermission(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        try {
            // Only read access is kept across restarts; a grant that is not persistable throws,
            // which is logged.
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*--------------------------
        bitmap
    --------------------------*/
    public static boolean isBitmapValid(Bitmap bitmap) {
        // A recycled or zero-sized bitmap cannot be drawn or scaled.
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    public static Bitmap scaleBitmap(int width, int height, Bitmap bitmap) {
        if (!isBitmapValid(bitmap) || width <= 0 || height <= 0) {
            return null;
        }
        // true filters the pixels for a smoother scaled result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Draws the view into a bitmap, scaled by scale; null for a view with no size.
     */
    public static Bitmap getViewBitmap(View view, int color, float scale, long maxHeight, Object unused) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int height = view.getHeight();
        if (maxHeight > 0 && height > maxHeight) {
            // The bitmap is cut to maxHeight rows; the view draws from its top.
            height = (int) maxHeight;
        }
        // At scale 0.5 a 1080x2000 view gives a 540x1000 bitmap, and never less than 1 pixel each
        // way.
        int w = Math.max(1, Math.round(view.getWidth() * scale));
        int h = Math.max(1, Math.round(height * scale));
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (color != 0) {
                canvas.drawColor(color);
            }
            // The canvas is scaled, so the view draws at its own size into the smaller bitmap.
            canvas.scale(scale, scale);
            view.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap getViewBitmap(View view, Object source, boolean sub) {
        // Full size, no background and no height limit.
        return getViewBitmap(view, 0, 1f, 0, source);
    }

    /**
     * Writes the bitmap as PNG (".png" path) or JPEG, to a file path or a content address.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (!isBitmapValid(bitmap) || TextUtils.isEmpty(path)) {
            return false;
        }
        if (format == null) {
            // Without a format the extension decides: ".png" gives PNG, anything else JPEG.
            format = path.toLowerCase(Locale.US).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        }
        OutputStream out = getContextOutput(context, path, false);
        if (out == null) {
            return false;
        }
        try {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            return bitmap.compress(format, 90, out);
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean saveBitmapFile(Context context, Bitmap bitmap, String path) {
        return saveBitmap(context, bitmap, path, null);
    }

    public static Bitmap getIconCache(String key) {
        if (sIconCache == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return sIconCache.get(key);
    }

    public static void setIconCache(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key) || !isBitmapValid(bitmap)) {
            return;
        }
        if (sIconCache == null) {
            // Made here when initCache has not run yet, with room for 64 icons.
            sIconCache = new LruCache<>(64);
        }
        sIconCache.put(key, bitmap);
    }

    public static void initCache(Context context) {
        if (sIconCache == null) {
            sIconCache = new LruCache<>(64);
        }
    }

    public static Bitmap loadIcon(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = openStream(context, path);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream gives null for data that is no image.
            return BitmapFactory.decodeStream(in);
        } finally {
            closeQuietly(in);
        }
    }

    public static Bitmap getShortcutIcon(String title) {
        // A 48 dp square in the app's icon colour with the title's first letter in white.
        int size = Math.round(dpToPx(MainApp.mInstance, 48));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(MainApp.COLOR_ICON);
        if (!TextUtils.isEmpty(title)) {
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(size / 2f);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            // Moving the baseline by half of descent plus ascent centres the letter vertically.
            canvas.drawText(title.substring(0, 1).toUpperCase(Locale.getDefault()), size / 2f,
                    size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
        return bitmap;
    }

    public static Bitmap loadBackBitmap(Context context, boolean dark) {
        if (context == null) {
            return null;
        }
        File file = getBackFile(context, dark);
        // null when no background image has been saved.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static File getBackFile(Context context, boolean dark) {
        return new File(getAppDir(context, "image"), dark ? "back_dark" : "back");
    }

    /*--------------------------
        network
    --------------------------*/
    /**
     * Opens the connection the caller reads: its timeouts (0 or less for the default), the
     * app's user agent, the referer, and the page's cookies when withCookie.
     */
    public static HttpURLConnection getHttpConnection(int connectTimeout, int readTimeout, Context context,
                                                      String url, String referer, boolean withCookie) {
        // Only http and https addresses get a connection.
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout > 0 ? connectTimeout : CONNECT_TIMEOUT);
            conn.setReadTimeout(readTimeout > 0 ? readTimeout : CONNECT_TIMEOUT);
            // Redirects are followed, though HttpURLConnection does not follow a switch between
            // http and https.
            conn.setInstanceFollowRedirects(true);
            // The web view's default agent is sent.
            conn.setRequestProperty("User-Agent", getUserAgent(context));
            if (!TextUtils.isEmpty(referer)) {
                conn.setRequestProperty("Referer", referer);
            }
            if (withCookie) {
                // Cookies come from the web view's store, so a session started on a page carries
                // over.
                String cookie = getCookie(url);
                if (!TextUtils.isEmpty(cookie)) {
                    conn.setRequestProperty("Cookie", cookie);
                }
            }
            // Not connected yet: the caller can still change headers and the method before
            // reading.
            return conn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HttpURLConnection U3(int connectTimeout, int readTimeout, Context context, String url,
                                       String referer, boolean withCookie) {
        return getHttpConnection(connectTimeout, readTimeout, context, url, referer, withCookie);
    }

    public static HttpURLConnection getHttpConnection(Context context, String url, String userAgent, int connectTimeout,
                                                      int readTimeout, boolean withCookie, Map<String, String> headers,
                                                      boolean follow) {
        HttpURLConnection conn = getHttpConnection(connectTimeout, readTimeout, context, url, null, withCookie);
        if (conn == null) {
            return null;
        }
        if (!TextUtils.isEmpty(userAgent)) {
            // A given agent replaces the default one set by the base call.
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Extra headers are set after the defaults and replace any with the same name.
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // follow overrides the redirect setting the base call made.
        conn.setInstanceFollowRedirects(follow);
        return conn;
    }

    public static Map<String, String> getConnOption() {
        Map<String, String> map = new HashMap<>();
        // identity asks for an unencoded body, so the reported length is the file's own.
        map.put("Accept-Encoding", "identity");
        return map;
    }

    public static HttpURLConnection openConnection(Context context, String url) {
        return getHttpConnection(0, 0, context, url, null, false);
    }

    public static String getCookie(String url) {
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context != null ? context : MainApp.mInstance);
        } catch (Exception e) {
            // Falls back to the VM's agent property when the web view cannot give one.
            return System.getProperty("http.agent");
        }
    }

    public static String getDeskAgent(Context context) {
        return USER_AGENT_DESK;
    }

    public static void setAgentString(WebSettings settings, String agent) {
        if (settings != null) {
            settings.setUserAgentString(agent);
        }
    }

    public static HashMap<String, String> getHeaderMap(Context context, String cookie, String referer) {
        HashMap<String, String> map = new HashMap<>();
        // The agent is always set; cookie and referer only when given.
        map.put("User-Agent", getUserAgent(context));
        if (!TextUtils.isEmpty(cookie)) {
            map.put("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(referer)) {
            map.put("Referer", referer);
        }
        return map;
    }

    public static GlideUrl getGlideUrl(Map<String, String> headers, String url, String userAgent) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(userAgent)) {
            // setHeader replaces an agent from the map, where addHeader would add a second value.
            builder.setHeader("User-Agent", userAgent);
        }
        return new GlideUrl(url, builder.build());
    }

    public static GlideUrl getGlideUrl(Context context, String url, String referer) {
        // Uses the web view's cookies for that address.
        return getGlideUrl(getHeaderMap(context, getCookie(url), referer), url, null);
    }

    /**
     * 1 for a reply to retry later (408, 429, 5xx), 2 for a redirect, 0 for a body to read.
     */
    public static int getResponseType(int code) {
        // 503 gives 1, 302 gives 2, 404 gives 0.
        if (code == 408 || code == 429 || (code >= 500 && code < 600)) {
            return 1;
        }
        if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
            return 2;
        }
        return 0;
    }

    /**
     * A reply that is no media: an error code, or an HTML page in its place.
     */
    public static boolean isInvalidContent(HttpURLConnection conn) {
        if (conn == null) {
            return true;
        }
        try {
            // Reading the code makes the request; any code from 400 up is invalid, and a network
            // error counts too.
            if (conn.getResponseCode() >= 400) {
                return true;
            }
        } catch (IOException e) {
            return true;
        }
        String type = conn.getContentType();
        // A missing type is accepted; only an HTML reply is rejected.
        return type != null && type.toLowerCase(Locale.US).startsWith("text/html");
    }

    public static boolean T5(HttpURLConnection conn) {
        return isInvalidContent(conn);
    }

    public static boolean isAvailableUrl(Context context, String url, String referer) {
        HttpURLConnection conn = getHttpConnection(0, 0, context, url, referer, true);
        if (conn == null) {
            return false;
        }
        try {
            // A HEAD request checks the address without fetching the body; any 2xx after redirects
            // counts.
            conn.setRequestMethod("HEAD");
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            // disconnect frees the connection on every path out.
            conn.disconnect();
        }
    }

    public static boolean i6(Context context, String url, String query) {
        if (!TextUtils.isEmpty(query)) {
            // The query is added after ? or &, whichever the address needs.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        return isAvailableUrl(context, url, null);
    }

    public static String getVideoUrl(String url) {
        return getMediaUrl(url, "video");
    }

    public static String getAudioUrl(String url) {
        return getMediaUrl(url, "audio");
    }

    /**
     * A combined "video<,>audio" address split in its parts.
     */
    public static String getMediaUrl(String url, String kind) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int split = url.indexOf("<,>");
        if (split == -1) {
            // With no separator the whole address is the video and there is no audio.
            return "video".equals(kind) ? url : null;
        }
        // "v.mp4<,>a.m4a" gives "v.mp4" for video and "a.m4a" for audio; the separator is 3
        // characters long.
        return "video".equals(kind) ? url.substring(0, split) : url.substring(split + 3);
    }

    public static WebResourceResponse getLocalResponse(Context context, String url) {
        if (context == null || url == null || !url.startsWith("file:///android_asset/")) {
            return null;
        }
        try {
            // The asset path is what follows the fixed asset prefix.
            String path = url.substring("file:///android_asset/".length());
            InputStream in = context.getAssets().open(path);
            String mime = getExtMime(getExtension(path));
            // Unknown types are served as plain text in UTF-8.
            return new WebResourceResponse(mime != null ? mime : "text/plain", "UTF-8", in);
        } catch (IOException e) {
            return null;
        }
    }

    // a list at an address is read from its saved file; a local list (file, content) from its place
    public static byte[] getFilterData(Context context, String path) {
        if (URLUtil.isNetworkUrl(path)) {
            path = getFilterPath(context, path);
            // A network list is read only from its saved file; with none saved this gives null,
            // and no download happens here.
            if (path == null || !new File(path).isFile()) {
                return null;
            }
        }
        InputStream in = openStream(context, path);
        if (in == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The whole list is held in memory; copyStream closes the input.
        return copyStream(in, out) ? out.toByteArray() : null;
    }

    /*--------------------------
        web view
    --------------------------*/
    public static void evaluateJs(WebView webView, String script, boolean wrap) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        // a WebView is only called on the main thread; background callers hand the script over
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // A WebNestView takes a wrapped script through postScript; any other view gets the
            // call reposted to the main thread with View.post.
            if (wrap && webView instanceof com.mycompany.app.web.WebNestView && !script.startsWith("javascript:")) {
                ((com.mycompany.app.web.WebNestView) webView).postScript(script, null);
                return;
            }
            webView.post(() -> evaluateJs(webView, script, wrap));
            return;
        }
        // Wrapped scripts go through evaluateJavascript; a javascript: address or an unwrapped
        // script is loaded as a javascript: URL.
        if (wrap && !script.startsWith("javascript:")) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
        }
    }

    public static void loadScript(WebView webView, CharSequence script, boolean wrap) {
        evaluateJs(webView, script == null ? null : script.toString(), wrap);
    }

    public static void notifyJs(WebView webView, String event) {
        evaluateJs(webView, "window.dispatchEvent(new Event('" + event + "'));", true);
    }

    public static void runScript(WebView webView, String url) {
        // Single quotes in the address are escaped so it stays inside the JS string; the script
        // tag is appended to the page's body.
        evaluateJs(webView, "(function(){var s=document.createElement('script');s.src='"
                + url.replace("'", "\\'") + "';document.body.appendChild(s);})();", true);
    }

    public static void addTransScript(WebView webView) {
        // Removes the first meta tag named google and marks the root element translate=yes.
        evaluateJs(webView, "(function(){var m=document.querySelector('meta[name=google]');if(m){m.parentNode.removeChild(m);}"
                + "document.documentElement.setAttribute('translate','yes');})();", true);
    }

    public static void removeTransScript(WebView webView) {
        evaluateJs(webView, "(function(){document.documentElement.removeAttribute('translate');})();", true);
    }

    public static void runTransScript(WebView webView, String action) {
        evaluateJs(webView, "(function(){if(window.transAction){window.transAction('" + action + "');}})();", true);
    }

    /**
     * The page's translation script: transAction('start') hands the page's texts to 'onTransText' as a JSON array,
     * transApply(list) puts their translations in their place, transAction('restore') puts the texts back.
     */
    public static void startTransScript(WebView webView) {
        // The functions are set up once per page; later calls reuse them, and a second start
        // reuses the texts collected the first time.
        evaluateJs(webView, "(function(){if(!window.transAction){window.sbTrans=[];"
                + "window.transAction=function(a){var n=window.sbTrans;if(a=='start'){if(n.length==0&&document.body){"
                + "var w=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT,null),t;while((t=w.nextNode())){"
                + "var p=t.parentNode.nodeName;if(t.nodeValue.trim()&&p!='SCRIPT'&&p!='STYLE'){n.push({node:t,text:t.nodeValue});}}}"
                + "android.onJsResult('onTransText',JSON.stringify(n.map(function(e){return e.text.trim();})));}"
                + "else if(a=='restore'){n.forEach(function(e){e.node.nodeValue=e.text;});}};"
                + "window.transApply=function(l){window.sbTrans.forEach(function(e,i){if(l[i]){e.node.nodeValue=l[i];}});};}"
                + "window.transAction('start');})();", true);
    }

    public static StringBuilder addFindTag(StringBuilder builder) {
        // Wraps the body in a function that runs at once, so its variables stay local to it.
        return new StringBuilder("(function(){").append(builder).append("})();");
    }

    /**
     * The start of a page script that sets ele to the video of the selector, else to the page's playing video, else
     * to its first; the caller adds what to do with it.
     */
    public static StringBuilder getVideoScript(String selector) {
        StringBuilder builder = new StringBuilder("var ele=null;");
        if (!TextUtils.isEmpty(selector)) {
            // Backslashes are escaped before quotes, so the selector stays one JS string inside
            // double quotes.
            builder.append("ele=document.querySelector(\"").append(selector.replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\");");
        }
        // Falls back to the first video that is playing, then to the first video; ele stays null
        // on a page with none.
        builder.append("if(!ele){var eles=document.querySelectorAll(\"video\");for(var i=0;i<eles.length;i++){")
                .append("if(!eles[i].paused){ele=eles[i];break;}}if(!ele&&eles.length>0){ele=eles[0];}}");
        return builder;
    }

    /**
     * The two halves of the script that widens the picked area to the element around it: the app puts "true;"
     * or "false;" (PrefRead.areaScroll: scroll it into view) between them.
     */
    public static String getAreaScript(int type) {
        // type 0 gives the opening half, any other type the closing half.
        return type == 0 ? "(function(){var s="
                : "var e=window.sbele;if(!window.sbpick||!e||!e.parentElement||e.parentElement===document.body"
                + "||e.parentElement===document.documentElement)return;window.sbpick(e.parentElement);"
                + "if(s)window.sbele.scrollIntoView({block:'center'});})();";
    }

    /**
     * The page side of the area picker: the last touch point is kept (window.sbx, sby) while the app marks a
     * press (window.sbtouch), clicks do nothing, and sbpick outlines an element and keeps its selector in
     * window.sbcmd, the other ways to name it in window.sbattr, and tells the app (android.onAreaTouch).
     */
    public static String getAreaStartScript(boolean atTouch) {
        // The listeners are added once per page, guarded by window.sbhook; capture mode lets them
        // see events before the page's own handlers.
        return "(function(){window.sbAreaTouch=" + atTouch + ";if(!window.sbhook){window.sbhook=true;"
                + "document.addEventListener('touchstart',function(e){if(window.sbarea&&window.sbtouch&&e.touches.length)"
                + "{window.sbx=e.touches[0].clientX;window.sby=e.touches[0].clientY;}},true);"
                + "document.addEventListener('click',function(e){if(window.sbarea){e.preventDefault();e.stopPropagation();}},true);}"
                + "window.sbarea=true;window.sbpick=function(e){if(window.sbele)window.sbele.style.outline=window.sbout||'';"
                + "window.sbele=e;window.sbout=e.style.outline;e.style.outline='3px solid #F44336';"
                + "var t=e.tagName.toLowerCase(),d=e.id?'#'+e.id:null,c=null;"
                + "if(typeof e.className=='string'&&e.className.trim())c='.'+e.className.trim().split(/\\s+/).join('.');"
                + "window.sbcmd=d?t+d:c?t+c:t;window.sbattr=[d,c,t];android.onAreaTouch(window.sbcmd);};})();";
    }

    /**
     * Run after a touch in the area picker: picks the element under the last touch point.
     */
    public static String getAreaTouchScript() {
        // sbtouch goes false, so a new touch point is kept only after the app marks another press.
        return "(function(){if(!window.sbarea||!window.sbpick||window.sbx==null)return;window.sbtouch=false;"
                + "var e=document.elementFromPoint(window.sbx,window.sby);"
                + "if(e&&e!==document.body&&e!==document.documentElement)window.sbpick(e);})();";
    }

    /**
     * Ends the area picker on the page: the outline goes and clicks work again.
     */
    public static String getAreaEndScript() {
        // The old outline goes back on the picked element; the listeners stay but do nothing while
        // sbarea is false.
        return "(function(){window.sbarea=false;if(window.sbele)window.sbele.style.outline=window.sbout||'';"
                + "window.sbele=null;window.sbcmd=null;window.sbattr=null;})();";
    }

    public static void loadDataWithBase(WebView webView, String baseUrl, String html) {
        if (webView != null) {
            // baseUrl lets relative links in the HTML resolve against the page's address.
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        }
    }

    public static void applySource(WebView webView, String html) {
        if (webView != null) {
            // text/plain shows the HTML as source text instead of rendering it.
            webView.loadDataWithBaseURL(null, html, "text/plain", "UTF-8", null);
        }
    }

    public static void loadWebUrl(WebView webView, String url, String referer) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(referer)) {
            webView.loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            // A referer is sent as an extra header on the load.
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        }
    }

    public static void refreshWebView(WebView webView) {
        if (webView != null) {
            webView.reload();
        }
    }

    public static void prepareWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays without the on-screen zoom buttons.
        settings.setDisplayZoomControls(false);
    }

    public static void prepareFrame(View frame) {
        if (frame != null) {
            frame.setVisibility(View.VISIBLE);
        }
    }

    public static void handleRenderGone(WebView webView, RenderProcessGoneDetail detail) {
        if (webView == null) {
            return;
        }
        // A WebNestView gets a crash view through setPageError; any other view is taken out of its
        // parent and destroyed.
        if (webView instanceof com.mycompany.app.web.WebNestView) {
            ((com.mycompany.app.web.WebNestView) webView).setPageError(
                    new com.mycompany.app.web.WebCrashView(webView.getContext(), webView.getUrl()));
            return;
        }
        removeFromParent(webView);
        webView.destroy();
    }

    public static void clearCookieData(Context context) {
        CookieManager manager = CookieManager.getInstance();
        // With a null callback the removal does not report back; flush writes the cookie state to
        // storage.
        manager.removeAllCookies(null);
        manager.flush();
    }

    public static void clearWebStorage(Context context) {
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearBrowseData(Context context) {
        if (context != null) {
            // Deletes the WebView folder under the cache directory.
            deleteFile(new File(context.getCacheDir(), "WebView"));
        }
    }

    public static void deleteWebData(Context context) {
        clearCookieData(context);
        clearWebStorage(context);
        clearBrowseData(context);
    }

    public static void setPageLoading(Context context, boolean loading) {
        MainApp.pageLoading = loading;
    }

    public static boolean isDefaultSupported() {
        try {
            return WebView.getCurrentWebViewPackage() != null || Build.VERSION.SDK_INT < 26;
        } catch (Exception e) {
            return false;
        }
    }

    /*--------------------------
        intents and apps
    --------------------------*/
    public static boolean startApp(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (!url.contains(":")) {
                // a package name (the app-link snackbar): its launcher screen, false when not installed
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(url);
                if (launch == null) {
                    return false;
                }
                activity.startActivity(launch);
                return true;
            }
            // intent: addresses are parsed into the intent they describe; others open with a view
            // action.
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // BROWSABLE limits the target to activities that accept links from a browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean startMarket(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // The store app's own scheme; it fails when no store app is installed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openPlayStore(Activity activity, String packageName) {
        // When the store app cannot open, the store's web page is opened instead.
        if (!startMarket(activity, packageName) && activity != null) {
            startApp(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static Intent getPathIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The persistable flag lets the picked folder's grant be kept with
        // takePersistableUriPermission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }

    public static boolean startFileApp(Activity activity, int type, boolean multi, int code) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // type 4 images, 5 videos, anything else all files.
        intent.setType(type == 4 ? "image/*" : type == 5 ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        try {
            activity.startActivityForResult(intent, code);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean startPickApp(int code, Activity activity, boolean multi) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        try {
            activity.startActivityForResult(intent, code);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void startImagePicker(Activity activity, int code) {
        startPickApp(code, activity, false);
    }

    /**
     * Starts the camera app writing into a new file of the app's image folder; returns that
     * file's address, or null when no camera app opened.
     */
    public static Uri startCapture(int code, Activity activity, boolean video) {
        if (activity == null) {
            return null;
        }
        // Named by the current time in milliseconds, in the app's camera folder.
        File file = new File(getAppDir(activity, "camera"), System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Uri uri;
        try {
            // A FileProvider address lets the camera app write into a private file; it needs a
            // provider declared under the package name plus ".fileprovider".
            uri = androidx.core.content.FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Write access to the address is granted to the camera app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, code);
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 2 camera, 3 microphone, else storage.
     */
    public static String getPermission(int type) {
        if (type == 2) {
            return android.Manifest.permission.CAMERA;
        }
        if (type == 3) {
            return android.Manifest.permission.RECORD_AUDIO;
        }
        // 5 asks for posting notifications.
        if (type == 5) {
            return android.Manifest.permission.POST_NOTIFICATIONS;
        }
        return android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static boolean needPermission(Context context, int type) {
        if (context == null) {
            return false;
        }
        // From API 29 storage is not asked for; camera, microphone and notifications still are.
        if (type != 2 && type != 3 && type != 5 && Build.VERSION.SDK_INT >= 29) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, getPermission(type)) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission and returns true when it had to be asked.
     */
    public static boolean requestPerm(Activity activity, int code) {
        // Request code 29 asks for the camera, 30 for the microphone, any other for storage.
        int type = code == 29 ? 2 : code == 30 ? 3 : 0;
        if (!needPermission(activity, type)) {
            return false;
        }
        // The answer comes back to the activity's onRequestPermissionsResult under the same code.
        activity.requestPermissions(new String[] {getPermission(type)}, code);
        return true;
    }

    /**
     * Asks for the camera and returns true when it had to be asked.
     */
    public static boolean requestPermissionIfNeeded(Activity activity, int code) {
        if (!needPermission(activity, 2)) {
            return false;
        }
        activity.requestPermissions(new String[] {getPermission(2)}, code);
        return true;
    }

    public static boolean createWebShortcut(Context context, String url, String title) {
        return createShortcut(0, context, url, title, null);
    }

    public static boolean createShortcut(int type, Context context, String path, String title, Bitmap icon) {
        // Pinned shortcuts need API 26 and a launcher that supports them.
        if (context == null || TextUtils.isEmpty(path) || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return false;
        }
        // setPackage keeps the shortcut's address opening in this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(formatUrl(path)));
        intent.setPackage(context.getPackageName());
        String label = TextUtils.isEmpty(title) ? path : title;
        // The id joins type and path, so pinning the same address again reuses the id.
        ShortcutInfo info = new ShortcutInfo.Builder(context, type + ":" + path)
                .setShortLabel(label)
                .setIntent(intent)
                .setIcon(Icon.createWithBitmap(icon != null ? icon : getShortcutIcon(label)))
                .build();
        return manager.requestPinShortcut(info, null);
    }

    /**
     * True, after a toast, for an address no download can start from.
     */
    public static boolean checkDownUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            showToast(context, R.string.empty);
            return true;
        }
        // Only network addresses and local files pass; any other scheme gets the invalid toast.
        if (!(URLUtil.isNetworkUrl(url) || isFileUrl(url))) {
            showToast(context, R.string.invalid_url);
            return true;
        }
        return false;
    }

    /*--------------------------
        memory
    --------------------------*/
    public static void handleOutOfMemory(Context context) {
        // Dropping the cache lets its bitmaps be collected; the next setIconCache makes a new one.
        sIconCache = null;
        System.gc();
    }

    public static void F6(Context context) {
        handleOutOfMemory(context);
    }

    /**
     * Sets the bar modes (0 shown, else hidden) and whether each bar draws light.
     */
    public static void setSystemBars(Window window, int statusMode, int naviMode, boolean statusLight, boolean naviLight) {
        WindowInsetsControllerCompat ctrl = getInsetsController(window, null);
        if (ctrl == null) {
            return;
        }
        ctrl.setAppearanceLightStatusBars(statusLight);
        ctrl.setAppearanceLightNavigationBars(naviLight);
        ctrl.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // Any non-zero mode hides the bar; a swipe brings it back for a moment.
        if (statusMode != 0) {
            ctrl.hide(WindowInsetsCompat.Type.statusBars());
        } else {
            ctrl.show(WindowInsetsCompat.Type.statusBars());
        }
        if (naviMode != 0) {
            ctrl.hide(WindowInsetsCompat.Type.navigationBars());
        } else {
            ctrl.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /**
     * Hides the bars asked for and shows the others.
     */
    public static void setFullScreenOnly(Window window, int statusHeight, int naviHeight, boolean hideStatus, boolean hideNavi) {
        WindowInsetsControllerCompat ctrl = getInsetsController(window, null);
        if (ctrl == null) {
            return;
        }
        // Each bar is set on its own, unlike setSystemUi, which hides either the status bar alone
        // or both.
        ctrl.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (hideStatus) {
            ctrl.hide(WindowInsetsCompat.Type.statusBars());
        } else {
            ctrl.show(WindowInsetsCompat.Type.statusBars());
        }
        if (hideNavi) {
            ctrl.hide(WindowInsetsCompat.Type.navigationBars());
        } else {
            ctrl.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /**
     * Lays the content under the bars while any is hidden, and keeps the window full screen
     * while the status bar is.
     */
    public static void setFullScreenFlags(Window window, int statusHeight, int naviHeight, boolean hideStatus, boolean hideNavi) {
        if (window == null) {
            return;
        }
        // Content lies under the bars while either one is hidden.
        WindowCompat.setDecorFitsSystemWindows(window, !(hideStatus || hideNavi));
        if (hideStatus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /*--------------------------
        app state
    --------------------------*/
    public static String sDomain;

    public static void applyDomain(String domain) {
        sDomain = domain;
    }

    public static boolean canCloseQuick(Context context) {
        return context != null;
    }

    public static int convertFlag(int flag) {
        return flag;
    }

    public static Object convertValue(Context context, Object value) {
        return value;
    }

    public static String[] getEngineInfo(Context context) {
        return MainConst.searchEngineUrls;
    }

    /**
     * The device's own credential check; its security settings where no lock is set.
     */
    public static Intent getLockIntent(Context context, int lockType) {
        android.app.KeyguardManager keyguard = context == null ? null
                : (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = keyguard == null ? null : keyguard.createConfirmDeviceCredentialIntent(null, null);
        return intent != null ? intent : new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
    }

    public static boolean isLockSkip() {
        Context context = MainApp.mInstance;
        android.app.KeyguardManager keyguard = context == null ? null
                : (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // No secure lock on the device means the lock check can be skipped.
        return keyguard != null && !keyguard.isDeviceSecure();
    }

    public static boolean isTtsReady() {
        Context context = MainApp.mInstance;
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(android.speech.tts.TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        // Ready when at least one text-to-speech engine service is installed.
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    public static void loadLib() {
        MainApp.libLoaded = true;
    }

    public static void initLocale(Context context) {
        if (context != null) {
            // The first of the configured locales is the user's main one.
            MainApp.sLocale = context.getResources().getConfiguration().getLocales().get(0);
        }
    }

    public static void setAppState(Context context, boolean running) {
        MainApp.appRunning = running;
    }

    /**
     * The sync file waits to be put back, which the main screen does when it is back from the settings.
     */
    public static void requestSync(Context context) {
        com.mycompany.app.main.image.MainImagePreview.syncPending = true;
    }

    /*--------------------------
        downloads
    --------------------------*/
    /**
     * Hands the address to the app's download service, saved as dir/name.
     */
    public static void startDownload(Context context, String dir, String name, String url, String referer,
                                     String cookie, String mimeType) {
        startDownload(context, dir, null, name, url, referer, cookie, mimeType, null);
    }

    /**
     * Hands the address to the app's download service, saved as dir/dirName/name with the request's cookie, type and
     * user agent; a local file is copied there instead.
     */
    public static void startDownload(Context context, String dir, String dirName, String name, String url,
                                     String referer, String cookie, String mimeType, String userAgent) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String path = convertPath(url);
        if (!URLUtil.isNetworkUrl(path) && new File(path).isFile()) {
            Context app = context.getApplicationContext();
            MainApp.runBackground(app, () -> {
                // The default download folder stands in for a missing dir, and the path's own name
                // for a missing name.
                MainUri.UriItem target = MainUri.getUriItem(app, TextUtils.isEmpty(dir) ? MainUri.getDefaultPath() : dir,
                        dirName, TextUtils.isEmpty(name) ? getFileName(path) : name);
                boolean saved = target != null && saveFileCopy(app, path, target.uri);
                // Back on the UI thread for the toast.
                MainApp.runOnUi(app, () -> showToast(app, saved ? R.string.down_complete : R.string.down_fail));
            });
            return;
        }
        MainUri.UriItem item = new MainUri.UriItem();
        item.dirPath = dir;
        item.dirName = dirName;
        item.name = name;
        item.fileName = name;
        MainApp app = MainApp.getApp(context);
        if (app != null) {
            // With no MainApp instance the request is dropped.
            app.startDownload(url, referer, cookie, mimeType, userAgent, item, false);
        }
    }

    public static boolean startAlbumDownload(Context context, String albumPath, String albumName, String url,
                                             String userAgent, String fileName, String mimeType) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Without a file name the address decides it, with the extension the MIME type gives.
        String name = TextUtils.isEmpty(fileName) ? getFileName(url, null, mimeType, true) : fileName;
        startDownload(context, albumPath, albumName, name, url, null, null, mimeType, userAgent);
        return true;
    }

    public static boolean startSaveDownload(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Saved in the default folder under the address's file name.
        startDownload(context, null, getFileName(url), url, null, null, null);
        return true;
    }

    public static void openDownloader(Context context, String path, String file) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // Started by class name, with the folder and file to show as extras.
        intent.setClassName(context, "com.mycompany.app.main.list.MainListDown");
        intent.putExtra("EXTRA_PATH", path);
        intent.putExtra("EXTRA_NAME", file);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the download of the address saved as name in the folder path, which DialogSetDown chose; no dialog
     * is left to show.
     */
    public static android.app.Dialog createDownloadDialog(final Activity activity, final String path, final String name,
                                                          final String url, final String referer, final String cookie,
                                                          final String mime) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // A missing name comes from the address, with the extension of the MIME type.
        startDownload(activity, path, TextUtils.isEmpty(name) ? getFileName(url, null, mime, true) : name, url,
                referer, cookie, mime);
        return null;
    }

    public static android.app.Dialog createTitleDialog(final Activity activity, final String url, final String title) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // A title is cleaned for use as a file name; without one the address's file name is used.
        final String name = TextUtils.isEmpty(title) ? getFileName(url) : getNameFromTitle(title);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.download)
                .setMessage(name)
                .setPositiveButton(android.R.string.ok, (d, w) -> startDownload(activity, null, name, url, null, null, null))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Shown here and returned, so the caller can dismiss it.
        dialog.show();
        return dialog;
    }

}
