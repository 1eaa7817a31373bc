// Billing stand-in: the store's billing service (Play Billing) can't be had here. The helper connects at once and
// answers that no purchase is held (result 1), so every paid feature stays locked. Only a test may set a purchase
// state (setTestPurchase); it is answered as result 0.
package com.mycompany.app.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class PayHelper {
    public interface PayListener {
        void onPayInfo(HashMap hashMap);

        void onPayReady();

        void onPayCancel();

        boolean onPayResult(int result);
    }

    private static boolean sTestPurchase;
    public Context mContext;
    public PayListener mListener;
    public Handler mHandler;

    public static void setTestPurchase(boolean purchased) {
        sTestPurchase = purchased;
    }

    // the listener hears that the helper is ready on the main thread, the purchase answer through the handler
    // given to setHandler
    public PayHelper(Context context, boolean buy, PayListener listener) {
        mContext = context;
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onPayReady();
            Handler handler = mHandler != null ? mHandler : new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (mListener == null) {
                    return;
                }
                mListener.onPayResult(isPurchased() ? 0 : 1);
            });
        });
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public boolean isPurchased() {
        return sTestPurchase;
    }

    public void release() {
        mListener = null;
        mHandler = null;
    }
}
