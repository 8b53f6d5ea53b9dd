package MyGame;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts the game once per test run in a headless 240x320 MicroEmulator, with RMS in memory.
 */
final class Emulator {
    private static midMain midlet;

    /**
     * Synchronized and cached, so every test class shares one running MIDlet and all its static
     * state.
     */
    static synchronized midMain start() {
        if (midlet == null) {
            final DisplayComponent display = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final FontManager fonts = new J2SEFontManager();
            EmulatorContext context = new EmulatorContext() {
                private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);

                public DisplayComponent getDisplayComponent() {
                    return display;
                }

                public InputMethod getDeviceInputMethod() {
                    return input;
                }

                public DeviceDisplay getDeviceDisplay() {
                    return deviceDisplay;
                }

                public FontManager getDeviceFontManager() {
                    return fonts;
                }

                public InputStream getResourceAsStream(String name) {
                    return Emulator.class.getResourceAsStream(name);
                }

                // Declines every platformRequest, so nothing leaves the test run.
                public boolean platformRequest(String url) {
                    return false;
                }
            };
            Common common = new Common(context);
            // In-memory RMS makes saves start empty each run. The device is 240x320, which matches
            // the tap coordinates the tests hard-code.
            List params = new ArrayList(Arrays.asList("--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "MyGame.midMain"));
            common.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
            common.initMIDlet(true);
            // initMIDlet starts the MIDlet, whose startApp builds the screens and the loop.
            midlet = (midMain) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** A loop state that GameLoop steps nothing in; the tests then call GameScreen.update. */
    static final int FROZEN = -1;

    /** Starts a level through the loading screen, then freezes the loop. */
    static GameScreen play(int level) throws InterruptedException {
        // Level, milestone count and lives are static, so each play resets what the previous test
        // left.
        UnlockProgress.setCurrentLevel(level);
        MileStone.milestoneCount = 0;
        PlayScreen2.lives = 5;
        start().Display(1, GameScreen.STATE_PLAYING);
        waitFor(() -> Assets.loopState == Assets.LOOP_UPDATE);
        // No loop state steps anything under FROZEN, so from here only the test calls update.
        Assets.loopState = FROZEN;
        // Lets the loop finish its tick, and the display its show and hide events.
        Thread.sleep(200);
        return (GameScreen) current();
    }

    /** Runs the level: the first tap starts it, then n ticks. */
    static void run(GameScreen game, int n) {
        // Presses and releases at the upper middle, clear of the pause corner and the lower jump
        // and slide areas.
        game.pointerPressed(120, 100);
        game.pointerReleased(120, 100);
        ticks(game, n);
    }

    static void ticks(GameScreen game, int n) {
        for (int i = 0; i < n; i++) {
            game.update();
        }
    }

    /** Replaces the running map with ground along row 9 and nothing else. */
    static void flatMap() {
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 200; col++) {
                LevelData.map[row][col] = row == 9 ? 1 : 0;
            }
        }
    }

    static Displayable current() {
        return Display.getDisplay(start()).getCurrent();
    }

    interface Condition {
        boolean holds();
    }

    /** Waits up to ten seconds for the condition. */
    static boolean waitFor(Condition condition) throws InterruptedException {
        // 500 polls of 20 ms each. The condition is checked once more after the last sleep.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Thread.sleep(20);
        }
        return condition.holds();
    }
}
