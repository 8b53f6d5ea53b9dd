/*
 * reset sets ScreenManager.nextScreen to 0; the constructor stores nothing.
 */
package MyGame;

public final class ResetAction {

    public ResetAction(ScreenManager _screenManager) {
    }

    public final void reset() {
        ScreenManager.nextScreen = 0;
    }
}
