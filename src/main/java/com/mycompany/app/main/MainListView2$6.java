/*
 * Enters edit mode on click: hides the edit icon, puts the adapter in edit mode and, when no edit
 * frame exists yet, posts MainListView2$26 to rootLayout. Clicks while already in edit mode do
 * nothing.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$6 implements View.OnClickListener {
    public final MainListView2 this$0;

    public MainListView2$6(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onClick(View view) {
        if (!this.this$0.isEditMode) {
            this.this$0.isEditMode = true;
            if (this.this$0.editIcon != null) {
                this.this$0.editIcon.setVisibility(4);
            }

            if (this.this$0.adapter != null) {
                this.this$0.adapter.editMode = true;
            }

            if (this.this$0.editFrame == null && this.this$0.bottomFrame != null) {
                // isEditPosted blocks a second post while the flag stays set; visibility 4 is
                // View.INVISIBLE, which hides the icon but keeps its space.
                if (!this.this$0.isEditPosted) {
                    this.this$0.isEditPosted = true;
                    if (this.this$0.rootLayout != null) {
                        this.this$0.rootLayout.post(new MainListView2$26(this.this$0));
                    }
                }
            }
        }
    }
}
