// Stand-in for the payment SDK's preference store (com.dorlera.cashfreesdk.k.b_2), outside code
// that no registry serves: the order details and flags of the payment under way, kept in memory.
// An unset text reads "" and an unset flag false.
package com.dorlera.cashfreesdk.k;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    private static final Map<String, String> texts = new HashMap<>();
    private static final Map<String, Boolean> flags = new HashMap<>();

    public static synchronized void a(String key, String value) {
        texts.put(key, value);
    }

    public static synchronized void a(String key, boolean value) {
        flags.put(key, value);
    }

    public static synchronized boolean b(String key) {
        Boolean value = flags.get(key);
        return value != null && value;
    }

    public static synchronized String d(String key) {
        String value = texts.get(key);
        return value == null ? "" : value;
    }

    /** Forgets the payment that has ended. */
    public static synchronized void a(Context context) {
        texts.clear();
        flags.clear();
    }
}
