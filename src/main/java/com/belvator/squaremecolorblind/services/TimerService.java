package com.belvator.squaremecolorblind.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belvator.squaremecolorblind.EndActivity;
import com.belvator.squaremecolorblind.util.Constraints;

/**
 * Singleton counting the game time on the main thread; when it runs out the game activity given
 * to setContext opens the end screen and finishes.
 */
public class TimerService {

    private static TimerService instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private long timeLeft;
    private long resumedAt;
    private boolean isRunning;

    private Runnable endGame = new Runnable() {
        @Override
        public void run() {
            // Cleared first so a later pause() does not subtract time from a callback that is no
            // longer posted.
            isRunning = false;
            // The context given to setContext must be an Activity, or the cast below fails.
            context.startActivity(new Intent(context, EndActivity.class));
            ((Activity) context).finish();
        }
    };

    private TimerService() {
    }

    public static synchronized TimerService getInstance() {
        if (instance == null)
            instance = new TimerService();

        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Drops a time already running and starts the full game time again.
     */
    public void start() {
        // Pausing first removes a pending endGame; otherwise resume() would see isRunning set and
        // skip, and the old end time would stay posted.
        pause();
        timeLeft = Constraints.GAME_TIME;
        resume();
    }

    /**
     * Stops the time and keeps what is left of it.
     */
    public void pause() {
        if (isRunning) {
            handler.removeCallbacks(endGame);
            // uptimeMillis stops in deep sleep. Example: resumed at 1000 with 60000 left and
            // paused at 21000 leaves 40000.
            timeLeft -= SystemClock.uptimeMillis() - resumedAt;
            isRunning = false;
        }
    }

    public void resume() {
        if (!isRunning) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(endGame, timeLeft);
            isRunning = true;
        }
    }
}
