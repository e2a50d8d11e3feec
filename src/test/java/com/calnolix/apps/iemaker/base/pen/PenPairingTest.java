/*
 * Runs the pen pairing flow end to end with RobotPenService's binder handed to the bind request:
 * the pen icon wired by the activity's pen helper starts BleConnectActivity, a BLE scan result is
 * pushed into every registered scan callback, and the row's connect button connects the pen. The
 * checks are that a device seen twice gives one row, that the binder holds the connection, that
 * the address is stored in the sp_paird preferences and that the pairing screen closes.
 */
package com.calnolix.apps.iemaker.base.pen;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import cn.renrador.pen.RobotPenService;

import com.example.root.robot_pen_sdk.BleConnectActivity;
import com.example.root.robot_pen_sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;

/** The pen icon opens the pairing screen, which lists a scanned pen, connects and remembers it. */
@RunWith(RobolectricTestRunner.class)
public class PenPairingTest {

    /** The pen service stand-in lives as long as the test run: leave no pen connected. */
    @After
    public void disconnect() throws Exception {
        RobotPenService.getBinder().disconnectDevice();
    }

    @Test
    public void penIconOpensPairingWhichConnectsAScannedPen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to RobotPenService returns the shared binder, so the activity and the test work
        // with the same object.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RobotPenService.class), RobotPenService.getBinder());
        // Scan and connect permissions are granted and the adapter is switched on so the pairing
        // screen can start scanning.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        PenServiceActivity screen = Robolectric.buildActivity(PenServiceActivity.class).setup().get();
        ImageView icon = new ImageView(screen);
        // bindIcon makes a click on the icon start the pairing screen.
        screen.getPenHelper().bindIcon(icon);
        icon.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleConnectActivity.class.getName(), open.getComponent().getClassName());

        BleConnectActivity pairing = Robolectric.buildActivity(BleConnectActivity.class, open).setup().get();
        idle();
        BluetoothDevice pen = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
        shadowOf(pen).setName("Robot Pen");
        // Iterates a copy of the callback list, so a callback that registers or removes another
        // during delivery does not break the loop.
        for (ScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()
                .getBluetoothLeScanner()).getScanCallbacks())) {
            // The same pen is reported twice, with signal -40 then -42 dBm at times 0 and 1.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(pen, null, -40, 0));
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(pen, null, -42, 1));
        }
        ListView list = (ListView) pairing.findViewById(R.id.device_list);
        // One row for two reports: entries are kept per device, not per scan result.
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.connect_bt).performClick();
        idle();
        assertEquals("11:22:33:44:55:66", RobotPenService.getBinder().getConnectedDevice().getAddress());
        // The address is stored under sp_paird and key address, the same place preparePen in the
        // pen note tests writes to.
        assertEquals("11:22:33:44:55:66", app.getSharedPreferences("sp_paird", Context.MODE_PRIVATE)
                .getString("address", null));
        assertTrue(pairing.isFinishing());
    }
}
