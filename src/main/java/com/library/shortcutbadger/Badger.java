/*
 * Contract for setting a badge count on a launcher component, listing the launchers each
 * implementation supports.
 */
package com.library.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
