/*
 * Stand-in for Google Play games services, which no registry here serves: only what the game
 * calls. It keeps the best score of each leaderboard in memory.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing reaches a server; the highest score per leaderboard rides on the intent.
 */
public class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_BEST_SCORE = "best_score";

    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best)
            bestScores.put(leaderboardId, score);
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        submitScore(client, leaderboardId, score);
        final SubmitScoreResult result = new SubmitScoreResult() {
            @Override
            public Status getStatus() {
                return new Status(ConnectionResult.SUCCESS);
            }
        };
        return new PendingResult<SubmitScoreResult>() {
            @Override
            public void setResultCallback(ResultCallback<SubmitScoreResult> callback) {
                // The callback runs at once with success, unlike Play games services, which answer
                // after the server call and can report failure.
                callback.onResult(result);
            }
        };
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (bestScores.containsKey(leaderboardId))
            intent.putExtra(EXTRA_BEST_SCORE, bestScores.get(leaderboardId).longValue());
        return intent;
    }

    public interface SubmitScoreResult {
        Status getStatus();
    }
}
