/*
 * Scans for Bluetooth LE devices, lists them and connects or disconnects the chosen one through
 * the pen service bound by PenBaseActivity. Scan results flow from scanCallback into the adapter,
 * and the adapter's row actions come back through onConnect and onDisconnect. Connection changes
 * arrive on the main thread in onStateChanged, which marks the connected row, saves its address
 * and can close the screen. A running scan is stopped before a new scan, before connecting and on
 * destroy.
 */
package com.example.root.robot_pen_sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.model.RobotDevice;

/**
 * Pairs the smart pen: scans for Bluetooth LE devices, lists them and connects the chosen one
 * through the pen service, remembering it as the paired pen. With the "isFinish" extra the screen
 * closes once a pen is connected.
 */
public class BleConnectActivity extends PenBaseActivity implements DeviceListAdapter.OnDeviceActionListener {
    private DeviceListAdapter adapter;
    private BluetoothLeScanner scanner;
    private boolean finishOnConnect;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            // Devices that report no name are listed under their address instead.
            adapter.addDevice(new DeviceVo(name != null ? name : device.getAddress(), device.getAddress()));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_connect);
        finishOnConnect = getIntent().getBooleanExtra("isFinish", false);
        adapter = new DeviceListAdapter(this, this);
        ((ListView) findViewById(R.id.device_list)).setAdapter(adapter);
        findViewById(R.id.scan_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        // The screen scans as soon as it opens, and the scan button restarts the scan.
        startScan();
    }

    /** Starts a new scan; asks the user to turn Bluetooth on when it is off. */
    private void startScan() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetooth = manager != null ? manager.getAdapter() : null;
        // With no adapter, or with Bluetooth off, only the system enable request is shown. Nothing
        // restarts the scan after the user answers, so the user must press scan again.
        if (bluetooth == null || !bluetooth.isEnabled()) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        // Stops any running scan and empties the list first, so at most one scan feeds the
        // callback and the list shows only this scan's devices.
        stopScan();
        adapter.clearDevices();
        adapter.notifyDataSetChanged();
        scanner = bluetooth.getBluetoothLeScanner();
        // The LE scanner can be null when Bluetooth is not on; the list then stays empty.
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            // Cleared so a second stopScan does nothing.
            scanner = null;
        }
    }

    @Override
    public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
        // The base class takes the service and registers its callback first. Then any pen that was
        // already connected before this screen opened gets highlighted.
        super.onServiceConnected(name, service);
        if (getRobotService() == null) {
            return;
        }
        try {
            RobotDevice device = getRobotService().getConnectedDevice();
            if (device != null) {
                adapter.setSelectedAddress(device.getAddress());
                adapter.notifyDataSetChanged();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnect(DeviceVo vo) {
        IRemoteRobotService service = getRobotService();
        if (service == null) {
            return;
        }
        // The outcome of connectDevice arrives later through onStateChanged, not from this call.
        stopScan();
        try {
            service.connectDevice(vo.getAddress());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnect(DeviceVo vo) {
        IRemoteRobotService service = getRobotService();
        if (service == null) {
            return;
        }
        try {
            service.disconnectDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(int state, String address) {
        // Every state other than connected clears the highlight by passing an empty address.
        adapter.setSelectedAddress(state == IRemoteRobotService.STATE_CONNECTED ? address : "");
        adapter.notifyDataSetChanged();
        if (state == IRemoteRobotService.STATE_CONNECTED) {
            // The pen screens connect the last paired pen by itself next time.
            getSharedPreferences("sp_paird", MODE_PRIVATE).edit().putString("address", address).apply();
            if (finishOnConnect) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scan before the base class unbinds the service, so the scan callback does not
        // outlive the screen.
        stopScan();
        super.onDestroy();
    }
}
