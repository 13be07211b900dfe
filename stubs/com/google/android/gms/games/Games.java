/*
 * Stand-in for Google Play games services, which no registry here serves: only what the game
 * calls.
 */
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class Games {

    public static final String API = "games";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final Leaderboards Leaderboards = new Leaderboards();

    //no popups are shown here, so the view is only taken
    public static void setViewForPopups(GoogleApiClient client, View view) {
    }
}
