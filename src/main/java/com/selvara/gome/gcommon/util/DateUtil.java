/*
 * Turns date strings from one fixed pattern into another for display, and formats the current
 * moment or one a span earlier. Every display formatter delegates to convert, which parses with
 * the source pattern and prints with the target pattern. Formatters are created per call with the
 * China locale, so no instance is shared between calls.
 */
package com.selvara.gome.gcommon.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe: 日期格式化
 */
public class DateUtil {

    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }

        public String getValue() {
            return pattern;
        }
    }

    /**
     * 公告时间 yyyy-MM-dd HH:mm:ss 显示为 yyyy-MM-dd，无法解析时原样返回
     */
    public static String formatAnnouncementDate(String createdTime) {
        return convert(createdTime, DatePattern.ALL_TIME.getValue(), "yyyy-MM-dd");
    }

    /**
     * 折线图横坐标 yyyy-MM-dd 显示为 MM-dd
     */
    public static String formatLineDate(String date) {
        return convert(date, "yyyy-MM-dd", "MM-dd");
    }

    /**
     * 半年、一年的横坐标 yyyy-MM(-dd) 显示为 yy-MM
     */
    public static String formatLineDate2(String date) {
        // Parsing stops after the pattern and ignores anything that follows, so a full date such
        // as 2023-07-15 still yields 23-07.
        return convert(date, "yyyy-MM", "yy-MM");
    }

    /**
     * nowMillis往前spanMillis的时间
     */
    public static String getBeginDate(long nowMillis, long spanMillis, DatePattern pattern) {
        return new SimpleDateFormat(pattern.getValue(), Locale.CHINA).format(new Date(nowMillis - spanMillis));
    }

    public static String getNowDate(DatePattern pattern) {
        return new SimpleDateFormat(pattern.getValue(), Locale.CHINA).format(new Date());
    }

    private static String convert(String date, String from, String to) {
        // A null date yields an empty string, never null.
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
