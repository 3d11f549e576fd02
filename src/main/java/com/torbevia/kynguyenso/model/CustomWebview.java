/*
 * A WebView subclass with no added behaviour; both constructors simply delegate, the attribute one
 * being what layout inflation calls.
 */
package com.torbevia.kynguyenso.model;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the comment panel.
 */
public class CustomWebview extends WebView {

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
