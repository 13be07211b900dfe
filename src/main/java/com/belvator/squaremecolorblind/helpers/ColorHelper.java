/*
 * Maps a level number to a color scheme from the shared scheme list.
 */
package com.belvator.squaremecolorblind.helpers;

import com.belvator.squaremecolorblind.util.Constraints;
import com.belvator.squaremecolorblind.util.SquareColors;

import java.util.Random;

//helper for color presenter
public class ColorHelper {

    public ColorHelper() {
    }

    public SquareColors getColor(int levelNr) {
        // Past the end of the list, a random index from 18 up to the last is used instead; with 25
        // schemes, nextInt(7) + 18 gives 18 to 24.
        if (levelNr >= Constraints.colorsScheme.size())
            levelNr = (new Random().nextInt(Constraints.colorsScheme.size() - 18)) + 18;

        return  Constraints.colorsScheme.get(levelNr);
    }

}
