package com.selvirel.fabian.ui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BBigDecimal {

    /**
     * v1 / v2 rounded half-up to scale places, e.g. 3 and 4 give 0.75. A zero divisor throws
     * ArithmeticException.
     */
    public static double divide(double v1, double v2, int scale) {
        // 通过字符串构造，避免double的二进制误差
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        // Double.toString gives the short decimal form, so 0.1 stays 0.1 rather than its binary
        // expansion.
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
