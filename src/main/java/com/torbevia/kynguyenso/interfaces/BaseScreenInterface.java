/*
 * Callback contract with three methods: a single URL by id and page, a load-more request, and a
 * boolean status.
 */
package com.torbevia.kynguyenso.interfaces;

public interface BaseScreenInterface {
    void BaseScreenInterfaceSingleUrl(String id, String page);
    void BaseScreenInterfaceLoadmore();
    void BaseScreenInterfaceEffect(boolean status);
}
