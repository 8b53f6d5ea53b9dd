/*
 * Plain holder for the level-up image, which GameScreen loads, scales and draws.
 */
package MyGame;

import javax.microedition.lcdui.Image;

public final class LevelUpOverlay {
    public GameScreen gameScreen;
    public Image image;

    public LevelUpOverlay(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }
}
