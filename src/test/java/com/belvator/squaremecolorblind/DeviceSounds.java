package com.belvator.squaremecolorblind;

import android.content.Context;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part: tells Robolectric's media player that the game's two raw sounds are playable.
 */
public class DeviceSounds {

    public static void makePlayable(Context context) {
        for (int sound : new int[]{R.raw.pop_sound, R.raw.bad_sound}) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
            // Without MediaInfo, the shadow player cannot prepare the source. It gets a 200 ms
            // duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }
}
