/*
 * Runs the game's background tick thread, started by the constructor, which every sleepMillis
 * milliseconds dispatches on Assets.loopState. Idle advances the ScreenManager and update steps
 * the GameScreen. Render drives a screen transition through scrollArea.scrollX: it loads the
 * target's assets, steps scrollX past the width, then shows the target. Separately it counts
 * ticks, and when the count reaches 120000/sleepMillis it pauses play and calls midlet.full().
 */
package MyGame;

public final class GameLoop
implements Runnable {
    private ScreenManager screenManager;
    private GameScreen gameScreen;
    private ScrollArea scrollArea;
    private int adTicks;

    public GameLoop(ScreenManager screenManager, GameScreen gameScreen, ScrollArea scrollArea) {
        this.adTicks = 0;
        this.screenManager = screenManager;
        this.gameScreen = gameScreen;
        this.scrollArea = scrollArea;
        Assets.sleepMillis = 50;
        // The thread starts only after every field is assigned, so run never sees them unset.
        Thread thread = new Thread(this);
        thread.start();
    }

    public final void run() {
        while (true) {
            if (Assets.loopState == Assets.LOOP_IDLE) {
                this.screenManager.advance();
            } else if (Assets.loopState == Assets.LOOP_UPDATE) {
                this.gameScreen.update();
            } else if (Assets.loopState == Assets.LOOP_RENDER) {
                // Starts a transition: it copies scrollArea's size into Assets, loads the target's
                // assets, then sets scrollX to W-20. At W 240 the later steps give 224, 228 ...
                // 240, and on the sixth tick 244 exceeds 240, so the target is shown.
                if (scrollArea.scrollX != Assets.screenWidth / 2 && scrollArea.scrollX < Assets.screenWidth - 20) {
                    Assets.screenWidth = scrollArea.getWidth();
                    Assets.screenHeight = scrollArea.getHeight();
                    scrollArea.scrollX = Assets.screenWidth / 2;
                    if (ScrollArea.scrollMode == 0) {
                        scrollArea.screenManager.gameScreen.loadAssets();
                    } else if (ScrollArea.scrollMode == 1) {
                        scrollArea.screenManager.playScreen.loadAssets();
                    }
                    scrollArea.scrollX = Assets.screenWidth - 20;
                }
                if (scrollArea.scrollX >= Assets.screenWidth - 20) {
                    scrollArea.scrollX += 4;
                }
                if (scrollArea.scrollX > Assets.screenWidth) {
                    if (ScrollArea.scrollMode == 0) {
                        scrollArea.screenManager.showScreen(ScrollArea.targetScreen);
                    } else if (ScrollArea.scrollMode == 1) {
                       scrollArea.screenManager.gameScreen.show();
                    }
                    // Back to 10, so a later transition passes the first test and loads again.
                    scrollArea.scrollX = 10;
                }
            }
            // Every 120000 / sleepMillis ticks (about two minutes)
            if (120000 / Assets.sleepMillis <= this.adTicks) {
                this.adTicks = 0;
                if (GameScreen.currentState == GameScreen.STATE_PLAYING) {
                    GameScreen.currentState = GameScreen.STATE_PAUSED;
                    this.gameScreen.midlet.sound.stop(1);
                }
                this.gameScreen.midlet.full();
            } else {
                ++this.adTicks;
            }
            try {
                Thread.sleep(Assets.sleepMillis);
            }
            catch (Exception exception) {
            }
        }
    }
}
