/*
 * Runs the avatar picker: a column of small avatar thumbnails down the left edge, a large preview
 * of the selected avatar that slides in from past the right edge, a button above it showing a ring
 * price with two locks or the word UNLOCKED, a back button and an optional advert. loadImages must
 * run before reset, paint, handleTouch or scrollAvatar, because all of them read image sizes.
 * Tapping a thumbnail selects it and restarts the slide. Tapping the preview of an unlocked avatar
 * makes it the current avatar and requests the game screen.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdvertAssets;

public final class AvatarSelect {

    /**
     * The midlet is used here only to open the advert.
     */
    private midMain main;
    /**
     * Ranges from 0 to AVATAR_COUNT - 1 and indexes both image arrays and
     * UnlockProgress.avatarUnlocked.
     */
    private int selectedIndex = 0;
    /**
     * Horizontal centre of the preview and its price button; it starts off screen and scrollAvatar
     * lowers it.
     */
    private int avatarX;
    private Image[] smallImages = new Image[UnlockProgress.AVATAR_COUNT];
    private Image[] largeImages = new Image[UnlockProgress.AVATAR_COUNT];

    /**
     * Static, so it is shared by all instances; unloadImages clears it.
     */
    private static Sprite lockSprite;

    public AvatarSelect(ScreenManager _screenManager) {
        main = _screenManager.midlet;
    }

    /**
     * Both sizes derive from the shorter screen side v. With v = 240 and five avatars, each
     * thumbnail is 48 px square, so the column is exactly v tall, and the preview is 120 px. An
     * IOException skips the rest of the loading, which leaves that slot and all later slots null.
     */
    public final void loadImages() {

        try {

            int v;

            if (Assets.screenHeight > Assets.screenWidth) {
                v = Assets.screenWidth;
            } else {
                v = Assets.screenHeight;
            }

            for (int i = 0; i < UnlockProgress.AVATAR_COUNT; i++) {

                smallImages[i] = Image.createImage("/page3/Avtar/square" + i + ".png");
                smallImages[i] = Assets.scaleImage(smallImages[i], v / UnlockProgress.AVATAR_COUNT, v / UnlockProgress.AVATAR_COUNT);
                // The same file is loaded again so each size is scaled from the original pixels.
                largeImages[i] = Image.createImage("/page3/Avtar/square" + i + ".png");
                largeImages[i] = Assets.scaleImage(largeImages[i], (int) (v * 0.5), (int) (v * 0.5));
            }

            Image img = Image.createImage("/reusable/lock.png");
            // The lock is a square as tall as the price button.
            img = Assets.scaleImage(img, Assets.buttonImage.getHeight(), Assets.buttonImage.getHeight());
            lockSprite = new Sprite(img, img.getWidth(), img.getHeight());

        } catch (IOException ioe) {
        }
    }

    /**
     * After this call, paint, reset and handleTouch must wait until loadImages runs again.
     */
    public final void unloadImages() {
        for (int i = 0; i < UnlockProgress.AVATAR_COUNT; i++) {
            smallImages[i] = null;
            largeImages[i] = null;
        }
        lockSprite = null;
    }

    /**
     * A centre half a width past the right edge puts the whole preview just off screen, ready for
     * scrollAvatar to slide it in.
     */
    public final void reset() {
        selectedIndex = 0;
        avatarX = Assets.screenWidth + largeImages[0].getWidth() / 2;
        UnlockProgress.loadAvatarLocks();
    }

    private static final String[] avatarNames = {
        "AVTAR 1",
        "AVTAR 2",
        "AVTAR 3",
        "AVTAR 4",
        "AVTAR 5"
    };

    protected final void paint(Graphics g) {

        g.setColor(0x000000);
        g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);

        g.drawImage(ScreenManager.background, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        g.setColor(0xffffff);

        // Finds the top of the thumbnail column so the column is centred vertically. With five 48
        // px thumbnails: 5 / 2 = 2 gives 96, the odd count adds 24, and the column starts 120 px
        // above mid-screen.
        int y = ((UnlockProgress.AVATAR_COUNT / 2) * smallImages[0].getHeight());

        if (UnlockProgress.AVATAR_COUNT % 2 != 0) {
            y += smallImages[0].getHeight() / 2;
        }

        y = Assets.screenHeight / 2 - y;

        for (int i = 0; i < UnlockProgress.AVATAR_COUNT; i++) {
            g.drawImage(smallImages[i], 0, y, Graphics.LEFT | Graphics.TOP);
            y += smallImages[0].getHeight();
        }

        g.drawImage(largeImages[selectedIndex], avatarX, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        g.drawImage(Assets.buttonImage, avatarX, Assets.backSize, Graphics.HCENTER | Graphics.TOP);

        g.setColor(255, 255, 255);
        g.setFont(Assets.menuFont);

        // Draws two locks, one centred on each end of the price button.
        if (UnlockProgress.avatarUnlocked[selectedIndex] == 0) {
            lockSprite.setFrame(0);
            lockSprite.setPosition(avatarX - Assets.buttonImage.getWidth() / 2 - lockSprite.getWidth() / 2, Assets.backSize);
            lockSprite.paint(g);
            lockSprite.setPosition(avatarX + Assets.buttonImage.getWidth() / 2 - lockSprite.getWidth() / 2, Assets.backSize);
            lockSprite.paint(g);
        }

        // The first avatar costs 0 rings, and the one at index 3 costs 600.
        int avatarPrice = selectedIndex * 200;

        g.setColor(0x000000);

        if (UnlockProgress.avatarUnlocked[selectedIndex] == 0) {
            String price = "" + avatarPrice + " RINGS";
            // Centres the text across the button's width and height.
            g.drawString(price, avatarX - Assets.menuFont.stringWidth(price) / 2, Assets.backSize + Assets.buttonImage.getHeight() / 2 - Assets.menuFont.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawString("UNLOCKED", avatarX - Assets.menuFont.stringWidth("UNLOCKED") / 2, Assets.backSize + Assets.buttonImage.getHeight() / 2 - Assets.menuFont.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        }

        g.drawImage(Assets.backImage, Assets.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);

        if (AdvertAssets.advertImage != null) {
            // Anchored at the bottom, just right of the thumbnail column, which is the same area
            // handleTouch tests.
            g.drawImage(AdvertAssets.advertImage, smallImages[0].getWidth(), Assets.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    protected final void handleTouch(int pointerX, int pointerY) {

        // Repeats paint's layout so the hit rows match the drawn thumbnails.
        int y = ((UnlockProgress.AVATAR_COUNT / 2) * smallImages[0].getHeight());

        if (UnlockProgress.AVATAR_COUNT % 2 != 0) {
            y += smallImages[0].getHeight() / 2;
        }

        y = Assets.screenHeight / 2 - y;

        for (int i = 0; i < UnlockProgress.AVATAR_COUNT; i++) {
            if (pointerX < smallImages[0].getWidth()) {
                // The comparisons are strict, so a tap exactly on the border between two
                // thumbnails selects neither.
                if (y < pointerY && y + smallImages[0].getHeight() > pointerY) {
                    selectedIndex = i;
                    avatarX = Assets.screenWidth + largeImages[0].getWidth() / 2;
                }
            }
            y += smallImages[0].getHeight();
        }

        // Checked after the thumbnails, so that loop cannot keep a back tap from leaving the
        // screen.
        if (pointerX > Assets.screenWidth - Assets.backImage.getWidth() && pointerY < Assets.backImage.getHeight()) {
            ScreenManager.nextScreen = 0;
            return;
        }

        // Uses the preview's current sliding position. It returns even when the avatar is locked,
        // so a tap there never reaches the advert test.
        if (pointerX > avatarX - largeImages[0].getWidth() / 2
                && pointerX < avatarX + largeImages[0].getWidth() / 2 && pointerY > (Assets.screenHeight - largeImages[0].getHeight()) / 2 && pointerY < (Assets.screenHeight + largeImages[0].getHeight()) / 2) {
            if (UnlockProgress.avatarUnlocked[selectedIndex] == 1) {
                UnlockProgress.setCurrentAvatar(selectedIndex);
                ScreenManager.nextScreen = ScreenManager.SCREEN_GAME;
            }
            return;
        }

        if (AdvertAssets.advertImage != null) {
            if (pointerX > smallImages[0].getWidth() && pointerY > Assets.screenHeight - AdvertAssets.advertImage.getHeight()) {
                main.Advertisement();
            }
        }
    }

    /**
     * Stops when the preview is centred in the area right of the thumbnails. With a 240 px screen
     * and 48 px thumbnails the target is 144, and each call steps 4 px (2% cut to an int), so a
     * start at 300 reaches 144 after 39 calls.
     */
    public final void scrollAvatar() {
        if (avatarX > smallImages[0].getWidth() + (Assets.screenWidth - smallImages[0].getWidth()) / 2) {
            avatarX -= (int) (Assets.screenWidth * 0.02);
        }
    }
}
