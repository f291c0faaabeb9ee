package com.bx.ads;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A balance for display with at most two decimals and no trailing zeros: 1200 is "1200",
 * 12.5 is "12.5".
 */
public class MoneyFormatter {
    public static String format(double amount) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }
}
