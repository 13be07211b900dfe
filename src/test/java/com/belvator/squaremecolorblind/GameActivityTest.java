/*
 * Robolectric tests of the game screen, run with native graphics so square backgrounds can be
 * drawn and their colors compared. Before each test the shared level is reset and a fresh
 * GameActivity is built with its sounds made playable. The helpers read a square's center pixel,
 * advance the main looper's clock and fetch the single pause dialog. The tests cover board size
 * and colors per level, sounds, opening the pause menu, restart, home and the game time, including
 * that paused time does not count.
 */
package com.belvator.squaremecolorblind;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.belvator.squaremecolorblind.helpers.SoundHelper;
import com.belvator.squaremecolorblind.services.GameService;
import com.belvator.squaremecolorblind.services.SoundService;
import com.belvator.squaremecolorblind.util.Constraints;
import com.belvator.squaremecolorblind.util.SquareColors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void startGame() {
        GameService.getInstance().resetLevel();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        DeviceSounds.makePlayable(game);
    }

    /**
     * Draws the background into a 20x20 bitmap and reads its center pixel, away from the
     * drawable's edges.
     */
    private static int pixel(Button square) {
        Drawable background = square.getBackground();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 20, 20);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    /**
     * Runs every main-looper task due within the span, including the delayed end-game callback
     * once its time comes.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Dialog pauseDialog() {
        // Idles first so that a dialog posted to the looper is shown; requiring exactly one shown
        // dialog also checks the menu did not open twice.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void oddSquareRaisesTheLevelAndTheBoardStopsAtTheCap() {
        // This dimension caps the board side; the loop runs one level past the cap to check the
        // board stops growing.
        int maxTailsNumber = (int) game.getResources().getDimension(R.dimen.game_view_max_tails_number);
        for (int level = 1; level <= maxTailsNumber + 1; level++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<List<Button>> rows = Boards.rows(game);
            // For example, with a cap of 6, levels 6 and 7 both give 7 rows of 7 squares.
            int side = Math.min(level, maxTailsNumber) + 1;
            assertEquals(side, rows.size());
            assertEquals(side, rows.get(side - 1).size());
            // squares keep the size GameHelper gives them: (screen width - 40) / (level + margin)
            assertEquals((game.getScreenWidth() - 40) / (side + 1), rows.get(side - 1).get(side - 1).getWidth());

            // Exactly one square of each board raises the level, from level to level + 1.
            List<Button> odd = Boards.tapAll(game);
            assertEquals(1, odd.size());
            assertEquals(Integer.toString(level + 1), Boards.level(game));
            // The board shown at level L is expected to use colorsScheme entry L, so entry 0 is
            // never checked here.
            SquareColors colors = Constraints.colorsScheme.get(level);
            assertEquals(colors.getExtraColor(), pixel(odd.get(0)));
            // Any square of the top row other than the odd one shows the main color.
            Button other = rows.get(0).get(0) == odd.get(0) ? rows.get(0).get(1) : rows.get(0).get(0);
            assertEquals(colors.getMainColor(), pixel(other));
        }
    }

    @Test
    public void squaresPlayTheirSounds() {
        // The players are taken from SoundService so isPlaying can be checked after taps.
        MediaPlayer pop = SoundService.getInstance().getCorrectChoicePlayer(game);
        MediaPlayer bad = SoundService.getInstance().getWrongChoiceSound(game);
        // A tap that leaves the level at "1" was wrong and must play the bad sound; once the odd
        // square is hit, the check is skipped for the rest of the row.
        for (Button square : Boards.rows(game).get(0)) {
            square.performClick();
            if (Boards.level(game).equals("1"))
                assertTrue(bad.isPlaying());
        }
        // The first board has two rows, so the odd square is in one of them and the pop sound has
        // played by now.
        for (Button square : Boards.rows(game).get(1))
            square.performClick();
        assertTrue(pop.isPlaying());

        // Volume 0 must stop the player, and a volume above 0 must start it again.
        SoundHelper soundHelper = new SoundHelper();
        soundHelper.adjustBackgroundMusicVolume(bad, 0);
        assertFalse(bad.isPlaying());
        soundHelper.adjustBackgroundMusicVolume(bad, 0.5f);
        assertTrue(bad.isPlaying());
    }

    @Test
    public void pauseMenuShowsOnceAndIgnoresKeys() {
        // The menu button and back both ask for the pause menu, yet pauseDialog requires that only
        // one dialog is shown.
        game.findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        game.onBackPressed();
        Dialog dialog = pauseDialog();
        // Back key presses sent to the dialog must leave it open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void losingFocusShowsThePauseMenu() {
        // Pausing the activity, as when it loses focus, must show the pause menu.
        controller.pause();
        assertTrue(pauseDialog().isShowing());
    }

    @Test
    public void restartGivesTheFirstBoardAndTheFullTime() {
        Boards.tapAll(game);
        // 50 s of the 60 s pass, so the first timer has only 10 s left.
        idleFor(Constraints.GAME_TIME - 10000);
        game.onBackPressed();
        Dialog dialog = pauseDialog();
        dialog.findViewById(R.id.restart_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", Boards.level(game));
        assertEquals(2, Boards.rows(game).size());
        assertEquals(1, GameService.getInstance().getCurrentLevel());
        // 59 s after the restart nothing has started, which shows the timer began again at the
        // full 60 s.
        idleFor(Constraints.GAME_TIME - 1000);
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void homeOpensTheStartScreenWithTheLevelReset() {
        Boards.tapAll(game);
        game.findViewById(R.id.menu_button).performClick();
        // Home must open the start screen, finish the game and reset the level raised above.
        pauseDialog().findViewById(R.id.home_button).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertEquals(1, GameService.getInstance().getCurrentLevel());
    }

    @Test
    public void gameTimeEndsTheGame() {
        // Nothing starts at 59 s; the end screen starts at 60 s and the game finishes.
        idleFor(Constraints.GAME_TIME - 1000);
        assertNull(shadowOf(game).peekNextStartedActivity());
        idleFor(1000);
        assertEquals(EndActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        // Pausing a game that has already ended must not show the pause menu.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pausedTimeDoesNotCount() {
        // 20 s run, then 120 s paused must not count; after resuming, 39 s more starts nothing and
        // 1 s more ends the game, 20 + 39 + 1 = 60 s.
        idleFor(20000);
        game.findViewById(R.id.menu_button).performClick();
        Dialog dialog = pauseDialog();
        idleFor(2 * Constraints.GAME_TIME);
        assertNull(shadowOf(game).peekNextStartedActivity());
        dialog.findViewById(R.id.resume_button).performClick();
        assertFalse(dialog.isShowing());
        idleFor(Constraints.GAME_TIME - 20000 - 1000);
        assertNull(shadowOf(game).peekNextStartedActivity());
        idleFor(1000);
        assertEquals(EndActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
