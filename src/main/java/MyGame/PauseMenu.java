/*
 * Draws the pause menu as a vertically centred column of item images on the left. To its right, a
 * button for the selected action slides in from the right edge. Its images come from
 * gameScreen.pauseScreen, so those must be loaded first. paintMenu and handlePointer compute the
 * same row layout, so a change to one must be matched in the other. A press on the slid-in button
 * restarts play or returns to the main menu.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.AdvertAssets;

public final class PauseMenu {
    private midMain midlet;
    private GameScreen gameScreen;
    /**
     * selectedIndex indexes menuLabels and, offset by one, the item and button images.
     */
    private int selectedIndex = 0;
    private int itemCount = 2;
    /**
     * Horizontal centre of the sliding button; reset parks it half a button past the right edge,
     * just off-screen.
     */
    private int slideX;
    private static String[] menuLabels = new String[]{"RESTART", "EXIT"};

    public PauseMenu(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        this.midlet = gameScreen.midlet;
    }

    public final void reset() {
        this.selectedIndex = 0;
        this.slideX = Assets.screenWidth + this.gameScreen.pauseScreen.buttonImages[0].getWidth() / 2;
    }

    protected final void paintMenu(Graphics graphics) {
        graphics.drawImage(Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, 3);
        graphics.setColor(0xFFFFFF);
        // Half the list height, so the list is centred: two items of 40 pixels on a 320-pixel
        // screen start at y 120.
        int halfListHeight = this.itemCount / 2 * this.gameScreen.pauseScreen.menuImages[0].getHeight();
        if (this.itemCount % 2 != 0) {
            halfListHeight += this.gameScreen.pauseScreen.menuImages[0].getHeight() / 2;
        }
        int itemY = Assets.screenHeight / 2 - halfListHeight;
        for (int i = 0; i < this.itemCount; ++i) {
            // Image 0 serves only for the row size; the items use images 1 and up.
            graphics.drawImage(this.gameScreen.pauseScreen.menuImages[i + 1], 0, itemY, 20);
            itemY += this.gameScreen.pauseScreen.menuImages[0].getHeight();
        }
        graphics.drawImage(this.gameScreen.pauseScreen.buttonImages[this.selectedIndex + 1], this.slideX, Assets.screenHeight / 2, 3);
        // Anchor 17 is TOP|HCENTER, so the label button hangs from y backSize at the same slideX.
        graphics.drawImage(Assets.buttonImage, this.slideX, Assets.backSize, 17);
        graphics.setColor(0, 0, 0);
        graphics.setFont(Assets.menuFont);
        graphics.drawString((String)PauseMenu.menuLabels[this.selectedIndex], (int)(this.slideX - Assets.menuFont.stringWidth((String)PauseMenu.menuLabels[this.selectedIndex]) / 2), (int)(Assets.backSize + Assets.buttonImage.getHeight() / 2 - Assets.menuFont.getHeight() / 2), (int)20);
        if (AdvertAssets.advertImage != null) {
            graphics.drawImage(AdvertAssets.advertImage, this.gameScreen.pauseScreen.menuImages[0].getWidth(), Assets.screenHeight, 36);
        }
    }

    protected final void handlePointer(int x, int y) {
        int halfListHeight = this.itemCount / 2 * this.gameScreen.pauseScreen.menuImages[0].getHeight();
        if (this.itemCount % 2 != 0) {
            halfListHeight += this.gameScreen.pauseScreen.menuImages[0].getHeight() / 2;
        }
        int itemY = Assets.screenHeight / 2 - halfListHeight;
        for (int i = 0; i < this.itemCount; ++i) {
            if (x < this.gameScreen.pauseScreen.menuImages[0].getWidth() && itemY < y && itemY + this.gameScreen.pauseScreen.menuImages[0].getHeight() > y) {
                this.selectedIndex = i;
                // Choosing a row sends the button back off-screen so it slides in again; the same
                // tap then misses it below.
                this.slideX = Assets.screenWidth + this.gameScreen.pauseScreen.buttonImages[0].getWidth() / 2;
            }
            itemY += this.gameScreen.pauseScreen.menuImages[0].getHeight();
        }
        if (x > this.slideX - this.gameScreen.pauseScreen.buttonImages[0].getWidth() / 2 && x < this.slideX + this.gameScreen.pauseScreen.buttonImages[0].getWidth() / 2 && y > (Assets.screenHeight - this.gameScreen.pauseScreen.buttonImages[0].getHeight()) / 2 && y < (Assets.screenHeight + this.gameScreen.pauseScreen.buttonImages[0].getHeight()) / 2) {
            if (this.selectedIndex == 0) {
                this.gameScreen.show();
            } else if (this.selectedIndex == 1) {
                this.gameScreen.midlet.Display(0, ScreenManager.SCREEN_MENU);
            }
        } else if (AdvertAssets.advertImage != null && x > this.gameScreen.pauseScreen.menuImages[0].getWidth() && y > Assets.screenHeight - AdvertAssets.advertImage.getHeight()) {
            this.midlet.Advertisement();
        }
    }

    public final void slideMenu() {
        // Moves left by 2% of the width per tick until it passes the middle of the area right of
        // the list. With width 240 and a list 80 wide it stops near 160, in steps of 4.
        if (this.slideX > this.gameScreen.pauseScreen.menuImages[0].getWidth() + (Assets.screenWidth - this.gameScreen.pauseScreen.menuImages[0].getWidth()) / 2) {
            this.slideX -= (int)((double)Assets.screenWidth * 0.02);
        }
    }
}
