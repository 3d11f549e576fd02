/*
 * A ViewPager subclass that adds no behaviour; both constructors pass straight to ViewPager, the
 * attribute one serving layout inflation.
 */
package com.torbevia.kynguyenso.model;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager.
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
