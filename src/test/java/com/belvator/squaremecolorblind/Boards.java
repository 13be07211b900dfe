/*
 * Test helper that reads the game board from the activity's views and taps squares with
 * performClick, so tests play the game only through its screen. rows reads the grid, level reads
 * the level text, and tapAll combines the two by comparing the level text before and after each
 * click.
 */
package com.belvator.squaremecolorblind;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the game screen's board and taps it as a player would.
 */
public class Boards {

    public static List<List<Button>> rows(Activity game) {
        LinearLayout container = game.findViewById(R.id.table_container);
        // The board is taken to be the container's last child, so the cast fails if any other view
        // sits last.
        TableLayout board = (TableLayout) container.getChildAt(container.getChildCount() - 1);
        List<List<Button>> rows = new ArrayList<List<Button>>();
        // Rows keep screen order, so rows(game).get(0).get(0) is the top-left square.
        for (int r = 0; r < board.getChildCount(); r++) {
            TableRow row = (TableRow) board.getChildAt(r);
            List<Button> squares = new ArrayList<Button>();
            for (int e = 0; e < row.getChildCount(); e++)
                squares.add((Button) row.getChildAt(e));
            rows.add(squares);
        }
        return rows;
    }

    public static String level(Activity game) {
        return ((TextView) game.findViewById(R.id.level_view)).getText().toString();
    }

    /**
     * Taps every square of the board shown, in order, and returns those whose tap changed the
     * level.
     */
    public static List<Button> tapAll(Activity game) {
        List<Button> raisers = new ArrayList<Button>();
        // The grid is read once, so the loop keeps tapping the Buttons read at the start even if a
        // tap replaces the board.
        for (List<Button> row : rows(game)) {
            for (Button square : row) {
                String before = level(game);
                square.performClick();
                // Any change in the level text counts as a raise.
                if (!before.equals(level(game)))
                    raisers.add(square);
            }
        }
        return raisers;
    }
}
