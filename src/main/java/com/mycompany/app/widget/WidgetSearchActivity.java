/*
 * Links the search widget to the browser. onCreate either starts the speech recognizer or calls
 * openBrowser straight away, and onActivityResult passes the first recognized phrase to
 * openBrowser. openBrowser turns text that is not an http or https address into a search URL,
 * starts WebViewActivity and finishes this activity.
 */
package com.mycompany.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import java.net.URLEncoder;
import java.util.List;

/**
 * Opened by the search widget: the text box opens the browser for typing; the mic asks for speech
 * and opens the browser at the spoken address, or at its search with the chosen engine.
 */
public class WidgetSearchActivity extends Activity {
    /**
     * onActivityResult does not check this code, since no other request is started here.
     */
    public static final int REQUEST_VOICE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while speech is asked: the answer still comes to onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra("EXTRA_VOICE", false)) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            try {
                startActivityForResult(intent, REQUEST_VOICE);
                return;
            } catch (Exception e) {
                // When no recognizer can be started, the toast is shown and the browser opens with
                // no address instead.
                MainUtil.showToast(this, R.string.not_supported);
            }
        }
        openBrowser(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel, failure or an empty result list all yield null, which opens the browser with no
        // address.
        List<String> results = resultCode != RESULT_OK || data == null ? null
                : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        openBrowser(results == null || results.isEmpty() ? null : results.get(0));
    }

    public void openBrowser(String text) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(text)) {
            String url = text.trim();
            if (!URLUtil.isNetworkUrl(url)) {
                // A custom engine URL wins over the preset picked by engineIndex; the encoded text
                // is appended to its end, e.g. "a b" becomes "a+b".
                String engine = TextUtils.isEmpty(PrefZtwo.engineUrl)
                        ? MainConst.searchEngineUrls[PrefZtwo.engineIndex] : PrefZtwo.engineUrl;
                try {
                    url = engine + URLEncoder.encode(url, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            intent.setData(Uri.parse(url));
        }
        startActivity(intent);
        // The activity ends right after handing over, whichever path led here.
        finish();
    }
}
