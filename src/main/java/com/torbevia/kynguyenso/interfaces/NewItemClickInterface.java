/*
 * Single callback passing an Item list and the position of the chosen entry.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public interface NewItemClickInterface {
    void NewItemClickInterface(ArrayList<Item> itemList, int position);
}
