/*
 * Callback contract that passes an Item to delete, plus a back notification.
 */
package com.torbevia.kynguyenso.interfaces;

import com.torbevia.kynguyenso.model.Item;

public interface BookmarkInterface {
    void BookmarkInterfaceDeleteItem(Item item);
    void BookmarkInterfaceBack();
}
