package com.mycompany.app.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The cast controls opened after a send succeeds.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
