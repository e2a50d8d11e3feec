package com.calnolix.apps.iemaker.base.evaluate;

import android.util.Log;

/**
 * Logging and character classes of the evaluation module.
 */
public class EvaluateLogUtils {

	public static void log(String tag, String message) {
		Log.i("Evaluate", tag + ": " + message);
	}

	/** Latin letters a-z and A-Z. */
	public static boolean isEnglishChar(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	/** CJK unified ideographs. */
	public static boolean isChineseChar(char c) {
		return c >= 0x4E00 && c <= 0x9FA5;
	}
}
