package com.belvator.squaremecolorblind.util;

//colors of one level: the main squares and the odd square
public class SquareColors {

    /**
     * These are ARGB ints, not resource ids, and the tests compare them with drawn pixels.
     */
    private int mainColor;
    private int extraColor;

    public SquareColors(int mainColor, int extraColor) {
        this.mainColor = mainColor;
        this.extraColor = extraColor;
    }

    public int getMainColor() {
        return mainColor;
    }

    public int getExtraColor() {
        return extraColor;
    }
}
