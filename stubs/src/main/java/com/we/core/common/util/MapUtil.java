// Stand-in for the framework's map helper (com.we.core).
package com.we.core.common.util;

import java.util.HashMap;

public final class MapUtil {

    private MapUtil() {
    }

    public static <K, V> HashMap<K, V> map() {
        return new HashMap<>();
    }
}
