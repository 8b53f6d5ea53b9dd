package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * Holds an eight-frame sequence, 0 to 7, stepped one frame at a time.
 */
public final class PlayerSprite {
    public GameScreen gameScreen;
    public Sprite sprite;
    public int frameCount = 8;
    public int frameStep = 1;
    public int[] frameSequence;

    public PlayerSprite(GameScreen gameScreen) {
        this.frameSequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        this.gameScreen = gameScreen;
    }
}
