/*
 * Backs a list of pen devices in which each row shows a device's name and address and a connect
 * button. The button reads disconnect in gray when the row's address equals the selected address,
 * and connect in green otherwise. A click calls the listener's onConnect or onDisconnect according
 * to the button's current label, so the label set in getView decides the action. None of the
 * methods calls notifyDataSetChanged, so a caller that adds, clears or reselects must refresh the
 * list itself.
 */
package com.example.root.robot_pen_sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
    public interface OnDeviceActionListener {
        void onConnect(DeviceVo vo);

        void onDisconnect(DeviceVo vo);
    }

    private Context context;
    private OnDeviceActionListener actionListener;

    private LayoutInflater inflater;
    private ArrayList<DeviceVo> devices;
    private String selectedAddress = "";

    public DeviceListAdapter(Context context, OnDeviceActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        inflater = LayoutInflater.from(context);
        devices = new ArrayList<>();
    }

    /**
     * Devices are unique by address: a linear scan keeps the first entry for an address, and later
     * ones with the same address are ignored. A null list left by clearDevices is recreated first.
     */
    public void addDevice(DeviceVo vo) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(vo.getAddress())) {
                return;
            }
        }
        devices.add(vo);
    }

    /**
     * Leaves the list null rather than empty. getCount reports 0 for null, and the next addDevice
     * creates a new list.
     */
    public void clearDevices() {
        if (devices != null) {
            devices.clear();
        }
        devices = null;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public DeviceVo getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only one address can be selected at a time. Passing null makes equals in getView false for
     * every row, so every row reads connect.
     */
    public void setSelectedAddress(String addr) {
        selectedAddress = addr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Recycled rows carry their ViewHolder2 in the tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView != null) {
            holder = (ViewHolder2) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.pen_adapter_item, null);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        }
        final DeviceVo vo = getItem(position);
        holder.deviceNameView.setText(vo.getName());
        holder.deviceAddressView.setText(vo.getAddress());

        if (vo.getAddress().equals(selectedAddress)) {
            holder.connectButton.setText(context.getResources().getString(R.string.disconnect));
            holder.connectButton.setBackground(context.getResources().getDrawable(R.drawable.pn_com_bt_gray_bg_selector));
            holder.connectButton.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else {
            holder.connectButton.setText(context.getResources().getString(R.string.connect));
            holder.connectButton.setBackground(context.getResources().getDrawable(R.drawable.pn_com_bt_bg_selector));
            holder.connectButton.setTextColor(context.getResources().getColor(R.color.text_green));
        }
        // A new listener is set on every bind and captures this position's vo, so a recycled row
        // always acts on the device it currently shows.
        holder.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button btn = (Button) view;
                // The label is compared with the same resource strings used above. For example,
                // the selected row reads disconnect, so its click goes to onDisconnect.
                if (btn.getText().toString().equals(context.getResources().getString(R.string.connect))) {
                    if (actionListener != null) {
                        actionListener.onConnect(vo);
                    }
                } else if (btn.getText().toString().equals(context.getResources().getString(R.string.disconnect))) {
                    if (actionListener != null) {
                        actionListener.onDisconnect(vo);
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the three child views looked up once per inflated row and stored in the row's tag.
     */
    private class ViewHolder2 {
        public TextView deviceNameView;
        public TextView deviceAddressView;
        public Button connectButton;

        public ViewHolder2(View view) {
            deviceNameView = (TextView) view.findViewById(R.id.deviceName);
            deviceAddressView = (TextView) view.findViewById(R.id.deviceAddress);
            connectButton = (Button) view.findViewById(R.id.connect_bt);
        }
    }
}
