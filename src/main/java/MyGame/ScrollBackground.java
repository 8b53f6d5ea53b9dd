package MyGame;

import javax.microedition.lcdui.Image;

/**
 * The level background, drawn twice side by side: offsetX is the x of the first copy and offsetY
 * the x of the second, which starts one screen width to the right.
 */
public final class ScrollBackground {
    public Image image;
    public int offsetX = 0;
    /**
     * Reads Assets.screenWidth when the object is built, so the width must already be set.
     */
    public int offsetY = Assets.screenWidth;

    public ScrollBackground(GameScreen owner) {
    }
}
