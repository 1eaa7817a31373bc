/*
 * Shows an image row and a button row (id 1) for the ad-removal purchase. onCreate builds the rows
 * and calls startPay(false), which only asks the store for the current state. Pressing the button
 * calls startPay(true) unless the row is locked. Each store result goes to setPurchased, which
 * updates the row's summary and lock. Only one PayHelper is kept: the old one is released before a
 * new one is made, and again in onDestroy.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The purchase that removes the ads: the store says whether it is held (result 0) or not, and the
 * button asks the store for it.
 */
public class SettingPay extends SettingScreen {
    public PayHelper mPayHelper;
    public boolean mBuying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        SettingListAdapter.SettingItem image = new SettingListAdapter.SettingItem(0, null, null, SettingListAdapter.TYPE_IMAGE);
        image.icon = ContextCompat.getDrawable(this, R.drawable.ic_adblock);
        image.ratio = 0.5f;
        list.add(image);
        SettingListAdapter.SettingItem buy = new SettingListAdapter.SettingItem(1, R.string.remove_ads,
                R.string.not_purchased, SettingListAdapter.TYPE_BUTTON);
        buy.button = R.string.purchase;
        list.add(buy);
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.remove_ads, mListAdapter);
        startPay(false);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        // The row is locked once it is purchased, so the button does nothing after that.
        if (id == 1 && !mListAdapter.getSettingItem(mListAdapter.getPosition(1)).locked) {
            startPay(true);
        }
    }

    public void startPay(boolean buy) {
        // Releases the earlier helper, such as the state check started in onCreate, before
        // replacing it.
        if (mPayHelper != null) {
            mPayHelper.release();
        }
        // Tells setPurchased whether this run was a purchase, so the toast appears only when a
        // purchase fails, not after the first state check.
        mBuying = buy;
        mPayHelper = new PayHelper(getApplicationContext(), buy, new PayHelper.PayListener() {
            @Override
            public void onPayInfo(HashMap hashMap) {
            }

            @Override
            public void onPayReady() {
            }

            @Override
            public void onPayCancel() {
            }

            @Override
            public boolean onPayResult(int result) {
                // A result of 0 counts as purchased; any other value counts as not purchased.
                setPurchased(result == 0);
                return false;
            }
        });
    }

    public void setPurchased(boolean purchased) {
        // The result can arrive after SettingScreen.onDestroy has cleared the adapter; it is then
        // ignored.
        if (mListAdapter == null) {
            return;
        }
        int position = mListAdapter.getPosition(1);
        SettingListAdapter.SettingItem item = mListAdapter.getSettingItem(position);
        item.summary = purchased ? R.string.purchased : R.string.not_purchased;
        item.locked = purchased;
        mListAdapter.notifyItemChanged(position);
        // For example, a cancelled or failed purchase leaves the row unlocked and shows the toast.
        if (mBuying && !purchased) {
            MainUtil.showToast(this, R.string.not_purchased);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPayHelper != null) {
            mPayHelper.release();
            mPayHelper = null;
        }
        super.onDestroy();
    }
}
