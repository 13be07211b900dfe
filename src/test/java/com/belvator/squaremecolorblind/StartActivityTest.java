/*
 * Robolectric tests of the start screen: the welcome table's shape and words, the start button,
 * and the three link buttons. collectWords walks the view tree parent first, then children in
 * order, so the words come back in layout order.
 */
package com.belvator.squaremecolorblind;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.belvator.squaremecolorblind.util.Constraints;
import com.belvator.squaremecolorblind.views.FontableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity start;

    @Before
    public void openStartScreen() {
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Recursion reaches words nested at any depth inside the rows.
     */
    private static void collectWords(View view, List<FontableTextView> words) {
        if (view instanceof FontableTextView)
            words.add((FontableTextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectWords(((ViewGroup) view).getChildAt(i), words);
    }

    @Test
    public void showsTheWelcomeTable() {
        TableLayout table = start.findViewById(R.id.start_screen_table_container);
        // Four rows with 4, 3, 2 and 1 cells, a staircase.
        assertEquals(4, table.getChildCount());
        for (int r = 0; r < 4; r++)
            assertEquals(4 - r, ((ViewGroup) table.getChildAt(r)).getChildCount());

        List<FontableTextView> words = new ArrayList<FontableTextView>();
        collectWords(table, words);
        assertEquals(2, words.size());
        // In layout order "me" comes before "square".
        assertEquals("me", words.get(0).getText().toString());
        assertEquals("square", words.get(1).getText().toString());
        for (FontableTextView word : words)
            assertNotEquals(Typeface.DEFAULT, word.getTypeface());
        // The "square" word is colored with the second entry of extraColorSchema.
        assertEquals(start.getResources().getColor(Constraints.extraColorSchema[1]), words.get(1).getCurrentTextColor());
    }

    @Test
    public void startButtonOpensTheGame() {
        start.findViewById(R.id.start_button).performClick();
        // Start must open the game and finish the start screen.
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void linksOpenTheirPages() {
        // Buttons and URLs are paired by index; each getNextStartedActivity call takes that
        // click's intent off the queue, so the next loop pass sees the next click's.
        int[] buttons = {R.id.site_button, R.id.facebook_button, R.id.rate_button};
        String[] urls = {Constraints.GAME_PAGE_URL, Constraints.GAME_FACEBOOK_PAGE, Constraints.RATE_URL};
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }
}
