/*
 * First step of opening the search bar. It builds a frame that holds a round background, a search
 * icon at the start, a hidden clear icon at the end and a single-line edit text between them. It
 * stores these views in the list view's search fields and then posts the next step to the main
 * layout. Each step in the chain is posted the same way and checks the list view's search state
 * again. An open that is cancelled midway therefore stops at the next step, and most stopping
 * points clear searchOpening.
 */
package com.mycompany.app.main;

import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyEditPure;
import com.mycompany.app.view.MyRoundView;

class MainListView$42 implements Runnable {
    public final MainListView listView;

    public MainListView$42(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
		MainListView mainListView = this.listView;
		// The bar is built only when search mode is on, no bar exists yet and a header is there to
		// hold it. Otherwise the opening ends here, and clearing the flag lets a later open start.
		if (!mainListView.searchMode || mainListView.searchLayout != null
				|| mainListView.headerLayout == null) {
			mainListView.searchOpening = false;
			return;
		}
		final MainActivity mainAct = mainListView.activity;
		if (mainAct == null) {
			return;
		}

		// search bar: round background, search icon, clear icon and edit text
		final FrameLayout insertView = new FrameLayout(mainAct);
		final MyRoundView roundView = new MyRoundView(mainAct);
		// The background spans the full width at bar height, and the icons and edit text are
		// layered over it in the same frame.
		insertView.addView(roundView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);

		final MyButtonImage insertIcon = new MyButtonImage(mainAct);
		insertIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MainApp.iconWidth, MainApp.barHeight);
		lp.setMarginStart(MainApp.edgeMargin);
		insertView.addView(insertIcon, lp);

		final MyButtonImage clearIcon = new MyButtonImage(mainAct);
		clearIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The clear icon starts hidden, and the text watcher shows it once the edit holds text.
		clearIcon.setVisibility(View.INVISIBLE);
		lp = new FrameLayout.LayoutParams(MainApp.buttonWidth, MainApp.barHeight);
		// END gravity pins the clear icon to the trailing edge, which is mirrored in right-to-left
		// layouts.
		lp.gravity = Gravity.END;
		lp.setMarginEnd(MainApp.edgeMargin);
		insertView.addView(clearIcon, lp);

		final MyEditPure insertEdit = new MyEditPure(mainAct);
		insertEdit.setGravity(Gravity.CENTER_VERTICAL);
		insertEdit.setSingleLine(true);
		insertEdit.setTextDirection(View.TEXT_DIRECTION_LTR);
		insertEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			insertEdit.setTextCursorDrawable(R.drawable.edit_cursor);
		}
		// The keyboard shows a search action key, and NO_EXTRACT_UI stops it from opening its
		// full-screen editor in landscape.
		insertEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		insertEdit.setSelectAllOnFocus(true);
		insertEdit.setBackground(null);

		lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
		// Each margin equals the edge margin plus the width of the icon on that side, so the text
		// sits between the two icons without overlapping them. For example, an edge margin of 8
		// and an icon width of 40 start the text 48 pixels in.
		lp.setMarginStart(MainApp.edgeMargin + MainApp.iconWidth);
		lp.setMarginEnd(MainApp.edgeMargin + MainApp.buttonWidth);
		insertView.addView(insertEdit, lp);

		// The views are stored before the next step is posted, because that step requires
		// searchLayout to be non-null.
		mainListView.searchLayout = insertView;
		mainListView.searchEdit = insertEdit;
		mainListView.searchIcon = insertIcon;
		mainListView.searchClear = clearIcon;
		mainListView.searchRound = roundView;
		if (mainListView.mainLayout == null) {
			return;
		}
		// Posting runs the next step on a later turn of the main thread's queue rather than inside
		// this one.
		mainListView.mainLayout.post(new MainListView$43(mainListView));
	}
}
