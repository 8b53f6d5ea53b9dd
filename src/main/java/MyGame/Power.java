package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Data for the power; once picked up it is active and flies right from x, y.
 */
public final class Power {

    public GameScreen owner;
    public Image image;
    public Sprite sprite;
    public int rows = 1;
    public int columns = 4;
    public int[] frames = new int[]{0, 1, 2, 3, 2, 1};

    /**
     * Position in pixels; update code moves x to the right while active.
     */
    public int x = 0;
    public int y = 0;
    public boolean active = false;

    public Power(GameScreen _owner) {
        owner = _owner;
    }
}
