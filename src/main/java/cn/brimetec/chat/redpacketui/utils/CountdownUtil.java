package cn.brimetec.chat.redpacketui.utils;

import android.os.CountDownTimer;

/**
 * The SMS-code cooldown. FLAG_FIRST_IN and CUR_MILLIS (when the last cooldown began) are shared by every screen
 * that asks for a code, so a screen opened during a cooldown resumes its rest.
 */
public abstract class CountdownUtil extends CountDownTimer {
    public static boolean FLAG_FIRST_IN = true;
    public static long CUR_MILLIS;

    public CountdownUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * true records when the cooldown began; false only restarts the timer with its own length, so
     * the caller must give it the rest.
     */
    public void timerStart(boolean firstStart) {
        if (firstStart) {
            CUR_MILLIS = System.currentTimeMillis();
            FLAG_FIRST_IN = false;
        }
        start();
    }
}
