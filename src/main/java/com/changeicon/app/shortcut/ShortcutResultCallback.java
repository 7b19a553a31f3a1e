/*
 * Receives the outcome of a createShortcut call: created, refused for lack of permission, or
 * updated.
 */
package com.changeicon.app.shortcut;

/**
 * Outcome of ShortcutHelper.createShortcut; version is the system's API level.
 */
public interface ShortcutResultCallback {
    void onCreateResult(boolean result, int version);

    void onNoPermission(int version);

    void onUpdated(boolean action);
}
