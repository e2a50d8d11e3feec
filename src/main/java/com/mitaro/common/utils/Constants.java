/*
 * Shared mutable static values: a default timeout number and three key strings for extras.
 */
package com.mitaro.common.utils;

public class Constants {
    public static int defaultTimeout = 60;
    public static String extrasKey = "extras";
    public static String extraKey = "extra";
    public static String distinctionExtraKey = "distinction_extra";
}
