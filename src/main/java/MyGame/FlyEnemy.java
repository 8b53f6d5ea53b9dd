/*
 * Holds one flying enemy: a sprite sheet of one row by four columns, a frame order that runs
 * forward and back, a position, and an active flag.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FlyEnemy {

    public GameScreen owner;
    public Image image;
    public Sprite sprite;
    public int rows = 1;
    public int columns = 4;
    public int[] frames = new int[]{0, 1, 2, 3, 2, 1};

    public int x = 0;
    public int y = 0;
    public boolean active = false;

    public FlyEnemy(GameScreen _owner) {
        owner = _owner;
    }
}
