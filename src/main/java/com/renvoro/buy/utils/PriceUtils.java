package com.renvoro.buy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices come from the server in fen (1/100 yuan) and are shown in yuan with at most two decimals
 * and no trailing zeros: 24000 gives "240", 2450 gives "24.5".
 * A package bought for two years or more is billed as one year at the sale price plus the
 * following year at the two-year price, a tenth off the list price.
 */
public final class PriceUtils {
    /** The following year's share of the list price. */
    private static final BigDecimal TWO_YEAR_RATE = new BigDecimal("0.9");

    private PriceUtils() {
    }

    private static String toYuan(BigDecimal fen) {
        BigDecimal yuan = fen.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).stripTrailingZeros();
        return yuan.signum() == 0 ? "0" : yuan.toPlainString();
    }

    public static String getRealPrice(double fen) {
        return toYuan(BigDecimal.valueOf(fen));
    }

    private static BigDecimal twoYearFen(double price) {
        return BigDecimal.valueOf(price).multiply(TWO_YEAR_RATE).setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * The following year's price for a list price.
     */
    public static String getTwoYearPrice(double price) {
        return toYuan(twoYearFen(price));
    }

    /**
     * What two years cost: the sale price plus the following year's price.
     */
    public static String getTwoYearNeedPay(double price, double priceSale) {
        return toYuan(BigDecimal.valueOf(priceSale).add(twoYearFen(price)));
    }

    /**
     * What two years save against twice the list price.
     */
    public static String getTwoYearPreferential(double price, double priceSale) {
        return toYuan(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(2))
                .subtract(BigDecimal.valueOf(priceSale).add(twoYearFen(price))));
    }
}
