package cn.renrador.pen.service;

/**
 * Pen models as the pen service numbers them (the number is the position in this list). Elite
 * pens are the small P7/T7 family; elite-plus pens send six or five high bits of Y; reversed
 * pens are held portrait.
 */
public enum ServerDeviceType {
    TOUCH, P7, T7, T7_HI, T7_A, T7_CY, T7_LW, T7_TS, T7B_HF, J7B_HF, W7, C7, S7_JD_M3, S7_SD, S7_JD,
    P1_CX_M3, T7E, T7E_NEW, T7E_HFHH, J7E, S1_DE, J7B, J7B_ZY, T7P, T7P_NEW, ELITE_XINYUAN, X8, X8E_A5,
    T9E, T9W, T9W_TY, T9A, T9A_EN, T9_J0, J0_A4, J0_T9, T8A, T9B_YD, T9B_YD2, T8B, T8C, J0_A4_P, T8S,
    P1, J0_A5, TEST;

    /** The type with the given number; TOUCH for an unknown number. */
    public static ServerDeviceType toDeviceType(int value) {
        ServerDeviceType[] types = values();
        return value >= 0 && value < types.length ? types[value] : TOUCH;
    }

    public int getValue() {
        return ordinal();
    }

    public boolean isElite() {
        return ordinal() >= P7.ordinal() && ordinal() <= T7P_NEW.ordinal();
    }

    public boolean isElitePlus() {
        return this == T7P || this == T7P_NEW || (ordinal() >= T9E.ordinal() && ordinal() <= T8S.ordinal());
    }

    public boolean isReverse() {
        return this == P1 || this == J0_A5;
    }
}
