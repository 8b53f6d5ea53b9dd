/*
 * Runs the menu canvas. showScreen makes a screen current, resets the one sub-screen that belongs
 * to it, sets the loop to LOOP_IDLE and puts this canvas on the display. Each call to advance
 * first switches screens if a handler has set nextScreen to a new value, then steps the avatar
 * scroll or the level select, then repaints and waits for the paint to finish. paint and
 * pointerPressed pick their branch from currentScreen in the same way. The main menu draws a
 * background, a logo, a PLAY button and a sound toggle.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu side: the main menu, the avatar select and the level select, stepped by GameLoop while
 * loopState is LOOP_IDLE.
 */
public final class ScreenManager extends Canvas {
    /**
     * The ids are compared by value. SCREEN_GAME shows the level select, not the game.
     * SCREEN_GAME_OVER resets resetAction and is then drawn as the main menu, but it takes no
     * taps.
     */
    public static int SCREEN_MENU = 0;
    public static int SCREEN_AVATAR = 1;
    public static int SCREEN_GAME = 2;
    public static int SCREEN_GAME_OVER = 3;
    /** A screen sets this to leave; advance() then shows it. */
    public static int nextScreen;
    public static int resetFlag;
    public static Image background;
    public static Image logoImage;
    public midMain midlet;
    /**
     * midMain.startApp sets gameScreen and playScreen after construction, so both are null while
     * the constructor runs.
     */
    public GameScreen gameScreen;
    public PlayScreen2 playScreen;
    private AvatarSelect avatarSelect;
    private LevelSelectScreen levelSelect;
    private ResetTask resetTask;
    private ResetAction resetAction;
    /**
     * Starts at 0, which is SCREEN_MENU, until the first showScreen.
     */
    private int currentScreen;

    /**
     * The sub-screens are built here, but their images load only in loadImages, so loadImages must
     * run before anything is painted.
     */
    public ScreenManager(midMain midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        avatarSelect = new AvatarSelect(this);
        levelSelect = new LevelSelectScreen(this);
        resetTask = new ResetTask(this);
        resetAction = new ResetAction(this);
    }

    public void loadImages() {
        Assets.loadImages();
        // A failing createImage is printed and the rest of this block is skipped; the avatar and
        // level images below still load.
        try {
            background = Assets.scaleImage(Image.createImage("/page2/background.png"), Assets.screenWidth, Assets.screenHeight);
            // The logo is a square half the shorter side, so 120 by 120 at 240x320.
            int size = Math.min(Assets.screenWidth, Assets.screenHeight) / 2;
            logoImage = Assets.scaleImage(Image.createImage("/page2/logo.png"), size, size);
        } catch (IOException e) {
            e.printStackTrace();
        }
        avatarSelect.loadImages();
        levelSelect.loadImages();
    }

    /**
     * Setting nextScreen here too keeps advance from switching a second time. SCREEN_MENU and any
     * unknown id reset resetTask.
     */
    public void showScreen(int screen) {
        nextScreen = screen;
        if (screen == SCREEN_AVATAR) {
            avatarSelect.reset();
        } else if (screen == SCREEN_GAME) {
            levelSelect.reset();
        } else if (screen == SCREEN_GAME_OVER) {
            resetAction.reset();
        } else {
            resetTask.reset();
        }
        currentScreen = screen;
        // Ends any loading or game phase, so the loop goes back to stepping this manager.
        Assets.loopState = Assets.LOOP_IDLE;
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void advance() {
        // The switch comes first, so a new screen is reset before its first update and paint.
        if (nextScreen != currentScreen) {
            showScreen(nextScreen);
        }
        if (currentScreen == SCREEN_AVATAR) {
            avatarSelect.scrollAvatar();
        } else if (currentScreen == SCREEN_GAME) {
            levelSelect.update();
        }
        // serviceRepaints blocks until paint has run, so each step's frame is drawn before the
        // next step begins.
        repaint();
        serviceRepaints();
    }

    protected void paint(Graphics g) {
        if (currentScreen == SCREEN_AVATAR) {
            avatarSelect.paint(g);
        } else if (currentScreen == SCREEN_GAME) {
            levelSelect.paintScreen(g);
        } else {
            // The black fill under the full-screen background covers any transparent pixels it
            // leaves.
            g.setColor(0);
            g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
            g.drawImage(background, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(logoImage, Assets.screenWidth / 2, Assets.backSize, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0);
            g.setFont(Assets.menuFont);
            paintButton(g, "PLAY", 0);
            // The label is read from Assets.soundOn on each paint, so a toggle shows on the next
            // frame.
            paintButton(g, Assets.soundOn ? "SOUND ON" : "SOUND OFF", 1);
        }
    }

    private void paintButton(Graphics g, String label, int index) {
        int top = buttonTop(index);
        g.drawImage(Assets.buttonImage, Assets.screenWidth / 2, top, Graphics.HCENTER | Graphics.TOP);
        // The label is centred in the button: with a 40-high button and a 16-high font it sits 12
        // pixels below the button's top.
        g.drawString(label, Assets.screenWidth / 2, top + (Assets.buttonImage.getHeight() - Assets.menuFont.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
    }

    // The menu's buttons stand below the middle, half a button apart.
    private int buttonTop(int index) {
        // Button tops are one and a half buttons apart. With a 40-high button at 320 high, PLAY
        // starts at 160 and SOUND at 220.
        return Assets.screenHeight / 2 + index * 3 * Assets.buttonImage.getHeight() / 2;
    }

    private boolean onButton(int x, int y, int index) {
        // The hit box is strict on the sides, includes the top row and excludes the bottom row.
        return Math.abs(x - Assets.screenWidth / 2) < Assets.buttonImage.getWidth() / 2 && y >= buttonTop(index) && y < buttonTop(index) + Assets.buttonImage.getHeight();
    }

    /**
     * PLAY only sets nextScreen, and the switch waits for the next advance; the sound toggle acts
     * at once.
     */
    protected void pointerPressed(int x, int y) {
        if (currentScreen == SCREEN_AVATAR) {
            avatarSelect.handleTouch(x, y);
        } else if (currentScreen == SCREEN_GAME) {
            levelSelect.onPointerPressed(x, y);
        } else if (currentScreen == SCREEN_MENU) {
            if (onButton(x, y, 0)) {
                nextScreen = SCREEN_AVATAR;
            } else if (onButton(x, y, 1)) {
                Assets.toggleSound();
            }
        }
    }
}
