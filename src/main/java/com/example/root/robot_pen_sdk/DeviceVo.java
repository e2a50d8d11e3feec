package com.example.root.robot_pen_sdk;

/**
 * A pen found by a scan: its name and Bluetooth address.
 */
public class DeviceVo {
    private final String name;
    private final String address;

    public DeviceVo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
