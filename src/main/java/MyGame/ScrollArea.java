package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The loading screen shown between screens; GameLoop moves its bar while loopState is
 * LOOP_RENDER.
 */
public final class ScrollArea extends Canvas {
    /** 0: to a menu screen, 1: into the game. */
    public static int scrollMode;
    public static int targetScreen;
    /**
     * The width of the white bar, in pixels.
     */
    public int scrollX;
    public ScreenManager screenManager;

    public ScrollArea(ScreenManager screenManager) {
        this.setFullScreenMode(true);
        this.screenManager = screenManager;
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        // A 10-pixel bar centred vertically that grows to the right.
        g.fillRect(0, getHeight() / 2 - 5, scrollX, 10);
        // Nothing else repaints this canvas, so it asks for the next frame itself.
        if (Assets.loopState == Assets.LOOP_RENDER) {
            repaint();
        }
    }
}
