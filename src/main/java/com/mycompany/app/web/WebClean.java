package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import android.database.Cursor;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbAdsCmd;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainFilterDown;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The page cleaner: request filters in Adblock Plus form ("||ads.example^", "/banner/*",
 * "|http://x", "@@" for exceptions; options after "$" are not read) loaded from the filter lists,
 * and the empty answers that replace blocked requests; the element hiding rules of the lists
 * ("host##selector", "##selector", exceptions "host#@#selector") and the page's own commands
 * that WebNestView$24$1$1 turns into hiding scripts.
 */
public class WebClean {
    public static final ArrayList<Pattern> sBlockRules = new ArrayList<>();
    public static final ArrayList<Pattern> sAllowRules = new ArrayList<>();
    // hiding selectors by host ("" for the rules of every host), and the exceptions by host
    public static final HashMap<String, ArrayList<String>> sElementRules = new HashMap<>();
    public static final HashMap<String, ArrayList<String>> sElementExcept = new HashMap<>();
    // the procedural rules ("host#?#selector") by host
    public static final HashMap<String, ArrayList<String>> sDocRules = new HashMap<>();
    // a filter list saved on another screen: the browser reads the lists again on its way back from the settings
    public static boolean sListChanged;

    public static class CmdItem {
        public String host;
        public List cmds;
    }

    // the Korean lists of the catalog (43, 44) take the place of a regional list on the first run
    public boolean mExtraFilters;
    // blocked images of DbBookBlock by page path, its paths, and the same images by domain and by host
    public HashMap mBlockMap;
    public List<String> mBlockList;
    public Map imgDomainMap, imgHostMap;
    // the page's selectors of the last pass: the image rules, the joined commands and their host
    public ArrayList imgCmds;
    public String cachedCmd, cachedHost, savedHost;
    // the element rules (null until the lists are read; meanwhile the commands stored in DbAdsCmd are used)
    public Object cmdData;
    public boolean isDbMode = true;
    // element commands by host (at most 21), hosts that have none, the user's commands by host
    public ArrayList cmdCache, emptyHosts, userCmds;
    // hosts whose reserved commands wait to be stored; reserved and extra commands by host
    public List pendingHosts;
    public HashMap<String, ArrayList<String>> rsvMap = new HashMap<>();
    public HashMap<String, List<String>> extraMap = new HashMap<>();
    public List tagHosts, extraScripts;

    public WebClean() {
        Locale locale = MainApp.getLocale();
        mExtraFilters = locale != null && "ko".equals(locale.getLanguage());
    }

    /**
     * Reads the lists in use and the page rules again (WebClean$1), in the background unless now;
     * with ignoreCache the element commands kept for the hosts go too.
     */
    public void cleanWeb(Context context, boolean ignoreCache, boolean now) {
        synchronized (sBlockRules) {
            sBlockRules.clear();
            sAllowRules.clear();
            sElementRules.clear();
            sElementExcept.clear();
            sDocRules.clear();
        }
        if (ignoreCache) {
            cmdCache = null;
            emptyHosts = null;
            cachedCmd = null;
            cachedHost = null;
            savedHost = null;
        }
        Runnable task = new WebClean$1(this, context);
        if (now) {
            task.run();
        } else {
            MainApp.runBackground(context, task);
        }
    }

    public List<String> getBlockList() {
        return mBlockMap == null ? null : new ArrayList<String>(mBlockMap.keySet());
    }

    /**
     * Sorts the blocked images by domain and host and reads the user's commands; with update the
     * lists in use are downloaded again (MainFilterDown) once PrefPdf.mFilterDay days have passed
     * since PrefPdf.mFilterTime, or at once with ignoreTime.
     */
    public void initFilter(Context context, boolean ignoreTime, boolean update) {
        HashMap<String, List> domainMap = new HashMap<>();
        HashMap<String, List> hostMap = new HashMap<>();
        if (mBlockList != null) {
            for (String path : mBlockList) {
                String host = MainUtil.getUrlHost(path, true);
                String domain = MainUtil.getDomain(path);
                if (TextUtils.isEmpty(host) || host.equals(domain)) {
                    putImgs(domainMap, TextUtils.isEmpty(domain) ? path : domain, (List) mBlockMap.get(path));
                } else {
                    putImgs(hostMap, host, (List) mBlockMap.get(path));
                }
            }
        }
        imgDomainMap = domainMap;
        imgHostMap = hostMap;

        ArrayList<CmdItem> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(DbBookUser.getInstance(context).getWritableDatabase(), "DbBookUser_table",
                    new String[]{"_host", "_cmd"}, "_use=?", new String[]{"1"}, "_host ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String host = cursor.getString(0);
                    String cmd = cursor.getString(1);
                    if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cmd)) {
                        continue;
                    }
                    CmdItem item = users.isEmpty() ? null : users.get(users.size() - 1);
                    if (item == null || !host.equals(item.host)) {
                        item = new CmdItem();
                        item.host = host;
                        item.cmds = new ArrayList<String>();
                        users.add(item);
                    }
                    item.cmds.add(cmd);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        userCmds = users;

        long days = PrefPdf.mFilterDay * 24L * 60 * 60 * 1000;
        if (update && context != null && (ignoreTime
                || (PrefPdf.mFilterDay > 0 && System.currentTimeMillis() - PrefPdf.mFilterTime >= days))) {
            ArrayList<String> paths = new ArrayList<>();
            Cursor filter = null;
            try {
                filter = DbUtil.query(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table",
                        new String[]{"_path"}, "_use=?", new String[]{"1"}, null);
                if (filter != null && filter.moveToFirst()) {
                    do {
                        paths.add(filter.getString(0));
                    } while (filter.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (filter != null) {
                filter.close();
            }
            MainFilterDown down = new MainFilterDown(null);
            for (String path : paths) {
                if (android.webkit.URLUtil.isNetworkUrl(path)) {
                    down.downloadFilter(context, path, path);
                }
            }
            PrefPdf.mFilterTime = System.currentTimeMillis();
            com.mycompany.app.pref.PrefCore core = PrefPdf.getCore(context, false);
            core.putLong(PrefPdf.mFilterTime, "mFilterTime");
            core.apply();
        }
        cmdData = sElementRules;
        isDbMode = false;
    }

    /**
     * Adds the request filters and element hiding rules of one filter list. Comments, the header
     * and snippets ("#$#", "##+js") are skipped.
     */
    public static void loadFilter(Context context, String path, byte[] data) {
        if (data == null) {
            return;
        }
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
        synchronized (sBlockRules) {
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")
                        || line.contains("#$#") || line.contains("##+") || line.contains("##^")) {
                    continue;
                }
                int mark = line.indexOf("#@#");
                boolean except = mark >= 0;
                int doc = except ? -1 : line.indexOf("#?#");
                if (doc >= 0) {
                    mark = doc;
                } else if (!except) {
                    mark = line.indexOf("##");
                }
                if (mark >= 0) {
                    String selector = line.substring(mark + (except || doc >= 0 ? 3 : 2)).trim();
                    if (selector.isEmpty()) {
                        continue;
                    }
                    String[] hosts = mark == 0 ? new String[]{""} : line.substring(0, mark).split(",");
                    for (String host : hosts) {
                        host = host.trim().toLowerCase(Locale.US);
                        if (host.startsWith("~") || (host.isEmpty() && mark != 0)) {
                            continue;
                        }
                        HashMap<String, ArrayList<String>> map = except ? sElementExcept
                                : doc >= 0 ? sDocRules : sElementRules;
                        ArrayList<String> list = map.get(host);
                        if (list == null) {
                            map.put(host, list = new ArrayList<>());
                        }
                        if (!list.contains(selector)) {
                            list.add(selector);
                        }
                    }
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
     * The hiding selectors for the host and its parent domains, then those of every host, less the
     * exceptions for them; null when none.
     */
    public ArrayList<String> getElementCmds(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        ArrayList<String> keys = getHostKeys(host);
        keys.add("");
        ArrayList<String> result = null;
        synchronized (sBlockRules) {
            ArrayList<String> except = new ArrayList<>();
            for (String item : keys) {
                if (sElementExcept.get(item) != null) {
                    except.addAll(sElementExcept.get(item));
                }
            }
            for (String item : keys) {
                ArrayList<String> list = sElementRules.get(item);
                if (list == null) {
                    continue;
                }
                for (String selector : list) {
                    if (!except.contains(selector) && (result == null || !result.contains(selector))) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(selector);
                    }
                }
            }
        }
        return result;
    }

    /**
     * True when a list makes an exception of the "ad_box" class rule for the page's host.
     */
    public static boolean isAdBoxExcluded(String url, String host) {
        if (TextUtils.isEmpty(host)) {
            host = MainUtil.getUrlHost(url, true);
        }
        String key = host == null ? null : host.toLowerCase(Locale.US);
        synchronized (sBlockRules) {
            while (!TextUtils.isEmpty(key)) {
                ArrayList<String> list = sElementExcept.get(key);
                if (list != null && list.contains("div[class*=\"ad_box\"]")) {
                    return true;
                }
                int dot = key.indexOf('.');
                key = dot < 0 ? null : key.substring(dot + 1);
            }
        }
        return false;
    }

    /**
     * The script that hides the elements of the comma-joined selectors on the page; with save the
     * commands are kept for the host, so the page loaded again reuses them (isCmdCached).
     */
    public String getHideScript(String host, String cmd, boolean save) {
        if (TextUtils.isEmpty(cmd)) {
            return null;
        }
        if (save) {
            cachedHost = host;
        }
        String css = (cmd + "{display:none !important;}").replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", " ");
        return "(function(){var ele=document.getElementById('sb_hide_style');if(!ele){ele=document.createElement('style');"
                + "ele.id='sb_hide_style';(document.head||document.documentElement).appendChild(ele);}ele.textContent='"
                + css + "';})();";
    }

    public boolean isCmdCached(String host) {
        return !TextUtils.isEmpty(host) && host.equals(cachedHost);
    }

    public ArrayList<String> getRsvList(String host) {
        return TextUtils.isEmpty(host) ? null : rsvMap.get(host);
    }

    public String getRsvCmd(String host) {
        ArrayList<String> list = getRsvList(host);
        return list == null || list.isEmpty() ? null : TextUtils.join(",", list);
    }

    public List<String> getExtraCmds(String host) {
        return TextUtils.isEmpty(host) ? null : extraMap.get(host);
    }

    /**
     * The host's extra commands stored in DbAdsCmd ("_rsv2"), kept for the next pass.
     */
    public List<String> loadExtraCmds(Context context, String host) {
        if (context == null || TextUtils.isEmpty(host)) {
            return null;
        }
        String value = DbAdsCmd.getValue(context, host, "_rsv2");
        List<String> list = TextUtils.isEmpty(value) ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(value.split(",")));
        extraMap.put(host, list);
        return list;
    }

    /**
     * The host's procedural rules that are plain CSS (":has()" and the like).
     */
    public ArrayList<String> getDocCmds(String host) {
        ArrayList<String> result = null;
        synchronized (sBlockRules) {
            ArrayList<String> list = getDocRules(host);
            if (list != null) {
                for (String rule : list) {
                    if (!isTextRule(rule)) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(rule);
                    }
                }
            }
        }
        return result;
    }

    /**
     * True when a procedural rule of the host matches by the page's text, so its HTML has to be read.
     */
    public boolean needDocCheck(String host) {
        synchronized (sBlockRules) {
            ArrayList<String> list = getDocRules(host);
            if (list != null) {
                for (String rule : list) {
                    if (isTextRule(rule)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isTextRule(String rule) {
        return rule.contains(":-abp-") || rule.contains(":has-text(") || rule.contains(":contains(");
    }

    // the host and its parent domains, lowercased: a.b.com, b.com, com
    private static ArrayList<String> getHostKeys(String host) {
        ArrayList<String> keys = new ArrayList<>();
        String key = TextUtils.isEmpty(host) ? null : host.toLowerCase(Locale.US);
        while (!TextUtils.isEmpty(key)) {
            keys.add(key);
            int dot = key.indexOf('.');
            key = dot < 0 ? null : key.substring(dot + 1);
        }
        return keys;
    }

    private static ArrayList<String> getDocRules(String host) {
        ArrayList<String> result = null;
        for (String key : getHostKeys(host)) {
            ArrayList<String> list = sDocRules.get(key);
            if (list != null) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                for (String rule : list) {
                    if (!result.contains(rule)) {
                        result.add(rule);
                    }
                }
            }
        }
        return result;
    }

    private static void putImgs(HashMap<String, List> map, String key, List list) {
        List old = map.get(key);
        if (old == null) {
            map.put(key, list);
        } else if (list != null) {
            ArrayList merged = new ArrayList(old);
            merged.addAll(list);
            map.put(key, merged);
        }
    }

    /**
     * Runs the extra scripts on the page; true when one ran.
     */
    public boolean applyExtra(WebNestView view, String host) {
        if (view == null || extraScripts == null || extraScripts.isEmpty()) {
            return false;
        }
        MainUtil.evaluateJs(view, "(function(){" + TextUtils.join("", extraScripts) + "})();", true);
        return true;
    }

    /**
     * The selector of a blocked image entry: its address without the scheme and query.
     */
    public static String parseImgCmd(String item) {
        if (TextUtils.isEmpty(item)) {
            return null;
        }
        String cmd = item.trim();
        int index = cmd.indexOf("://");
        if (index >= 0) {
            cmd = cmd.substring(index + 3);
        }
        index = cmd.indexOf('?');
        if (index >= 0) {
            cmd = cmd.substring(0, index);
        }
        return cmd.replace("\"", "").replace("'", "");
    }

    public static String toImgSelector(String cmd) {
        return TextUtils.isEmpty(cmd) ? null : "img[src*=\"" + cmd + "\"]";
    }

    /**
     * Adds the call of the page's myRemImg for the selector.
     */
    public static StringBuilder appendRemImg(StringBuilder builder, String selector) {
        if (TextUtils.isEmpty(selector)) {
            return builder;
        }
        if (builder == null) {
            builder = new StringBuilder();
        }
        return builder.append("myRemImg('").append(selector.replace("'", "\\'")).append("');");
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
     * A hiding rule picked on the page of host (DialogEditArea): kept, in use, among the user's rules, and
     * applied from the host's next page on.
     */
    public void update(String host, String cmd) {
        if (com.mycompany.app.main.MainApp.mInstance == null || TextUtils.isEmpty(host) || TextUtils.isEmpty(cmd)) {
            return;
        }
        DbBookUser.addCmd(com.mycompany.app.main.MainApp.mInstance, host, cmd);
        ArrayList users = userCmds == null ? new ArrayList() : new ArrayList(userCmds);
        CmdItem found = null;
        for (Object user : users) {
            if (host.equals(((CmdItem) user).host)) {
                found = (CmdItem) user;
            }
        }
        if (found == null) {
            found = new CmdItem();
            found.host = host;
            found.cmds = new ArrayList<String>();
            users.add(found);
        }
        found.cmds.add(cmd);
        userCmds = users;
    }
}
