/*
 * Holds app-wide constants: a scan request code, month durations in milliseconds, and two mutable
 * padding values.
 */
package com.selvara.gome.gcommon.common;

public class Constants {

    public static final int REQUEST_CODE_SCAN = 1;


    // 时间
    public static final long ONE_MONTH = 2629800000L;
    /**
     * Multiples of ONE_MONTH; for example, THREE_MONTH = 3 × 2629800000 = 7889400000, which fits
     * in a long.
     */
    public static final long THREE_MONTH = ONE_MONTH * 3;
    public static final long SIX_MONTH = ONE_MONTH * 6;
    public static final long TWELVE_MONTH = ONE_MONTH * 12;

    /**
     * These are not final, so any caller can overwrite them and every reader sees the latest
     * value.
     */
    public static int leftPadding;
    public static int topPadding;


}
