/*
 * Helpers that turn nullable integer amounts into display strings: cents into two-decimal yuan,
 * thousandths into units, and compact yyyyMMdd integers into dashed dates. A null input gives null
 * from every formatter, and each number formatter builds a fresh DecimalFormat, so separators
 * follow the default locale.
 */
package com.evrario.starsteward.util;

import com.evrario.starsteward.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.resources.ResourcesKt;

public final class FormatUtilsKt {
    public static final String formatMoney(Integer $this$formatMoney) {
        // Divides by 100 and groups thousands, so 123456 becomes "1,234.56" and 5 becomes "0.05".
        return $this$formatMoney != null ? new DecimalFormat("#,##0.00").format((double) $this$formatMoney.intValue() / 100) : null;
    }

    /**
     * Bit 1 of i forces addPlusSign to false; o is ignored.
     */
    public static String formatMoneyWithSign(Integer $this$formatMoneyWithSign, boolean addPlusSign, int i, Object o) {
        return formatMoneyWithSign($this$formatMoneyWithSign, (i & 1) != 0 ? false : addPlusSign);
    }

    public static final String formatMoneyWithSign(Integer $this$formatMoneyWithSign, boolean addPlusSign) {
        // Non-negative amounts get an optional plus sign (never for zero), then the currency unit,
        // then the value; for a negative amount such as -150, the "-" in "-1.50" is replaced by
        // minus plus unit, so the sign still comes before the unit.
        return $this$formatMoneyWithSign != null ? $this$formatMoneyWithSign.intValue() >= 0 ? new StringBuilder().append(addPlusSign && $this$formatMoneyWithSign.intValue() != 0 ? "+" : "").append(ResourcesKt.getString(R.string.rmb_unit)).append(new DecimalFormat("0.00").format((double) $this$formatMoneyWithSign.intValue() / 100)).toString() : StringsKt.replace(new DecimalFormat("0.00").format((double) $this$formatMoneyWithSign.intValue() / 100), "-", new StringBuilder().append("-").append(ResourcesKt.getString(R.string.rmb_unit)).toString(), false) : null;
    }

    public static final String formatYuan(Integer $this$formatYuan) {
        return $this$formatYuan != null ? new DecimalFormat("0.00").format((double) $this$formatYuan.intValue() / 100) : null;
    }

    public static final String formatMilli(Integer $this$formatMilli) {
        // Scales by 1000 rather than 100: 2500 becomes "2.50".
        return $this$formatMilli != null ? new DecimalFormat("0.00").format((double) $this$formatMilli.intValue() / 1000) : null;
    }

    public static final String formatDate(Integer $this$formatDate) {
        try {
            if ($this$formatDate != null) {
                // An unparsable value throws ParseException instead of returning null.
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(String.valueOf($this$formatDate.intValue()));
                if (date != null) {
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                }
            }
            return null;
        } catch (Throwable thrown) {
            // parse errors reach the caller unchecked
            throw sneakyThrow(thrown);
        }
    }

    public final static boolean isNullOrZero(Integer $this$isNullOrZero) {
        return $this$isNullOrZero == null || $this$isNullOrZero.intValue() == 0;
    }

    /**
     * The unchecked cast to T lets a checked exception escape without a throws clause; it never
     * returns, and the RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
