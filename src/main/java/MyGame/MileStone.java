/*
 * Shows a milestone image centred on screen, scaled to a square of game.minScreenSize. The static
 * milestoneCount, raised by Level.update up to milestoneLimit, also makes Level.reset load the
 * milestone map. A tap while the count is 1 calls the midlet's full(), resets the level, sets the
 * paused state and stops the music. animate steps the level's flag every frameDelay calls.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MileStone {

    private GameScreen game;
    private Image milestoneImage;
    public static int milestoneCount = 0;
    public static int milestoneLimit = 1;
    private int frameDelay = 3;
    private int frameCounter = 0;

    public MileStone(GameScreen _game) {
        game = _game;
    }

    public final void loadImage() {

        try {

            milestoneImage = Image.createImage("/page3/play/mile_stone.png");
            milestoneImage = Assets.scaleImage(milestoneImage, game.minScreenSize, game.minScreenSize);

        } catch (IOException ioe) {
        }
    }

    public final void unloadImage() {
        milestoneImage = null;
    }

    public final void paint(Graphics g) {
        g.drawImage(milestoneImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
    }

    public final void handleTap(int pointerX, int pointerY) {
        if (milestoneCount == 1) {
            game.midlet.full();
            game.playScreen.level.reset();
            GameScreen.currentState = GameScreen.STATE_PAUSED;
            game.midlet.sound.stop(1);
        }
    }

    public final void animate() {

        frameCounter++;

        if (frameCounter == frameDelay) {
            game.playScreen.level.flagSprite.nextFrame();
            frameCounter = 0;
        }

    }
}
