// Stand-in for the framework's exception helper (com.we.core): builds the business exception callers throw.
package com.we.core.common.util;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static RuntimeException bEx(String message) {
        return new RuntimeException(message);
    }

    public static RuntimeException bEx(String message, Throwable cause) {
        return new RuntimeException(message, cause);
    }
}
