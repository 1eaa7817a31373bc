/*
 * Extracts an image or video address from the page source held in parseSource and writes it to
 * parseUrl, with parseVideo marking a video. For hosts ending in facebook.com it scans every
 * attribute for a quoted jpg address. For other hosts it tries WebReadTask's image finders in
 * turn, then video and source tags. Parsing runs only when parseUrl is empty and both the host and
 * the source are present. parseDone is set and onParseDone is called whether or not parsing
 * happened.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainUtil;

import java.net.URLDecoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class WebUrlParseRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebUrlParseRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        final String tmpSource = act.parseSource;
        // The source is cleared right away, so each stored source is taken once, even when parsing
        // fails.
        act.parseSource = null;

        // 이미 주소가 있으면 파싱 생략
        if (TextUtils.isEmpty(act.parseUrl)) {
            // The page address serves both as the Jsoup base URI and as the origin of the base
            // domain for video sources; the host only selects the branch.
            final String tmpAddress = act.mPageUrl;
            final String tmpFaceUrl = act.pageHost;
            if (!TextUtils.isEmpty(tmpFaceUrl) && !TextUtils.isEmpty(tmpSource)) {
                Document document;
                try {
                    // Because the page address is the base URI, relative links in the document
                    // resolve against it. OutOfMemoryError and LinkageError are caught along with
                    // exceptions, and any of them leaves document null and skips extraction.
                    document = Jsoup.parse(tmpSource, tmpAddress);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    document = null;
                } catch (LinkageError e) {
                    e.printStackTrace();
                    document = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    document = null;
                }
                if (document != null) {
                    // 페이스북 이미지 주소 구하기
                    if (tmpFaceUrl.endsWith("facebook.com")) {
                        // The suffix test matches subdomains such as m.facebook.com as well as
                        // facebook.com itself.
                        String newImgUrl = null;
                        try {
                            Elements elements = document.getAllElements();
                            if (elements != null && elements.size() != 0) {
                                // Each element's attributes are scanned for a value that contains
                                // both "http" and ".jpg". The break ends only the attribute loop,
                                // so a match in a later element replaces an earlier one.
                                for (Element e : elements) {
                                    if (e == null) {
                                        continue;
                                    }
                                    for (Attribute a : e.attributes()) {
                                        if (a == null) {
                                            continue;
                                        }
                                        String value = a.getValue();
                                        if (!TextUtils.isEmpty(value) && value.contains("http") && value.contains(".jpg")) {
                                            newImgUrl = value;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(newImgUrl)) {
                            // 속성 값 안에 따옴표로 감싸진 주소만 추출
                            if (!newImgUrl.startsWith("http")) {
                                int hrefLength = newImgUrl.length();
                                int stOffset = newImgUrl.indexOf("\"http");
                                if (stOffset != -1) {
                                    // At least one character must follow the five-character "http
                                    // prefix before the closing quote is searched for; otherwise
                                    // the value is dropped.
                                    if (stOffset + 5 < hrefLength) {
                                        int nextOffset = newImgUrl.indexOf('"', stOffset + 5);
                                        if (nextOffset > stOffset + 1 && nextOffset <= hrefLength) {
                                            newImgUrl = newImgUrl.substring(stOffset + 1, nextOffset);
                                        } else {
                                            newImgUrl = null;
                                        }
                                    } else {
                                        newImgUrl = null;
                                    }
                                } else {
                                    // Single quotes are tried only when no double-quoted address
                                    // exists. If neither is found, the value stays as it is and
                                    // the startsWith check below rejects it.
                                    stOffset = newImgUrl.indexOf("'http");
                                    if (stOffset != -1) {
                                        if (stOffset + 5 < hrefLength) {
                                            int nextOffset = newImgUrl.indexOf('\'', stOffset + 5);
                                            if (nextOffset > stOffset + 1 && nextOffset <= hrefLength) {
                                                newImgUrl = newImgUrl.substring(stOffset + 1, nextOffset);
                                            } else {
                                                newImgUrl = null;
                                            }
                                        } else {
                                            newImgUrl = null;
                                        }
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(newImgUrl) && newImgUrl.startsWith("http")) {
                            try {
                                // Escaped slashes become plain ones, and remaining backslashes
                                // become percent signs, so an escape like \3D decodes to '=';
                                // spaces are removed. If decoding throws, the replaced but
                                // undecoded text is kept, because that assignment has already run.
                                newImgUrl = newImgUrl.replace("\\/", "/")
                                        .replace('\\', '%')
                                        .replace(" ", "");
                                newImgUrl = URLDecoder.decode(newImgUrl, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(newImgUrl)) {
                                // Removes "amp;" left over from HTML-escaped "&amp;", leaving a
                                // plain '&'.
                                newImgUrl = newImgUrl.replace("amp;", "");
                            }
                            if (!TextUtils.isEmpty(newImgUrl)) {
                                // The facebook.com branch never sets parseVideoUrl and never opens
                                // the link dialog.
                                act.parseUrl = newImgUrl;
                                act.parseVideo = false;
                            }
                        }
                    }
                    // 이미지/비디오 주소 구하기
                    else {
                        // Image finders are tried in a fixed order: meta tags, link tags, body
                        // images, then alt images. The search stops at the first non-empty result.
                        String urlA = WebReadTask.parseMetaImage(document);
                        if (TextUtils.isEmpty(urlA)) {
                            urlA = WebReadTask.parseLinkImage(document);
                            if (TextUtils.isEmpty(urlA)) {
                                urlA = WebReadTask.parseBodyImage(document);
                                if (TextUtils.isEmpty(urlA)) {
                                    urlA = WebReadTask.parseAltImage(document);
                                }
                            }
                        }
                        // 비디오 구하기
                        String urlV = null;
                        // Relative video sources are resolved against the base domain of the page
                        // address.
                        String baseDomain = MainUtil.getBaseDomain(tmpAddress, true);
                        // video 태그
                        try {
                            Elements elements = document.select("video");
                            if (elements != null && elements.size() != 0) {
                                for (Element e : elements) {
                                    if (e == null) {
                                        continue;
                                    }
                                    String src = e.attr("src");
                                    // Blob URLs and youtube.com sources are skipped, and a
                                    // relative src is kept only if resolving it yields an http or
                                    // https address. The first element that passes wins.
                                    if (TextUtils.isEmpty(src)
                                            || src.startsWith("blob:")
                                            || src.contains("youtube.com")) {
                                        continue;
                                    }
                                    if (!URLUtil.isNetworkUrl(src)) {
                                        src = MainUtil.resolveUrl(src, baseDomain);
                                        if (!URLUtil.isNetworkUrl(src)) {
                                            continue;
                                        }
                                    }
                                    urlV = src;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // video 태그에서 못 구한 경우
                        if (TextUtils.isEmpty(urlV)) {
                            try {
                                Elements elements = document.select("source");
                                if (elements != null && elements.size() != 0) {
                                    for (Element e : elements) {
                                        if (e == null) {
                                            continue;
                                        }
                                        // Source tags count only when their type starts with
                                        // "video", such as video/mp4, and they must also pass the
                                        // same src filters.
                                        String type = e.attr("type");
                                        if (TextUtils.isEmpty(type) || !type.startsWith("video")) {
                                            continue;
                                        }
                                        String src = e.attr("src");
                                        if (TextUtils.isEmpty(src)
                                                || src.startsWith("blob:")
                                                || src.contains("youtube.com")) {
                                            continue;
                                        }
                                        if (!URLUtil.isNetworkUrl(src)) {
                                            src = MainUtil.resolveUrl(src, baseDomain);
                                            if (!URLUtil.isNetworkUrl(src)) {
                                                continue;
                                            }
                                        }
                                        urlV = src;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 이미지와 비디오 중 우선순위 결정
                        if (!TextUtils.isEmpty(urlA)) {
                            // An image address wins over a video, so parseVideo is true only when
                            // no image was found.
                            act.parseUrl = urlA;
                            act.parseVideo = false;
                        } else if (!TextUtils.isEmpty(urlV)) {
                            act.parseUrl = urlV;
                            act.parseVideo = true;
                        }
                        // parseVideoUrl receives the video address even when the image was chosen,
                        // and it is null when no video was found.
                        act.parseVideoUrl = urlV;
                        // The URL-link dialog is refreshed 300 ms later, and only when a video was
                        // found.
                        if (!TextUtils.isEmpty(urlV) && act.mainLayout != null) {
                            act.mainLayout.postDelayed(new DialogUrlLinkRunnable(act), 300);
                        }
                    }
                }
            }
        }
        // Reached on every path, including when parsing was skipped because parseUrl was already
        // set or the host or source was empty.
        act.parseDone = true;
        act.onParseDone();
    }
}
