package com.library.shortcutbadger;

/**
 * A Badger could not set the launcher icon's badge.
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
