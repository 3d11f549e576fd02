/*
 * Callback contract of thirteen methods that carry search actions to the implementer. Detach and
 * back take an int, next takes a boolean, and the others pass URLs, image links or an Item.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public interface SearchInterface {
    void SearchInterfaceDetach(int back);
    void SearchInterfaceBackButton(int back);
    void SearchInterfaceCallMenuInflater();
    void SearchInterfaceShareClicked(String url, String share);
    /**
     * Saving comes either as three separate strings here or as one Item through
     * SearchInterfaceMenuSaveItem.
     */
    void SearchInterfaceMenuSaveData(String category, String title, String link);
    void SearchInterfaceNext(boolean back);
    void SearchInterfaceMenuFontSize(int position);
    void SearchInterfaceMenuLogonClick(int position);
    void SearchInterfaceSearchButton();
    void SearchInterfaceGallery(ArrayList<String> imageLinks);
    void SearchInterfaceRelateNew(String url);
    void SearchInterfaceCreateQuickWebView(String link);
    void SearchInterfaceMenuSaveItem(Item menuItem);
}
