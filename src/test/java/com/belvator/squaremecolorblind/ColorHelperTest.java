/*
 * Checks ColorHelper.getColor against Constraints.colorsScheme: a level inside the list gets that
 * very entry, and levels past its end get only entries from 18 on.
 */
package com.belvator.squaremecolorblind;

import com.belvator.squaremecolorblind.helpers.ColorHelper;
import com.belvator.squaremecolorblind.util.Constraints;

import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ColorHelperTest {

    @Test
    public void levelsPastTheListReuseTheHardestColors() {
        ColorHelper colorHelper = new ColorHelper();
        int size = Constraints.colorsScheme.size();
        assertTrue(size > 18);
        assertSame(Constraints.colorsScheme.get(size - 1), colorHelper.getColor(size - 1));
        // Fifty calls past the end, so many picks are checked.
        for (int i = 0; i < 50; i++)
            assertTrue(Constraints.colorsScheme.indexOf(colorHelper.getColor(size + i)) >= 18);
    }
}
