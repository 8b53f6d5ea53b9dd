/*
 * A full-screen canvas that runs play as a state machine over currentState. GameLoop calls update
 * on each tick while loopState is LOOP_UPDATE; update steps the sub-screen for the current state
 * and then paints synchronously. paint always draws the play screen before the state's overlay.
 * Presses and releases are routed to the sub-screens differently per state. loadAssets and
 * clearAssets load and drop the bitmaps of all sub-screens, and show restarts them and makes this
 * canvas current.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen
extends Canvas {
    public midMain midlet;
    public static int STATE_PLAYING = 1;
    public static int STATE_PAUSED = 2;
    public static int STATE_PAUSE_MENU = 3;
    public static int STATE_MILESTONE = 4;
    public static int STATE_LEVEL_UP = 5;
    public static int STATE_GAME_OVER = 6;
    public PlayScreen2 playScreen;
    public PlayScreen pauseScreen;
    private PauseMenu pauseMenu;
    private MileStone scoreScreen;
    private LevelUpOverlay levelUpOverlay;
    private ImageHolder gameOverOverlay;
    /**
     * Shorter screen side at construction time; both overlays are scaled to a square of this size.
     */
    public int minScreenSize;
    /**
     * Static, so it is shared game-wide; GameLoop's thread changes it too when pausing.
     */
    public static int currentState;

    public GameScreen(midMain midlet) {
        this.setFullScreenMode(true);
        // midlet is set before the sub-screens are built because PauseMenu's constructor copies
        // gameScreen.midlet.
        this.midlet = midlet;
        this.playScreen = new PlayScreen2(this);
        this.pauseScreen = new PlayScreen(this);
        this.pauseMenu = new PauseMenu(this);
        this.scoreScreen = new MileStone(this);
        this.levelUpOverlay = new LevelUpOverlay(this);
        this.gameOverOverlay = new ImageHolder(this);
        // Reads the Assets size from before this canvas's own size is copied in on the next line.
        this.minScreenSize = Assets.screenHeight > Assets.screenWidth ? Assets.screenWidth : Assets.screenHeight;
        this.setAssetSizes();
    }

    public final void loadAssets() {
        try {
            this.playScreen.loadAssets();
            this.scoreScreen.loadImage();
            // Each overlay catches its own IOException, so a missing overlay image does not stop
            // the remaining loads; that overlay keeps its previous image.
            try {
                this.levelUpOverlay.image = Assets.scaleImage(Image.createImage("/page3/play/Level_Up.png"), this.minScreenSize, this.minScreenSize);
            } catch (IOException e) {}
            this.pauseScreen.loadAssets();
            try {
                this.gameOverOverlay.image = Assets.scaleImage(Image.createImage("/page3/play/game_Over.png"), this.minScreenSize, this.minScreenSize);
            } catch (IOException e) {}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops image references so they can be reclaimed; paint must not run in an overlay state
     * until loadAssets reloads them.
     */
    public final void clearAssets() {
        this.playScreen.unloadAssets();
        this.scoreScreen.unloadImage();
        this.levelUpOverlay.image = null;
        this.pauseScreen.unloadAssets();
        this.gameOverOverlay.image = null;
    }

    /**
     * Resets every sub-screen and enters the playing state; loopState is switched first so the
     * loop thread updates this canvas.
     */
    public final void show() {
        Assets.loopState = Assets.LOOP_UPDATE;
        this.setAssetSizes();
        this.playScreen.restart();
        this.pauseScreen.restart();
        this.pauseMenu.reset();
        currentState = STATE_PLAYING;
        // Playing ticks at 40 ms, faster than the 50 ms that GameLoop starts with.
        Assets.sleepMillis = 40;
        Display.getDisplay(this.midlet).setCurrent(this);
    }

    private void setAssetSizes() {
        Assets.screenHeight = this.getHeight();
        Assets.screenWidth = this.getWidth();
    }

    /**
     * The white fill clears the previous frame; every state paints the play screen first, then
     * its own layer on top.
     */
    protected final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
        if (currentState == STATE_PLAYING) {
            this.playScreen.paintScreen(graphics);
        } else if (currentState == STATE_PAUSED) {
            this.playScreen.paintScreen(graphics);
            this.pauseScreen.paintScreen(graphics);
        } else if (currentState == STATE_PAUSE_MENU) {
           this.playScreen.paintScreen(graphics);
            this.pauseMenu.paintMenu(graphics);
        } else if (currentState == STATE_MILESTONE) {
           this.playScreen.paintScreen(graphics);
            this.scoreScreen.paint(graphics);
        } else if (currentState == STATE_LEVEL_UP) {
           this.playScreen.paintScreen(graphics);
            // Anchor 3 (HCENTER|VCENTER) centres the square overlay on the screen.
            graphics.drawImage(this.levelUpOverlay.image, Assets.screenWidth / 2, Assets.screenHeight / 2, 3);
        } else if (currentState == STATE_GAME_OVER) {
           this.playScreen.paintScreen(graphics);
            graphics.drawImage(this.gameOverOverlay.image, Assets.screenWidth / 2, Assets.screenHeight / 2, 3);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (currentState == STATE_PLAYING) {
            this.playScreen.onPointerPressed(x, y);
        } else if (currentState != STATE_PAUSED && currentState != STATE_PAUSE_MENU) {
            if (currentState == STATE_MILESTONE) {
                this.scoreScreen.handleTap(x, y);
            } else if (currentState == STATE_LEVEL_UP) {
                // A tap on the level-up overlay unlocks the next level and resumes play
                if (MileStone.milestoneCount != 0) {
                    this.midlet.full();
                    MileStone.milestoneCount = 0;
                    UnlockProgress.unlockNextLevel(UnlockProgress.currentLevel);
                    this.playScreen.level.reset();
                    currentState = STATE_PAUSED;
                    this.midlet.sound.stop(1);
                }
            } else if (currentState == STATE_GAME_OVER) {
                // Setting lives back to 5 also makes HudOverlay.loadHighScore zero the score on
                // the next run.
                MileStone.milestoneCount = 0;
                PlayScreen2.lives = 5;
                this.midlet.Display(0, ScreenManager.SCREEN_GAME_OVER);
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (currentState == STATE_PLAYING) {
            this.playScreen.onPointerReleased(x, y);
        } else if (currentState == STATE_PAUSED) {
            this.pauseScreen.onPointerReleased(x, y);
        } else if (currentState == STATE_PAUSE_MENU) {
            this.pauseMenu.handlePointer(x, y);
        }
    }

    /**
     * Losing visibility while playing pauses the game and stops sound 1.
     */
    protected final void hideNotify() {
        super.hideNotify();
        if (currentState == STATE_PLAYING) {
            currentState = STATE_PAUSED;
            this.midlet.sound.stop(1);
        }
    }

    protected final void showNotify() {
        super.showNotify();
    }

    public final void update() {
        if (currentState == STATE_PLAYING) {
            this.playScreen.update();
        } else if (currentState == STATE_PAUSED) {
            this.pauseScreen.update();
        } else if (currentState == STATE_PAUSE_MENU) {
            this.pauseMenu.slideMenu();
        } else if (currentState == STATE_MILESTONE) {
            this.scoreScreen.animate();
        } else if (currentState == STATE_LEVEL_UP) {
            // The level-up state only advances the flag sprite's animation frame.
            this.playScreen.level.flagSprite.nextFrame();
        }
        // serviceRepaints blocks until paint has run, so each tick's frame is drawn before the
        // loop sleeps.
        this.repaint();
        this.serviceRepaints();
    }
}
