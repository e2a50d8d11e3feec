/*
 * Adds no methods; gives Vod controllers their own GestureController type.
 */
package player.ui;

public interface VodGestureController extends  GestureController {

}
