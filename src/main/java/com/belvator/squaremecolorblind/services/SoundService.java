/*
 * Gives the shared instance two media players, one for a wrong choice and one for a correct
 * choice. Each getter prepares its player and then returns it. The first call creates the player
 * from the raw resource's URI; later calls reset the same player and prepare it again from that
 * URI at full volume. Callers must allow for a null player, since creation can fail.
 */
package com.belvator.squaremecolorblind.services;

import android.content.Context;
import android.media.MediaPlayer;

import com.belvator.squaremecolorblind.R;
import com.belvator.squaremecolorblind.helpers.SoundHelper;
import com.belvator.squaremecolorblind.util.LogManager;

import java.io.IOException;

//service for sounds
public class SoundService {

    private static SoundService instance;
    private SoundHelper soundHelper = new SoundHelper();

    private MediaPlayer wrongChoicePlayer;
    private MediaPlayer correctChoicePlayer;

    private SoundService() {
    }

    public static synchronized SoundService getInstance() {
        if (instance == null)
            instance = new SoundService();

        return instance;
    }

    /**
     * Because the player is re-prepared on every call, a wrong-choice sound that is still playing
     * is stopped before it is returned to be started again.
     */
    public MediaPlayer getWrongChoiceSound(Context context) {
        initializeWrongChoicePlayer(context, R.raw.bad_sound);
        return wrongChoicePlayer;
    }

    public MediaPlayer getCorrectChoicePlayer(Context context) {
        initializeCorrectChoicePlayer(context, R.raw.pop_sound);
        return correctChoicePlayer;
    }

    private void initializeWrongChoicePlayer(Context context, int soundId) {

        // MediaPlayer.create returns an already prepared player, or null if it fails; in the null
        // case the field stays null and creation is tried again on the next call.
        if (wrongChoicePlayer == null) {
            wrongChoicePlayer = MediaPlayer.create(context, soundHelper.getSoundtrackUri(
                    context.getPackageName(), soundId));
        } else {
            try {
                // After reset, the player must be given its data source and prepared again before
                // start can be called.
                wrongChoicePlayer.reset();
                wrongChoicePlayer.setDataSource(context, soundHelper.getSoundtrackUri(
                        context.getPackageName(), soundId));
                wrongChoicePlayer.setVolume(1, 1);
                // Prepared synchronously, so the player is ready to start when the getter returns.
                wrongChoicePlayer.prepare();
            } catch (IOException e) {
                // If preparing fails, the error is logged and the player is still returned
                // unprepared.
                LogManager.log("SoundService", e.toString());
            }
        }
    }

    /**
     * Follows the same create-or-reset steps as the wrong-choice player, but on its own player, so
     * the two sounds never interrupt each other.
     */
    public void initializeCorrectChoicePlayer(Context context, int soundId) {
        if (correctChoicePlayer == null) {
            correctChoicePlayer = MediaPlayer.create(context, soundHelper.getSoundtrackUri(
                    context.getPackageName(), soundId));
        } else {
            try {
                correctChoicePlayer.reset();
                correctChoicePlayer.setDataSource(context, soundHelper.getSoundtrackUri(
                        context.getPackageName(), soundId));
                correctChoicePlayer.setVolume(1, 1);
                correctChoicePlayer.prepare();
            } catch (IOException e) {
                LogManager.log("SoundService", e.toString());
            }
        }
    }

}
