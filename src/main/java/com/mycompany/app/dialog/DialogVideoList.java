package com.mycompany.app.dialog;

import java.util.List;

public class DialogVideoList {
    public interface VideoListListener {
        void onItemPlay(String url, int position, String contentType, boolean isYoutube);

        void onItemOpen(String url, String target);

        void onItemOpenTab(String url, String title, String content);

        void onItemMenu(String url, String title, boolean isTab);

        void onListDismiss();
    }

    public interface VkvListListener {
        void onListLoaded(List list);
    }
}
