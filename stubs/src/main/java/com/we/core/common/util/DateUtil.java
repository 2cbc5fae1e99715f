// Stand-in for the framework's date parsing helper (com.we.core).
package com.we.core.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Parses the text with the pattern; null for an empty text.
     */
    public static Date string2Date(String text, String pattern) {
        if (Util.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw ExceptionUtil.bEx(e.getMessage(), e);
        }
    }
}
