/*
 * Runnable that builds, once, an overlay tree rooted in a white MyFadeRelative and stores its
 * views on the activity for later code to fill. It stacks a notice text at the bottom, a start
 * button above it, and a pager with a guide area above the button. Inside the guide area it sizes
 * a centred blank block from the available body size, then adds a row of four dots, a text row and
 * prev/next arrows. The root is not attached to any parent here; it is only stored in mSplashView
 * before WebViewActivity$41 is posted.
 */
package com.mycompany.app.web;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RowUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyFadeRelative;

class WebViewActivity$40 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$40(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		// mSplashView works as the built-once marker, so a second run returns early; nothing is
		// built until webBody exists.
		if (this.activity.mSplashView != null || this.activity.webBody == null) {
			return;
		}
		// These ids let the RelativeLayout rules below place sibling views relative to each other.
		final int splash_notice_view = R.id.splash_notice_view;
		final int splash_apply_view = R.id.splash_apply_view;
		final int splash_blank_view = R.id.splash_blank_view;
		MyFadeRelative root = new MyFadeRelative(this.activity);
		root.setBackgroundColor(Color.WHITE);
		//하단 안내 문구
		AppCompatTextView noticeView = new AppCompatTextView(this.activity, null);
		noticeView.setId(splash_notice_view);
		noticeView.setPadding(0, MainApp.edgePadding, 0, MainApp.edgePadding);
		noticeView.setGravity(Gravity.CENTER_HORIZONTAL);
		noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		noticeView.setTextColor(Color.BLACK);
		noticeView.setLinkTextColor(-13022805);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMarginStart(MainApp.edgePadding);
		params.setMarginEnd(MainApp.edgePadding);
		root.addView(noticeView, params);
		//시작 버튼
		MyButtonText applyView = new MyButtonText(this.activity);
		applyView.setId(splash_apply_view);
		int viewPadding = (int) MainUtil.dpToPx(this.activity, 10.0F);
		applyView.setPadding(0, viewPadding, 0, viewPadding);
		// Gravity 17 is Gravity.CENTER, meaning centred both horizontally and vertically.
		applyView.setGravity(17);
		applyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
		applyView.setTextColor(Color.BLACK);
		applyView.setText(R.string.start);
		applyView.setBackgroundResource(R.drawable.round_splash);
		applyView.setElevation((int) MainUtil.dpToPx(this.activity, 2.0F));
		applyView.setRoundRect(true);
		applyView.setRoundRadius(MainApp.iconSize);
		applyView.setBgPreColor(-2039584);
		params = new RelativeLayout.LayoutParams(-1, -2);
		// Anchoring the button above the notice keeps it just over the notice, whatever the
		// notice's height.
		params.addRule(RelativeLayout.ABOVE, splash_notice_view);
		int viewMargin = (int) MainUtil.dpToPx(this.activity, 24.0F);
		params.setMarginStart(viewMargin);
		params.setMarginEnd(viewMargin);
		root.addView(applyView, params);
		//뷰페이저
		ViewPager2 pager = new ViewPager2(this.activity);
		pager.setPadding(0, MainApp.itemPadding, 0, MainApp.itemPadding);
		pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
		// The pager fills all the space above the start button. The guide layout added next covers
		// the same area and draws on top of it because it is added later.
		params = new RelativeLayout.LayoutParams(-1, -1);
		params.addRule(RelativeLayout.ABOVE, splash_apply_view);
		root.addView(pager, params);
		//안내 영역
		RelativeLayout layout = new RelativeLayout(this.activity);
		layout.setPadding(0, MainApp.itemPadding, 0, MainApp.itemPadding);
		root.addView(layout, RowUtil.relativeParams(-1, -1, RelativeLayout.ABOVE, splash_apply_view));
		//본문 크기로 안내 영역 크기를 정하고, 본문 크기가 없으면 창 크기, 화면 크기 순으로 사용
		int maxWidth = MainApp.edgePadding * 2;
		int width = 0;
		int height = 0;
		if (this.activity.webBody != null) {
			width = this.activity.webBody.getRectWidth();
			height = this.activity.webBody.getRectHeight();
		}
		if (width <= maxWidth || height <= maxWidth) {
			if (this.activity.mWindowSize != null) {
				width = this.activity.mWindowSize.x;
				height = this.activity.mWindowSize.y;
			}
			if (width <= maxWidth || height <= maxWidth) {
				MainUtil.SizeItem item = MainUtil.getDisplaySize(this.activity);
				if (item != null) {
					width = item.width;
					height = item.height;
				}
			}
		}
		int bodySize;
		// If every source is still too small, or getDisplaySize returns null, a fixed 120dp size
		// is used instead.
		if (width <= maxWidth || height <= maxWidth) {
			bodySize = (int) MainUtil.dpToPx(this.activity.appContext, 120);
			
		} else {
			// Example: with edgePadding 16 and a 1080x1920 body, maxWidth is 32, so bodySize is
			// min(1048, 1888) = 1048 and mSplashHeight is round(838.4) = 838.
			bodySize = Math.min(width - maxWidth, height - maxWidth);
		}
		this.activity.mSplashSize = bodySize;
		this.activity.mSplashHeight = Math.round(bodySize * 0.8F);
		// The dot row is 110dp wide and 20dp tall. Its 20dp dots start at margins of 0, 30, 60 and
		// 90dp, so the fourth dot ends exactly at 110dp. textMargin (80dp) is the height of the
		// text row and of both arrow buttons.
		int side_line_height_top = (int) MainUtil.dpToPx(this.activity, 110);
		int side_line_weight = (int) MainUtil.dpToPx(this.activity, 20);
		int side_line_margin = (int) MainUtil.dpToPx(this.activity, 30);
		int textMargin = (int) MainUtil.dpToPx(this.activity, 80);
		View rectView = new View(this.activity);
		rectView.setId(splash_blank_view);
		params = new RelativeLayout.LayoutParams(-1, this.activity.mSplashHeight);
		// The blank block is centred vertically in the guide area. The dots sit 10dp above it, and
		// the text and arrows sit below it.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(rectView, params);
		//점 표시
		FrameLayout layout1 = new FrameLayout(this.activity);
		params = new RelativeLayout.LayoutParams(side_line_height_top, side_line_weight);
		params.addRule(RelativeLayout.ABOVE, splash_blank_view);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.bottomMargin = (int) MainUtil.dpToPx(this.activity, 10);
		layout.addView(layout1, params);
		//텍스트
		AppCompatTextView selectView = new AppCompatTextView(this.activity, null);
		selectView.setGravity(17);
		selectView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
		selectView.setTextColor(Color.BLACK);
		ViewGroup.MarginLayoutParams layoutParams = RowUtil.relativeParams(-1, textMargin, RelativeLayout.BELOW, splash_blank_view);
		// The iconSize start and end margins keep the text clear of the iconSize-wide arrow
		// buttons at each edge.
		layoutParams.setMarginStart(MainApp.iconSize);
		layoutParams.setMarginEnd(MainApp.iconSize);
		layout.addView(selectView, layoutParams);
		//이전, 다음 버튼
		MyButtonImage selectDelButton = new MyButtonImage(this.activity);
		MyButtonImage selectAddButton= new MyButtonImage(this.activity);
		selectDelButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		selectDelButton.setImageResource(R.drawable.outline_keyboard_arrow_left_black_24);
		selectDelButton.setBgPreColor(-2039584);
		// Only the previous button starts out GONE; the next button stays visible.
		selectDelButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(MainApp.iconSize, textMargin);
		params3.addRule(RelativeLayout.BELOW, splash_blank_view);
		layout.addView(selectDelButton, params3);
		
		selectAddButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		selectAddButton.setImageResource(R.drawable.outline_keyboard_arrow_right_black_24);
		selectAddButton.setBgPreColor(-2039584);
		params3 = new RelativeLayout.LayoutParams(MainApp.iconSize, textMargin);
		params3.addRule(RelativeLayout.BELOW, splash_blank_view);
		params3.addRule(RelativeLayout.ALIGN_PARENT_END);
		layout.addView(selectAddButton, params3);
		//1
		View view2 = new View(this.activity);
		view2.setBackgroundResource(R.drawable.seek_thumb_nor_b);
		layout1.addView(view2, side_line_weight, side_line_weight);
		//2
		View view3 = new View(this.activity);
		view3.setBackgroundResource(R.drawable.seek_thumb_nor_b);
		ViewGroup.MarginLayoutParams params5 = new FrameLayout.LayoutParams(side_line_weight, side_line_weight);
		params5.setMarginStart(side_line_margin);
		layout1.addView(view3, params5);
		//3
		View view4 = new View(this.activity);
		view4.setBackgroundResource(R.drawable.seek_thumb_nor_b);
		ViewGroup.MarginLayoutParams params6 = new FrameLayout.LayoutParams(side_line_weight, side_line_weight);
		params6.setMarginStart(side_line_margin * 2);
		layout1.addView(view4, params6);
		//4
		View view5 = new View(this.activity);
		view5.setBackgroundResource(R.drawable.seek_thumb_nor_b);
		ViewGroup.MarginLayoutParams params7 = new FrameLayout.LayoutParams(side_line_weight, side_line_weight);
		params7.setMarginStart(side_line_margin * 3);
		layout1.addView(view5, params7);
		// The fields are assigned only after the whole tree is built, so a non-null mSplashView
		// means every other splash field is set as well.
		this.activity.mSplashView = root;
		this.activity.mSplashNotice = noticeView;
		this.activity.mSplashApply = applyView;
		this.activity.mSplashPager = pager;
		this.activity.mSplashPrev = selectDelButton;
		this.activity.mSplashNext = selectAddButton;
		this.activity.mSplashText = selectView;
		this.activity.mSplashDots = layout1;
		this.activity.mSplashDot1 = view2;
		this.activity.mSplashDot2 = view3;
		this.activity.mSplashDot3 = view4;
		this.activity.mSplashDot4= view5;
		// The follow-up is posted, so it runs in a later pass of the message loop; it is skipped
		// when mMainHandler is null.
		if (this.activity.mMainHandler != null) {
			this.activity.mMainHandler.post(new WebViewActivity$41(this.activity));
		}
	}
}
