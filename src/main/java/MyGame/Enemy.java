package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Data for the ground enemy; Level loads its sprite and draws it at each enemy tile.
 */
public final class Enemy {

    public GameScreen owner;
    public Image image;
    public Sprite sprite;
    public int rows = 1;
    public int columns = 4;
    /**
     * Plays the four frames forward then back, so the animation never jumps from the last frame to
     * the first.
     */
    public int[] frames = new int[]{0, 1, 2, 3, 2, 1};

    public Enemy(GameScreen _owner) {
        owner = _owner;
    }
}
