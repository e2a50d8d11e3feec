/*
 * Represents one pen sample: it decodes five-byte packets from a digital pen into device
 * coordinates, pressure and a leave/up/down state, and maps those coordinates onto a window,
 * mirroring and swapping axes by device type and orientation. Board sizes per type come from the
 * static getWidth/getHeight tables; the custom scene size is used only for types those tables
 * answer with 0. Instances can be reused through a static linked pool of at most 50 objects,
 * filled by recycle and drained by obtain. The init methods run the mapping backwards, from window
 * to device coordinates.
 */
package cn.renrador.pen.service;

public class ServerDevicePoint {
    /**
     * Only POINT_STATE_DOWN counts as drawing in isRoute; a point in the UP state has hovering
     * coordinates but no stroke.
     */
    public static final byte POINT_STATE_LEAVE = 0;
    public static final byte POINT_STATE_UP = 16;
    public static final byte POINT_STATE_DOWN = 17;
    /**
     * 表示A4横向显示尺寸
     */
    public static final int VALUE_A4_WIDTH = 22600;
    public static final int VALUE_A4_HEIGHT = 16650;
    /**
     * 表示星缘显示尺寸
     */
    public static final int VALUE_XINGYUAN_WIDTH = 14300;
    public static final int VALUE_XINGYUAN_HEIGHT = 7950;
    /**
     * 表示X8E A5显示尺寸
     */
    public static final int VALUE_X8_WIDTH = 22100;
    public static final int VALUE_X8_HEIGHT = 14650;
    /**
     * 表示测式笔显示尺寸
     */
    public static final int VALUE_TEST_WIDTH = 19600;
    public static final int VALUE_TEST_HEIGHT = 12550;
    /**
     * 表示精锐显示尺寸
     */
    public static final int VALUE_ELITE_WIDTH = 14335;
    public static final int VALUE_ELITE_HEIGHT = 8191;
    /**
     * 表示精锐Plus显示尺寸
     */
    public static final int VALUE_ELITE_PLUS_WIDTH = 22015;
    public static final int VALUE_ELITE_PLUS_HEIGHT = 15359;
    /**
     * 表示P7纵向笔显示尺寸
     */
    public static final int VALUE_P7_WIDTH = 14335;
    public static final int VALUE_P7_HEIGHT = 8191;
    /**
     * 表示微力J0纵向显示尺寸
     */
    public static final int VALUE_J0_WIDTH = 14435;
    public static final int VALUE_J0_HEIGHT = 8191;
    /**
     * 表示微力P1显示尺寸
     */
    public static final int VALUE_P1_WIDTH = 17407;
    public static final int VALUE_P1_HEIGHT = 10751;
    /**
     * 默认压力值,也是压力换算的最大值
     */
    private static final short VALUE_PRESSURE = 1023;

    /**
     * Upper bound on pooled instances; once sPoolSize reaches it, recycled points are dropped
     * instead of linked in.
     */
    private static final int MAX_POOL_SIZE = 50;
    //MARK:私有变量

    private static final int FLAG_IN_USE = 1 << 0;
    /**
     * Lock guarding sPool and sPoolSize, which obtain and recycleUnchecked change from any thread.
     */
    private static final Object sPoolSync = new Object();

    /**
     * Head of the singly linked free list; each pooled point links to the next through its next
     * field.
     */
    private static ServerDevicePoint sPool;

    private static int sPoolSize;
    /**
     * 设备类型
     */
    private ServerDeviceType deviceType = ServerDeviceType.TOUCH;
    private ServerDevicePoint next;
    /**
     * 是否为横向
     */
    private boolean isHorizontal;
    private int flags;
    /**
     * 窗口高度
     */
    private float windowHeight;
    /**
     * 窗口宽度
     */
    private float windowWidth;
    //MARK:自定义场景高宽

    /**
     * 自定义高度
     */
    private float height;
    /**
     * 自定义宽度
     */
    private float width;
    /**
     * 偏移X轴
     */
    private float offsetX;

    /**
     * 偏移Y轴
     */
    private float offsetY;
    //MARK:点相关

    /**
     * 原始点X值
     */
    private float originalX;
    /**
     * 原始点Y值
     */
    private float originalY;
    /**
     * Raw pressure; the default 1023 makes getPressure return exactly 1.0.
     */
    private short pressureValue = VALUE_PRESSURE;
    /**
     * Point状态 0:离开 16:抬起 17:按下
     */
    private byte stateValue;

    public ServerDevicePoint() {

    }

    public ServerDevicePoint(ServerDeviceType deviceType, boolean isHorizontal, float originalX, float originalY, float windowHeight, float windowWidth) {
        this.init(deviceType, isHorizontal, originalX, originalY, windowHeight, windowWidth);
    }

    /**
     * Sets only type, coordinates, pressure and state; orientation, window size and offsets keep
     * their defaults.
     */
    public ServerDevicePoint(int deviceType, float x, float y, int pressure, byte state) {
        this.deviceType = ServerDeviceType.toDeviceType(deviceType);
        this.originalX = x;
        this.originalY = y;
        this.pressureValue = (short) pressure;
        this.stateValue = state;
    }

    /**
     * Decodes the five bytes at offset: byte 0 holds the state marker and the high bits of Y, byte
     * 1 the low bits of Y, bytes 2 and 3 X, byte 4 pressure.
     */
    public ServerDevicePoint(ServerDeviceType deviceType, byte[] bs, int offset) {
        this.deviceType = deviceType;
        pressureValue = VALUE_PRESSURE;
        stateValue = POINT_STATE_LEAVE;


        boolean isEliteStyle = deviceType.isElitePlus();
        this.deviceType = deviceType;

        // Needs offset + 5 <= bs.length; for a 10-byte array, offset 5 passes and offset 6 throws.
        if (offset > bs.length - 5) {
            throw new RuntimeException(offset + "+5 > " + bs.length);
        }
        // Rejects byte 0 only if its top four, top three and top two bits are all not fully set,
        // so in effect any byte whose two top bits are set passes.
        if ((bs[offset] & 0xf0) != 0xf0 && (bs[offset] >> 5 & 0xff & 0x07) != 0x07
                && (bs[offset] >> 6 & 0xff & 0x03) != 0x03) {
            throw new RuntimeException(bs[offset] + " not valid data");
        }

        // The bytes -16 and -32 are 0xF0 and 0xE0; such a first byte followed by four zero bytes
        // is read as the pen leaving, and every other packet carries a sample.
        if ((bs[offset] != -16 && bs[offset] != -32) || (bs[offset + 1] != 0 || bs[offset + 2] != 0 || bs[offset + 3] != 0 || bs[offset + 4] != 0)) {

            // Pressure is byte 4 times 4, from 0 to 1020; for example 0x80 gives 512, which
            // getPressure turns into about 0.5.
            this.pressureValue = (short) ((bs[offset + 4] & 0xff) * 4);

            // Zero pressure means the pen is up over the board rather than pressing.
            this.stateValue = pressureValue > 0 ? POINT_STATE_DOWN : POINT_STATE_UP;

            // X is the big-endian 16-bit value of bytes 2 and 3, doubled; 0x12 0x34 gives 4660 and
            // then 9320. The short cast makes values from 0x8000 up negative before doubling.
            this.originalX = (short) ((bs[offset + 2] & 0xff) << 8 | bs[offset + 3] & 0xff) * 2;
            // Y takes 4 high bits from byte 0 for most types, 5 for isElitePlus types and 6 for
            // J0_A4_P; for an isElitePlus type, 0xE5 0x10 gives 0x0510 = 1296, doubled to 2592.
            this.originalY = (short) ((isEliteStyle ? deviceType == ServerDeviceType.J0_A4_P ? (bs[offset] & 0x3f) << 8 : (bs[offset] & 0x1f) << 8 : (bs[offset] & 0x0f) << 8) | bs[offset + 1] & 0xff) * 2;
        } else {
            this.stateValue = POINT_STATE_LEAVE;
        }
    }

    /**
     * Same packet layout as the constructor above, but the validity check and the number of Y bits
     * also depend on the firmware version string.
     */
    public ServerDevicePoint(ServerDeviceType deviceType, byte[] bs, int offset, String fwVersion) {
        this.deviceType = ServerDeviceType.TOUCH;
        pressureValue = VALUE_PRESSURE;
        stateValue = POINT_STATE_LEAVE;


        boolean isEliteStyle = deviceType.isElitePlus();
        this.deviceType = deviceType;
        if (offset > bs.length - 5) {
            throw new RuntimeException(offset + "+5 > " + bs.length);
        }
        //原始点数据的高一个byte
        byte b = bs[offset];

        // validateT9E throws no error of its own; a false result becomes the RuntimeException
        // here, and a non-numeric fwVersion makes Float.parseFloat throw NumberFormatException
        // first.
        if (!validateT9E(b, deviceType, fwVersion)) {
            throw new RuntimeException(b + " not valid data");
        }

        if ((bs[offset] != -16 && bs[offset] != -32) || (bs[offset + 1] != 0 || bs[offset + 2] != 0 || bs[offset + 3] != 0 || bs[offset + 4] != 0)) {

            this.pressureValue = (short) ((bs[offset + 4] & 0xff) * 4);

            this.stateValue = pressureValue > 0 ? POINT_STATE_DOWN : POINT_STATE_UP;

            this.originalX = (short) ((bs[offset + 2] & 0xff) << 8 | bs[offset + 3] & 0xff) * 2;
            if (isEliteStyle) {
                if (checkDevice(deviceType)) {
                    // The version is scaled by 100, so "0.21" becomes about 21 and "1.02" about
                    // 102.
                    float version = Float.parseFloat(fwVersion.trim()) * 100;
                    // Only T8A firmware at or below 22 keeps the 5-bit high part of Y; the other
                    // types in checkDevice, and newer T8A firmware, use 6 bits.
                    if (version <= 22 && ServerDeviceType.T8A == deviceType) {
                        this.originalY = (short) ((bs[offset] & 0x1f) << 8 | bs[offset + 1] & 0xff) * 2;

                    } else {
                        this.originalY = (short) ((bs[offset] & 0x3f) << 8 | bs[offset + 1] & 0xff) * 2;

                    }
                } else {

                    this.originalY = (short) ((bs[offset] & 0x1f) << 8 | bs[offset + 1] & 0xff) * 2;
                }
            } else {
                this.originalY = (short) ((bs[offset] & 0x0f) << 8 | bs[offset + 1] & 0xff) * 2;
            }
        } else {
            this.stateValue = POINT_STATE_LEAVE;
        }
    }

    /**
     * Board height in device units; the two orientations swap the pair, so an A4 type is 16650
     * high when horizontal and 22600 when vertical. Unlisted types return 0, which the instance
     * getHeight treats as "use the custom scene height".
     */
    public static float getHeight(ServerDeviceType deviceType, boolean isHorizontal) {
        switch (deviceType) {

            case T9E:
            case T9W:
            case T9W_TY:
            case T9A:
            case T9A_EN:
            case T9_J0:
            case J0_A4:
            case J0_T9:
            case T8A:
            case T9B_YD:
            case T9B_YD2:
            case T8B:
            case T8C:
            case J0_A4_P:
            case T8S:
                return isHorizontal ? VALUE_A4_HEIGHT : VALUE_A4_WIDTH;
            case X8:
            case X8E_A5:
                return isHorizontal ? VALUE_X8_HEIGHT : VALUE_X8_WIDTH;
            case ELITE_XINYUAN:
                return isHorizontal ? VALUE_XINGYUAN_HEIGHT : VALUE_XINGYUAN_WIDTH;
            case P7:
            case T7:
            case T7_HI:
            case T7_A:
            case T7_CY:
            case T7_LW:
            case T7_TS:
            case T7B_HF:
            case J7B_HF:
            case W7:
            case C7:
            case S7_JD_M3:
            case S7_SD:
            case S7_JD:
            case P1_CX_M3:
            case T7E:
            case T7E_NEW:
            case T7E_HFHH:
            case J7E:
            case S1_DE:
            case J7B:
            case J7B_ZY:
                return isHorizontal ? VALUE_P7_HEIGHT : VALUE_P7_WIDTH;
            case T7P:
            case T7P_NEW:
                return isHorizontal ? VALUE_ELITE_PLUS_HEIGHT : VALUE_ELITE_PLUS_WIDTH;
            case P1:
                return isHorizontal ? VALUE_P1_HEIGHT : VALUE_P1_WIDTH;
            case J0_A5:
                return isHorizontal ? VALUE_P7_HEIGHT : VALUE_J0_WIDTH;

            case TEST:
                return isHorizontal ? VALUE_TEST_HEIGHT : VALUE_TEST_WIDTH;
            default:
                return 0;
        }
    }

    /**
     * Stroke width for drawing: 22 for isElitePlus types, 12 for all others.
     */
    public static float getPenWidth(ServerDeviceType deviceType) {
        if (deviceType.isElitePlus()) {
            return 22;
        }
        return 12;
    }

    /**
     * Normalises raw pressure against 1023, so 1023 gives 1.0 and the decoded maximum 1020 gives
     * about 0.997.
     */
    public static float getPressure(short pressure) {
        return pressure / (float) VALUE_PRESSURE;
    }

    /**
     * Mirror of getHeight: horizontal returns the wide side, vertical the short side, and unlisted
     * types return 0.
     */
    public static float getWidth(ServerDeviceType deviceType, boolean isHorizontal) {
        switch (deviceType) {
            case T9E:
            case T9W:
            case T9W_TY:
            case T9A:
            case T9A_EN:
            case T9_J0:
            case J0_A4:
            case J0_T9:
            case T8A:
            case T9B_YD:
            case T9B_YD2:
            case T8B:
            case T8C:
            case J0_A4_P:
            case T8S:
                return isHorizontal ? VALUE_A4_WIDTH : VALUE_A4_HEIGHT;
            case X8:
            case X8E_A5:
                return isHorizontal ? VALUE_X8_WIDTH : VALUE_X8_HEIGHT;
            case ELITE_XINYUAN:
                return isHorizontal ? VALUE_XINGYUAN_WIDTH : VALUE_XINGYUAN_HEIGHT;

            case P7:
            case T7:
            case T7_HI:
            case T7_A:
            case T7_CY:
            case T7_LW:
            case T7_TS:
            case T7B_HF:
            case J7B_HF:
            case W7:
            case C7:
            case S7_JD_M3:
            case S7_SD:
            case S7_JD:
            case P1_CX_M3:
            case T7E:
            case T7E_NEW:
            case T7E_HFHH:
            case J7E:
            case S1_DE:
            case J7B:
            case J7B_ZY:
                return isHorizontal ? VALUE_P7_WIDTH : VALUE_P7_HEIGHT;
            case J0_A5:
                return isHorizontal ? VALUE_J0_WIDTH : VALUE_J0_HEIGHT;
            case T7P:
            case T7P_NEW:
                return isHorizontal ? VALUE_ELITE_PLUS_WIDTH : VALUE_ELITE_PLUS_HEIGHT;

            case P1:
                return isHorizontal ? VALUE_P1_WIDTH : VALUE_P1_HEIGHT;
            case TEST:
                return isHorizontal ? VALUE_TEST_WIDTH : VALUE_TEST_HEIGHT;
            default:
                return 0;
        }
    }

    public static boolean isLeave(byte p) {
        return p == POINT_STATE_LEAVE;
    }


    public static boolean isRoute(byte p) {
        return p == POINT_STATE_DOWN;
    }

    /**
     * Pops the pool head under the lock, clearing next and the in-use flag; fields not set here,
     * such as orientation, window size, offsets and custom scene, keep the values from the point's
     * previous use. With an empty pool a new point is built.
     */
    public static ServerDevicePoint obtain(int deviceType, int x, int y, int pressure, byte state) {

        synchronized (sPoolSync) {
            if (sPool != null) {
                ServerDevicePoint m = sPool;
                sPool = m.next;
                m.next = null;
                m.flags = 0;

                m.deviceType = ServerDeviceType.toDeviceType(deviceType);
                m.originalX = x;
                m.originalY = y;
                m.pressureValue = (short) pressure;
                m.stateValue = state;

                sPoolSize--;
                return m;
            }
        }
        return new ServerDevicePoint(deviceType, x, y, pressure, state);
    }

    /**
     * For the listed T9/T8A types, firmware at or below 22 uses the top-four-or-top-three-bits
     * test; newer firmware has no break and falls through to the top-two-bits test used by the
     * second group. Other types use the first test without reading the version.
     */
    final static boolean validateT9E(byte bs, ServerDeviceType type, String fwVersion) {
        switch (type) {
            case T9A:
            case T9A_EN:
            case T9W:
            case T9W_TY:
            case T9E:
            case J0_T9:
            case T8A:
                float version = Float.parseFloat(fwVersion.trim()) * 100;
                if (version <= 22) {

                    return !((bs & 0xf0) != 0xf0 && (bs >> 5 & 0xff & 0x07) != 0x07);
                }
            case J0_A4_P://JO 这个高两位不再是0
            case T9B_YD:
            case T9B_YD2:
            case T8B:
            case T8C:
                return !((bs >> 6 & 0xff & 0x03) != 0x03);
            default:
                return !((bs & 0xf0) != 0xf0 && (bs >> 5 & 0xff & 0x07) != 0x07);

        }
    }

    /**
     * Formats each byte as " 0x" plus two uppercase hex digits; {0x0A, -1} gives " 0x0A 0xFF".
     */
    public String bytes2Str(byte... bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b & 0xFF).toUpperCase();
            sb.append(" 0x");
            if (hexString.length() < 2) {
                hexString = "0" + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Lists the types whose Y high part can use 6 bits in the firmware-aware constructor.
     */
    public boolean checkDevice(ServerDeviceType deviceType) {
        return deviceType == ServerDeviceType.J0_A4_P || deviceType == ServerDeviceType.T9A || deviceType == ServerDeviceType.T9A_EN ||
                deviceType == ServerDeviceType.T9W || deviceType == ServerDeviceType.T9W_TY || deviceType == ServerDeviceType.T9E || deviceType == ServerDeviceType.J0_T9 || deviceType == ServerDeviceType.T8A ||
                deviceType == ServerDeviceType.T8B || deviceType == ServerDeviceType.T8C || deviceType == ServerDeviceType.T9B_YD || deviceType == ServerDeviceType.T9B_YD2;
    }

    public ServerDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Prefers the table height for the type and orientation, falling back to the custom scene
     * height when the table gives 0.
     */
    public float getHeight() {
        float height = getHeight(deviceType, isHorizontal);
        if (height > 0) {
            return height;
        }
        return this.height;
    }

    public boolean getIsHorizontal() {
        return isHorizontal;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOriginalX() {
        return originalX;
    }

    public float getOriginalY() {
        return originalY;
    }

    public float getPressure() {
        return getPressure(pressureValue);
    }

    public short getPressureValue() {
        return pressureValue;
    }

    public byte getStateValue() {
        return stateValue;
    }

    public float getWidth() {
        float width = getWidth(deviceType, isHorizontal);
        if (width > 0) {
            return width;
        }
        return this.width;
    }

    public float getWindowHeight() {
        return windowHeight;
    }

    /**
     * Window pixels per device unit across X; a board width of 0 gives an infinite or NaN result
     * from float division.
     */
    public float getWindowScale() {
        return windowWidth / getWidth();
    }

    public float getWindowWidth() {
        return windowWidth;
    }

    /**
     * Touch points are already in window coordinates and pass through unscaled.
     */
    public float getWindowX() {
        if (deviceType == ServerDeviceType.TOUCH) {
            return originalX;
        }
        return getWindowX(windowWidth);
    }

    /**
     * Horizontal uses device X, vertical device Y; isElite types that are not isReverse are
     * mirrored against the board width. The offset is added before scaling, so for A4 horizontal,
     * originalX 11300 in a 1130-wide window gives 11300 * 1130 / 22600 = 565. A window width of 0
     * or less returns unscaled device units.
     */
    public float getWindowX(float windowWidth) {
        float x;
        if (isHorizontal) {
            if (deviceType.isElite() && !deviceType.isReverse()) {
                x = getWidth() - originalX;
            } else {
                x = originalX;
            }
        } else {
            if (deviceType.isElite() && !deviceType.isReverse()) {
                x = getWidth() - originalY;
            } else {
                x = originalY;
            }
        }
        x += offsetX;
        return windowWidth > 0 ? x * windowWidth / getWidth() : x;
    }

    public float getWindowY() {
        if (deviceType == ServerDeviceType.TOUCH) {
            return originalY;
        }
        return getWindowY(windowHeight);
    }

    /**
     * Vertical mode takes Y from device X: the plain case mirrors it against the board height, so
     * A4 vertical with originalX 600 gives 22600 - 600 = 22000, while isElite types that are not
     * isReverse use X directly.
     */
    public float getWindowY(float windowHeight) {
        float y;
        if (isHorizontal) {
            if (deviceType.isElite() && !deviceType.isReverse()) {
                y = getHeight() - originalY;
            } else {
                y = originalY;
            }
        } else {
            if (deviceType.isElite() && !deviceType.isReverse()) {
                y = originalX;
            } else {
                y = getHeight() - originalX;
            }
        }
        y += offsetY;
        return windowHeight > 0 ? y * windowHeight / getHeight() : y;
    }

    /**
     * Type and orientation must be set before the conversion, because it reads getWidth and
     * getHeight, which depend on both.
     */
    public void init(ServerDeviceType deviceType, boolean isHorizontal, float originalX, float originalY, float windowHeight, float windowWidth) {


        this.deviceType = deviceType;
        this.isHorizontal = isHorizontal;
        init(originalX, originalY, windowHeight, windowWidth);
    }

    public boolean isLeave() {
        return isLeave(stateValue);
    }

    public boolean isRoute() {
        return isRoute(stateValue);
    }

    /**
     * Skips points that are already flagged, so a point is never linked into the pool twice.
     */
    public void recycle() {
        if ((flags & FLAG_IN_USE) != 0) {
            return;
        }
        recycleUnchecked();
    }

    /**
     * The custom size only takes effect for types whose size tables return 0; the offsets apply to
     * every type in getWindowX and getWindowY.
     */
    public void setCustomScene(float width, float height, float offsetX, float offsetY) {
        this.width = width;
        this.height = height;
        setOffset(offsetX, offsetY);
    }

    public void setCustomScene(short width, short height) {
        setCustomScene(width, height, 0, 0);
    }

    public void setDeviceType(int deviceType) {
        setDeviceType(ServerDeviceType.toDeviceType(deviceType));
    }

    public void setDeviceType(ServerDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setOriginalX(float originalX) {
        this.originalX = originalX;
    }

    public void setOriginalY(float originalY) {
        this.originalY = originalY;
    }

    public void setPressureValue(short pressureValue) {
        this.pressureValue = pressureValue;
    }

    public void setStateValue(byte stateValue) {
        this.stateValue = stateValue;
    }

    public void setWindowHeight(float windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setWindowWidth(float windowWidth) {
        this.windowWidth = windowWidth;
    }

    @Override
    public String toString() {
        return "isRoute:" + isRoute() +
                ",x:" + originalX +
                ",y:" + originalY +
                "\n" +
                "isHorizontal:" + isHorizontal +
                "  windowX:" + getWindowX() +
                ",windowY:" + getWindowY() +
                ",pressure:" + getPressure()
                + ",windowHeight:" + windowHeight;

    }

    /**
     * Converts a point given in window coordinates into device coordinates
     * for the current orientation.
     */
    public void init(float originalX, float originalY, float windowHeight, float windowWidth) {


        // Vertical mode crosses the axes: device X comes from the window Y measured from the
        // window width, and device Y from the window X.
        if (!isHorizontal) {
            this.windowWidth = windowWidth;
            this.windowHeight = windowHeight;
            this.originalX = (windowWidth - originalY) * (getWidth() / windowHeight);
            this.originalY = originalX * (getHeight() / windowWidth);

            if (deviceType.isElite() && !deviceType.isReverse()) {
                this.originalX = getHeight() - this.originalX;
                this.originalY = getWidth() - this.originalY;
            }
        } else {
            // Horizontal mode stores the passed height as windowWidth and the passed width as
            // windowHeight, and scales each axis by the same crossed ratios.
            this.windowWidth = windowHeight;
            this.windowHeight = windowWidth;
            this.originalX = originalX * (getWidth() / windowHeight);
            this.originalY = originalY * (getHeight() / windowWidth);

            if (deviceType.isElite() && !deviceType.isReverse()) {
                this.originalX = getWidth() - this.originalX;
                this.originalY = getHeight() - this.originalY;
            }

        }
    }

    boolean isInUse() {
        return (flags & FLAG_IN_USE) == FLAG_IN_USE;
    }

    /**
     * Flags the point before pooling, even when the pool is full and the point is dropped, so
     * recycle on it stays a no-op until obtain clears the flag.
     */
    void recycleUnchecked() {

        flags = FLAG_IN_USE;

        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }

        }
    }
}
