package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdvertAssets;

/**
 * Shows a column of level thumbnails on the left and a large preview of the selected level that
 * slides in from the right.
 */
public final class LevelSelectScreen {
    // LevelSelectScreen displays the game levels, lets you choose one and starts the selected level.
    private static final String[] LEVEL_NAMES = {"LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5", "LEVEL 6", "LEVEL 7"};
    //sprite for lock
    private static Sprite lockSprite;
    private midMain owner;
    //array for small images
    private Image[] squareImages;
    //array for big images
    private Image[] squareThumbs;
    //Level select Variables
    private int selectedIndex;
    private int selectorX;

    public LevelSelectScreen(ScreenManager mgr) {
        owner = mgr.midlet;
        selectedIndex = 0;
        squareImages = new Image[UnlockProgress.LEVEL_COUNT];
        squareThumbs = new Image[UnlockProgress.LEVEL_COUNT];
    }

    //loadImages for each of squareImages and squareThumbs and the lock sprite
    public void loadImages() {
        try {
            int size;
            //use the smaller screen side
            if (Assets.screenHeight > Assets.screenWidth) {
                size = Assets.screenWidth;
            } else {
                size = Assets.screenHeight;
            }
            // load the level images and scale them to small and big sizes
            for (int square = 0; square < UnlockProgress.LEVEL_COUNT; square = square + 1) {
                // Small images are square, 1/LEVEL_COUNT of the shorter screen side, so the whole
                // column fits. Large previews are half of that side.
                squareImages[square] = Assets.scaleImage(Image.createImage("/page3/level/square" + square + ".png"), size / UnlockProgress.LEVEL_COUNT, size / UnlockProgress.LEVEL_COUNT);
                squareThumbs[square] = Assets.scaleImage(Image.createImage("/page3/level/square" + square + ".png"), (int) (size * 0.5), (int) (size * 0.5));
            }
            //Assets for the locked game squares
            Image img = Assets.scaleImage(Image.createImage("/reusable/lock.png"), Assets.buttonImage.getHeight(), Assets.buttonImage.getHeight());
            //create the lock sprite
            lockSprite = new Sprite(img, img.getWidth(), img.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Method releaseImages frees the loaded images by setting them to null.
    public void releaseImages() {
        for (int i = 0; i < UnlockProgress.LEVEL_COUNT; i = i + 1) {
            squareImages[i] = null;
            squareThumbs[i] = null;
        }
        lockSprite = null;
    }

    // Method resets the selection and reloads the level locks.
    public void reset() {
        selectedIndex = 0;
        // Puts the preview just off the right edge so update() can slide it in.
        selectorX = Assets.screenWidth + squareThumbs[0].getWidth() / 2;
        UnlockProgress.loadLevelLocks();
    }

    // Methods paintScreen()
    protected void paintScreen(Graphics g) {
        g.setColor(0);
        //filling rectangle on graphics.
        g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
        //draw the logo in the center.
        g.drawImage(ScreenManager.logoImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // paint the full screen fade.
        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        //set the color
        g.setColor(16777215);
        //half the height of the column of small level images
        int one = UnlockProgress.LEVEL_COUNT / 2 * squareImages[0].getHeight();
        // odd number of levels
        if (UnlockProgress.LEVEL_COUNT % 2 != 0) {
            one = one + squareImages[0].getHeight() / 2;
        }
        //top of the column, centered vertically
        int y = Assets.screenHeight / 2 - one;
        //draw the small image of level on screen
        for (int i = 0; i < UnlockProgress.LEVEL_COUNT; i = i + 1) {
            //draw the image
            g.drawImage(squareImages[i], 0, y, Graphics.LEFT | Graphics.TOP);
            // move down to the next level image
            y = y + squareImages[0].getHeight();
        }
        //draw the big image of level on screen
        g.drawImage(squareThumbs[selectedIndex], selectorX, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        //draw the button behind the lock status
        g.drawImage(Assets.buttonImage, selectorX, Assets.backSize, Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Assets.menuFont);
        //if the selected level is locked
        if (UnlockProgress.levelUnlocked[selectedIndex] == 0) {
            lockSprite.setFrame(0);
            lockSprite.setPosition(selectorX - Assets.buttonImage.getWidth() / 2 - lockSprite.getWidth() / 2, Assets.backSize);
            lockSprite.paint(g);
            lockSprite.setPosition(selectorX + Assets.buttonImage.getWidth() / 2 - lockSprite.getWidth() / 2, Assets.backSize);
            lockSprite.paint(g);
        }
        //draw the string
        g.setColor(0, 0, 0);
        //if the level is locked
        if (UnlockProgress.levelUnlocked[selectedIndex] == 0) {
            //draw the LOCKED
            g.drawString("LOCKED", selectorX - Assets.menuFont.stringWidth("LOCKED") / 2, Assets.backSize + Assets.buttonImage.getHeight() / 2 - Assets.menuFont.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        } else {
            //draw the UNLOCKED if the level is unlocked
            g.drawString("UNLOCKED", selectorX - Assets.menuFont.stringWidth("UNLOCKED") / 2, Assets.backSize + Assets.buttonImage.getHeight() / 2 - Assets.menuFont.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        }
        //Drawing the back image on the screen
        g.drawImage(Assets.backImage, Assets.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
        //draw the ad image if there is one
        if (AdvertAssets.advertImage != null) {
            //draw the ads
            g.drawImage(AdvertAssets.advertImage, squareImages[0].getWidth(), Assets.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    // select a level, go back, start the selected level or open the ad

    protected void onPointerPressed(int x, int y) {
        // This must use the same layout as paintScreen so the tapped row matches the drawn image.
        int space = UnlockProgress.LEVEL_COUNT / 2 * squareImages[0].getHeight();
        // odd number of levels
        if (UnlockProgress.LEVEL_COUNT % 2 != 0) {
            space = space + squareImages[0].getHeight() / 2;
        }
        int sy = Assets.screenHeight / 2 - space;

        for (int s = 0; s < UnlockProgress.LEVEL_COUNT; s = s + 1) {
            // a small level image was pressed
            if (x < squareImages[0].getWidth() && sy < y && sy + squareImages[0].getHeight() > y) {
                selectedIndex = s;
                selectorX = Assets.screenWidth + squareThumbs[0].getWidth() / 2;
            }
            sy = sy + squareImages[0].getHeight();
        }
        //Back
        if (x > Assets.screenWidth - Assets.backImage.getWidth() && y < Assets.backImage.getHeight()) {
            ScreenManager.nextScreen = ScreenManager.SCREEN_MENU;
        } else // pressed the big image on screen
        {
            // The hit box is the preview's bounds around selectorX, centred vertically.
            if (x > selectorX-squareThumbs[0].getWidth()/2 && x<selectorX+squareThumbs[0].getWidth()/2 && y>(Assets.screenHeight-squareThumbs[0].getHeight())/2 && y<(Assets.screenHeight+squareThumbs[0].getHeight())/2) {
                // start the level only if it is unlocked
                if (UnlockProgress.levelUnlocked[selectedIndex] == 1) {
                    UnlockProgress.setCurrentLevel(selectedIndex);
                    owner.Display(1, GameScreen.STATE_PLAYING);
                }
            } else // Ad
            {
                if (AdvertAssets.advertImage != null && x > squareImages[0].getWidth() && y > Assets.screenHeight - AdvertAssets.advertImage.getHeight()) {
                    owner.Advertisement();
                }
            }
        }
       

    }

    //update method
    public void update() {
        // slide the large image of the level to the center of the free area
        if (selectorX > squareImages[0].getWidth() + (Assets.screenWidth - squareImages[0].getWidth()) / 2) {
            selectorX = selectorX - (int) (Assets.screenWidth * 0.02);
        }
    }
}
