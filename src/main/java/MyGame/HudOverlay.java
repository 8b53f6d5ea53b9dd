/*
 * Draws the heads-up display: three score lines and three touch buttons. It keeps score and high
 * score in static fields, so they outlive any one instance. The high score is read from and
 * written to SaveData under the key highScore, and each avatar's score threshold unlocks the next
 * avatar through UnlockProgress.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudOverlay {
    private GameScreen gameScreen;
    private  static int score=0;
    private static int highScore=0;
    private Image slideButton;
    private Image jumpButton;
    private Image pauseButton;

    public HudOverlay(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public final void loadImages() {
        try {
            // The slide and jump buttons are squares of 5/24 of the shorter side; a 240-pixel side
            // gives 50.
            int minSide=Assets.screenWidth>Assets.screenHeight?Assets.screenHeight:Assets.screenWidth;
            this.slideButton = Assets.scaleImage(Image.createImage((String)"/page3/play/slide.png"), (int)((double)minSide * 0.20833333333333337), (int)((double)minSide * 0.20833333333333337));
            this.jumpButton = Assets.scaleImage(Image.createImage((String)"/page3/play/jump.png"), (int)((double)minSide * 0.20833333333333337), (int)((double)minSide * 0.20833333333333337));
            this.pauseButton = Assets.scaleImage(Image.createImage((String)"/page3/play/pause.png"), Assets.backSize,Assets.backSize);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * paintHud dereferences these images, so it must not run again until loadImages reloads them.
     */
    public final void releaseImages() {
        this.slideButton = null;
        this.jumpButton = null;
        this.pauseButton = null;
    }

    public final void loadHighScore() {
    	// A fresh run, with lives at the full 5, starts from score 0; otherwise the score carries
    	// over.
    	if(PlayScreen2.lives ==5){
        score=0;
    	}
        String highScoreStr = SaveData.getValue("highScore").trim();	
        if(highScoreStr != null && !highScoreStr.equals(""))
        {
        	 highScore=Integer.parseInt(highScoreStr);
        }
        else{
        	 highScore = 0;
        }
    }

    public final void paintHud(Graphics g) {
    	g.setColor(255, 0, 255);
        g.setFont(Assets.hudFont);
        g.drawString("HighScore " + highScore, 0, 0, 0);
        g.drawString("Score " + score, 0, Assets.hudFont.getHeight(), 0);
        g.drawString("life " + PlayScreen2.lives, 0, Assets.hudFont.getHeight() << 1, 0);
        // Anchors: pause is TOP|RIGHT at the top-right corner. Slide is BOTTOM|LEFT and jump is
        // BOTTOM|RIGHT, each set half a button in from its lower corner.
        g.drawImage(this.pauseButton, Assets.screenWidth, 0, 24);
        g.drawImage(this.slideButton, this.slideButton.getWidth() / 2, Assets.screenHeight - this.slideButton.getHeight() / 2, 36);
        g.drawImage(this.jumpButton, Assets.screenWidth - this.jumpButton.getWidth() / 2, Assets.screenHeight - this.jumpButton.getHeight() / 2, 40);
    }

    public final void addScore(int i) {
        // Each call adds one point regardless of i; the high score is saved on every point that
        // beats it.
        if (++score > highScore) {
            highScore = score;
            SaveData.setValue(("highScore"), ("" + highScore));
        }
        // each 200-point milestone unlocks the next avatar
        if (score==200+200*UnlockProgress.currentAvatar) {
        gameScreen.playScreen.messageY = Assets.screenHeight;
                UnlockProgress.unlockNextAvatar(UnlockProgress.currentAvatar); }
    }
}
