/*
 * Downloads a blob address through the page's own script: the script fetches it with an
 * XMLHttpRequest and stores the result as a data address in a window variable, and poll reads that
 * variable every 200 ms. A data address is decoded and written to a file by save, which then
 * reports the file to the listener. A timeout, a script error or a malformed result goes to fail,
 * which shows a toast and closes the dialog. Polling stops as soon as the dialog is no longer
 * showing.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebNestView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a blob: address, which only the page can read: the page reads it into a data address, polled
 * here, and the bytes are written under the item's name. Shown while it runs; closes when done.
 */
public class DialogDownBlob extends MyDialogBottom {
    public interface DialogBlobListener {
        void onDownloadComplete(long downloadId, String path, String mimeType);
    }

    public MainActivity activity;
    public WebNestView webView;
    public MainDownSvc.DownItem item;
    public DialogBlobListener listener;
    public boolean isCasting;
    /**
     * Counts empty polls; 300 of them at 200 ms each means giving up after about 60 seconds.
     */
    public int pollCount;

    public DialogDownBlob(MainActivity activity, WebNestView webView, MainDownSvc.DownItem item,
                          DialogBlobListener listener) {
        super(activity);
        this.activity = activity;
        this.webView = webView;
        this.item = item;
        this.listener = listener;
        TextView text = new TextView(getContext());
        text.setText(item.name);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        show();
        // A missing web view or an empty address fails at once, after the dialog has already been
        // shown.
        if (webView == null || TextUtils.isEmpty(item.url)) {
            fail();
            return;
        }
        // The address is quoted as a JSON string so that quotes inside it cannot end the script
        // literal. The variable is reset to null first so that an earlier result is not read.
        webView.evaluateJavascript("(function(){window.__blobDown=null;var x=new XMLHttpRequest();"
                + "x.open('GET'," + JSONObject.quote(item.url) + ");x.responseType='blob';"
                + "x.onload=function(){var r=new FileReader();r.onloadend=function(){window.__blobDown=r.result;};"
                + "r.readAsDataURL(x.response);};x.onerror=function(){window.__blobDown='error';};x.send();})()", null);
        poll();
    }

    private void poll() {
        if (webView == null || !isShowing()) {
            return;
        }
        webView.postDelayed(() -> {
            if (webView == null || !isShowing()) {
                return;
            }
            webView.evaluateJavascript("window.__blobDown", value -> {
                // evaluateJavascript hands back JSON, so a string result arrives wrapped in
                // quotes, which are stripped here; the text null means there is no result yet.
                String data = value == null || value.equals("null") ? null : value.replaceAll("^\"|\"$", "");
                if (data == null) {
                    if (++pollCount < 300) {
                        poll();
                    } else {
                        fail();
                    }
                } else if (!data.startsWith("data:") || data.indexOf(',') < 0) {
                    fail();
                } else {
                    // Only the part after the first comma, which is the base64 payload, is
                    // decoded.
                    save(data.substring(data.indexOf(',') + 1));
                }
            });
        }, 200);
    }

    private void save(String base64) {
        // Uses the item's folder when it is set, else the default path. The file name falls back
        // to the address's file name, and then to blob.
        String dir = item.uriItem != null && !TextUtils.isEmpty(item.uriItem.dirPath)
                ? item.uriItem.dirPath : MainUri.getDefaultPath();
        String name = TextUtils.isEmpty(item.name) ? MainUtil.getFileName(item.url) : item.name;
        File file = new File(dir, TextUtils.isEmpty(name) ? "blob" : name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            fail();
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onDownloadComplete(item.id, file.getPath(), MainUtil.getUrlMime(file.getName(), true));
        }
    }

    private void fail() {
        MainUtil.showToast(activity, R.string.down_fail);
        dismiss();
    }
}
