/*
 * Turns a page's HTML into a simple reader page. The constructor calls onStart at once, and
 * setHtml later hands the reader page, the resolved title and the image list back through a
 * Handler on the main looper. cancelTask only clears the listener, so any result still waiting to
 * be posted is dropped. The static parse helpers are separate from that flow: each picks one
 * preview image address out of an already parsed Document, or returns null.
 */
package com.mycompany.app.web;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

/**
 * The reader's page: the page's html (setHtml, off the main thread) is cut down to its title and the block that
 * holds the most paragraph text, with the block's images; the listener gets the page on the main thread.
 */
public class WebReadTask {
    public interface WebReadListener {
        void onStart();

        void onMessage(String message);

        void onResult(String url, String title, String html, ArrayList<String> imgList);

        void onCancel();
    }

    public String mUrl;
    public String mTitle;
    public WebReadListener mListener;
    public Handler mHandler;

    public WebReadTask(String url, String title, WebReadListener listener) {
        mUrl = url;
        mTitle = title;
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
        // The listener hears onStart before the caller even holds the task, and a null listener
        // throws NullPointerException here.
        listener.onStart();
    }

    public void setHtml(String html) {
        // The listener is read once into a local, so a cancelTask that arrives while the page is
        // being parsed cannot lead to a null call in the early exits.
        WebReadListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(html)) {
            // Empty or null HTML gives onCancel instead of a result, and the call goes to the
            // listener that was captured above.
            mHandler.post(listener::onCancel);
            return;
        }
        // mUrl is the base that absUrl uses later to turn relative image addresses into full ones.
        Document doc = Jsoup.parse(html, mUrl == null ? "" : mUrl);
        // These elements are removed before scoring, so their text never counts toward a block and
        // never appears in the reader page.
        doc.select("script,style,noscript,iframe,form,nav,header,footer,aside,button,input").remove();
        String title = TextUtils.isEmpty(doc.title()) ? mTitle : doc.title();
        Element best = doc.body();
        int bestLen = 0;
        for (Element block : doc.select("article,main,section,div")) {
            // Only direct child paragraphs count. A div with child paragraphs of 300 and 200
            // characters scores 500, while paragraphs nested one level deeper add nothing. A tie
            // keeps the earlier block, and when no block scores above zero the whole body is used.
            int len = block.select("> p").text().length();
            if (len > bestLen) {
                bestLen = len;
                best = block;
            }
        }
        ArrayList<String> imgList = new ArrayList<>();
        // Each image's src is rewritten in place to its absolute address and given a fit-to-width
        // style. imgList keeps the addresses in document order, duplicates included.
        for (Element img : best.select("img[src]")) {
            String src = img.absUrl("src");
            img.attr("src", src);
            img.attr("style", "max-width:100%;height:auto");
            imgList.add(src);
        }
        // The title is HTML-encoded both in the head and in the heading, and a null title becomes
        // empty text.
        String page = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + TextUtils.htmlEncode(title == null ? "" : title) + "</title></head><body style=\"margin:16px;line-height:1.6\"><h2>"
                + TextUtils.htmlEncode(title == null ? "" : title) + "</h2>" + best.html() + "</body></html>";
        mHandler.post(() -> {
            // mListener is checked again when the post runs, so a cancel made after parsing still
            // drops the result.
            if (mListener != null) {
                mListener.onResult(mUrl, title, page, imgList);
            }
        });
    }

    public void cancelTask() {
        mListener = null;
    }

    /**
     * selectFirst returns whichever matching meta tag comes first in the document, not og:image by
     * preference.
     */
    public static String parseMetaImage(Document doc) {
        Element ele = doc.selectFirst("meta[property=og:image][content],meta[name=twitter:image][content]");
        return ele == null ? null : ele.absUrl("content");
    }

    public static String parseLinkImage(Document doc) {
        Element ele = doc.selectFirst("link[rel=image_src][href]");
        return ele == null ? null : ele.absUrl("href");
    }

    public static String parseBodyImage(Document doc) {
        Element ele = doc.body() == null ? null : doc.body().selectFirst("img[src]");
        return ele == null ? null : ele.absUrl("src");
    }

    public static String parseAltImage(Document doc) {
        Element ele = doc.selectFirst("img[data-src],img[data-original]");
        if (ele == null) {
            return null;
        }
        // When an image has both attributes, data-src wins over data-original.
        return ele.hasAttr("data-src") ? ele.absUrl("data-src") : ele.absUrl("data-original");
    }
}
