/*
 * Single no-argument callback telling the implementer to quit the tutorial.
 */
package com.torbevia.kynguyenso.interfaces;

public interface TutorialInterface {
    void TutorialInterfaceQuit();
}
