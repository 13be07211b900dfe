package com.belvator.squaremecolorblind.util;

import com.belvator.squaremecolorblind.BuildConfig;
import com.belvator.squaremecolorblind.R;
import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;
import java.util.List;

//constants of the game
public class Constraints {

    //Google Play games services
    public static final int GAME_SERVICE_IMPLEMENTED_OK = ConnectionResult.SUCCESS;
    /**
     * The leaderboard intent is expected to carry this exact id as its leaderboard extra.
     */
    public static final String LEADERBOARD_ID = "square_me_best_level";
    /**
     * The two request codes must differ, because onActivityResult tells a sign-in from a
     * leaderboard result only by them.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_LEADERBOARD = 9002;

    //links
    public static final String GAME_PAGE_URL = "http://www.belvator.com";
    public static final String GAME_FACEBOOK_PAGE = "https://www.facebook.com/belvator";
    /**
     * Built from the application id, so the link follows the package of the build in use.
     */
    public static final String RATE_URL = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    //score screenshot
    public static final String BEST_SCORE_FILE_NAME = "square_me_score.jpg";
    /**
     * Read as a quality from 0 to 100, not as a level of loss.
     */
    public static final int JPEG_COMPRESSION_LEVEL = 90;

    //user preferences
    public static final String USER_PREFERENCES_NAME = "square_me_preferences";
    /**
     * The best score and its sync flag are kept under separate keys, so either can change alone.
     */
    public static final String BEST_SCORE = "best_score";
    public static final String BEST_SCORE_SYNC = "best_score_sync";

    //game time in milliseconds
    public static final long GAME_TIME = 60000;

    //colors of the welcome squares and of the words on them
    public static final int[] extraColorSchema = {
            R.color.welcome_red,
            R.color.welcome_green,
            R.color.welcome_blue,
            R.color.welcome_orange
    };

    // Indexed by level: the odd square comes closer to the main color level by level, and the
    // entries from 18 on, reused at random past the end, are the hardest.
    public static final List<SquareColors> colorsScheme = Arrays.asList(
            new SquareColors(0xFFBD2828, 0xFFFF6E6E),
            new SquareColors(0xFF2873BD, 0xFF6BB6FF),
            new SquareColors(0xFF28BD28, 0xFF67FC67),
            new SquareColors(0xFFBD9828, 0xFFF9D464),
            new SquareColors(0xFF8C28BD, 0xFFC561F6),
            new SquareColors(0xFF28BDBD, 0xFF5EF3F3),
            new SquareColors(0xFFBD2873, 0xFFEF5AA5),
            new SquareColors(0xFF73BD28, 0xFFA2EC57),
            new SquareColors(0xFFBD6628, 0xFFE99254),
            new SquareColors(0xFF2828BD, 0xFF5050E5),
            new SquareColors(0xFF28BD73, 0xFF4DE298),
            new SquareColors(0xFFBDBD28, 0xFFDFDF4A),
            new SquareColors(0xFFBD28BD, 0xFFDB46DB),
            new SquareColors(0xFF2898BD, 0xFF43B3D8),
            new SquareColors(0xFFBD4D28, 0xFFD56540),
            new SquareColors(0xFF6628BD, 0xFF7B3DD2),
            new SquareColors(0xFF28BD4D, 0xFF39CE5E),
            new SquareColors(0xFFBD2841, 0xFFCB364F),
            new SquareColors(0xFF285ABD, 0xFF3466C9),
            new SquareColors(0xFF5ABD28, 0xFF65C833),
            new SquareColors(0xFFBD7F28, 0xFFC78932),
            new SquareColors(0xFFA428BD, 0xFFAD31C6),
            new SquareColors(0xFF28BDA4, 0xFF30C5AC),
            new SquareColors(0xFFBD3528, 0xFFC43C2F)
    );
}
