/*
 * A ScrollView that forwards every scroll-position change to one optional ScrollInterface
 * listener, passing itself with the new and old offsets. setScrollViewListener replaces any
 * earlier listener, and until one is set scrolls go unreported.
 */
package com.torbevia.kynguyenso.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.torbevia.kynguyenso.interfaces.ScrollInterface;

/**
 * A ScrollView that reports each scroll to its ScrollInterface.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Holds at most one listener; null means no one is told about scrolls.
     */
    private ScrollInterface scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollInterface scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The null check lets the view scroll before a listener is attached or after it is
        // cleared.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
