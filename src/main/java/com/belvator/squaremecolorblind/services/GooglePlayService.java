/*
 * Wraps a Games API client for connecting and for sending scores to the leaderboard. The
 * constructor casts the given context to the client's connection-callback and failure-listener
 * interfaces, so only a context that implements both can create it. submitScore sends the current
 * level and also resends the locally stored best score when that best is higher and still marked
 * as not synced.
 */
package com.belvator.squaremecolorblind.services;

import android.content.Context;

import com.belvator.squaremecolorblind.helpers.StorageHelper;
import com.belvator.squaremecolorblind.util.Constraints;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

// class responsible for google play cloud connection
public class GooglePlayService {
    private GoogleApiClient googleApiClient;
    private StorageHelper storageHelper = new StorageHelper();
    private Context context;

    public GooglePlayService(Context context) {
        this.context = context;
        // Connection results go straight to the context's callbacks; this class only starts,
        // restarts and stops the connection.
        googleApiClient = new GoogleApiClient
                .Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) context)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) context)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    public void connect() {
        if(googleApiClient != null)
            googleApiClient.connect();
    }

    public boolean isConnected() {
        return (googleApiClient != null) && googleApiClient.isConnected();
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public void reconnect() {
        if (googleApiClient != null)
            googleApiClient.reconnect();
    }

    public void disconnect() {
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    public PendingResult<Leaderboards.SubmitScoreResult> submitScore() {

        // The current level is the score; the stored best is read before it is updated, so the
        // comparison below uses the previous best.
        int localScore = GameService.getInstance().getCurrentLevel();
        int cloudScore = storageHelper.getBestScore(context);
        PendingResult<Leaderboards.SubmitScoreResult> result = null;
        // This stores the level only if it beats the previous best, and then clears the sync flag.
        storageHelper.updateBestScore(context, localScore);

        //if the stored best score is higher and not synchronized yet, submit it immediately
        Games.Leaderboards.submitScore(googleApiClient, Constraints.LEADERBOARD_ID, localScore);
        // With a stored best of 12 not yet synced and a current score of 7, both are sent and the
        // pending result for 12 is returned; with a current score of 15, the best becomes 15 and
        // null is returned.
        if (cloudScore > localScore && !storageHelper.isBestScoreSync(context)) {
            result = Games.Leaderboards.submitScoreImmediate(
                    googleApiClient, Constraints.LEADERBOARD_ID, cloudScore);
        }

        return result;
    }
}
