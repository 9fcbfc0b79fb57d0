/*
 * Static registry that holds one implementation per interface class; calling addCore again for the
 * same class replaces the earlier entry.
 */
package com.garvato.core;

import java.util.HashMap;
import java.util.Map;

/** Hands out the core registered for each core interface. */
public class ICoreManagerBase {
    private static final Map<Class<?>, Object> cores = new HashMap<>();

    public static <T> void addCore(Class<T> type, T core) {
        cores.put(type, core);
    }

    public static <T> T getCore(Class<T> type) {
        // The key must match exactly, so a class that was never registered gives null.
        return type.cast(cores.get(type));
    }
}
