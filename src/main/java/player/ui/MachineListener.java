/*
 * One callback that carries a boolean lock state.
 */
package player.ui;

public interface MachineListener{
    public void onStateChanged(boolean lock);
}
