package com.belvator.squaremecolorblind.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvator.squaremecolorblind.util.Constraints;

//helper for storing user preferences
public class StorageHelper {

    // get best score from local storage
    public int getBestScore(Context context) {
        SharedPreferences settings;
        // Returns -1 when no best score is stored yet.
        int result = -1;

        settings = context.getApplicationContext().getSharedPreferences(Constraints.USER_PREFERENCES_NAME, Context.MODE_PRIVATE);

        if (settings != null)
            result = settings.getInt(Constraints.BEST_SCORE, -1);

        return result;
    }

    /**
     * Only a higher score is stored, and storing it clears the sync flag so the new best is sent
     * to the leaderboard again.
     */
    public void updateBestScore(Context context, int value) {
        SharedPreferences settings;

        settings = context.getApplicationContext().getSharedPreferences(Constraints.USER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            //only store the value if it is higher than the previous best
            int currentInt = settings.getInt(Constraints.BEST_SCORE, -1);
            SharedPreferences.Editor editor;
            editor = settings.edit();

            if(currentInt != value && value > currentInt) {
                editor.putBoolean(Constraints.BEST_SCORE_SYNC, false);
                editor.putInt(Constraints.BEST_SCORE, value);
                editor.apply();
            }
        }

    }

    // get information about synchronization flag
    public boolean isBestScoreSync(Context context) {
        SharedPreferences settings;
        boolean result = false;

        settings = context.getApplicationContext().getSharedPreferences(Constraints.USER_PREFERENCES_NAME, Context.MODE_PRIVATE);

        if (settings != null)
            result = settings.getBoolean(Constraints.BEST_SCORE_SYNC, false);

        return result;
    }

    /**
     * Marks the stored best score as sent; it stays true until updateBestScore stores a higher
     * one.
     */
    public void confirmSynchronization(Context context) {
        SharedPreferences settings;

        settings = context.getApplicationContext().getSharedPreferences(Constraints.USER_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(Constraints.BEST_SCORE_SYNC, true);
            editor.apply();
        }

    }

}
