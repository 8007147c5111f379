/*
 * Shows the time left as hours, minutes and seconds in one TextView. The text is updated on each
 * tick and set to zeros when the timer finishes.
 */
package com.eldevan.heyqun.moudle_home_page.tool;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down in a TextView as "HH:mm:ss", ending at "00:00:00".
 */
public class CountDownTextTimer extends CountDownTimer {

    private final TextView textView;

    public CountDownTextTimer(TextView textView, String title, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Worked example: 3725400 ms gives 3725 s, so hours 3725/3600 = 1, minutes 3725/60%60 = 2,
        // seconds 3725%60 = 5, shown as "01:02:05". Hours are not wrapped, so 100 hours or more
        // print with three digits.
        long seconds = millisUntilFinished / 1000;
        textView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        // The last onTick can leave a nonzero time on screen, so the finished state is written
        // explicitly.
        textView.setText("00:00:00");
    }
}
