package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * Follows the same flow as DownParseDzen, except that media templates become printf patterns.
 * Segment URLs are built from the manifest's own folder plus its query string.
 */
public class DownParseKakao {
    /*--------------------------
        parseKakaoMpd
    --------------------------*/
    public static ArrayList<MainDownSvc.M3u8Item> parseKakaoMpd(Context context,
                                                                String url) {
        // Returns null for an empty url, a fetch or parse failure, any protected content, or no
        // usable video.
        url = MainUtil.P0(url);
        if (TextUtils.isEmpty(url)) return null;
        try {
            Element doc = null;
            try {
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
            // protection
            Elements protectElms = doc.getElementsByTag("ContentProtection");
            if (protectElms != null && protectElms.size() > 0) return null;
            // initization, media
            Elements videoElms = doc.select("[contentType=video]");
            if (videoElms == null || videoElms.size() == 0) return null;
            ArrayList<MainDownSvc.M3u8Item> list = new ArrayList<>();
            for (Element videoElm : videoElms) {
                if (videoElm == null) continue;
                Elements videoSubs = videoElm.children();
                if (videoSubs == null || videoSubs.size() == 0) continue;
                for (Element videoSub : videoSubs) {
                    if (videoSub == null) continue;
                    Elements infoElms = videoSub.children();
                    if (infoElms == null || infoElms.size() == 0) continue;
                    // width, height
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
                        String mediaData = infoElm.attr("media");
                        if (TextUtils.isEmpty(mediaData)) continue;
                        // Turns the $Number...$ token into a printf pattern, so
                        // "seg-$Number%05d$.m4s" becomes "seg-%05d.m4s". Every other '$' is
                        // dropped too. The initialization value is kept as written.
                        String mediaTemp = mediaData.replace("$Number", "").replace("$", "");
                        if (TextUtils.isEmpty(mediaTemp)) continue;
                        initValue = initData;
                        mediaValue = mediaTemp;
                    }
                    if (TextUtils.isEmpty(initValue) || TextUtils.isEmpty(mediaValue)) {
                        continue;
                    }
                    // res
                    int intWidth = MainUtil.I6(widthValue);
                    int intHeight = MainUtil.I6(heightValue);
                    MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
                    item.videoInfo = initValue;
                    item.videoData = mediaValue;
                    item.quality = widthValue + "x" + heightValue;
                    // For width "1920" and height "1080" this gives "1920x1080" and resolution = 2073600.
                    item.resolution = intWidth * intHeight;
                    list.add(item);
                }
            }
            // With no usable video, the audio part is never examined.
            if (list.isEmpty()) return null;
            MainUtil.r(list, new DownParseList.SortM3u8());
            Elements audioElms = doc.select("[contentType=audio]");
            // A manifest without audio still yields the video list, with audioInfo and audioData left unset.
            if (audioElms == null || audioElms.size() == 0) return list;
            // Declared outside the loops, so one audio pair is shared by all items. It comes from
            // the last valid template across every audio representation.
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
                    // initization, media (the last valid entry is used)
                    for (Element infoElm : infoElms) {
                        if (infoElm == null) continue;
                        String initData = infoElm.attr("initialization");
                        if (TextUtils.isEmpty(initData)) continue;
                        String mediaData = infoElm.attr("media");
                        if (TextUtils.isEmpty(mediaData)) continue;
                        String mediaTemp = mediaData.replace("$Number", "").replace("$", "");
                        if (TextUtils.isEmpty(mediaTemp)) continue;
                        initValue = initData;
                        mediaValue = mediaTemp;
                    }
                }
            }
            if (TextUtils.isEmpty(initValue) || TextUtils.isEmpty(mediaValue)) {
                return list;
            }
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
    public static ArrayList<String> buildUrlList(Context context, String fullPath,
                                                 String query, String len, String templ,
                                                 MainDownSvc.DownItem item,
                                                 MainUtil.LoopCancelListener listener) {
        // Needs an item or a listener to poll for cancellation, plus non-empty fullPath, len and
        // templ; otherwise returns null.
        if ((item != null || listener != null)
                && !TextUtils.isEmpty(fullPath)
                && !TextUtils.isEmpty(len)
                && !TextUtils.isEmpty(templ)) {
            // path
            int mpdIndex = fullPath.indexOf(".mpd");
            // ".mpd" must appear after position 0. The path is everything up to and including the
            // last '/' before it, so "a/b/manifest.mpd?t=1" gives "a/b/".
            if (mpdIndex <= 0) return null;
            int slashIndex = fullPath.lastIndexOf('/', mpdIndex - 1);
            if (slashIndex == -1) return null;
            String path = fullPath.substring(0, slashIndex + 1);
            if (TextUtils.isEmpty(path)) return null;
            // query
            String pathQuery = null;
            // lastIndexOf searches backward from the character just after ".mpd", so it finds the
            // last '?' at or before that point. "a/b/manifest.mpd?t=1" gives "?t=1". With nothing
            // after ".mpd", pathQuery stays null.
            mpdIndex += 4;
            if (mpdIndex < fullPath.length()) {
                int queryIndex = fullPath.lastIndexOf('?', mpdIndex);
                if (queryIndex != -1) {
                    pathQuery = fullPath.substring(queryIndex);
                }
            }
            // first check
            int first = -1;
            // The first segment number must lie in 0..9. If none answers, or the loop is
            // cancelled, the result is null.
            for (int i = 0; i < 10; ++i) {
                if (isCancelled(item, listener)) break;
                if (checkUrlExists(context, i, path, templ, pathQuery, query)) {
                    first = i;
                    break;
                }
            }
            if (first == -1) return null;
            // web last check
            int last = -1;
            // When item.w is above 1: if number w-1 exists and w does not, w-1 is taken as the
            // last segment and no search runs.
            if (item != null && item.w > 1) {
                int webLast = item.w - 1;
                if (!isCancelled(item, listener)
                        && checkUrlExists(context, webLast, path, templ, pathQuery, query)
                        && !isCancelled(item, listener)
                        && !checkUrlExists(context, item.w, path, templ, pathQuery, query)) {
                    last = webLast;
                }
            }
            // auto search last
            if (last == -1) {
                int pass = -1;
                // first search
                if (!isCancelled(item, listener)) {
                    // Coarse start: if 100 exists, climb from there in steps of 50; otherwise try
                    // 50 and then 0.
                    if (checkUrlExists(context, 100, path, templ, pathQuery, query)) {
                        pass = searchMaxNumber(context, 100,
                                50, path, templ, pathQuery, query, item, listener);
                    } else {
                        for (int i = 50; i > -1; i -= 50) {
                            if (isCancelled(item, listener)) break;
                            if (checkUrlExists(context, i, path, templ, pathQuery, query)) {
                                pass = i;
                                break;
                            }
                        }
                    }
                }
                // Falls back to first when no probe hit or the step-50 climb was cancelled.
                pass = pass == -1 ? first : pass;
                // search
                pass = searchMaxNumber(context, pass, 20,
                        path, templ, pathQuery, query, item, listener);
                pass = searchMaxNumber(context, pass, 10,
                        path, templ, pathQuery, query, item, listener);
                pass = searchMaxNumber(context, pass, 5,
                        path, templ, pathQuery, query, item, listener);
                pass = searchMaxNumber(context, pass, 2,
                        path, templ, pathQuery, query, item, listener);
                pass = searchMaxNumber(context, pass, 1,
                        path, templ, pathQuery, query, item, listener);
                if (pass == -1) return null;
                last = pass;
            }
            // url array
            ArrayList<String> urlList = new ArrayList<>();
            // The first entry is path + len, carrying the same query string as the segment URLs.
            StringBuilder builder = new StringBuilder(path).append(len);
            if (!TextUtils.isEmpty(pathQuery)) {
                builder.append(pathQuery);
            }
            urlList.add(builder.toString());
            for (int i = first; i <= last; ++i) {
                // Cancellation while building discards the whole list.
                if (isCancelled(item, listener)) return null;
                urlList.add(formatSegmentUrl(i, path, templ, pathQuery));
            }
            return urlList;
        }
        return null;
    }

    /*--------------------------
        searchMaxNumber
    --------------------------*/
    public static int searchMaxNumber(Context context, int pass, int step, String path,
                                      String templ, String pathQuery, String query,
                                      MainDownSvc.DownItem item,
                                      MainUtil.LoopCancelListener listener) {
        // The starting number pass is assumed to exist and is not rechecked. Climbs by step while
        // numbers answer and returns the last one that did, or -1 on cancellation. Probes stay
        // below 100000.
        int tempLast = pass;
        int check = tempLast + step;
        while (check < 100000) {
            if (isCancelled(item, listener)) return -1;
            if (!checkUrlExists(context, check, path, templ, pathQuery, query)) break;
            tempLast = check;
            check += step;
        }
        return tempLast;
    }

    /*--------------------------
        formatSegmentUrl
    --------------------------*/
    public static String formatSegmentUrl(int number, String path, String templ,
                                          String query) {
        // templ must be a printf pattern taking one int. Locale.US keeps the digits ASCII, so
        // "seg-%05d.m4s" with 7 gives "seg-00007.m4s", followed by query when one is present.
        StringBuilder builder = new StringBuilder(path);
        builder.append(String.format(Locale.US, templ, number));
        if (!TextUtils.isEmpty(query)) {
            builder.append(query);
        }
        return builder.toString();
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
    public static boolean checkUrlExists(Context context, int number, String path,
                                         String templ, String pathQuery, String query) {
        // pathQuery becomes part of the URL, while query is passed separately to MainUtil.i6.
        // Callers treat a true result as the segment being present.
        String newUrl = formatSegmentUrl(number, path, templ, pathQuery);
        return MainUtil.i6(context, newUrl, query);
    }
}
