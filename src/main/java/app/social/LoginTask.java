/*
 * Does UI-thread work for a caller on another thread, which waits on the shared array's monitor
 * and reads the answer from its first slot.
 */
package app.social;

import android.webkit.WebSettings;

import com.sellerex.titan.GameApp;

/**
 * Runs on the UI thread for a caller that waits on ret's monitor. Action 1 puts the default user
 * agent into ret[0] and wakes the caller.
 */
public final class LoginTask implements Runnable {
    public final String[] ret;
    public final int action;

    public LoginTask(String[] ret, int action) {
        this.ret = ret;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            // Writing and notifying under the same monitor the caller waits on lets it see ret[0]
            // once woken; the caller should recheck ret[0] in case this runs before it starts
            // waiting.
            synchronized (ret) {
                ret[0] = WebSettings.getDefaultUserAgent(GameApp.getInstance());
                ret.notify();
            }
        }
    }
}
