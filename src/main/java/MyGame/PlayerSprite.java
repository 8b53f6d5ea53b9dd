/*
 * Holds a sprite, its 8-by-1 frame grid and a frame sequence of 0 through 7, in order.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class PlayerSprite {
    public GameScreen owner;
    public Sprite sprite;
    public int columns = 8;
    public int rows = 1;
    public int[] frames;

    public PlayerSprite(GameScreen gameScreen) {
        this.frames = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        this.owner = gameScreen;
    }
}
