/*
 * Before each test, the midlet routes to the main menu through the loading screen, and the test
 * waits until this manager is shown and idle. Taps go straight to ScreenManager.pointerPressed.
 * Screen changes are read from the static nextScreen and polled with Emulator.waitFor, because
 * advance runs on the loop thread. Locks are forced through SaveData keys before tapping.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The menu side at 240x320, tapped as a user taps it: the main menu's buttons stand from the
 * middle down, the avatar and level thumbnails in a column at the left, their previews in the
 * middle of the space right of it, back in the top-right corner.
 */
public class MenuTest {
    private ScreenManager menu;

    @Before
    public void showMenu() throws InterruptedException {
        Emulator.start().Display(0, ScreenManager.SCREEN_MENU);
        // Both must hold. The loading screen is a separate canvas, and showScreen sets LOOP_IDLE
        // before it puts this manager on the display.
        assertTrue("the loading screen gives way to the menu", Emulator.waitFor(() -> Emulator.current() instanceof ScreenManager && Assets.loopState == Assets.LOOP_IDLE));
        menu = (ScreenManager) Emulator.current();
        assertEquals(ScreenManager.SCREEN_MENU, ScreenManager.nextScreen);
    }

    /**
     * Taps again on every 20 ms poll until nextScreen changes, up to 500 times. A single tap can
     * come before the target button has finished sliding in.
     */
    private boolean tapUntil(int x, int y, int screen) throws InterruptedException {
        return Emulator.waitFor(() -> {
            menu.pointerPressed(x, y);
            return ScreenManager.nextScreen == screen;
        });
    }

    @Test
    public void soundButtonTogglesTheSound() {
        boolean before = Assets.soundOn;
        // 5 pixels into the second button, whose top is screenHeight / 2 + 3 * buttonHeight / 2,
        // as in buttonTop.
        int soundY = Assets.screenHeight / 2 + 3 * Assets.buttonImage.getHeight() / 2 + 5;
        menu.pointerPressed(120, soundY);
        assertEquals(!before, Assets.soundOn);
        menu.pointerPressed(120, soundY);
        assertEquals(before, Assets.soundOn);
    }

    @Test
    public void playOpensTheAvatarsAndBackReturns() throws InterruptedException {
        // 5 pixels into PLAY, at the screen's horizontal centre.
        menu.pointerPressed(120, Assets.screenHeight / 2 + 5);
        assertTrue(Emulator.waitFor(() -> ScreenManager.nextScreen == ScreenManager.SCREEN_AVATAR));
        // The back image sits in the top-right corner, so a tap at 235, 5 hits it at 240 wide.
        assertTrue(tapUntil(235, 5, ScreenManager.SCREEN_MENU));
    }

    @Test
    public void aLockedAvatarCannotBePickedAndTheFirstOpensTheLevels() throws InterruptedException {
        // "0" locks the second avatar, and the current avatar is set to the first.
        SaveData.setValue("Avtar_lock1", "0");
        UnlockProgress.setCurrentAvatar(0);
        menu.pointerPressed(120, Assets.screenHeight / 2 + 5);
        Emulator.waitFor(() -> ScreenManager.nextScreen == ScreenManager.SCREEN_AVATAR);
        // Gives advance time to switch screens and reset the avatar select.
        Thread.sleep(300);
        // AVTAR 2's thumbnail; its preview slides in over about two seconds.
        menu.pointerPressed(10, 40 + 48 + 24);
        Thread.sleep(2500);
        assertEquals(0, UnlockProgress.avatarUnlocked[1]);
        // 144 is the middle of the space right of a 48-wide column: 48 + (240 - 48) / 2.
        menu.pointerPressed(144, 160);
        Thread.sleep(200);
        // Tapping the preview of a locked avatar keeps both the screen and the chosen avatar.
        assertEquals(ScreenManager.SCREEN_AVATAR, ScreenManager.nextScreen);
        assertEquals(0, UnlockProgress.currentAvatar);
        menu.pointerPressed(10, 40 + 24);
        assertTrue(tapUntil(144, 160, ScreenManager.SCREEN_GAME));
    }

    @Test
    public void aLockedLevelShowsLockedAndLevelOneStartsTheGame() throws InterruptedException {
        SaveData.setValue("level_lock1", "0");
        ScreenManager.nextScreen = ScreenManager.SCREEN_GAME;
        Thread.sleep(300);
        // LEVEL 2's thumbnail: locked, its preview starts nothing.
        menu.pointerPressed(10, 41 + 34 + 17);
        Thread.sleep(2500);
        assertEquals(0, UnlockProgress.levelUnlocked[1]);
        // 137 is 34 + (240 - 34) / 2, the middle of the space right of 34-wide level thumbnails.
        menu.pointerPressed(137, 160);
        Thread.sleep(200);
        // The loop staying idle shows that no loading screen started.
        assertEquals(Assets.LOOP_IDLE, Assets.loopState);
        assertTrue(tapUntil(235, 5, ScreenManager.SCREEN_MENU));

        ScreenManager.nextScreen = ScreenManager.SCREEN_GAME;
        Thread.sleep(300);
        menu.pointerPressed(10, 41 + 17);
        // Taps the preview only while the loop is idle, so the taps stop once the loading screen
        // has taken over.
        assertTrue(Emulator.waitFor(() -> {
            if (Assets.loopState == Assets.LOOP_IDLE) {
                menu.pointerPressed(137, 160);
            }
            return Emulator.current() instanceof GameScreen;
        }));
        GameScreen game = (GameScreen) Emulator.current();
        assertEquals(0, UnlockProgress.currentLevel);
        assertTrue("the player lands on the ground", Emulator.waitFor(() -> {
            game.pointerReleased(120, 100);
            // 320 - 320 / 10 - 62 = 226. Each poll releases a tap, because the level waits for a
            // first tap.
            return game.playScreen.player.posY == Assets.screenHeight - Assets.screenHeight / 10 - 62;
        }));
        assertFalse(Assets.loopState == Assets.LOOP_IDLE);
    }
}
