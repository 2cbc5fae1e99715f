// Stand-in for the framework's bean copier (com.we.core): copies same-named properties, nested lists included.
package com.we.core.db.util;

import com.we.core.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public final class BeanTransferUtil {

    private BeanTransferUtil() {
    }

    public static <T> T toObject(Object source, Class<T> type) {
        return source == null ? null : JsonUtil.MAPPER.convertValue(source, type);
    }

    /**
     * Converts each element; a null list gives an empty one.
     */
    public static <T> List<T> toList(List<?> source, Class<T> type) {
        List<T> target = new ArrayList<>();
        if (source != null) {
            for (Object element : source) {
                target.add(toObject(element, type));
            }
        }
        return target;
    }
}
