/*
 * Estimates how many bytes a download URL will take and reports the figure through a
 * DownSizeListener. getSize classifies the URL with MainDownSvc.getDownType and picks one of four
 * paths: measure it with a single HTTP request, add a video request to an audio request, report
 * zero, or build segment URL lists that flow through resolveSizeList into calcTotalSize. For
 * segmented media, the size of the middle segment is multiplied by the segment count, and an
 * optional audio list is estimated and added the same way. Asynchronous m3u8 parsing resumes
 * through the nested listener classes, which release the parser and call back into resolveSizeList
 * or calcTotalSize. The shared mActive flag and mConn connection let cancel() stop the work
 * between steps and disconnect a request that is still in flight.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mycompany.app.dialog.DialogDownSize;
import com.mycompany.app.down.DownParseDzen;
import com.mycompany.app.down.DownParseKakao;
import com.mycompany.app.down.DownParseM3u8;
import com.mycompany.app.down.DownParseReddit;
import com.mycompany.app.down.DownParseTsfile;
import com.mycompany.app.down.DownParseVimeo;

import java.net.HttpURLConnection;
import java.util.List;

public class MainDownSize {
    /**
     * Passed to the HTTP and parser helpers; cancel() sets it to null.
     */
    public Context mContext;
    /**
     * Holds the connection currently open in getContentSize so that cancel() can disconnect it
     * from another task; it is null whenever no request is open.
     */
    public HttpURLConnection mConn;
    /**
     * getSize sets this true and cancel() sets it false; the steps check it repeatedly so that a
     * cancelled estimate reports zero instead of a partial sum.
     */
    public boolean mActive;

    /**
     * Sends the result through the listener, either during this call or, for types 1 and 2, later
     * from a parser callback. Several paths make blocking HTTP requests on the calling thread
     * through getContentSize.
     */
    public final void getSize(Context context, String url, String userAgent,
                 final DialogDownSize.DownSizeListener downSizeListener) {
        // Returns before mActive is set, so an empty URL leaves the object's cancel state as it
        // was.
        if (TextUtils.isEmpty(url)) {
            downSizeListener.onSize(0);
            return;
        }
        mContext = context;
        mActive = true;

        MainDownSvc.DownItem downItem = new MainDownSvc.DownItem();
        downItem.downUrl = url;
        downItem.userAgent = userAgent;
        downItem.downType = MainDownSvc.getDownType(downItem.downUrl);

        // Type 0 is a single resource, so the length reported by one request is the whole size.
        if (downItem.downType == 0) {
            downSizeListener.onSize(getContentSize(downItem.downUrl, downItem.userAgent));
            return;
        }
        if (downItem.downType == 15) {
            // separate video and audio urls, the size is their sum
            long size = 0;
            // mActive is checked between the two requests, so a cancel during the video request
            // skips the audio one. For example, 3,000,000 bytes of video plus 500,000 of audio
            // reports 3,500,000 only if the object is still active after both requests.
            if (!TextUtils.isEmpty(downItem.downUrl) && mActive) {
                String videoUrl = MainUtil.getVideoUrl(downItem.downUrl);
                long videoSize = getContentSize(videoUrl, downItem.userAgent);
                if (mActive) {
                    String audioUrl = MainUtil.getAudioUrl(downItem.downUrl);
                    long totalSize = getContentSize(audioUrl, downItem.userAgent) + videoSize;
                    if (mActive) {
                        size = totalSize;
                    }
                }
            }
            downSizeListener.onSize(size);
            return;
        }
        // Types 14 and 13 report zero without making any request.
        if (downItem.downType == 14) {
            downSizeListener.onSize(0);
            return;
        }
        if (downItem.downType == 13) {
            downSizeListener.onSize(0);
            return;
        }

        // Ignores a null listener; the branches above call downSizeListener directly instead.
        final MainDownSizeSafeListener safeListener = new MainDownSizeSafeListener(downSizeListener);
        if (TextUtils.isEmpty(downItem.downUrl)) {
            safeListener.onSize(0);
            return;
        }
        // The video URL is parsed asynchronously as an m3u8 playlist. checkContent is set for URLs
        // with the "m3fake:" prefix, which makes the callback fall back to a plain size request
        // when no segments are found.
        if (downItem.downType == 1) {
            final String videoUrl = MainUtil.getVideoUrl(downItem.downUrl);

            String baseUrl = DownParseM3u8.getQuery(videoUrl);
            DownParseM3u8 parseM3u8 = new DownParseM3u8(mContext);
            parseM3u8.checkContent = !TextUtils.isEmpty(downItem.downUrl) && downItem.downUrl.startsWith("m3fake:");
            parseM3u8.parseAsync(videoUrl, downItem.userAgent, baseUrl, new MainDownSizeM3u8Listener(this, parseM3u8, downItem, safeListener));
            return;
        }

        MainDownSvc.M3u8Item m3u8Item = null;
        List<String> urlList = null;
        if (downItem.downType == 2) {
            // A type 2 URL encodes an item with separate video and audio playlist data; if it
            // cannot be parsed, resolveSizeList receives a null list and reports zero.
            MainDownSvc.M3u8Item m3u8ListItem = DownParseM3u8.parseItem(downItem.downUrl);
            if (m3u8ListItem == null) {
                resolveSizeList(downItem, null, null, safeListener);
                return;
            }
            String baseUrl = DownParseM3u8.getQuery(m3u8ListItem.url);
            DownParseM3u8 parseM3u8 = new DownParseM3u8(mContext);
            // Parses only the video playlist here; MainDownSizeM3u8ItemListener keeps m3u8ListItem
            // so that resolveSizeList can go on to parse its audioData.
            parseM3u8.parseUrl(null, m3u8ListItem.url, downItem.userAgent, baseUrl, m3u8ListItem.videoData,
                    new MainDownSizeM3u8ItemListener(this, parseM3u8, downItem, m3u8ListItem, safeListener));
            return;
        }
        // Types 4, 6, 8, 10, 11 and 12 build the segment list synchronously, and the cancel
        // listeners let the Kakao, Dzen and Tsfile builders stop once mActive turns false. Any
        // other type leaves urlList null, which ends in a size of zero.
        if (downItem.downType == 4) {
            m3u8Item = DownParseReddit.parseItem(downItem.downUrl);
            if (m3u8Item != null) {
                urlList = DownParseReddit.toList(m3u8Item.videoData);
            }
        } else if (downItem.downType == 6) {
            m3u8Item = DownParseKakao.parseItemString(downItem.downUrl);
            if (m3u8Item != null) {
                urlList = DownParseKakao.buildUrlList(mContext, m3u8Item.url, downItem.userAgent,
                        m3u8Item.videoInfo, m3u8Item.videoData, null, new MainUtil.LoopCancelListener() {
                            @Override
                            public boolean isCancelled() {
                                return !mActive;
                            }
                        });
            }
        } else if (downItem.downType == 8) {
            m3u8Item = DownParseDzen.parseItemString(downItem.downUrl);
            if (m3u8Item != null) {
                urlList = DownParseDzen.buildUrlList(mContext, m3u8Item.url, downItem.userAgent,
                        m3u8Item.videoInfo, m3u8Item.videoData, null, new MainUtil.LoopCancelListener() {
                            @Override
                            public boolean isCancelled() {
                                return !mActive;
                            }
                        });
            }
        } else if (downItem.downType == 10) {
            m3u8Item = DownParseVimeo.getItem(mContext, downItem.downUrl, downItem.userAgent);
            if (m3u8Item != null) {
                urlList = DownParseVimeo.getList(m3u8Item.baseUrl, m3u8Item.segInfo, m3u8Item.videoData, false);
            }
        } else if (downItem.downType == 11) {
            // Types 11 and 12 differ only in the boolean passed to getList.
            urlList = DownParseTsfile.getList(mContext, downItem.downUrl, downItem.userAgent, null, false,
                    new MainUtil.LoopCancelListener() {
                        @Override
                        public boolean isCancelled() {
                            return !mActive;
                        }
                    });
        } else if (downItem.downType == 12) {
            urlList = DownParseTsfile.getList(mContext, downItem.downUrl, downItem.userAgent, null, true,
                    new MainUtil.LoopCancelListener() {
                        @Override
                        public boolean isCancelled() {
                            return !mActive;
                        }
                    });
        }
        // m3u8Item is passed along so that resolveSizeList can build the matching audio list from
        // it.
        resolveSizeList(downItem, m3u8Item, urlList, safeListener);
    }

    /**
     * Returns the content length of one request. It returns 0 for an empty URL, a cancelled
     * object, a failed connection, an HTML response, an exception, or a cancel that arrives during
     * the request. A missing length yields -1 from HttpURLConnection, which is returned unchanged.
     */
    public final long getContentSize(String downUrl, String userAgent) {
        if (TextUtils.isEmpty(downUrl) || !mActive) return 0;

        // Stored in mConn before connecting so that cancel() can disconnect the request while it
        // is blocked.
        mConn = MainUtil.getHttpConnection(mContext, downUrl, userAgent, 0, 0, false,
                MainUtil.getConnOption(), true);
        if (mConn == null) return 0;

        long size = 0;
        try {
            mConn.setDoInput(true);
            mConn.connect();
            String type = null;
            try {
                // Checked again because LoopDisCallback may have set mConn to null after a cancel.
                if (mConn != null) {
                    type = mConn.getContentType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An HTML content type means a web page came back instead of the media, so it counts
            // as zero bytes.
            if (!TextUtils.isEmpty(type) && type.startsWith("text/html")) {
                size = 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                size = mConn.getContentLengthLong();
            } else {
                size = mConn.getContentLength();
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        // Copied to a local variable so that a LoopDisCallback clearing mConn at the same moment
        // cannot cause a null dereference.
        HttpURLConnection conn = mConn;
        if (conn != null) {
            conn.disconnect();
            mConn = null;
        }
        // A cancel during the request discards whatever size was read.
        if (!mActive) return 0;
        return size;
    }

    /**
     * Takes the primary (video) segment list, builds the matching audio list for the type and
     * passes both to calcTotalSize. Types 6 and 8 pass downItem to their builders here, whereas
     * the first pass in getSize passed null.
     */
    public final void resolveSizeList(final MainDownSvc.DownItem downItem, final MainDownSvc.M3u8Item m3u8Item,
                                 final List<String> urlList, final DialogDownSize.DownSizeListener downSizeListener) {
        if (TextUtils.isEmpty(downItem.downUrl)) {
            downSizeListener.onSize(0);
            return;
        }
        if ((urlList == null ? 0 : urlList.size()) == 0) {
            downSizeListener.onSize(0);
            return;
        }
        if (!mActive) {
            downSizeListener.onSize(0);
            return;
        }

        final List<String> subUrlList;
        // A type 2 item with audio data needs another asynchronous parse, and the flow continues
        // in MainDownSizeM3u8SizeListener; without audio data only the video list is counted.
        if (downItem.downType == 2) {
            if (m3u8Item != null && !TextUtils.isEmpty(m3u8Item.audioData)) {
                String baseUrl = DownParseM3u8.getQuery(m3u8Item.url);
                DownParseM3u8 parseM3u8 = new DownParseM3u8(mContext);
                parseM3u8.parseUrl(null, m3u8Item.url, downItem.userAgent, baseUrl, m3u8Item.audioData,
                        new MainDownSizeM3u8SizeListener(this, parseM3u8, downItem, urlList, downSizeListener));
                return;
            }
            subUrlList = null;
        } else if (downItem.downType == 4) {
            subUrlList = m3u8Item != null ? DownParseReddit.toList(m3u8Item.audioData) : null;
        } else if (downItem.downType == 6) {
            subUrlList = m3u8Item != null ? DownParseKakao.buildUrlList(mContext, m3u8Item.url, downItem.userAgent,
                    m3u8Item.audioInfo, m3u8Item.audioData, downItem, new MainUtil.LoopCancelListener() {
                        @Override
                        public boolean isCancelled() {
                            return !mActive;
                        }
                    }) : null;
        } else if (downItem.downType == 8) {
            subUrlList = m3u8Item != null ? DownParseDzen.buildUrlList(mContext, m3u8Item.url, downItem.userAgent,
                    m3u8Item.audioInfo, m3u8Item.audioData, downItem, new MainUtil.LoopCancelListener() {
                        @Override
                        public boolean isCancelled() {
                            return !mActive;
                        }
                    }) : null;
        } else if (downItem.downType == 10) {
            // Builds the Vimeo audio list from the same base URL and segment info, with null data
            // and true in place of videoData and false.
            subUrlList = m3u8Item != null ? DownParseVimeo.getList(m3u8Item.baseUrl, m3u8Item.segInfo, null,
                    true) : null;
        } else {
            subUrlList = null;
        }
        calcTotalSize(downItem, urlList, subUrlList, downSizeListener);
    }

    /**
     * Assumes segments are of similar size and samples only the middle one of each list. For
     * example, 120 video segments sample index 60; at 400,000 bytes that gives 48,000,000. Then 60
     * audio segments sample index 30; at 50,000 bytes that adds 3,000,000, for a total of
     * 51,000,000.
     */
    public final void calcTotalSize(final MainDownSvc.DownItem downItem, final List<String> urlList,
                               final List<String> subUrlList, final DialogDownSize.DownSizeListener downSizeListener) {
        if (TextUtils.isEmpty(downItem.downUrl)) {
            downSizeListener.onSize(0);
            return;
        }
        int size = urlList == null ? 0 : urlList.size();
        if (size == 0) {
            downSizeListener.onSize(0);
            return;
        }
        if (!mActive) {
            downSizeListener.onSize(0);
            return;
        }
        int subSize = subUrlList == null ? 0 : subUrlList.size();
        if (!mActive) {
            downSizeListener.onSize(0);
            return;
        }
        // estimate from the middle segment times the segment count
        long totalSize = getContentSize(urlList.get(size / 2), downItem.userAgent) * size;
        // Checked after each blocking request so that a cancel during it reports zero instead of
        // the partial total.
        if (!mActive) {
            downSizeListener.onSize(0);
            return;
        }
        if (subSize > 0) {
            totalSize += getContentSize(subUrlList.get(subSize / 2), downItem.userAgent) * subSize;
        }
        if (!mActive) {
            downSizeListener.onSize(0);
            return;
        }

        downSizeListener.onSize(totalSize);
    }

    /**
     * Marks the object inactive and clears the context. The context is first kept in a local
     * variable because runBackground still needs it after mContext has been set to null.
     */
    public final void cancel() {
        Context context = mContext;
        mContext = null;
        mActive = false;
        // With no request open there is nothing to disconnect; the pending steps see mActive is
        // false and report zero.
        if (mConn == null) {
            return;
        }
        // The disconnect runs as a task through MainApp.runBackground rather than on the thread calling
        // cancel().
        MainApp.runBackground(context, new LoopDisCallback(this));
    }

    /**
     * Forwards sizes to the wrapped listener and drops them when that listener is null.
     */
    private static class MainDownSizeSafeListener implements DialogDownSize.DownSizeListener {
        private final DialogDownSize.DownSizeListener listener;

        MainDownSizeSafeListener(DialogDownSize.DownSizeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSize(long size) {
            if (this.listener == null) return;
            this.listener.onSize(size);
        }
    }

    /**
     * Receives the type 1 playlist result and resumes the size calculation on the owner.
     */
    private static class MainDownSizeM3u8Listener implements DownParseM3u8.DownParseListener {
        private final MainDownSize owner;
        private final DownParseM3u8 parseM3u8;
        private final MainDownSvc.DownItem downItem;
        private final DialogDownSize.DownSizeListener listener;

        MainDownSizeM3u8Listener(final MainDownSize owner, final DownParseM3u8 parseM3u8,
                                 final MainDownSvc.DownItem downItem, final DialogDownSize.DownSizeListener listener) {
            this.owner = owner;
            this.parseM3u8 = parseM3u8;
            this.downItem = downItem;
            this.listener = listener;
        }

        @Override
        public void onResult(List urlList) {
            DialogDownSize.DownSizeListener listener = this.listener;
            DownParseM3u8 parseM3u8 = this.parseM3u8;
            MainDownSvc.DownItem downItem = this.downItem;
            // When a checkContent parse finds no segments, downItem is rewritten to type 0 with
            // the plain video URL, and a single request measures it.
            if ((urlList == null || urlList.isEmpty()) && parseM3u8.checkContent) {
                // no playlist found, measure the plain url instead
                parseM3u8.release();
                String downUrl = MainUtil.getVideoUrl(downItem.downUrl);
                downItem.downUrl = downUrl;
                downItem.downType = 0;
                long size = this.owner.getContentSize(downUrl, downItem.userAgent);
                listener.onSize(size);
                return;
            }
            // When the parser reports wasLoaded, the user agent is cleared, so later segment
            // requests are made with a null user agent.
            if (parseM3u8.wasLoaded) {
                downItem.userAgent = null;
            }
            parseM3u8.release();
            this.owner.resolveSizeList(downItem, null, urlList, listener);
        }
    }

    /**
     * Receives the type 2 video playlist result and passes the original item on, so that its audio
     * playlist can be parsed next.
     */
    private static class MainDownSizeM3u8ItemListener implements DownParseM3u8.DownParseListener {
        private final MainDownSize owner;
        private final DownParseM3u8 parseM3u8;
        private final MainDownSvc.DownItem downItem;
        private final MainDownSvc.M3u8Item m3u8ListItem;
        private final DialogDownSize.DownSizeListener listener;

        MainDownSizeM3u8ItemListener(final MainDownSize owner, final DownParseM3u8 parseM3u8,
                                     final MainDownSvc.DownItem downItem, final MainDownSvc.M3u8Item m3u8ListItem,
                                     final DialogDownSize.DownSizeListener listener) {
            this.owner = owner;
            this.parseM3u8 = parseM3u8;
            this.downItem = downItem;
            this.m3u8ListItem = m3u8ListItem;
            this.listener = listener;
        }

        @Override
        public void onResult(List urlList) {
            DownParseM3u8 parseM3u8 = this.parseM3u8;
            if (parseM3u8.wasLoaded) {
                this.downItem.userAgent = null;
            }
            parseM3u8.release();
            MainDownSvc.DownItem downItem = this.downItem;
            MainDownSvc.M3u8Item m3u8ListItem = this.m3u8ListItem;
            DialogDownSize.DownSizeListener listener = this.listener;
            this.owner.resolveSizeList(downItem, m3u8ListItem, urlList, listener);
        }
    }

    /**
     * Receives the type 2 audio playlist. Here urlList holds the audio segments and list holds the
     * video segments gathered earlier, and both go to calcTotalSize.
     */
    private static class MainDownSizeM3u8SizeListener implements DownParseM3u8.DownParseListener {
        private final MainDownSize owner;
        private final DownParseM3u8 parseM3u8;
        private final MainDownSvc.DownItem downItem;
        private final List<String> list;
        private final DialogDownSize.DownSizeListener listener;

        MainDownSizeM3u8SizeListener(final MainDownSize owner, final DownParseM3u8 parseM3u8,
                                     final MainDownSvc.DownItem downItem, final List<String> list,
                                     final DialogDownSize.DownSizeListener listener) {
            this.owner = owner;
            this.parseM3u8 = parseM3u8;
            this.downItem = downItem;
            this.list = list;
            this.listener = listener;
        }

        @Override
        public void onResult(List urlList) {
            this.parseM3u8.release();
            this.owner.calcTotalSize(this.downItem, this.list, urlList, this.listener);
        }
    }

    /**
     * Run by cancel() through MainApp.runBackground; it disconnects whatever request is open at
     * that moment and clears mConn.
     */
    private static class LoopDisCallback implements Runnable {
        private final MainDownSize owner;

        LoopDisCallback(final MainDownSize owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            HttpURLConnection conn = this.owner.mConn;
            if (conn != null) {
                conn.disconnect();
                this.owner.mConn = null;
            }
        }
    }
}
