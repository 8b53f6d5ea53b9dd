/*
 * reset only sets the static ScreenManager.resetFlag back to 0.
 */
package MyGame;

public final class ResetTask {
    ScreenManager screenManager;
    public ResetTask(ScreenManager controlSwitcher) {
        this.screenManager = controlSwitcher;
    }

    public final void reset() {
        ScreenManager.resetFlag = 0;
    }
}
