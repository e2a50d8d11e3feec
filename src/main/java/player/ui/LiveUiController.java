/*
 * UI controller contract for live playback. It takes a gesture controller and a MachineListener,
 * shows or hides controls, and receives a time-shift position with buffer bounds.
 */
package player.ui;

public interface LiveUiController extends BaseUiController {

    public abstract void setLetvLiveUIListener(LiveGestureController liveGestureController);

    /**
     * 设置所有点击事件
     */
    public abstract void setLiveUIOnClickListener();

    public void showController(boolean isShow);


    public abstract void setMachineListener(MachineListener machineListener);
    public void setTimeShiftChange(long position, long bufferStart, long bufferEnd);
}
