/*
 * Callback contract of ten methods. Five pass a URL string, three take nothing, one passes an Item
 * to save and one a list of image links.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public interface WebviewInterface {
    void WebviewInterfaceShareClicked(String url, String string);
    void WebviewInterfaceSaveArticle(Item item);
    void WebviewInterfaceBackButton();
    void WebviewInterfaceOpenBrowser(String url);
    void WebviewInterfaceOpenConfigPanel();
    void WebviewInterfaceSearchButton();
    void WebviewInterfaceReportLink(String url);
    void WebviewInterfaceRelateNew(String url);
    void WebviewInterfaceCreateQuickWebView(String url);
    /**
     * Has the same shape as SearchInterfaceGallery and takes the same list of image link strings.
     */
    void WebviewInterfaceGallery(ArrayList<String> imageLinks);
}
