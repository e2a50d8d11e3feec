// Stand-in for the smart-pen SDK's device type enum (cn.renrador.model.symbol.DeviceType, not
// served by Maven): the pen models the app tells apart, each with its SDK number.
package cn.renrador.model.symbol;

public enum DeviceType {
    TOUCH(0), P7(1), T7(2), T9A(3), C7(4);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with the given SDK number; TOUCH when none has it. */
    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TOUCH;
    }
}
