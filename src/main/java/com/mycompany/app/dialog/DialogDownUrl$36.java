/*
 * Displays the result of DialogDownUrl$35 on the view thread. With two or more entries it installs
 * a MainDownAdapter list and posts $39 through the handler. Otherwise it selects the first entry
 * or shows an empty message.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.soulbrowser.R;

class DialogDownUrl$36 implements Runnable {
	public final DialogDownUrl this$0;

	public DialogDownUrl$36(final DialogDownUrl arg0) {
		this.this$0 = arg0;
	}

	@Override
	public final void run() {
		int type;
		if (this.this$0.listView != null)
		{
			// A single entry is selected directly instead of being offered as a list.
			if (this.this$0.downList != null && this.this$0.downList.size() >= 2) {
				this.this$0.listAdapter = new MainDownAdapter(this.this$0.activity, this.this$0.downList, 0, this.this$0.refererUrl, new DialogDownUrl$37(this.this$0));
					ViewHelper.setLinearLayoutManager(1, this.this$0.listView);
					this.this$0.listView.setAdapter(this.this$0.listAdapter);
					this.this$0.setListView(this.this$0.listView, new DialogDownUrl$38(this.this$0));

					if (this.this$0.handler != null) {
						this.this$0.handler.post(new DialogDownUrl$39(this.this$0));
					}
					}else {
				type = this.this$0.videoType;
					// For types 3, 5, 7 and 9, an empty list hides the cover and shows the empty
					// message instead of selecting.
					if (type == 3 || type == 5 || type == 7 || type == 9) {
						if (this.this$0.downList != null && this.this$0.downList.isEmpty() == false) {
							this.this$0.selectItem(0);
							return;
						}else {
							if (this.this$0.coverView == null) {
								return;
							}else {
								// 8 is View.GONE and 0 is View.VISIBLE.
								this.this$0.coverView.setVisibility(8);
								this.this$0.setLoading(false);
								// isYoutube is set by $35 when only YouTube sources were found,
								// which picks the guide text instead of the generic message.
								if (this.this$0.isYoutube) {
									this.this$0.emptyView.setText(R.string.video_down_guide_3);
								}else {
									this.this$0.emptyView.setText(R.string.no_down_video);
								}
								this.this$0.emptyView.setVisibility(0);
								this.this$0.buttonView.setVisibility(8);
							}	
						}
					}else {
						this.this$0.selectItem(0);
					}
			}
		}
	}
}
