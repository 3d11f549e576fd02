package com.wnafee.vector.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the vector-compat library's ResourcesCompat, which no registry serves. It hands the
 * drawable lookup on to the platform's own loading.
 */
public class ResourcesCompat {

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
