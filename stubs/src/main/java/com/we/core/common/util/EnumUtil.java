// Stand-in for the framework's enum lookup (com.we.core).
package com.we.core.common.util;

import com.we.core.common.enums.IEnum;

public final class EnumUtil {

    private EnumUtil() {
    }

    /**
     * The constant whose key() matches, else null.
     */
    public static <E extends Enum<E> & IEnum> E get(Class<E> type, Object key) {
        for (E constant : type.getEnumConstants()) {
            if (constant.key().equals(String.valueOf(key))) {
                return constant;
            }
        }
        return null;
    }
}
