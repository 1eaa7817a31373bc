package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The page cleaner: request filters in Adblock Plus form ("||ads.example^", "/banner/*",
 * "|http://x", "@@" for exceptions; options after "$" are not read) loaded from the filter lists,
 * and the empty answers that replace blocked requests.
 */
public class WebClean {
    public static final ArrayList<Pattern> sBlockRules = new ArrayList<>();
    public static final ArrayList<Pattern> sAllowRules = new ArrayList<>();

    /**
     * Adds the request filters of one filter list. Comments, the header and element hiding lines
     * ("##", "#@#", "#?#") are skipped.
     */
    public static void loadFilter(Context context, String path, byte[] data) {
        if (data == null) {
            return;
        }
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
        synchronized (sBlockRules) {
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("!") || line.startsWith("[") || line.contains("#@#")
                        || line.contains("##") || line.contains("#?#") || line.contains("#$#")) {
                    continue;
                }
                boolean allow = line.startsWith("@@");
                if (allow) {
                    line = line.substring(2);
                }
                int index = line.lastIndexOf('$');
                if (index > 0) {
                    line = line.substring(0, index);
                }
                Pattern pattern = toPattern(line);
                if (pattern != null) {
                    (allow ? sAllowRules : sBlockRules).add(pattern);
                }
            }
        }
    }

    public static Pattern toPattern(String rule) {
        if (TextUtils.isEmpty(rule) || rule.equals("*")) {
            return null;
        }
        if (rule.length() > 2 && rule.startsWith("/") && rule.endsWith("/")) {
            try {
                return Pattern.compile(rule.substring(1, rule.length() - 1));
            } catch (Exception e) {
                return null;
            }
        }
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int end = rule.length();
        if (rule.startsWith("||")) {
            // the host itself or any of its sub domains
            builder.append("^[a-z][a-z0-9+.-]*://([^/?#]*\\.)?");
            start = 2;
        } else if (rule.startsWith("|")) {
            builder.append('^');
            start = 1;
        }
        boolean anchorEnd = end > start && rule.charAt(end - 1) == '|';
        if (anchorEnd) {
            end--;
        }
        for (int i = start; i < end; i++) {
            char ch = rule.charAt(i);
            if (ch == '*') {
                builder.append(".*");
            } else if (ch == '^') {
                // a separator: anything but a letter, digit or _-.% , or the end of the address
                builder.append("(?:[^a-zA-Z0-9_.%-]|$)");
            } else {
                builder.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        if (anchorEnd) {
            builder.append('$');
        }
        return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE);
    }

    public static boolean isBlocked(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        synchronized (sBlockRules) {
            for (Pattern allow : sAllowRules) {
                if (allow.matcher(url).find()) {
                    return false;
                }
            }
            for (Pattern block : sBlockRules) {
                if (block.matcher(url).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty answer of the request's type, so the page goes on without the blocked part.
     */
    public static WebResourceResponse getBlockResponse(Context context, WebResourceRequest request, String url, int mode) {
        String mime = MainUtil.getUrlMime(url, true);
        if (TextUtils.isEmpty(mime)) {
            mime = "text/plain";
        }
        return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    /**
     * The answer for a request of a page whose host is cleaned (mode not 0): empty when a filter
     * blocks the address, else null so the request loads.
     */
    public WebResourceResponse getCleanResponse(Context context, WebView view, WebResourceRequest request, String backUrl,
                                                String backHost, String url, int mode) {
        if (mode == 0 || !isBlocked(url)) {
            return null;
        }
        return getBlockResponse(context, request, url, mode);
    }

    /**
     * True when a filter blocks the address that is about to open.
     */
    public boolean checkUrl(Object view, String title, String url, String mime, boolean isMain) {
        return isBlocked(url);
    }

    /**
     * Hides on the page shown the elements a hiding rule names ("##.ad", "site.com##.ad" or the
     * bare selector). May be called off the main thread: the script runs on the view's thread.
     */
    public static void applyHiddenRule(final WebNestView view, String rule) {
        if (view == null || TextUtils.isEmpty(rule)) {
            return;
        }
        int index = rule.indexOf("##");
        String selector = index >= 0 ? rule.substring(index + 2).trim() : rule.trim();
        if (selector.isEmpty()) {
            return;
        }
        final String script = getHiddenScript(selector);
        view.post(() -> MainUtil.evaluateJs(view, script, true));
    }

    /**
     * The script that hides on the page the elements the selector names.
     */
    public static String getHiddenScript(String selector) {
        String css = (selector + "{display:none !important;}").replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", " ");
        return "(function(){var s=document.createElement('style');s.textContent='" + css
                + "';(document.head||document.documentElement).appendChild(s);})();";
    }

    /**
     * A hiding rule picked on the page of host (DialogEditArea): kept, in use, among the user's rules.
     */
    public void update(String host, String cmd) {
        if (com.mycompany.app.main.MainApp.mInstance != null) {
            com.mycompany.app.db.book.DbBookUser.addCmd(com.mycompany.app.main.MainApp.mInstance, host, cmd);
        }
    }
}
