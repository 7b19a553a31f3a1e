/*
 * Requests a launcher shortcut and reports the immediate outcome to a ShortcutResultCallback;
 * every registered listener hears later, when the shortcut is actually made. createShortcut either
 * updates an already pinned shortcut, sends the legacy install broadcast, or calls
 * requestPinShortcut, and the last two hand over an IntentSender from createdSender. When that
 * sender fires, createdReceiver gets ACTION_CREATED and passes the package and label to each
 * listener. The one instance shares the listener list and the registration state among all
 * callers.
 */
package com.changeicon.app.shortcut;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.lanbenia.change_icon.shortcut.InstallShortcutResultReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks the system to pin launcher shortcuts, and tells its listeners when the system reports one
 * made, through the IntentSender handed with each request.
 */
public final class ShortcutHelper {
    private static final String ACTION_CREATED = "com.changeicon.app.shortcut.CREATED";
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String INSTALL_SHORTCUT_PERMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";
    private static final String EXTRA_PACKAGE = "pkgName";
    private static final String EXTRA_LABEL = "label";
    private static final ShortcutHelper INSTANCE = new ShortcutHelper();

    public interface ShortcutCreateListener {
        void onShortcutCreated(String pkgName, String label);
    }

    private final List<ShortcutCreateListener> listeners = new ArrayList<>();
    /**
     * This is the application context the receiver is registered on; it is null until the first
     * request and prevents a second registration.
     */
    private Context receiverContext;
    private final BroadcastReceiver createdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Iterating over a copy lets a listener add another listener during its callback
            // without a ConcurrentModificationException.
            for (ShortcutCreateListener listener : new ArrayList<>(listeners)) {
                listener.onShortcutCreated(intent.getStringExtra(EXTRA_PACKAGE), intent.getStringExtra(EXTRA_LABEL));
            }
        }
    };

    public static ShortcutHelper getInstance() {
        return INSTANCE;
    }

    public void addListener(ShortcutCreateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Pins info. With updateIfExists, a pinned shortcut of the same id is updated instead. Below API
     * 26 the launcher's install broadcast is sent, with duplicate as its "duplicate" extra.
     */
    public void createShortcut(Context context, ShortcutInfoCompat info, boolean updateIfExists,
                               boolean duplicate, ShortcutResultCallback callback) {
        int version = Build.VERSION.SDK_INT;
        // The update path runs only when asked and when a pinned shortcut already has this id. No
        // IntentSender is made on this path, so the listeners hear nothing.
        if (updateIfExists && isPinned(context, info.getId())) {
            callback.onUpdated(ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(info)));
            return;
        }
        IntentSender sender = createdSender(context, info);
        if (version < Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(context, INSTALL_SHORTCUT_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                callback.onNoPermission(version);
                return;
            }
            InstallShortcutResultReceiver resultReceiver = new InstallShortcutResultReceiver();
            // The receiver must hold the sender before the broadcast goes out, because it fires
            // the sender once the ordered broadcast finishes.
            resultReceiver.sender = sender;
            Intent install = ShortcutManagerCompat.createShortcutResultIntent(context, info)
                    .setAction(ACTION_INSTALL_SHORTCUT).putExtra("duplicate", duplicate);
            // The broadcast is ordered with resultReceiver as its final receiver, so the sender
            // fires only after the launcher's receivers have run; that is the only "created"
            // signal on this path.
            context.sendOrderedBroadcast(install, null, resultReceiver, null, Activity.RESULT_OK, null, null);
            // true is reported as soon as the broadcast is sent; whether a launcher acted on it
            // shows only later, through the listeners.
            callback.onCreateResult(true, version);
            return;
        }
        try {
            // The boolean from requestPinShortcut is passed straight through, and the sender fires
            // once the shortcut is pinned.
            callback.onCreateResult(ShortcutManagerCompat.requestPinShortcut(context, info, sender), version);
        } catch (SecurityException e) {
            callback.onNoPermission(version);
        }
    }

    private static boolean isPinned(Context context, String id) {
        for (ShortcutInfoCompat pinned : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
            if (pinned.getId().equals(id)) return true;
        }
        return false;
    }

    /** The IntentSender that the system fires once the shortcut is made. */
    private IntentSender createdSender(Context context, ShortcutInfoCompat info) {
        Context app = context.getApplicationContext();
        // Registration happens once per application context; later requests skip straight to
        // building the Intent.
        if (receiverContext != app) {
            IntentFilter filter = new IntentFilter(ACTION_CREATED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(createdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(createdReceiver, filter);
            }
            receiverContext = app;
        }
        // The package extra comes from the component of the shortcut's intent, so that intent must
        // name a component; the label is the short label as text.
        Intent created = new Intent(ACTION_CREATED).setPackage(app.getPackageName())
                .putExtra(EXTRA_PACKAGE, info.getIntent().getComponent().getPackageName())
                .putExtra(EXTRA_LABEL, info.getShortLabel().toString());
        // The request code is the id's hash, so requests for the same id share one PendingIntent,
        // and FLAG_UPDATE_CURRENT replaces its extras with the latest package and label.
        return PendingIntent.getBroadcast(app, info.getId().hashCode(), created,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}
