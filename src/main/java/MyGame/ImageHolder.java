/*
 * Pairs one image with the GameScreen that owns it.
 */
package MyGame;

import javax.microedition.lcdui.Image;

public final class ImageHolder {

    public GameScreen owner;
    public Image image;

    public ImageHolder(GameScreen _owner) {
        owner = _owner;
    }
}
