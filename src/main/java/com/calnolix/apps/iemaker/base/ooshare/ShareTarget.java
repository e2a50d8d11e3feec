package com.calnolix.apps.iemaker.base.ooshare;

/**
 * A screen the course can be shown on: its name and address.
 */
public class ShareTarget {
    public final String name;
    public final String address;

    public ShareTarget(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
