/*
 * WebViewClient for the activity's WebNestView tabs. On page start and finish it records the URL
 * on the view, sets its loading flag, parks the view in startedView or finishedView, and queues a
 * runnable through postWhenReady to finish the work later. A finish also schedules hiding a back
 * frame that is still invisible. Resource requests are answered with a local, clean or block
 * response chosen by preferences and the ad list, or are left to the WebView.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;

class WebViewActivity$116
  extends WebViewClient
{
  public final WebViewActivity activity;
  
  public WebViewActivity$116(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    if ((paramWebView != null) && ((paramWebView instanceof WebNestView)))
    {
      WebNestView localWebNestView = (WebNestView)paramWebView;
      WebViewActivity.onPageUrlChanged(activity, paramWebView, paramString);
      localWebNestView.setBackUrl(paramString);
      localWebNestView.setWebLoading(false);
      // Single slot read by WebViewActivity$116$2; a second finish before that runnable runs
      // overwrites this view.
      activity.finishedView = localWebNestView;
      activity.postWhenReady(new WebViewActivity$116$2(this));
      // The final true marks the load as finished; onPageStarted makes the same call with false.
      if (PrefWeb.updateHistory) {
        localWebNestView.setPageLoadState(paramString, localWebNestView.getBackHost(), true);
      }
      View localView = localWebNestView.getBackFrame();
      if ((localView != null) && (localView.getVisibility() == 4))
      {
        activity.backFrameView = localWebNestView;
        View localContentView = activity.mainLayout;
        // With no mainLayout, backFrameView keeps this view and the frame stays invisible until a
        // later finish.
        if (localContentView == null) {
          return;
        }
        // hide the back frame once the page is done
        localContentView.post(new WebViewActivity$116$3(this));
      }
    }
  }
  
  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    if ((paramWebView != null) && ((paramWebView instanceof WebNestView)))
    {
      WebNestView localWebNestView = (WebNestView)paramWebView;
      WebViewActivity.onPageUrlChanged(activity, paramWebView, paramString);
      localWebNestView.setBackUrl(paramString);
      localWebNestView.setWebLoading(true);
      // Parked for WebViewActivity$116$1, which reads and clears startedView when postWhenReady
      // runs it.
      activity.startedView = localWebNestView;
      activity.postWhenReady(new WebViewActivity$116$1(this));
      if (PrefWeb.updateHistory) {
        localWebNestView.setPageLoadState(paramString, localWebNestView.getBackHost(), false);
      }
    }
  }
  
  @Override
  public final boolean onRenderProcessGone(WebView paramWebView, RenderProcessGoneDetail paramRenderProcessGoneDetail)
  {
    MainUtil.handleRenderGone(paramWebView, paramRenderProcessGoneDetail);
    // Returning true tells the WebView that the lost renderer was handled, so the app process is
    // not killed.
    return true;
  }
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
  {
    if ((paramWebView != null) && ((paramWebView instanceof WebNestView)))
    {
      WebNestView localWebNestView = (WebNestView)paramWebView;
      if ((paramWebResourceRequest != null) && (paramWebResourceRequest.getUrl() != null))
      {
        String url = paramWebResourceRequest.getUrl().toString();
        WebViewActivity.onPageUrlChanged(activity, paramWebView, url);
        // A local response, when enabled and found, takes precedence over all ad and clean
        // handling.
        if (PrefZone.useLocalResponse)
        {
          WebResourceResponse localResponse = MainUtil.getLocalResponse(activity.appContext, url);
          if (localResponse != null) {
            return localResponse;
          }
        }
        // The block decision uses the page's back URL and host; the resource URL goes only to the
        // clean and block helpers.
        String backUrl = localWebNestView.getBackUrl();
        String backHost = localWebNestView.getBackHost();
        boolean bool;
        if (PrefWeb.cleanAds) {
          bool = DataBookAds.getInstance(activity.appContext).isBlockedUrl(backUrl, backHost);
        } else {
          // With cleanAds off, bool is forced to true, so the request takes the block branch
          // whenever the clean mode is nonzero.
          bool = true;
        }
        int i = WebViewActivity.getCleanMode(activity, backHost);
        // When bool is false, WebClean may supply a replacement response; a null webClean or a
        // null result falls through to a normal load.
        if (!bool)
        {
          WebClean localWebClean = activity.webClean;
          WebResourceResponse cleanResponse;
          if (localWebClean == null) {
            cleanResponse = null;
          } else {
            cleanResponse = localWebClean.getCleanResponse(activity.appContext, paramWebView, paramWebResourceRequest, backUrl, backHost, url, i);
          }
          if (cleanResponse != null) {
            return cleanResponse;
          }
        }
        else if (i != 0)
        {
          // Reached only when bool is true and mode i is nonzero; mode 0 falls through to null,
          // which lets the WebView fetch the resource itself.
          return WebClean.getBlockResponse(activity.appContext, paramWebResourceRequest, url, i);
        }
      }
    }
    return null;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // An empty URL is swallowed: returning true stops the WebView from loading anything.
    if (TextUtils.isEmpty(paramString)) {
      return true;
    }
    WebViewActivity.onPageUrlChanged(activity, paramWebView, paramString);
    MainUtil.setPageLoading(activity.appContext, true);
    // The app loads the URL itself and returns true, so the WebView does not load it a second
    // time.
    paramWebView.loadUrl(paramString);
    return true;
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
  {
    if ((paramWebResourceRequest != null) && (paramWebResourceRequest.getUrl() != null))
    {
      String url = paramWebResourceRequest.getUrl().toString();
      WebViewActivity.onPageUrlChanged(activity, paramWebView, url);
      MainUtil.setPageLoading(activity.appContext, true);
    }
    // Returning false lets the WebView load the request itself; this override only reports the URL
    // and sets the loading flag.
    return false;
  }
}
