/*
 * Runs a one-shot script in the page that fetches the activity's pending blob URL with
 * XMLHttpRequest and reports the result back through the page's android bridge. The pending URL,
 * name and MIME type are read from the activity and cleared before the script is built, so each
 * pending request is consumed once. Every string spliced into the script is escaped first.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * Blob 데이터로 다운로드 시작
 */
class BlobDownloadScriptTask implements Runnable {

    public final WebViewActivity activity;

    public BlobDownloadScriptTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        final String blobUrl = activity.blobUrl;
        final String blobName = activity.blobName;
        final String blobMime = activity.blobMime;
        final long blobSize = activity.blobSize;

        // 대기 변수 초기화
        activity.blobUrl = null;
        activity.blobName = null;
        activity.blobMime = null;

        WebNestView webView = activity.webView;
        // The pending fields are already cleared at this point, so a missing web view drops this
        // request for good.
        if (webView == null) {
            return;
        }

        // 스크립트 설정
        StringBuilder builder = new StringBuilder();
        builder.append("(function()");
        builder.append("{var xhr=new XMLHttpRequest();");
        builder.append("xhr.open('GET','").append(escapeScript(blobUrl)).append("',true);");
        builder.append("xhr.responseType='blob';");
        // On a 200 response the blob becomes an object URL, kept in a hidden anchor that replaces
        // any earlier one; on any other status the original URL is reported unchanged.
        builder.append("xhr.onload=function()");
        builder.append("{var sblnk='").append(escapeScript(blobUrl)).append("';");
        builder.append("if(this.status==200)");
        builder.append("{sblnk=URL.createObjectURL(this.response);");
        builder.append("var sbblb=document.getElementById('sb_down_blob');");
        builder.append("if(sbblb){document.body.removeChild(sbblb);}");
        builder.append("sbblb=document.createElement('a');");
        builder.append("sbblb.href=sblnk;");
        builder.append("sbblb.id='sb_down_blob';");
        builder.append("sbblb.style='display:none';");
        builder.append("document.body.appendChild(sbblb);}");
        builder.append("android.onBlobDown(sblnk,'");
        builder.append(escapeScript(blobName)).append("','").append(escapeScript(blobMime)).append("','").append(blobSize);
        builder.append("');");
        builder.append("};");
        builder.append("xhr.send();");
        builder.append("})();");
        MainUtil.evaluateJs(webView, builder.toString(), true);
    }

    /**
     * Keeps ASCII letters and digits and turns every other char into a backslash-u escape with
     * four hex digits, so a quote can never end the JS string; the apostrophe, for example,
     * becomes backslash u0027. A null value becomes the text null.
     */
    private static String escapeScript(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
