/*
 * Re-shows AppUtils.toast on every tick and once more at the end, so a short toast stays visible
 * for the timer's whole span.
 */
package com.db.utils;

import android.os.CountDownTimer;

final class ToastCountdown extends CountDownTimer {
    ToastCountdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(AppUtils.toast!=null)
            AppUtils.toast.show();
    }

    @Override
    public void onFinish() {
        if(AppUtils.toast!=null)
            AppUtils.toast.show();
    }
}
