/*
 * An ImageButton subclass whose only addition is show(), which makes the button visible; both
 * constructors hand their arguments to ImageButton unchanged.
 */
package com.torbevia.kynguyenso.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * A round action button that floats over the content.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
