/*
 * Single callback receiving the ObservableScrollView with its new and previous x and y.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.ObservableScrollView;

public interface ScrollInterface {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
