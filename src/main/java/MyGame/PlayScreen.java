package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The pause screen, drawn over the stopped game: its button resumes play and its back image opens
 * the pause menu. menuImages and buttonImages hold RESUME, RESTART and EXIT; PauseMenu draws the
 * last two.
 */
public final class PlayScreen {
    private GameScreen gameScreen;
    public Image[] menuImages = new Image[3];
    public Image[] buttonImages = new Image[3];
    private int slideX;

    public PlayScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * An IOException only prints and ends the loop, so the entries it had not reached stay null.
     */
    public void loadAssets() {
        try {
            for (int i = 0; i < menuImages.length; i++) {
                // List items are a fifth of the shorter side, buttons half of it.
                menuImages[i] = Assets.scaleImage(Image.createImage("/page3/pause/menu" + i + ".png"), gameScreen.minScreenSize / 5, gameScreen.minScreenSize / 5);
                buttonImages[i] = Assets.scaleImage(Image.createImage("/page3/pause/button" + i + ".png"), gameScreen.minScreenSize / 2, gameScreen.minScreenSize / 2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void unloadAssets() {
        for (int i = 0; i < menuImages.length; i++) {
            menuImages[i] = null;
            buttonImages[i] = null;
        }
    }

    /**
     * Reads buttonImages[0], so loadAssets must have run first.
     */
    public void restart() {
        // Parks the button just past the right edge, so update slides it in.
        slideX = Assets.screenWidth + buttonImages[0].getWidth() / 2;
    }

    public void paintScreen(Graphics g) {
        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // The list is pinned to the left edge and centred vertically.
        g.drawImage(menuImages[0], 0, (Assets.screenHeight - menuImages[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        g.drawImage(buttonImages[0], slideX, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(Assets.buttonImage, slideX, Assets.backSize, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0, 0, 0);
        g.setFont(Assets.menuFont);
        // Centres RESUME on the button by hand: left edge at slideX less half the text width, top
        // half a font height above the button's middle.
        g.drawString("RESUME", slideX - Assets.menuFont.stringWidth("RESUME") / 2, Assets.backSize + Assets.buttonImage.getHeight() / 2 - Assets.menuFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        // Drawn last so the back image sits on top of everything else.
        g.drawImage(Assets.backImage, Assets.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
    }

    /**
     * The back image's corner is tested first, so a tap there never also resumes. The button's box
     * uses strict bounds, so its edge pixels don't count.
     */
    public void onPointerReleased(int x, int y) {
        if (x > Assets.screenWidth - Assets.backImage.getWidth() && y < Assets.backImage.getHeight()) {
            GameScreen.currentState = GameScreen.STATE_PAUSE_MENU;
        } else if (x > slideX - buttonImages[0].getWidth() / 2 && x < slideX + buttonImages[0].getWidth() / 2 && y > (Assets.screenHeight - buttonImages[0].getHeight()) / 2 && y < (Assets.screenHeight + buttonImages[0].getHeight()) / 2) {
            GameScreen.currentState = GameScreen.STATE_PLAYING;
            gameScreen.midlet.sound.play(1);
        }
    }

    public void update() {
        // Stops once the button is centred in the space right of the list.
        if (slideX > menuImages[0].getWidth() + (Assets.screenWidth - menuImages[0].getWidth()) / 2) {
            // Steps 2% of the width each tick; 240 pixels gives 4.8, cast down to 4. The last step
            // may pass the stop point by up to one step. With a 48-wide list on a 240 screen it
            // stops near 48 + 96 = 144.
            slideX -= (int) (Assets.screenWidth * 0.02);
        }
    }
}
