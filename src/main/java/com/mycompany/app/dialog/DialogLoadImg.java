package com.mycompany.app.dialog;

import java.util.List;

public class DialogLoadImg {
    public interface LoadImgListener {
        boolean onCastImage(String url, List pathList);

        void onClose(boolean visible);

        void onLoadUrl(String url);
    }
}
