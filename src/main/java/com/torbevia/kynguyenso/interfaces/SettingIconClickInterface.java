/*
 * Single no-argument callback that the implementer receives for a settings-icon click.
 */
package com.torbevia.kynguyenso.interfaces;

public interface SettingIconClickInterface {
    void SettingIconClickInterface();
}
