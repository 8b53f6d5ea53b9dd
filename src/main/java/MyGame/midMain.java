package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdvertAssets;

/**
 * The MIDlet: builds the screens once, then hands every change of screen to the loading screen.
 */
public class midMain extends MIDlet {
    public SoundManager sound;
    private ScreenManager screenManager;
    private ScrollArea scrollArea;

    protected void startApp() {
        // startApp runs again on every resume from pause, and this keeps the screens from being
        // built twice.
        if (screenManager != null) {
            return;
        }
        sound = new SoundManager(this);
        screenManager = new ScreenManager(this);
        // Reads the size from the full-screen canvas before anything sized from it is built.
        Assets.screenWidth = screenManager.getWidth();
        Assets.screenHeight = screenManager.getHeight();
        // The back button is an eighth of the shorter side.
        Assets.backSize = Math.min(Assets.screenWidth, Assets.screenHeight) / 8;
        GameScreen gameScreen = new GameScreen(this);
        screenManager.gameScreen = gameScreen;
        screenManager.playScreen = gameScreen.playScreen;
        scrollArea = new ScrollArea(screenManager);
        // Images load before the loading screen is shown and before GameLoop starts stepping.
        screenManager.loadImages();
        Display.getDisplay(this).setCurrent(scrollArea);
        new GameLoop(screenManager, gameScreen, scrollArea);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Full-screen ad.
     */
    public void full() {
        AdvertAssets.showFullScreen(this);
    }

    /**
     * A tap on the ad banner.
     */
    public void Advertisement() {
        AdvertAssets.openAdvert(this);
    }

    /**
     * Changes screen through the loading screen: mode 0 goes to a menu screen, mode 1 into the
     * game.
     */
    public void Display(int mode, int screen) {
        ScrollArea.scrollMode = mode;
        ScrollArea.targetScreen = screen;
        // Sets LOOP_RENDER before the canvas is shown, so ScrollArea.paint keeps asking for
        // repaints from its first frame.
        Assets.loopState = Assets.LOOP_RENDER;
        Display.getDisplay(this).setCurrent(scrollArea);
    }
}
