package com.belvator.squaremecolorblind.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

//text view of the game, built in code and in layouts
public class FontableTextView extends TextView {

    public FontableTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so without it the view cannot be used in XML.
     */
    public FontableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
