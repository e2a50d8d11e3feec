/*
 * Turns a byte count into a short human-readable size string.
 */
package com.mitaro.common.utils;

import java.math.BigDecimal;

/**
 * 文件大小的显示。
 */
public class FileSizeUtils {

    /**
     * 按 B、KB、MB、GB 换算，保留 scale 位小数（四舍五入），例如 1536 字节、1 位得 "1.5KB"。
     */
    public static String formatSize(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or TB is reached; negative sizes never
        // enter the loop, so -5 gives "-5B".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes get no decimals (1023 gives "1023B"); 1048576 with scale 1 gives "1.0MB".
        return new BigDecimal(value).setScale(unit == 0 ? 0 : scale, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + units[unit];
    }
}
