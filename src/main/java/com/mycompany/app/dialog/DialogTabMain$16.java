/*
 * Tab configuration strategy for a TabLayoutMediator whose callback leaves every tab exactly as
 * the mediator created it, setting no text or icon.
 */
package com.mycompany.app.dialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

class DialogTabMain$16  implements TabLayoutMediator.TabConfigurationStrategy {

	public DialogTabMain$16() {
	}

	@Override
	public void onConfigureTab(TabLayout.Tab tab, int position) {
	}
}
