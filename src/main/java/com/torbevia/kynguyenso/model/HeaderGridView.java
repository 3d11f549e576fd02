package com.torbevia.kynguyenso.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The home feed's grid, whose first row is the headline header.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
