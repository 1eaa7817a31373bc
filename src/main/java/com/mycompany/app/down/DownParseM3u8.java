/*
 * Downloads an HLS playlist and turns it into full segment URLs, following a master playlist to
 * its first qualifying variant when needed. parseAsync schedules the work on the executor.
 * parseList fetches the lines with fetchLines and then either collects segment and key entries or
 * picks a variant. parseUrl then finds the base URL that makes the first relative entry reachable,
 * and either prefixes the whole list or recurses into the variant through parseAsync. Every level
 * shares this one instance, so fields such as encItems, hasExtInf and stopped describe the latest
 * playlist fetched, while depth, raised by each parseUrl call, caps the recursion at 50.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.support.v4.media.RecyclerUtil;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;

public class DownParseM3u8 {
    /**
     * Passed to MainUtil for connections and availability checks; release sets it to null.
     */
    public Context context;
    /**
     * parseAsync and the $1$1 retry schedule nothing while this is null, as is the case after
     * release.
     */
    public ExecutorService executor;
    /**
     * Set by fetchLines once the response stream opens, before any line is read, and cleared by
     * parseAsync, so a read that fails later still leaves it true.
     */
    public boolean loaded;
    /**
     * When true, fetchLines asks MainUtil.isInvalidContent about the response and marks the parse
     * stopped instead of reading it; nothing in this class sets it.
     */
    public boolean checkContent;

    /**
     * Raised by every parseUrl call and lowered nowhere in this class; parseAsync, parseList,
     * parseUrl and the $1$1 callback all answer null once it passes 50, so the 51st parseUrl call
     * on an instance, and every later one, fails.
     */
    public int depth;

    /**
     * Set by fetchLines when an #EXTINF line appears, which makes parseList treat the playlist as
     * a media playlist; parseList resets it before each fetch.
     */
    public boolean hasExtInf;
    /**
     * One EncItem per segment for the key URI, built by parseList after the first key tag that has
     * a URI; resolveBaseUrl may prefix their urls in place.
     */
    public List encItems;
    /**
     * The matching IV entries, built in step with encItems, one per segment.
     */
    public ArrayList keyItems;
    /**
     * True when the first distinct key URI starts with "http"; resolveBaseUrl then skips its base
     * search.
     */
    public boolean isAbsolute;

    /**
     * Copy of loaded taken by the retry callback $1$1$1$1; parseAsync clears it.
     */
    public boolean wasLoaded;
    /**
     * Set when fetchLines rejects the content, after which the $1$1 and $1$1$1$1 callbacks deliver
     * null; parseList clears it at the start of each parse.
     */
    public boolean stopped;

    /***********************************************************************************************
     * Listener Function
     **********************************************************************************************/
    public interface DownParseListener {
        void onResult(List resultList);
    }

    /***********************************************************************************************
     * Init Function
     **********************************************************************************************/
    public DownParseM3u8(Context context) {
        this.context = context;
        executor = MainApp.getExecutor(context);
    }

    /***********************************************************************************************
     * Release Function
     **********************************************************************************************/
    public final void release() {
        // After release, parseAsync finds no executor and schedules nothing.
        context = null;
        encItems = null;
        keyItems = null;
        executor = null;
    }

    /***********************************************************************************************
     * Parse Function
     **********************************************************************************************/
    public static void parseList(DownParseM3u8 parse, String listUrl, String bodyUrl, String tempQuery, final DownParseListener downParseListener) {
        // Fetches one playlist and routes it: a media playlist (#EXTINF seen) goes to parseUrl
        // with its URI list, a master playlist with its chosen variant URL. The per-playlist
        // fields are reset first because nested parses reuse this instance, so afterwards they
        // describe the innermost playlist.
        parse.stopped = false;
        parse.hasExtInf = false;
        parse.encItems = null;
        parse.keyItems = null;
        parse.isAbsolute = false;
        // Checked before any network access; only parseUrl raises depth.
        if (parse.depth > 50) {
            downParseListener.onResult(null);
            return;
        }
        ArrayList<String> listArray = null;
        try {
            // fetchLines sets hasExtInf, loaded and stopped as side effects; a StackOverflowError
            // or OutOfMemoryError here is logged and treated as no lines.
            listArray = parse.fetchLines(listUrl, bodyUrl);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // An empty or failed fetch ends the parse with null, and so does a stopped one.
        if (listArray == null || listArray.isEmpty()) {
            downParseListener.onResult(null);
            return;
        }

        // Media playlist: segment and map URIs are collected in order, each URI only once, while a
        // key entry and an IV entry are built for each segment alongside.
        if (parse.hasExtInf) {
            ArrayList<String> tempArray = null;
            try {
                List tempKeyItems = null;
                ArrayList tempIvItems = null;
                String tempKeyUrl = null;
                String tempKeyItemUrl = null;
                String tempIvUrl = null;
                String tempIvItemUrl = null;
                // keyIndex and ivIndex hold the position of the entry that first named the current
                // key or IV, so that later segments can point back to it.
                int keyIndex = 0;
                int ivIndex = 0;
                boolean checkedAbsolute = false;
                for (String line : listArray) {
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    if (line.startsWith("#")) {
                        // IV= is read only from EXT-X-KEY lines; EXT-X-MAP lines share the URI
                        // handling but feed the segment list instead of the key state.
                        boolean isExt = line.startsWith("#EXT-X-KEY");
                        String ivUrl = null;
                        if (isExt) {
                            ivUrl = DownParseList.getAttribute(line, "IV=");
                        }
                        if (isExt || line.startsWith("#EXT-X-MAP")) {
                            String tempUrl = DownParseList.getAttribute(line, "URI=");
                            // A key tag without a URI clears the current key and IV, so the
                            // segments that follow get the url-less entries below; a map tag
                            // without a URI is ignored.
                            if (TextUtils.isEmpty(tempUrl)) {
                                if (isExt) {
                                    tempKeyUrl = null;
                                    tempIvUrl = null;
                                }
                                continue;
                            }
                            // One leading slash is dropped, e.g. "/v/seg0.ts" becomes "v/seg0.ts",
                            // and a bare "/" is skipped; parseUrl later rebuilds the full URL from
                            // a base prefix.
                            if (tempUrl.startsWith("/")) {
                                tempUrl = tempUrl.substring(1);
                                if (TextUtils.isEmpty(tempUrl)) {
                                    continue;
                                }
                            }
                            if (isExt) {
                                tempIvUrl = ivUrl;
                                tempKeyUrl = tempUrl;
                            } else {
                                // Map URIs join the segment list, so tempArray.get(0) below is the
                                // map URI whenever the map tag comes before the first segment.
                                if (tempArray == null) {
                                    tempArray = new ArrayList<>();
                                    tempArray.add(tempUrl);
                                } else if (!tempArray.contains(tempUrl)) {
                                    tempArray.add(tempUrl);
                                }
                            }
                        }
                    } else {
                        if (line.startsWith("/")) {
                            line = line.substring(1);
                            if (TextUtils.isEmpty(line)) {
                                continue;
                            }
                        }
                        // Duplicates are found with contains, so a repeated segment URI keeps only
                        // its first position.
                        if (tempArray == null) {
                            tempArray = new ArrayList<>();
                            tempArray.add(line);
                        } else if (!tempArray.contains(line)) {
                            tempArray.add(line);
                        }
                        // One key entry and one IV entry are added per segment line once an
                        // EXT-X-KEY with a URI has been seen, duplicates included. These lists
                        // therefore need not line up with tempArray.
                        if (!TextUtils.isEmpty(tempKeyUrl)) {
                            if (tempKeyItems == null) {
                                tempKeyItems = new ArrayList();
                            }
                            MainDownSvc.EncItem encItem = new MainDownSvc.EncItem();
                            // When isSameText matches the last new key URI, the entry carries
                            // keyIndex; otherwise it carries the url with index -1 and keyIndex
                            // moves to its position. With equal URIs matching, s1 and s2 under k1
                            // and s3 and s4 under k2 give (-1, k1), (index 0), (-1, k2), (index
                            // 2).
                            if (MainUtil.isSameText(tempKeyItemUrl, tempKeyUrl)) {
                                encItem.index = keyIndex;
                            } else {
                                encItem.index = -1;
                                encItem.url = tempKeyUrl;
                                keyIndex = tempKeyItems.size();
                                // only the first distinct key decides whether keys are absolute
                                if (!checkedAbsolute) {
                                    parse.isAbsolute = tempKeyUrl.startsWith("http");
                                    checkedAbsolute = true;
                                }
                                tempKeyItemUrl = tempKeyUrl;
                            }
                            tempKeyItems.add(encItem);

                            if (tempIvItems == null) {
                                tempIvItems = new ArrayList();
                            }
                            // IV entries follow the same scheme, keyed on the IV value of the
                            // current key tag.
                            encItem = new MainDownSvc.EncItem();
                            if (MainUtil.isSameText(tempIvItemUrl, tempIvUrl)) {
                                encItem.index = ivIndex;
                            } else {
                                encItem.index = -1;
                                encItem.url = tempIvUrl;
                                ivIndex = tempIvItems.size();
                                tempIvItemUrl = tempIvUrl;
                            }
                            tempIvItems.add(encItem);
                        } else if (tempKeyItems != null) {
                            // A segment under METHOD=NONE after a key gets entries without url, so
                            // the entries still line up with the segments and it stays plain.
                            MainDownSvc.EncItem encItem = new MainDownSvc.EncItem();
                            encItem.index = -1;
                            tempKeyItems.add(encItem);
                            encItem = new MainDownSvc.EncItem();
                            encItem.index = -1;
                            tempIvItems.add(encItem);
                        }
                    }
                }
                // Assigned only after the whole loop; if the loop throws, encItems and keyItems
                // stay null from the reset above, while the URIs gathered so far still go on to
                // parseUrl.
                parse.encItems = tempKeyItems;
                parse.keyItems = tempIvItems;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (tempArray == null || tempArray.isEmpty()) {
                downParseListener.onResult(null);
                return;
            }
            // The first URI is the probe that decides the base prefix for the whole list.
            parse.parseUrl(tempArray, listUrl, bodyUrl, tempQuery, tempArray.get(0), new DownParseM3u8$2(downParseListener));
            return;
        }

        // No #EXTINF: the playlist is read as a master playlist. tempInfo keeps the last tag line,
        // and the first URI line after an EXT-X-STREAM-INF tag that carries RESOLUTION, QUALITY or
        // BANDWIDTH becomes the variant to follow.
        String downUrl = null;
        if (!listArray.isEmpty()) {
            try {
                String tempInfo = null;
                for (String line : listArray) {
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    if (line.startsWith("#")) {
                        tempInfo = line;
                        continue;
                    }
                    if (!TextUtils.isEmpty(tempInfo) && tempInfo.startsWith("#EXT-X-STREAM-INF")) {
                        String param = DownParseList.getAttribute(tempInfo, "RESOLUTION=");
                        if (TextUtils.isEmpty(param)) {
                            param = DownParseList.getAttribute(tempInfo, "QUALITY=");
                        }
                        if (TextUtils.isEmpty(param)) {
                            param = DownParseList.getAttribute(tempInfo, "BANDWIDTH=");
                        }
                        if (!TextUtils.isEmpty(param)) {
                            // A URI made only of "/" leaves downUrl empty, and the search goes on.
                            if (!line.startsWith("/")) {
                                downUrl = line;
                                break;
                            }
                            downUrl = line.substring(1);
                            if (!TextUtils.isEmpty(downUrl)) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(downUrl)) {
            downParseListener.onResult(null);
            return;
        }
        // tsArray is null here, so parseUrl recurses into the variant playlist instead of
        // returning a list.
        parse.parseUrl(null, listUrl, bodyUrl, tempQuery, downUrl, new DownParseM3u8$3(downParseListener));
    }

    /**
     * Resets loaded and wasLoaded and hands the parse to the executor, so the listener runs later
     * on a worker thread; without an executor, or when execute throws, nothing is scheduled.
     */
    public final void parseAsync(String listUrl, String bodyUrl, String tempQuery, final DownParseListener downParseListener) {
        loaded = false;
        wasLoaded = false;
        // This depth check runs on the calling thread, so a parser past the cap answers null right
        // away.
        if (depth > 50) {
            downParseListener.onResult(null);
            return;
        }
        DownParseM3u8$1 loadRun = new DownParseM3u8$1(this, listUrl, bodyUrl, tempQuery, downParseListener);
        Executor executor = this.executor;
        if (executor != null) {
            try {
                executor.execute(loadRun);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves downUrl to a reachable absolute URL. With a segment list it answers that list with
     * the found prefix and query applied to every entry; without one it parses the variant at the
     * found URL through parseAsync.
     */
    public final void parseUrl(final ArrayList<String> tsArray, final String listUrl, final String bodyUrl, final String tempQuery, final String downUrl, final DownParseListener downParseListener) {
        if (++depth > 50) {
            downParseListener.onResult(null);
            return;
        }
        if (TextUtils.isEmpty(downUrl)) {
            downParseListener.onResult(null);
            return;
        }

        try {
            boolean checkTemp = false;
            // checkTemp is true when a query is given and downUrl has none of its own, e.g. query
            // "?t=1" with "seg0.ts"; each candidate is then tried with the query appended first
            // and without it second.
            if (!TextUtils.isEmpty(tempQuery)) {
                checkTemp = TextUtils.isEmpty(downUrl) || downUrl.indexOf('?') == -1;
            }
            // URLUtil.isNetworkUrl accepts http and https URLs, which need no base prefix.
            if (URLUtil.isNetworkUrl(downUrl)) {
                if (checkTemp) {
                    String retryUrl = buildUrl(downUrl, null, tempQuery, checkTemp);
                    if (MainUtil.isAvailableUrl(context, retryUrl, bodyUrl)) {
                        if (tsArray != null) {
                            downParseListener.onResult(addPrefixToList(null, tempQuery, tsArray, checkTemp));
                            return;
                        }
                        parseAsync(retryUrl, bodyUrl, tempQuery, new DownParseM3u8$4(downParseListener));
                        return;
                    }
                }
                // Without checkTemp, or when the form with the query is unreachable, an absolute
                // list is returned unchanged and a variant is parsed with no query and without a
                // probe.
                if (tsArray != null) {
                    downParseListener.onResult(tsArray);
                    return;
                }
                parseAsync(downUrl, bodyUrl, null, new DownParseM3u8$5(downParseListener));
                return;
            }

            String listOrigin = getOrigin(listUrl);
            if (TextUtils.isEmpty(listOrigin)) {
                downParseListener.onResult(null);
                return;
            }
            String checkUrl;
            if (MainUtil.hasChar('/', downUrl)) {
                int baseStart = listOrigin.length();
                int listLen = listUrl.length();
                for(;baseStart <= listLen;) {
                    checkUrl = buildUrl(downUrl, listOrigin, tempQuery, checkTemp);
                    if (MainUtil.isAvailableUrl(context, checkUrl, bodyUrl)) {
                        if (tsArray != null) {
                            downParseListener.onResult(addPrefixToList(listOrigin, tempQuery, tsArray, checkTemp));
                            return;
                        }
                        parseAsync(checkUrl, bodyUrl, tempQuery, new DownParseM3u8$6(downParseListener));
                        return;
                    }
                    if (checkTemp) {
                        checkUrl = buildUrl(downUrl, listOrigin, null, false);
                        if (MainUtil.isAvailableUrl(context, checkUrl, bodyUrl)) {
                            if (tsArray != null) {
                                downParseListener.onResult(addPrefixToList(listOrigin, null, tsArray, false));
                                return;
                            }
                            parseAsync(checkUrl, bodyUrl, null, new DownParseM3u8$7(downParseListener));
                            return;
                        }
                    }
                    String prePrefix = parentPathUpTo(listLen, baseStart, listUrl);
                    if (TextUtils.isEmpty(prePrefix) || prePrefix.equals(listOrigin)) {
                        break;
                    }
                    baseStart = prePrefix.length();
                    listOrigin = prePrefix;
                }
            } else {
                String basePrefix = getParentDir(listUrl);
                if (TextUtils.isEmpty(basePrefix)) {
                    downParseListener.onResult(null);
                    return;
                }
                int baseStart = basePrefix.length();
                int listLen = listUrl.length();
                for (;baseStart > 0;) {
                    checkUrl = buildUrl(downUrl, basePrefix, tempQuery, checkTemp);
                    // Both walks stop at the first candidate that MainUtil.isAvailableUrl accepts.
                    if (MainUtil.isAvailableUrl(context, checkUrl, bodyUrl)) {
                        if (tsArray != null) {
                            downParseListener.onResult(addPrefixToList(basePrefix, tempQuery, tsArray, checkTemp));
                            return;
                        }
                        parseAsync(checkUrl, bodyUrl, tempQuery, new DownParseM3u8$8(downParseListener));
                        return;
                    }
                    if (checkTemp) {
                        checkUrl = buildUrl(downUrl, basePrefix, null, false);
                        if (MainUtil.isAvailableUrl(context, checkUrl, bodyUrl)) {
                            if (tsArray != null) {
                                downParseListener.onResult(addPrefixToList(basePrefix, null, tsArray, false));
                                return;
                            }
                            parseAsync(checkUrl, bodyUrl, null, new DownParseM3u8$9(downParseListener));
                            return;
                        }
                    }
                    String prePrefix = getParentUrl(listUrl, listLen, baseStart, listOrigin);
                    if (TextUtils.isEmpty(prePrefix) || prePrefix.equals(basePrefix)) {
                        break;
                    }
                    baseStart = prePrefix.length();
                    basePrefix = prePrefix;
                }
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when every base fails, when no prefix can be derived, or after a caught error;
        // the returns inside the try skip it.
        downParseListener.onResult(null);
    }

    /**
     * Downloads listUrl and returns its trimmed, non-blank lines up to but excluding
     * #EXT-X-ENDLIST. Returns null when no connection is made, the content is rejected, the read
     * fails, or nothing was read. Bodies are unwrapped with gzip when Content-Encoding says so.
     */
    public final ArrayList<String> fetchLines(String listUrl, String bodyUrl) {
        // A null connection yields null without touching loaded or stopped.
        HttpURLConnection httpConn = MainUtil.getHttpConnection(0, 0, context, listUrl, bodyUrl, true);
        if (httpConn == null) {
            return null;
        }

        InputStream instream = null;
        InputStreamReader reader = null;
        GZIPInputStream gzip = null;
        BufferedReader buffered = null;

        ArrayList<String> itemArray = null;
        try {
            httpConn.setDoInput(true);
            httpConn.connect();
            // Rejected content sets stopped, which makes parseList and the callbacks deliver null,
            // and leaves loaded false.
            if (checkContent && MainUtil.isInvalidContent(httpConn)) {
                stopped = true;
            } else {
                instream = httpConn.getInputStream();
                // loaded is set before reading, so the $1$1 retry without bodyUrl is skipped even
                // if the read then fails.
                loaded = true;
                // Only an exact "gzip" Content-Encoding is unwrapped; the text is decoded with the
                // platform default charset.
                if ("gzip".equals(httpConn.getContentEncoding())) {
                    gzip = new GZIPInputStream(instream);
                    reader = new InputStreamReader(gzip);
                } else {
                    reader = new InputStreamReader(instream);
                }

                buffered = new BufferedReader(reader);
                String line;
                while ((line = buffered.readLine()) != null) {
                    String trimLine = line.trim();
                    if (TextUtils.isEmpty(trimLine)) {
                        continue;
                    }
                    if (trimLine.startsWith("#EXT-X-ENDLIST")) {
                        break;
                    }
                    if (trimLine.startsWith("#EXTINF")) {
                        hasExtInf = true;
                    }
                    if (itemArray == null) {
                        itemArray = new ArrayList<>();
                    }
                    // Tag lines are kept too, since parseList reads the tags itself.
                    itemArray.add(trimLine);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            MainUtil.handleOutOfMemory(context);
            itemArray = null;
        } catch (Exception e) {
            e.printStackTrace();
            itemArray = null;
        }

        // Streams are closed from the outermost wrapper inward, each in its own try so that one
        // failed close does not skip the rest, and the connection is disconnected last.
        if (buffered != null) {
            try {
                buffered.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(gzip != null) {
            try {
                gzip.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(instream != null) {
            try {
                instream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpConn.disconnect();
        return itemArray;
    }

    /**
     * Applies parseUrl's base search to the key entries: the first key url is the probe, and on
     * success every key url in encItems gets the prefix and, when needed, the query. Call it after
     * parseList has filled encItems and isAbsolute; the IV entries in keyItems are left untouched,
     * and encItems is returned in every case.
     */
    public final List resolveBaseUrl(String listUrl, String bodyUrl, String tempQuery) {
        if (isAbsolute) {
            return encItems;
        }

        List targetList = encItems;
        if (targetList == null || targetList.isEmpty()) {
            return encItems;
        }

        // Only the first entry is probed, so every key gets the base found for it.
        MainDownSvc.EncItem testItem = (MainDownSvc.EncItem) targetList.get(0);
        if (testItem == null) {
            return encItems;
        }

        String testUrl = testItem.url;
        if (TextUtils.isEmpty(testUrl)) {
            return encItems;
        }

        // isDynamic mirrors checkTemp in parseUrl: a query is given and the probe url has no '?'.
        boolean isDynamic = false;
        if (!TextUtils.isEmpty(tempQuery)) {
            isDynamic = !(!TextUtils.isEmpty(testUrl) && testUrl.indexOf('?') != -1);
        }

        String listOrigin = getOrigin(listUrl);
        if (TextUtils.isEmpty(listOrigin)) {
            return encItems;
        }
        // The same two walks as in parseUrl, giving the same bases for a given listUrl.
        List resultList = null;
        if (MainUtil.hasChar('/', testUrl)) {
            int baseStart = listOrigin.length();
            int listLen = listUrl.length();
            for(;baseStart <= listLen;) {
                String checkUrl = buildUrl(testUrl, listOrigin, tempQuery, isDynamic);
                if (MainUtil.isAvailableUrl(context, checkUrl, bodyUrl)) {
                    resultList = addUrlPrefix(targetList, isDynamic, listOrigin, tempQuery);
                    break;
                }
                if (isDynamic) {
                    checkUrl = buildUrl(testUrl, listOrigin, null, false);
                    if (MainUtil.isAvailableUrl(context, checkUrl, bodyUrl)) {
                        resultList = addUrlPrefix(targetList, false, listOrigin, null);
                        break;
                    }
                }
                String prePrefix = parentPathUpTo(listLen, baseStart, listUrl);
                if (TextUtils.isEmpty(prePrefix) || prePrefix.equals(listOrigin)) {
                    break;
                }
                baseStart = prePrefix.length();
                listOrigin = prePrefix;
            }
        } else {
            String basePrefix = getParentDir(listUrl);
            if (TextUtils.isEmpty(basePrefix)) {
                return encItems;
            }
            int baseStart = basePrefix.length();
            int listLen = listUrl.length();
            for (;baseStart > 0;) {
                String checkUrl = buildUrl(testUrl, basePrefix, tempQuery, isDynamic);
                if (MainUtil.isAvailableUrl(context, checkUrl, bodyUrl)) {
                    resultList = addUrlPrefix(targetList, isDynamic, basePrefix, tempQuery);
                    break;
                }
                if (isDynamic && MainUtil.isAvailableUrl(context, checkUrl = buildUrl(testUrl, basePrefix, null, false), bodyUrl)) {
                    resultList = addUrlPrefix(targetList, false, basePrefix, null);
                    break;
                }
                String prePrefix = getParentUrl(listUrl, listLen, baseStart, listOrigin);
                if (TextUtils.isEmpty(prePrefix) || prePrefix.equals(basePrefix)) {
                    break;
                }
                baseStart = prePrefix.length();
                basePrefix = prePrefix;
            }
        }

        // addUrlPrefix edits the items in place, so a match has already changed the entries that
        // encItems holds.
        if (resultList != null && !resultList.isEmpty()) {
            encItems = resultList;
        }
        return encItems;
    }

    public static String buildUrl(String url, String baseUrl, String tempQuery, boolean isDynamic) {
        boolean isPrefix = TextUtils.isEmpty(baseUrl);
        StringBuilder uBuild = new StringBuilder();
        if (!isPrefix) {
            uBuild.append(joinPath(url, baseUrl));
        }
        uBuild.append(url);
        if (isDynamic) {
            uBuild.append(tempQuery);
        }
        return  uBuild.toString();
    }

    public static ArrayList<String> addPrefixToList(String prefixUrl, String tempQuery, ArrayList<String> tsArray, boolean isDynamic) {
        if (tsArray == null) {
            return null;
        }
        boolean isPrefix = TextUtils.isEmpty(prefixUrl);
        ArrayList<String> uList = new ArrayList<>();
        for (String url : tsArray) {
            if (url == null) {
                continue;
            }
            StringBuilder uBuild = new StringBuilder();
            if (!isPrefix) {
                // prefixUrl is replaced by its joined form, so later entries are joined against
                // the prefix that already ends in '/'.
                prefixUrl = joinPath(url, prefixUrl);
                uBuild.append(prefixUrl);
            }
            uBuild.append(url);
            if (isDynamic) {
                uBuild.append(tempQuery);
            }
            uList.add(uBuild.toString());
        }
        return uList;
    }

    /**
     * Unlike addPrefixToList, this rewrites the EncItem urls in place and returns the same list;
     * entries without a url, which are the back-references by index, are left alone.
     */
    public static List addUrlPrefix(List<MainDownSvc.EncItem> tsArray, boolean isDynamic, String prefixUrl, String tempQuery) {
        if (tsArray == null) {
            return null;
        }
        boolean isPrefix = TextUtils.isEmpty(prefixUrl);
        for (MainDownSvc.EncItem item : tsArray) {
            if (item == null) {
                continue;
            }
            String url = item.url;
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            StringBuilder uBuild = new StringBuilder();
            if (!isPrefix) {
                // A url that already starts with the prefix, or already ends with the query, is
                // not extended again, so a second call with the same arguments leaves the entries
                // unchanged.
                if (!url.startsWith(prefixUrl)) {
                    prefixUrl = joinPath(url, prefixUrl);
                    uBuild.append(prefixUrl);
                }
            }
            uBuild.append(url);
            if (isDynamic) {
                if (!url.endsWith(tempQuery)) {
                    uBuild.append(tempQuery);
                }
            }
            item.url = uBuild.toString();
        }
        return tsArray;
    }

    public static String parentPathUpTo(int listLen, int baseStart, String listUrl) {
        if (listUrl == null) {
            return null;
        }
        if (baseStart < 0 || baseStart + 1 >= listLen) {
            return null;
        }
        int baseEnd = listUrl.indexOf('/', baseStart + 1);
        if (baseEnd <= 0 || baseEnd > listLen) {
            return null;
        }
        if (baseEnd == listLen) {
            return listUrl;
        }
        return listUrl.substring(0, baseEnd);
    }


    public static String getParentDir(String listUrl) {
        if (listUrl == null) {
            return null;
        }
        int listLen = listUrl.length();
        if (listLen == 0) {
            return null;
        }

        int queryIdx = listUrl.indexOf('?');
        int baseStart;
        if (queryIdx > 0 && queryIdx < listLen) {
            baseStart = listUrl.lastIndexOf('/', queryIdx);
        } else {
            baseStart = listUrl.lastIndexOf('/');
        }

        if (baseStart <= 0 || baseStart > listLen) {
            return null;
        }
        if (baseStart == listLen) {
            return listUrl;
        }
        return listUrl.substring(0, baseStart);
    }

    public static String getParentUrl(String listUrl, int listLen, int prefixLen, String listOrigin) {
        if (TextUtils.isEmpty(listOrigin)) {
            return null;
        }
        if (prefixLen <= listOrigin.length()) {
            return null;
        }
        if (listUrl == null) {
            return null;
        }
        if (prefixLen <= 0 || prefixLen - 1 > listLen) {
            return null;
        }
        int baseStart = listUrl.lastIndexOf('/', prefixLen - 1);
        if (baseStart <= 0 || baseStart > listLen) {
            return null;
        }
        if (baseStart <= listOrigin.length()) {
            return listOrigin;
        }
        if (baseStart == listLen) {
            return listUrl;
        }
        return listUrl.substring(0, baseStart);
    }

    public static String getOrigin(String listUrl) {
        if (listUrl == null) {
            return null;
        }
        int listLen = listUrl.length();
        if (listLen == 0) {
            return null;
        }
        int pathStart = listUrl.indexOf("://");
        if (pathStart <= 0 || pathStart + 3 > listLen) {
            return null;
        }
        pathStart += 3;
        if (pathStart == listLen) {
            return listUrl;
        }
        return listUrl.substring(0, pathStart);
    }

    /***********************************************************************************************
     * Path Function
     **********************************************************************************************/
    public static MainDownSvc.M3u8Item parseItem(String line) {
        // After MainUtil.decodeUrl, splits the line on "<,>" into exactly three fields for
        // videoData, url and audioData, where "isNull" as the third field means no audioData;
        // String.split drops trailing empty fields, so "v<,>f<,>" has two parts and yields null.
        line = MainUtil.decodeUrl(line);
        if (TextUtils.isEmpty(line)) {
            return null;
        }

        String[] arr = line.split("<,>");
        if (arr == null || arr.length != 3) {
            return null;
        }

        String nameUrl = arr[0];
        if (nameUrl == null) {
            return null;
        }
        String fileUrl = arr[1];
        if (fileUrl == null) {
            return null;
        }
        String extraUrl = arr[2];
        if ("isNull".equals(extraUrl)) {
            extraUrl = null;
        }
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        item.videoData = nameUrl;
        item.url = fileUrl;
        item.audioData = extraUrl;
        return item;
    }

    public static String getQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int index = url.indexOf('?');
        if (index > 0 && index < url.length()) {
            return url.substring(index);
        }
        return null;
    }

    public static String joinPath(String uriPath, String basePath) {
        if (TextUtils.isEmpty(basePath)) {
            return basePath;
        }
        if (basePath.endsWith("/")) {
            if(!TextUtils.isEmpty(uriPath) && uriPath.startsWith("/")) {
                return RecyclerUtil.trimEnds(1, 0, basePath);
            }
        } else {
            if (!TextUtils.isEmpty(uriPath) && uriPath.startsWith("/")) {
                return basePath;
            }
            return basePath + "/";
        }
        return basePath;
    }
}
