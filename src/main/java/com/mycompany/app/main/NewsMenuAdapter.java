package com.mycompany.app.main;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

/**
 * The rows of the news menu: the topics (ids 0 to 8) and the custom feed (id 10); the one loaded now is marked.
 * A tap hands the row's id to the listener.
 */
public class NewsMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int theme;
    public SettingListAdapter.SettingListener listener;

    public int getId(int position) {
        return position < QuickView.newsTopics.length ? position : 10;
    }

    @Override
    public int getItemCount() {
        return QuickView.newsTopics.length + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatTextView view = new AppCompatTextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, MainApp.buttonSize));
        view.setGravity(android.view.Gravity.CENTER_VERTICAL);
        view.setPadding(MainApp.padSmall * 2, 0, MainApp.padSmall * 2, 0);
        view.setTextColor(theme == 0 ? -16777216 : -328966);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppCompatTextView view = (AppCompatTextView) holder.itemView;
        int id = getId(position);
        String title = id == 10 ? view.getContext().getString(R.string.news_custom)
                : view.getContext().getResources().getStringArray(R.array.news_topic)[id];
        boolean current = id == 10 ? QuickView.isCustomNews() : PrefZtwo.newsTopic == id && !QuickView.isCustomNews();
        view.setText(current ? "\u2713 " + title : title);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSettingChanged(null, id, true, 0);
            }
        });
    }
}
