/*
 * Single callback that hands a boolean drag flag to the implementer.
 */
package com.torbevia.kynguyenso.interfaces;

public interface DragInterface {
    void DragInterface(boolean drag);
}
