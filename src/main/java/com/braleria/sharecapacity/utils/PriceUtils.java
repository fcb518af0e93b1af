package com.braleria.sharecapacity.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices come from the pay server in fen (hundredths of a yuan).
 */
public class PriceUtils {

    /**
     * Fen as a yuan text without trailing zeros: 1990 gives "19.9", 2000 gives "20".
     */
    public static String getRealPrice(int fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * The discount as tenths of the full price, one decimal: price 100 and sale 80 give "8.0"
     * (no discount gives "10.0"); a price of 0 gives "0".
     */
    public static String getDiscount(int price, int priceSale) {
        if (price <= 0) {
            return "0";
        }
        return BigDecimal.valueOf(priceSale * 10L).divide(BigDecimal.valueOf(price), 1, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
