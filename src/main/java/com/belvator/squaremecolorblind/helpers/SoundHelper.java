/*
 * Controls a given MediaPlayer's volume, pausing it when the volume is zero, and builds
 * android.resource URIs for raw sound resources.
 */
package com.belvator.squaremecolorblind.helpers;

import android.media.MediaPlayer;
import android.net.Uri;

//helper class for sound control
public class SoundHelper {

    public void adjustBackgroundMusicVolume(MediaPlayer mPlayer, float volume) {

        // A null player is ignored; a nonzero volume sets both channels and restarts playback if
        // it was paused.
        if (mPlayer != null) {
            if (volume == 0) {
                mPlayer.pause();
            }else{
                mPlayer.setVolume(volume, volume);
                if(!mPlayer.isPlaying()) mPlayer.start();
            }
        }
    }

    public Uri getSoundtrackUri(String packageName, int idRes) {
        return Uri.parse("android.resource://" + packageName + "/" + idRes);
    }
}
