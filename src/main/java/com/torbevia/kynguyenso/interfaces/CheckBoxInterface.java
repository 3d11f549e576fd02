package com.torbevia.kynguyenso.interfaces;

/**
 * Notify when click 1 checkbox.
 */
public interface CheckBoxInterface {
    /**
     * Despite sharing the interface's name, this is an ordinary abstract method.
     */
    void CheckBoxInterface(String type, boolean check);
}
