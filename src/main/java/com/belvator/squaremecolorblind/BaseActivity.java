package com.belvator.squaremecolorblind;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

/**
 * Base for the game's activities: measures the default display once in onCreate, so the getters
 * below are only valid after super.onCreate has run; before that screenDimension is null.
 */
public class BaseActivity extends Activity {

    private Point screenDimension;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenDimension = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(screenDimension);
    }

    /**
     * Retrieve the value of the screen height
     * @return current screen height value
     */
    public int getScreenHeight() {
        return screenDimension.y;
    }

    /**
     * Retrieve the value of the screen width
     * @return current screen width value
     */
    public int getScreenWidth() {
        return screenDimension.x;
    }

}
