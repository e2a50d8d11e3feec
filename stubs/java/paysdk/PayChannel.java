// Stand-in for the payment channels' SDKs (Alipay, WeChat Pay, UnionPay), which can't be had here.
// It makes no payment: every channel answers "cancelled by the user", so an order stays unpaid.
// Only a test's own call to setAnswerForTest may change that answer.
package paysdk;

import android.content.Context;

public final class PayChannel {
    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wechat";
    public static final String UNIONPAY = "unionpay";

    /** Channel answers in the app's terms: 0 paid, -2 cancelled, anything else failed. */
    public static final int PAID = 0;
    public static final int CANCELLED = -2;

    private static volatile int answer = CANCELLED;

    private PayChannel() {
    }

    /** For tests only. */
    public static void setAnswerForTest(int value) {
        answer = value;
    }

    /** Hands payData to the channel and waits for its answer; called off the main thread. */
    public static int pay(Context context, String channel, String payData) {
        return answer;
    }
}
