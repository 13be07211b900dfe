/*
 * Builds the game views in code: the square board for a level and the staircase of colored squares
 * on the welcome screen. buildBoard lays out an (n+1) by (n+1) grid of buttons in the main color
 * of a scheme, gives one randomly chosen button the extra color, and keeps that button in a field.
 * getRandomButton returns that field, so it must be read after buildBoard and is replaced by each
 * later build. Square sizes come from the display width, so the board and the welcome screen scale
 * with the screen.
 */
package com.belvator.squaremecolorblind.helpers;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.belvator.squaremecolorblind.R;
import com.belvator.squaremecolorblind.services.SoundService;
import com.belvator.squaremecolorblind.util.Constraints;
import com.belvator.squaremecolorblind.util.SquareColors;
import com.belvator.squaremecolorblind.views.FontableTextView;

import java.util.Random;

//helper for presenting game layouts
public class GameHelper {

    /**
     * The odd-colored button from the most recent buildBoard call; it gets no listener here, so
     * whoever reads it through getRandomButton gives it its click behavior.
     */
    Button functionalButton;

    //building board for given level and color scheme
    public TableLayout buildBoard(int levelNr, SquareColors colorSchema, Context context) {

        // Final copy of the context, so the anonymous wrong-choice listeners below can use it.
        final Context fContext = context;
        int randomButtonNr, maxTailsNumber;
        boolean isRandomButton;
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableLayout result = new TableLayout(context);

        // The board side is capped by a dimension resource: once levelNr reaches that cap, every
        // later level builds a grid of the same size.
        maxTailsNumber = (int) context.getResources().getDimension(R.dimen.game_view_max_tails_number);
        levelNr = (levelNr >= maxTailsNumber) ? maxTailsNumber : levelNr;
        //get number for functional button
        randomButtonNr = getFunctionalIndex(levelNr);

        result.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.table_layout_border));
        result.setPadding(10, 10, 10, 10);
        result.setLayoutParams(tableParams);

        // Side length is levelNr + 1, so level 1 gives a 2x2 grid and level 3 a 4x4 grid of 16
        // buttons.
        for (int r = 0; r < levelNr + 1; r++) {
            TableRow tableRow = new TableRow(context);
            tableRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.table_row_border));
            tableRow.setLayoutParams(tableRowParams);
            for (int e = 0; e < levelNr + 1; e++) {

                // Counts down once per cell in row-major order, so only the cell whose position
                // equals the drawn index sees zero; on a 3x3 board, index 4 picks row 1, column 1.
                isRandomButton = randomButtonNr-- == 0;

                Button button = new Button(context);
                button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.game_border));
                button.setSoundEffectsEnabled(false);
                // Width and height are the same value, so each button is a square.
                button.setWidth(getSquareHeight(context, levelNr));
                button.setHeight(getSquareHeight(context, levelNr));

                // Every other button plays the wrong-choice sound when clicked, and only if the
                // sound service produced a player.
                if (!isRandomButton)
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            MediaPlayer player = SoundService.getInstance().getWrongChoiceSound(fContext);
                            //check if player is set up (NullPointerExc)
                            if (player != null)
                                player.start();

                        }
                    });

                // Relies on the game_border drawable being a gradient shape; each button first
                // gets the main color.
                GradientDrawable gradient = (GradientDrawable) button.getBackground();
                gradient.setColor(colorSchema.getMainColor());
                tableRow.addView(button);

                // The chosen button's background is then recolored with the scheme's extra color,
                // so it differs from the rest.
                if (isRandomButton) {
                    functionalButton = button;
                    GradientDrawable bgShape = (GradientDrawable) functionalButton.getBackground();
                    bgShape.setColor(colorSchema.getExtraColor());
                }
            }
            result.addView(tableRow);
        }
        return result;
    }

    //building main screen
    public void buildWelcomeScreen(TableLayout container) {
        // Rendered as four rows, where row r holds 4 - r colored squares, giving a staircase; the
        // text labels and inner blank squares go into fixed cells of that staircase.
        Context context = container.getContext();
        int margin = 5;
        // One cell is a quarter of the screen width less 40 pixels; at 1080 pixels wide that is
        // 260, and cells are drawn 5 pixels smaller.
        int screenHigh = getWelcomeScreenHeight(context);
        int textSize = (int) context.getResources().getDimension(R.dimen.start_view_font_text);
        int topMargin = (int)context.getResources().getDimension(R.dimen.start_view_font_top_margin);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Segoe_ui.ttf");
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tableElemParams = new TableRow.LayoutParams(screenHigh - margin, screenHigh - margin);
        tableElemParams.setMargins(margin, margin, margin, margin);
        LinearLayout.LayoutParams emptySquareFrameParams = new LinearLayout.LayoutParams(screenHigh - margin, screenHigh - margin);
        emptySquareFrameParams.setMargins(margin, margin, 0, 0);
        // The inner blank square is 10 pixels smaller than a cell, so with its 5-pixel margins it
        // sits inside the colored cell as a border.
        LinearLayout.LayoutParams emptySquareParams = new LinearLayout.LayoutParams(screenHigh - 15, screenHigh - 15);
        emptySquareParams.setMargins(margin, margin, margin, margin);
        emptySquareParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams textSquareParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The negative left margin lets the longer word reach a little past the frame's left edge.
        textSquareParams.setMargins(-5, topMargin, 2, 0);
        LinearLayout.LayoutParams textMeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textMeParams.setMargins(0, topMargin, 2, 0);

        //loop renders colorful squares and empty frames
        for (int r = 0; r < 4; r++) {
            TableRow tableRow = new TableRow(context);
            tableRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.table_row_border));
            tableRow.setLayoutParams(tableRowParams);
            // Column e always takes color e of the extra-color scheme, so each column keeps one
            // color from row to row.
            for (int e = 0; e < 4 - r; e++) {
                LinearLayout view = new LinearLayout(context);
                view.setBackgroundColor(container.getResources().getColor(Constraints.extraColorSchema[e]));
                view.setLayoutParams(tableElemParams);
                tableRow.addView(view);

                //add frame to the last square of each row
                if (e == 3 - r) {
                    // The last square of each row gets a background-colored frame inside it; the
                    // frame in row 2 holds "square" and the one in row 1 holds "me".
                    LinearLayout emptySquareFrameView = new LinearLayout(context);
                    emptySquareFrameView.setBackgroundColor(context.getResources().getColor(R.color.default_background));
                    emptySquareFrameView.setLayoutParams(emptySquareFrameParams);

                    if (r == 2 && e == 1) {
                        FontableTextView textSquare = new FontableTextView(context);
                        textSquare.setTypeface(myTypeface);
                        textSquare.setText("square");
                        textSquare.setGravity(Gravity.RIGHT);
                        textSquare.setTextSize(textSize);
                        // The label is drawn in its own column's color, so the word matches the
                        // square it sits in.
                        textSquare.setTextColor(context.getResources().getColor(Constraints.extraColorSchema[1]));
                        textSquare.setLayoutParams(textSquareParams);
                        emptySquareFrameView.addView(textSquare);
                    }

                    if (r == 1 && e == 2) {
                        FontableTextView textMe = new FontableTextView(context);
                        textMe.setTypeface(myTypeface);
                        textMe.setText("me");
                        textMe.setGravity(Gravity.RIGHT);
                        textMe.setTextSize(textSize);
                        textMe.setTextColor(context.getResources().getColor(Constraints.extraColorSchema[2]));
                        textMe.setLayoutParams(textMeParams);
                        emptySquareFrameView.addView(textMe);
                    }

                    view.addView(emptySquareFrameView);
                }

                // In rows 1 and 2, the square just before the last one also gets a blank inner
                // square; in row 0 this cell is skipped, and in row 3 the index 2 - r is negative,
                // so no column matches.
                if (e == 2 - r && r != 0) {
                    LinearLayout emptySquareView = new LinearLayout(context);
                    emptySquareView.setBackgroundColor(context.getResources().getColor(R.color.default_background));
                    emptySquareView.setLayoutParams(emptySquareParams);
                    view.addView(emptySquareView);
                }

            }
            // Rows are appended to whatever the container already holds, so calling this twice
            // would add a second staircase.
            container.addView(tableRow);
        }
    }

    public Button getRandomButton() {
        return functionalButton;
    }

    /**
     * Fits levelNr + extraMargin squares across the display width less 40 pixels; at width 1080
     * with extraMargin 2 and level 3, this gives 1040 / 5 = 208 pixels.
     */
    private int getSquareHeight(Context context, int levelNr) {
        Point point = new Point();
        int extraMargin = (int) context.getResources().getDimension(R.dimen.game_view_board_extra_margin);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(point);

        return (point.x - 40) / (levelNr + extraMargin);
    }

    private int getWelcomeScreenHeight(Context context){
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(point);

        return (point.x - 40) / 4;
    }

    /**
     * Draws an index in [0, (levelNr+1)^2), which covers exactly the cells that buildBoard visits,
     * so one cell always matches.
     */
    private int getFunctionalIndex(int levelNr) {
        return new Random().nextInt((levelNr + 1) * (levelNr + 1));
    }
}
