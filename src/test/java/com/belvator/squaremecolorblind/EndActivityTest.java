/*
 * Robolectric tests of the end screen, each reaching it by playing a real game. endGameAtLevel
 * resets the shared level, builds a GameActivity, taps whole boards until the target level, then
 * advances the main looper by the full game time so the game itself starts EndActivity. The end
 * screen is then built from that captured intent. The tests cover the score text, the new-game and
 * back routes, the shared screenshot, the leaderboard with and without Play services, the best
 * score kept across games, and sign-in resolution.
 */
package com.belvator.squaremecolorblind;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.belvator.squaremecolorblind.helpers.StorageHelper;
import com.belvator.squaremecolorblind.services.GameService;
import com.belvator.squaremecolorblind.util.Constraints;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    /**
     * Used only to read back the stored best score and its sync flag after a leaderboard tap.
     */
    private final StorageHelper storageHelper = new StorageHelper();

    /**
     * Plays a game from its start up to the given level and lets its time run out.
     */
    private EndActivity endGameAtLevel(int level) {
        // GameService.getInstance() hands out one shared object, so without the reset an earlier
        // game's level would carry into this one.
        GameService.getInstance().resetLevel();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Registers the two raw sounds so taps can play them under Robolectric's media player.
        DeviceSounds.makePlayable(game);
        // Each tapAll pass raises the level by one, since one square per board raises it; reaching
        // 3 from 1 takes two passes.
        while (GameService.getInstance().getCurrentLevel() < level)
            Boards.tapAll(game);
        // Running the main looper for all of GAME_TIME fires the delayed end-game callback, which
        // starts EndActivity and finishes the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constraints.GAME_TIME));
        Intent end = shadowOf(game).getNextStartedActivity();
        // Cleared so that later checks of started activities are not handed this end-screen
        // intent.
        shadowOf(game).clearNextStartedActivities();
        // Built from the captured intent, so the end screen receives whatever the game put in it.
        return Robolectric.buildActivity(EndActivity.class, end).setup().get();
    }

    @Test
    public void showsTheLevelReached() {
        EndActivity end = endGameAtLevel(3);
        TextView summary = end.findViewById(R.id.summary_score);
        // The summary must be the score string resource formatted with the level reached, 3.
        assertEquals(String.format(end.getString(R.string.end_game_score_text), 3), summary.getText().toString());
    }

    @Test
    public void newGameButtonAndBackOpenAGameAtLevelOne() {
        EndActivity end = endGameAtLevel(2);
        end.findViewById(R.id.new_game_button).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        assertTrue(end.isFinishing());
        // New game must already have put the shared level back to 1.
        assertEquals(1, GameService.getInstance().getCurrentLevel());

        end = endGameAtLevel(2);
        end.onBackPressed();
        Intent next = shadowOf(end).getNextStartedActivity();
        assertTrue(end.isFinishing());
        // Building a game from the back intent must give a fresh first board: level "1" and two
        // rows, since the board side is level + 1.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        assertEquals("1", Boards.level(game));
        assertEquals(2, Boards.rows(game).size());
    }

    @Test
    public void shareSendsTheScreenshot() {
        EndActivity end = endGameAtLevel(2);
        end.findViewById(R.id.share_button).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, and the screenshot is found through the
        // EXTRA_STREAM uri's path.
        Intent chooser = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(image.getPath());
        assertEquals(Constraints.BEST_SCORE_FILE_NAME, file.getName());
        // A non-empty file shows the screenshot was written, not only named.
        assertTrue(file.length() > 0);
        assertTrue(end.findViewById(R.id.adFragment).isShown());
    }

    @Test
    public void leaderboardNeedsPlayServices() {
        EndActivity end = endGameAtLevel(2);
        end.findViewById(R.id.leaderboard_button).performClick();
        // No Play services package is installed here, so the tap only shows a toast, starts
        // nothing and leaves the best score unset at -1.
        assertEquals("PLAY SERVICES ARE NOT INSTALLED", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(end).getNextStartedActivity());
        assertEquals(-1, storageHelper.getBestScore(end));
    }

    @Test
    public void leaderboardKeepsTheBestScoreAcrossGames() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // GooglePlayServicesUtil.isGooglePlayServicesAvailable only looks the package up in the
        // package manager, so installing one with this name makes it return SUCCESS.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        EndActivity end = endGameAtLevel(3);
        end.findViewById(R.id.leaderboard_button).performClick();
        Intent leaderboard = shadowOf(end).getNextStartedActivity();
        assertEquals(Constraints.LEADERBOARD_ID, leaderboard.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        // The first leaderboard tap stores the level 3 as best and leaves it unsynced.
        assertEquals(3, storageHelper.getBestScore(end));
        assertFalse(storageHelper.isBestScoreSync(end));

        // a lower score leaves the older unsynced best, which is then submitted at once
        end = endGameAtLevel(2);
        end.findViewById(R.id.leaderboard_button).performClick();
        leaderboard = shadowOf(end).getNextStartedActivity();
        assertEquals(3, leaderboard.getLongExtra(Leaderboards.EXTRA_BEST_SCORE, 0));
        assertEquals(3, storageHelper.getBestScore(end));
        assertTrue(storageHelper.isBestScoreSync(end));

        // a higher score replaces it and clears the sync flag
        end = endGameAtLevel(4);
        end.findViewById(R.id.leaderboard_button).performClick();
        assertEquals(4, storageHelper.getBestScore(end));
        assertFalse(storageHelper.isBestScoreSync(end));
    }

    @Test
    public void signInResolutionThenResultDecidesTheConnection() {
        EndActivity end = endGameAtLevel(2);
        PendingIntent first = PendingIntent.getActivity(end, 1, new Intent("first"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent second = PendingIntent.getActivity(end, 2, new Intent("second"), PendingIntent.FLAG_IMMUTABLE);
        // A status other than SUCCESS with a PendingIntent is what hasResolution requires, so this
        // failure starts the first resolution.
        end.onConnectionFailed(new ConnectionResult(4, first));
        // one resolution at a time
        end.onConnectionFailed(new ConnectionResult(4, second));
        // Only the first resolution was started, with RC_SIGN_IN; the second failure was dropped
        // while it was pending.
        ShadowActivity.IntentForResult signIn = shadowOf(end).getNextStartedActivityForResult();
        assertEquals("first", signIn.intent.getAction());
        assertEquals(Constraints.RC_SIGN_IN, signIn.requestCode);
        assertNull(shadowOf(end).peekNextStartedActivityForResult());

        // A cancelled sign-in shows a toast and starts nothing, yet it ends the pending state,
        // since the next failure is resolved again.
        end.onActivityResult(Constraints.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertEquals("FAILED TO CONNECT", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(end).peekNextStartedActivityForResult());

        end.onConnectionFailed(new ConnectionResult(4, second));
        assertEquals("second", shadowOf(end).getNextStartedActivityForResult().intent.getAction());
        // A successful sign-in result goes on to the leaderboard request, and the level 2 reached
        // is stored as best.
        end.onActivityResult(Constraints.RC_SIGN_IN, Activity.RESULT_OK, null);
        assertEquals(Constraints.RC_LEADERBOARD, shadowOf(end).getNextStartedActivityForResult().requestCode);
        assertEquals(2, storageHelper.getBestScore(end));
    }
}
