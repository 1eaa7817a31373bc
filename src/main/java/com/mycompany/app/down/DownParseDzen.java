/*
 * Turns a remote DASH manifest into downloadable stream items, and expands a numbered segment
 * template into a full list of segment URLs. parseDzenMpd fetches the manifest and parses it as
 * XML. It builds one item per usable video representation and then attaches a single audio pair to
 * every item. parseItemString rebuilds one item from a five-field string split on "<,>".
 * buildUrlList probes segment indices through checkUrlExists to find the first and last index,
 * uses searchMaxNumber to climb in shrinking steps, and polls isCancelled between probes so a long
 * search can stop early.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * Holds only static methods and no fields, so no state is shared between calls.
 */
public class DownParseDzen {
    /*--------------------------
        parseDzenMpd
    --------------------------*/
    public static ArrayList<MainDownSvc.M3u8Item> parseDzenMpd(Context context,
                                                               String url) {
        url = MainUtil.P0(url);
        // An empty URL returns null before any network work starts.
        if (TextUtils.isEmpty(url)) return null;
        try {
            Element doc = null;
            try {
                // The request blocks the calling thread. Any error caught below leaves doc null,
                // so the method returns null instead of throwing.
                doc = Jsoup.connect(url).parser(Parser.xmlParser()).get();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                MainUtil.F6(context);
            } catch (LinkageError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (doc == null) return null;
            // baseUrl
            Elements baseElms = doc.getElementsByTag("BaseURL");
            if (baseElms == null || baseElms.size() == 0) return null;
            // Only the first BaseURL in the document is used, and every item gets that same base.
            Element baseElm = baseElms.get(0);
            if (baseElm == null) return null;
            String baseUrl = baseElm.text();
            if (TextUtils.isEmpty(baseUrl)) return null;
            // initization, media
            Elements videoElms = doc.select("[mimeType*='video']");
            if (videoElms == null || videoElms.size() == 0) return null;
            ArrayList<MainDownSvc.M3u8Item> list = new ArrayList<>();
            for (Element videoElm : videoElms) {
                if (videoElm == null) continue;
                Elements videoSubs = videoElm.children();
                // An element with no children is skipped, and the rest of the parse goes on.
                if (videoSubs == null || videoSubs.size() == 0) continue;
                for (Element videoSub : videoSubs) {
                    if (videoSub == null) continue;
                    Elements infoElms = videoSub.children();
                    if (infoElms == null || infoElms.size() == 0) continue;
                    // id, width, height
                    String idValue = videoSub.attr("id");
                    // A representation missing any of id, width or height is skipped, because the
                    // id fills the template and the size sets quality and resolution.
                    if (TextUtils.isEmpty(idValue)) continue;
                    String widthValue = videoSub.attr("width");
                    if (TextUtils.isEmpty(widthValue)) continue;
                    String heightValue = videoSub.attr("height");
                    if (TextUtils.isEmpty(heightValue)) continue;
                    // initization, media (the last valid entry is used)
                    String initValue = null;
                    String mediaValue = null;
                    for (Element infoElm : infoElms) {
                        if (infoElm == null) continue;
                        String initData = infoElm.attr("initialization");
                        if (TextUtils.isEmpty(initData)) continue;
                        // For id "v3" and initialization "init-$RepresentationID$.mp4" this gives
                        // "init-v3.mp4". Only this placeholder is replaced, so any $Number$ in
                        // media stays in the stored string.
                        String initTemp = initData.replace("$RepresentationID$", idValue);
                        if (TextUtils.isEmpty(initTemp)) continue;
                        String mediaData = infoElm.attr("media");
                        if (TextUtils.isEmpty(mediaData)) continue;
                        String mediaTemp = mediaData.replace("$RepresentationID$", idValue);
                        if (TextUtils.isEmpty(mediaTemp)) continue;
                        initValue = initTemp;
                        mediaValue = mediaTemp;
                    }
                    // A representation with no child giving both attributes adds no item.
                    if (TextUtils.isEmpty(initValue) || TextUtils.isEmpty(mediaValue)) {
                        continue;
                    }
                    // res
                    int intWidth = MainUtil.I6(widthValue);
                    int intHeight = MainUtil.I6(heightValue);
                    MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
                    item.url = baseUrl;
                    item.videoInfo = initValue;
                    item.videoData = mediaValue;
                    // For width "1280" and height "720" this gives "1280x720" and resolution = 921600.
                    item.quality = widthValue + "x" + heightValue;
                    item.resolution = intWidth * intHeight;
                    list.add(item);
                }
            }
            // If no representation qualified, null is returned and the audio part is never read.
            if (list.isEmpty()) return null;
            MainUtil.r(list, new DownParseList.SortM3u8());
            // A manifest without audio still yields the video list, with audioInfo and audioData left unset.
            Elements audioElms = doc.select("[mimeType*='audio']");
            if (audioElms == null || audioElms.size() == 0) return list;
            // Unlike in the video pass, these two values are declared outside the loops. Across
            // all audio representations, only the last valid pair in document order survives, and
            // that one pair is shared by every video item.
            String initValue = null;
            String mediaValue = null;
            for (Element audioElm : audioElms) {
                if (audioElm == null) continue;
                Elements audioSubs = audioElm.children();
                if (audioSubs == null || audioSubs.size() == 0) continue;
                for (Element audioSub : audioSubs) {
                    if (audioSub == null) continue;
                    Elements infoElms = audioSub.children();
                    if (infoElms == null || infoElms.size() == 0) continue;
                    // id
                    String idValue = audioSub.attr("id");
                    if (TextUtils.isEmpty(idValue)) continue;
                    // initization, media (the last valid entry is used)
                    for (Element infoElm : infoElms) {
                        if (infoElm == null) continue;
                        String initData = infoElm.attr("initialization");
                        if (TextUtils.isEmpty(initData)) continue;
                        String initTemp = initData.replace("$RepresentationID$", idValue);
                        if (TextUtils.isEmpty(initTemp)) continue;
                        String mediaData = infoElm.attr("media");
                        if (TextUtils.isEmpty(mediaData)) continue;
                        String mediaTemp = mediaData.replace("$RepresentationID$", idValue);
                        if (TextUtils.isEmpty(mediaTemp)) continue;
                        initValue = initTemp;
                        mediaValue = mediaTemp;
                    }
                }
            }
            // If no audio representation gave both values, the video items are returned without
            // audio instead of failing.
            if (TextUtils.isEmpty(initValue) || TextUtils.isEmpty(mediaValue)) {
                return list;
            }
            // Items are changed in place, so every entry holds the same audio strings.
            for (MainDownSvc.M3u8Item item : list) {
                if (item == null) continue;
                item.audioInfo = initValue;
                item.audioData = mediaValue;
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*--------------------------
        parseItemString
    --------------------------*/
    public static MainDownSvc.M3u8Item parseItemString(String urlString) {
        urlString = MainUtil.P0(urlString);
        if (TextUtils.isEmpty(urlString)) return null;
        // The string must hold exactly five fields joined by "<,>", and any other count returns
        // null. Java's split drops trailing empty strings, so an empty last field leaves four
        // parts; that is why null fields are written as "isNull". Example:
        // "a<,>b<,>c<,>isNull<,>t" gives url "a", videoInfo "b", videoData "c", audioInfo null and
        // audioData "t".
        String[] urlStrArray = urlString.split("<,>");
        if (urlStrArray == null || urlStrArray.length != 5) return null;
        String videoUrl = urlStrArray[0];
        if (videoUrl == null) return null;
        String initUrl = urlStrArray[1];
        if (initUrl == null) return null;
        String audioUrl = urlStrArray[2];
        if (audioUrl == null) return null;
        String header = "isNull".equals(urlStrArray[3]) ? null : urlStrArray[3];
        String title = "isNull".equals(urlStrArray[4]) ? null : urlStrArray[4];
        // url string to list item
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        item.url = videoUrl;
        item.videoInfo = initUrl;
        item.videoData = audioUrl;
        item.audioInfo = header;
        item.audioData = title;
        return item;
    }

    /*--------------------------
        buildUrlList
    --------------------------*/
    public static ArrayList<String> buildUrlList(Context context, String name, String query,
                                                 String len, String templ, MainDownSvc.DownItem item,
                                                 MainUtil.LoopCancelListener listener) {
        // Work starts only when something can signal cancellation (an item or a listener) and
        // name, len and templ are non-empty. query is not checked here.
        if ((item != null || listener != null)
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(len)
                && !TextUtils.isEmpty(templ)) {
            // first check
            int first = -1;
            // Probes indices 0 to 9 and takes the first one for which checkUrlExists is true. If
            // none is, or cancellation stops the loop, there is no start index and null is
            // returned.
            for (int i = 0; i < 10; ++i) {
                if (isCancelled(item, listener)) break;
                if (checkUrlExists(i, context, name, templ, query)) {
                    first = i;
                    break;
                }
            }
            if (first == -1) return null;
            // web last check
            int last = -1;
            // item.w is taken as one past the last index. With w of 120, index 119 must pass and
            // 120 must fail for 119 to be used without any searching. A w of 0 or 1 skips this
            // shortcut.
            if (item != null && item.w > 1) {
                int webLast = item.w - 1;
                if (!isCancelled(item, listener)
                        && checkUrlExists(webLast, context, name, templ, query)
                        && !isCancelled(item, listener)
                        && !checkUrlExists(item.w, context, name, templ, query)) {
                    last = webLast;
                }
            }
            // auto search last
            if (last == -1) {
                int pass = -1;
                // first search
                if (!isCancelled(item, listener)) {
                    // Coarse anchor: if index 100 passes, climb from 100 in steps of 50. Otherwise
                    // try 50 and then 0, and keep the first that passes. If neither passes, pass
                    // falls back to first.
                    if (checkUrlExists(100, context, name, templ, query)) {
                        pass = searchMaxNumber(context, 100,
                                50, name, templ, query, item, listener);
                    } else {
                        for (int i = 50; i > -1; i -= 50) {
                            if (isCancelled(item, listener)) break;
                            if (checkUrlExists(i, context, name, templ, query)) {
                                pass = i;
                                break;
                            }
                        }
                    }
                }
                pass = pass == -1 ? first : pass;
                // search
                pass = searchMaxNumber(context, pass, 20,
                        name, templ, query, item, listener);
                pass = searchMaxNumber(context, pass, 10,
                        name, templ, query, item, listener);
                pass = searchMaxNumber(context, pass, 5,
                        name, templ, query, item, listener);
                pass = searchMaxNumber(context, pass, 2,
                        name, templ, query, item, listener);
                pass = searchMaxNumber(context, pass, 1,
                        name, templ, query, item, listener);
                // searchMaxNumber returns -1 when cancelled. While cancellation still holds, each
                // later call returns -1 at its first poll, so -1 reaches this check and null is
                // returned.
                if (pass == -1) return null;
                last = pass;
            }
            // url array
            ArrayList<String> urlList = new ArrayList<>();
            // The first entry is name plus len, added ahead of the numbered segments. After it
            // comes one URL per index from first to last inclusive. For name "host/v/", templ
            // "seg-$Number$.m4s", first 1 and last 3, the numbered entries are host/v/seg-1.m4s to
            // host/v/seg-3.m4s.
            urlList.add(name + len);
            for (int i = first; i <= last; ++i) {
                // Cancellation while the list is being built throws away the partial list.
                if (isCancelled(item, listener)) return null;
                urlList.add(new StringBuilder(name).append(
                        templ.replace("$Number$",
                                Integer.toString(i))).toString());
            }
            return urlList;
        }
        return null;
    }

    /*--------------------------
        searchMaxNumber
    --------------------------*/
    public static int searchMaxNumber(Context context, int pass, int step, String name,
                                      String templ, String query, MainDownSvc.DownItem item,
                                      MainUtil.LoopCancelListener listener) {
        // pass itself is not probed again; it is treated as passing and returned if the first
        // probe fails. The loop stops at the first failing probe or once the probe index reaches
        // 100000. The method returns -1 only on cancellation.
        int tempLast = pass;
        int check = tempLast + step;
        while (check < 100000) {
            if (isCancelled(item, listener)) return -1;
            if (!checkUrlExists(check, context, name, templ, query)) break;
            tempLast = check;
            check += step;
        }
        return tempLast;
    }

    /*--------------------------
        isCancelled
    --------------------------*/
    public static boolean isCancelled(MainDownSvc.DownItem item,
                                      MainUtil.LoopCancelListener listener) {
        // When an item is given, only its state is compared with 6 and the listener is ignored.
        // The listener is polled only when item is null.
        if (item != null) {
            if (item.state == 6) {
                return true;
            }
        } else if (listener != null && listener.isCancelled()) {
            return true;
        }
        return false;
    }

    /*--------------------------
        checkUrlExists
    --------------------------*/
    public static boolean checkUrlExists(int check, Context context, String name,
                                         String templ, String query) {
        // Builds the same form that buildUrlList emits: name followed by templ, with every
        // $Number$ replaced by the decimal index. It returns the MainUtil.i6 result for that URL
        // and query.
        String newUrl = new StringBuilder(name).append(
                templ.replace("$Number$",
                        Integer.toString(check))).toString();
        return MainUtil.i6(context, newUrl, query);
    }
}
