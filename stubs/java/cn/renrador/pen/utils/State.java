// Stand-in for the smart-pen SDK's request states (cn.renrador.pen.utils.State, not served by
// Maven): which cloud request a result belongs to.
package cn.renrador.pen.utils;

public final class State {
    public static final int CREATE = 1;
    public static final int APPEND = 2;
    public static final int RECOG = 3;
    public static final int WRITE = 4;

    private State() {
    }
}
