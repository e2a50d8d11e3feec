package player.ui;

/**
 * Common base of the live and on-demand player UI controllers.
 */
public interface BaseUiController {
}
