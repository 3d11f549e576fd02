package com.torbevia.kynguyenso.modul;

/**
 * Gesture filter of the main screen; ControlActivity declares one but uses none of it yet.
 */
public class SimpleGestureFilter {
}
