/*
 * Callback contract for going back, opening an item from a list by position, and a boolean loading
 * status.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public interface HomeScreenInterface {
    void HomeScreenBack();
    void HomeListItemClicked(ArrayList<Item> itemList, int position);
    void HomeListLoadingData(boolean status);
}
