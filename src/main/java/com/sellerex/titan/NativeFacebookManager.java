/*
 * Holds one process-wide Facebook manager; each setInstance call replaces the previous one, so the
 * last registration wins.
 */
package com.sellerex.titan;

/**
 * The Facebook manager the game registers at start.
 */
public abstract class NativeFacebookManager {
    public static NativeFacebookManager instance;

    public static void setInstance(NativeFacebookManager manager) {
        instance = manager;
    }
}
