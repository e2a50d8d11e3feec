/*
 * Checks a Chinese resident ID number in two forms: an 18-character number whose first 17 digits
 * are weighted, summed and mapped through CHECK_CODES to the expected last character, or a
 * 15-digit number, which gets only the birth date check. Both forms send their birth date through
 * isValidBirthday.
 */
package com.torvibex.app.wawaschool.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验：18 位（前 17 位数字，出生日期有效，末位校验码按 GB 11643 计算，可为 X）
 * 或 15 位旧号码（全数字，出生日期有效）。
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing first lets a trailing lowercase x match the X check code.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{15}")) {
            // Old numbers hold a six-digit yyMMdd birth date at positions 6 to 11, so the century
            // 19 is put in front before checking.
            return isValidBirthday("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !isValidBirthday(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CODES, so a remainder of 2 requires X as the last character.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /** 同 isValidIdCard。 */
    public static boolean isValid(String idCard) {
        return isValidIdCard(idCard);
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible days such as February 30 instead of rolling them
        // into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A date later than now, or a year before 1900, also fails.
            return date.getTime() <= System.currentTimeMillis()
                    && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
