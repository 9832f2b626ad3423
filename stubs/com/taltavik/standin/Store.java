// Stand-in for the in-app store (billing) of the phone build: nothing is ever paid, so every
// purchase is cancelled; only a test's own call marks an item owned.
package com.taltavik.standin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    private static final Set<String> owned = ConcurrentHashMap.newKeySet();

    /** For tests only: the item counts as bought. */
    public static void markOwned(String item) {
        owned.add(item);
    }

    public static boolean isOwned(String item) {
        return owned.contains(item);
    }

    /** Starts the purchase; unpaid, it is cancelled at once and nothing becomes owned. */
    public static void purchase(String item) {
        System.out.println("purchase " + item + ": cancelled, unpaid");
    }
}
