/*
 * Two ChannelClicked overloads: one passes an Item list with a position, the other an int cateID.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public interface ChannelClickInterface {
    void ChannelClicked(ArrayList<Item> itemList, int position);
    void ChannelClicked(int cateID);
}
