/*
 * Holds six fixed palette colors, parsed once when the class loads; isEnabled always reports the
 * palette as on.
 */
package com.galtalin.intleducation;

import android.graphics.Color;

public final class ThemeColors {
  public static final int[] colors = new int[]{Color.parseColor("#fdc300"), Color.parseColor("#95a3fc"), Color.parseColor("#fa9162"), Color.parseColor("#98cf5a"), Color.parseColor("#55d0e2"), Color.parseColor("#ed6492")};

  public static boolean isEnabled() {
    return true;
  }
}
