package com.mycompany.app.main.image;

import com.mycompany.app.main.MainActivity;

/**
 * The editor shows its images over the whole screen, without the system bars.
 */
class MainImageQuick$32 implements MainActivity.SystemBarListener {
    @Override
    public final boolean hideSystemBar() {
        return true;
    }
}
