package com.mycompany.app.main.image;

/**
 * After the crop: the expanded side image goes back to its slot.
 */
class MainImageQuick$18 implements Runnable {
    public final MainImageQuick quick;

    public MainImageQuick$18(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void run() {
        quick.restoreCropView();
        if (quick.rootFrame != null) {
            quick.rootFrame.post(new MainImageQuick$10(quick));
        }
    }
}
