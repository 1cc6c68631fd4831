package com.telvilix.mhsdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each enum constant's wire value (an int or a String) and finds a constant by its value.
 */
public class EnumMapUtil {
    private static final Map<Enum<?>, Object> VALUES = new HashMap<>();

    public static synchronized void put(Enum<?> key, Object value) {
        VALUES.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Enum<?> key) {
        return (T) VALUES.get(key);
    }

    /** The constant of type whose value equals value, or null. */
    public static <E extends Enum<E>> E find(Class<E> type, Object value) {
        for (E e : type.getEnumConstants()) {
            if (value.equals(get(e))) return e;
        }
        return null;
    }
}
