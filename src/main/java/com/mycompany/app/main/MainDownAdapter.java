package com.mycompany.app.main;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

import java.util.ArrayList;

/**
 * The choices of the download dialog: one row a quality with its format and detail, and a
 * download button. A tap selects the row, a long press asks for its actions.
 */
public class MainDownAdapter extends RecyclerView.Adapter<MainDownAdapter.DownHolder> {
    public interface MainDownListener {
        void onItemAction(int position);

        void onItemDown(int position);

        void onItemSelect(int position);
    }

    /**
     * downState 1 downloaded before, 2 failed before.
     */
    public static class DownListItem {
        public int index;
        public String quality;
        public String format;
        public String detail;
        public int downState;
        public String url;
        public String name;
        public String path;
        public int extra;

        public DownListItem(int index, String quality, String format) {
            this.index = index;
            this.quality = quality;
            this.format = format;
        }
    }

    public static class DownHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView textView;
        public MyButtonImage downView;

        public DownHolder(View view, AppCompatTextView textView, MyButtonImage downView) {
            super(view);
            this.textView = textView;
            this.downView = downView;
        }
    }

    public MainActivity activity;
    public ArrayList<DownListItem> mList;
    public int mType;
    public String mReferer;
    public MainDownListener mListener;

    public MainDownAdapter(MainActivity activity, ArrayList<DownListItem> list, int type, String referer,
                           MainDownListener listener) {
        this.activity = activity;
        this.mList = list;
        this.mType = type;
        this.mReferer = referer;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public DownHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(-1, MainApp.itemHeight));
        AppCompatTextView textView = new AppCompatTextView(parent.getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(1, 16);
        textView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-1, -1);
        textParams.setMarginStart(MainApp.padSize);
        textParams.setMarginEnd(MainApp.itemHeight);
        frame.addView(textView, textParams);
        MyButtonImage downView = new MyButtonImage(parent.getContext());
        downView.setImageResource(MainApp.nightMode ? R.drawable.outline_download_dark_24
                : R.drawable.outline_download_black_24);
        FrameLayout.LayoutParams downParams = new FrameLayout.LayoutParams(MainApp.itemHeight, MainApp.itemHeight);
        downParams.gravity = Gravity.END;
        frame.addView(downView, downParams);
        return new DownHolder(frame, textView, downView);
    }

    @Override
    public void onBindViewHolder(@NonNull final DownHolder holder, int position) {
        DownListItem item = mList.get(position);
        StringBuilder builder = new StringBuilder();
        if (item.quality != null) {
            builder.append(item.quality).append(' ');
        }
        builder.append(item.format);
        if (item.detail != null) {
            builder.append(" (").append(item.detail).append(')');
        }
        holder.textView.setText(builder.toString());
        // a failed one is shown in red, a downloaded one faded
        holder.textView.setTextColor(item.downState == 2 ? -769226
                : (MainApp.nightMode ? -328966 : -16777216));
        holder.textView.setAlpha(item.downState == 1 ? 0.5f : 1.0f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelect(holder.getBindingAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemAction(holder.getBindingAdapterPosition());
                }
                return true;
            }
        });
        holder.downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemDown(holder.getBindingAdapterPosition());
                }
            }
        });
    }
}
