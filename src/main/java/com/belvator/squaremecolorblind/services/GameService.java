/*
 * Runs the level-by-level game on a single shared instance. loadBoard must come first: it stores
 * the board container and points label, builds the board for the current level, and gives the
 * odd-colored button a click handler. That handler raises the level, shows it as the score, plays
 * the success sound and calls rebuildBoard, which clears the container and repeats the build at
 * the new level. The level number doubles as the score, and it also sizes the end-game message and
 * the leaderboard submission. A score screenshot can also be written to external storage and the
 * media store.
 */
package com.belvator.squaremecolorblind.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.belvator.squaremecolorblind.EndActivity;
import com.belvator.squaremecolorblind.R;
import com.belvator.squaremecolorblind.helpers.ColorHelper;
import com.belvator.squaremecolorblind.helpers.GameHelper;
import com.belvator.squaremecolorblind.util.Constraints;
import com.belvator.squaremecolorblind.util.LogManager;
import com.belvator.squaremecolorblind.util.SquareColors;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * A single instance is reached through getInstance; the board views it keeps belong to whichever
 * screen last called loadBoard.
 */
public class GameService {
    private GameHelper gameHelper = new GameHelper();
    private ColorHelper colorHelper = new ColorHelper();
    private static GameService instance;
    private LinearLayout tableContainer;
    private TextView pointsContainer;
    /**
     * Starts at 1, which gives a 2x2 board; it only goes up through successful clicks and only
     * goes back to 1 through restartBoard or resetLevel.
     */
    private int currentLevel = 1;
    private Button functionalButton;

    private GameService() {
    }

    /**
     * The views passed in are kept in fields, so rebuildBoard and restartBoard depend on this call
     * having happened first.
     */
    public void loadBoard(LinearLayout container, final TextView pointsContainer) {

        tableContainer = container;
        this.pointsContainer = pointsContainer;
        final Context theContext = container.getContext();

        SquareColors currentColor = colorHelper.getColor(currentLevel);

        TableLayout tableLayout = gameHelper.buildBoard(currentLevel, currentColor, container.getContext());
        tableContainer.addView(tableLayout);
        // Read right after buildBoard, so it is the odd button of the board just added.
        functionalButton = gameHelper.getRandomButton();

        functionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix increment updates the level before rebuildBoard runs, so the next
                // board is built for the new level; clicking on level 3 shows 4 and builds a 5x5
                // grid.
                pointsContainer.setText(Integer.toString(++currentLevel));
                SoundService.getInstance().getCorrectChoicePlayer(theContext).start();
                rebuildBoard();
            }
        });
    }

    public void rebuildBoard() {
        // The previous odd button's listener is removed before the views are cleared, so the old
        // board cannot advance the level again.
        functionalButton.setOnClickListener(null);
        tableContainer.removeAllViews();

        final Context theContext = tableContainer.getContext();

        SquareColors currentColor = colorHelper.getColor(currentLevel);
        TableLayout tableLayout = gameHelper.buildBoard(currentLevel, currentColor, tableContainer.getContext());

        tableContainer.addView(tableLayout);
        functionalButton = gameHelper.getRandomButton();

        functionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsContainer.setText(Integer.toString(++currentLevel));
                MediaPlayer player = SoundService.getInstance().getCorrectChoicePlayer(theContext);
                //check if player is set up (NullPointerExc)
                if (player != null)
                   player.start();

                rebuildBoard();
            }
        });
    }

    /**
     * The points label is updated only when loadBoard has already stored one.
     */
    public void restartBoard() {
        currentLevel = 1;
        if (pointsContainer != null)
            pointsContainer.setText(Integer.toString(currentLevel));

        rebuildBoard();
    }

    public void resetLevel() {
        currentLevel = 1;
    }

    public void buildWelcomeScreen(TableLayout container) {
        gameHelper.buildWelcomeScreen(container);
    }

    /**
     * Returns null when any step throws, after logging its message; on success it returns a file
     * URI to the saved JPEG.
     */
    public Uri takeScoreScreenshot(EndActivity activity) {
        Bitmap b;
        File imageFile;
        Uri result = null;

        try {
            // create bitmap screen capture
            View v1 = activity.getWindow().getDecorView();
            // The drawing cache gives the decor view's current contents as a bitmap, which is the
            // whole window.
            v1.setDrawingCacheEnabled(true);
            b = v1.getDrawingCache();

            // The image is written to the root of external storage under a fixed name, so each
            // call overwrites the previous capture.
            File dir = Environment.getExternalStorageDirectory();
            imageFile = new File(dir.toString(), Constraints.BEST_SCORE_FILE_NAME);
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            try {
                b.compress(Bitmap.CompressFormat.JPEG, Constraints.JPEG_COMPRESSION_LEVEL, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            MediaStore.Images.Media.insertImage(activity.getContentResolver(), b,"Screen", "screen");

            // The returned URI points to the file written above, not to the media store entry.
            result = Uri.parse("file://" + imageFile.getAbsolutePath());

        } catch (FileNotFoundException e) {
            LogManager.log("GameService", e.getMessage());
        }  catch (Exception e) {
            LogManager.log("GameService", e.getMessage());
        }

        return result;
    }

    public String getEndGameMessage(Context context) {
        return String.format(context.getResources().getString(R.string.end_game_score_text), currentLevel);
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Synchronized so that two threads calling it together get the same instance.
     */
    public static synchronized GameService getInstance() {
        if (instance == null)
            instance = new GameService();

        return instance;
    }

}
