// Stand-in for the framework's clock helper (com.we.core).
package com.we.core.common.util;

import java.util.Date;

public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    public static Date now() {
        return new Date();
    }
}
