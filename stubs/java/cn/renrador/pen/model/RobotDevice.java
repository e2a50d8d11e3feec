// Stand-in for the smart-pen SDK's device record (cn.renrador.pen.model.RobotDevice, not served by
// Maven): a pen as the pen service reports it.
package cn.renrador.pen.model;

public class RobotDevice {
    private final String name;
    private final String address;
    private final int deviceType;
    private int battery;

    public RobotDevice(String name, String address, int deviceType, int battery) {
        this.name = name;
        this.address = address;
        this.deviceType = deviceType;
        this.battery = battery;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /** Battery level 0..5; 254 means the pen runs on mains. */
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
