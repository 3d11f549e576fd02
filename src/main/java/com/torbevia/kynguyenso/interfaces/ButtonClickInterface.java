/*
 * Callback contract of eleven void methods. Most take no arguments; the rest pass a URL with a
 * string, an int named progress, or an Item to save.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.Item;

public interface ButtonClickInterface {
    void ButtonClickInterface();
    void newFeedInterface();
    void callMenuInflater();
    void shareClicked(String url, String string);
    void quitSavedScreen();
    void menuFontSize(int progress);
    void menuLogonClick(int progress);
    void menuSaveItem(Item item);
    void createQuickWebView(String url);
    void reloadClick();
    void callNewFeedInterface();
}
