/*
 * Takes a course order from the order screen to the pay-way screen against the local test server,
 * with the payment channel's answer fixed through PayChannel.setAnswerForTest. Each test signs in
 * first. createOrder and openPayWay let later tests go straight to paying. One test also follows
 * an activation-code screen's result back and checks the buyer's order list. Screens that load or
 * submit over the network are polled with waitFor rather than read once.
 */
package com.torvibex.app.wawaschool.pay;

import static com.torvibex.app.wawaschool.AppTestSupport.settle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalin.intleducation.module.discovery.ui.ActiveCodeActivity;
import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.pay.activity.OrderDetailActivity;
import com.torvibex.app.wawaschool.pay.activity.PayWaySelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import paysdk.PayChannel;

/** An order is created, a way to pay is chosen; the payment channels answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Runs before each test, so every test starts with the server up and m1 signed in.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        signIn("m1", "李小雨");
    }

    @After
    public void tearDown() {
        // The channel answer is static. Resetting it to CANCELLED keeps a PAID answer set by one
        // test out of the next, and the first test gets its unpaid answer without setting one.
        PayChannel.setAnswerForTest(PayChannel.CANCELLED);
    }

    @Test
    public void orderIsCreatedAndTheChannelLeavesItUnpaid() {
        // signId 2 names the course whose title must load before pay is clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("signId", "2");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView name = (TextView) order.findViewById(R.id.tv_brief_name);
        waitFor("course", () -> "雷雨选段".contentEquals(name.getText()));
        order.findViewById(R.id.tv_pay).performClick();
        ShadowActivity shadow = shadowOf(order);
        // The pay-way intent appears only once the server has created the order; it must carry an
        // order id and price 199.
        waitFor("order created", () -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PayWaySelectActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("orderId"));
        assertEquals("199", next.getStringExtra("price"));

        PayWaySelectActivity payWay = Robolectric.buildActivity(PayWaySelectActivity.class, next).setup().get();
        payWay.findViewById(R.id.tv_pay).performClick();
        // With a CANCELLED answer, the cancel hint is toasted and no result view is ever added to
        // the screen.
        String cancelled = payWay.getString(R.string.txt_cancel_pay_hint);
        waitFor("unpaid answer", () -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(payWay.findViewById(R.id.tv_pay_result));
    }

    @Test
    public void onlyAPaidAnswerShowsTheSuccessScreen() {
        // A PAID answer brings up the result view with the buy-success text and a visible
        // start-exam button.
        PayChannel.setAnswerForTest(PayChannel.PAID);
        PayWaySelectActivity payWay = openPayWay(createOrder());
        payWay.findViewById(R.id.tv_pay).performClick();
        waitFor("result", () -> payWay.findViewById(R.id.tv_pay_result) != null);
        assertEquals(payWay.getString(R.string.txt_buy_success),
                ((TextView) payWay.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals(View.VISIBLE, payWay.findViewById(R.id.bt_start_exam).getVisibility());
    }

    @Test
    public void paidOrderCannotBePaidAgain() {
        PayChannel.setAnswerForTest(PayChannel.PAID);
        // Order 1 is used instead of a new order. Even with PAID set, there must be no result and
        // the pay-way choices must stay visible.
        PayWaySelectActivity payWay = openPayWay("1");
        payWay.findViewById(R.id.tv_pay).performClick();
        // An absence can't be waited for, so settle lets the click play out before the checks.
        settle(1000);
        assertNull(payWay.findViewById(R.id.tv_pay_result));
        assertEquals(View.VISIBLE, payWay.findViewById(R.id.ll_pay_way_content).getVisibility());
    }

    @Test
    public void activationCodeMustBeValid() throws Exception {
        // The server is given an activation code through its Add call. A new buyer, k51, is signed
        // in so the order list below holds only this test's order.
        AppTestSupport.startServer();
        com.torvibex.app.wawaschool.TestServer.start().call("api/active_code/Add", "{\"code\":\"K51-0001\"}");
        signIn("k51", "褚买家");
        PayWaySelectActivity payWay = openPayWay(createOrder());
        // Choosing the code row makes pay start ActiveCodeActivity for a result instead of going
        // through the channel.
        payWay.findViewById(R.id.ll_code_select).performClick();
        payWay.findViewById(R.id.tv_pay).performClick();
        ShadowActivity.IntentForResult codeIntent = shadowOf(payWay).getNextStartedActivityForResult();
        assertEquals(ActiveCodeActivity.class.getName(), codeIntent.intent.getComponent().getClassName());

        ActiveCodeActivity code = Robolectric.buildActivity(ActiveCodeActivity.class, codeIntent.intent).setup().get();
        EditText input = (EditText) code.findViewById(R.id.code_et);
        input.setText("WRONG-CODE");
        code.findViewById(R.id.confirm_bt).performClick();
        // A wrong code is refused with a toast, and the code screen stays open.
        String invalid = code.getString(R.string.mooc_active_code_invalid);
        waitFor("refused", () -> invalid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());

        input.setText("K51-0001");
        code.findViewById(R.id.confirm_bt).performClick();
        waitFor("accepted", code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // Robolectric does not return a finished activity's result by itself, so it is handed back
        // here. That result alone must bring up the result view.
        shadowOf(payWay).receiveResult(codeIntent.intent, Activity.RESULT_OK, null);
        assertNotNull(payWay.findViewById(R.id.tv_pay_result));

        // My orders shows the course of the order, paid.
        com.galtalin.intleducation.module.user.ui.MyOrderListActivity orders = Robolectric.buildActivity(
                com.galtalin.intleducation.module.user.ui.MyOrderListActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) orders.findViewById(R.id.list_view);
        // The list loads after setup, so it is polled until it holds exactly one row, the order
        // created above.
        waitFor("my order", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        com.galtalin.intleducation.module.user.vo.MyOrderVo mine =
                (com.galtalin.intleducation.module.user.vo.MyOrderVo) list.getAdapter().getItem(0);
        assertEquals("雷雨选段", mine.getCourseName());
        assertEquals("李老师", mine.getTeachersName());
        assertEquals(1, mine.getStatus());
    }

    /** Creates an unpaid order for course 2 through the order screen; returns its id. */
    private static String createOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("signId", "2");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView name = (TextView) order.findViewById(R.id.tv_brief_name);
        // Any non-empty title means the course loaded. The order id is read from the intent that
        // the pay click starts.
        waitFor("course", () -> name.getText().length() > 0);
        order.findViewById(R.id.tv_pay).performClick();
        waitFor("order created", () -> shadowOf(order).peekNextStartedActivity() != null);
        return shadowOf(order).getNextStartedActivity().getStringExtra("orderId");
    }

    private static PayWaySelectActivity openPayWay(String orderId) {
        // The source type is static and set before the screen is built, so it is set on every
        // call, not once.
        PayWaySelectActivity.setFromType(PayWaySelectActivity.FROM_ORDER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWaySelectActivity.class)
                .putExtra("orderId", orderId).putExtra("price", "199").putExtra("signId", "2");
        return Robolectric.buildActivity(PayWaySelectActivity.class, intent).setup().get();
    }
}
