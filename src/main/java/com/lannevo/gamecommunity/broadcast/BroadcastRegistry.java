/*
 * Process-wide singleton that registers receivers on the application context. For each action it
 * keeps the receiver registered last, so that receiver can later be unregistered by action name
 * alone. Every filter it builds carries a data scheme, "package" when none is given.
 */
package com.lannevo.gamecommunity.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BroadcastRegistry{
    private static BroadcastRegistry instance;

    private Context appContext;

    private Map<String, BroadcastReceiver> receivers;

    private BroadcastRegistry(Context context) {
        // Holding the application context rather than the caller's keeps this long-lived singleton
        // from referencing an Activity or Service.
        appContext = context.getApplicationContext();

        receivers = new HashMap<>();
    }

    public static BroadcastRegistry getInstance(Context context) {
        // Only the context of the first call is used; contexts passed later are ignored.
        if (null == instance) {
            synchronized (BroadcastRegistry.class) {
                if (null == instance) {
                    instance = new BroadcastRegistry(context);
                }
            }
        }

        return instance;
    }

    public void register(String action, BroadcastReceiver receiver) {
        register(action, receiver, "package");
    }

    public void register(String action, BroadcastReceiver receiver, String scheme) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            // A null or empty scheme falls back to "package", so every filter has a data scheme
            // and only matches intents whose data uses it.
            if (!TextUtils.isEmpty(scheme)) {
                intentFilter.addDataScheme(scheme);
            } else {
                intentFilter.addDataScheme("package");
            }

            appContext.registerReceiver(receiver, intentFilter);

            // If the action already mapped to a different receiver, that one is unregistered only
            // when no other action still maps to it; e.g. A→r1 and B→r1, then A→r2 leaves r1
            // registered because B uses it.
            BroadcastReceiver previous = receivers.put(action, receiver);
            if (null != previous && previous != receiver && !receivers.containsValue(previous)) {
                appContext.unregisterReceiver(previous);
            }
        } catch (Exception e) {
            // Registration errors are only printed, so the map may be left without the new entry.
            e.printStackTrace();
        }
    }

    public void unregister(String action) {
        if (null != receivers) {
            // An action that was never registered, or was already removed, does nothing.
            BroadcastReceiver receiver = receivers.remove(action);
            if (null != receiver) {
                appContext.unregisterReceiver(receiver);
            }
        }
    }
}
