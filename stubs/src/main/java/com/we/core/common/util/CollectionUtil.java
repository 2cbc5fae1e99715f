// Stand-in for the framework's collection helper (com.we.core).
package com.we.core.common.util;

import java.util.ArrayList;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static <T> ArrayList<T> list() {
        return new ArrayList<>();
    }
}
