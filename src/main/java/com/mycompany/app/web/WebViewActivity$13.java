package com.mycompany.app.web;

import android.os.Handler;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mycompany.app.quick.QuickSearch;

import java.util.List;

/**
 * Tracks inset animations: onPrepare() marks them running and onEnd() clears that later through
 * the main handler.
 */
class WebViewActivity$13 extends WindowInsetsAnimationCompat.Callback
{
	public final WebViewActivity activity;

	public WebViewActivity$13(WebViewActivity activity) {
		// Continue-on-subtree mode keeps dispatching these callbacks to child views as well.
		super(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE);
		this.activity = activity;
	}

	@Override
	public final void onEnd(WindowInsetsAnimationCompat animation) {
		Handler handler = activity.mMainHandler;
		if (handler == null) return;
		handler.post(new WebViewActivity$13$1(this));
	}

	/**
	 * Bounds here and insets in onProgress() pass through unchanged; only the busy state is handled.
	 */
	@Override
	public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation,
			WindowInsetsAnimationCompat.BoundsCompat bounds) {
		return bounds;
	}

	@Override
	public final void onPrepare(WindowInsetsAnimationCompat animation) {
		WebViewActivity activity = this.activity;
		activity.insetAnimating = true;
		QuickSearch quickSearch = activity.quickSearch;
		if (quickSearch != null) quickSearch.setBusyMode(true);
	}

	@Override
	public final WindowInsetsCompat onProgress(WindowInsetsCompat insets,
			List<WindowInsetsAnimationCompat> runningAnimations) {
		return insets;
	}
}
