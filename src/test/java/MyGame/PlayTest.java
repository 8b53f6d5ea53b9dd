/*
 * Each test gets a frozen game from Emulator.play and calls update itself, so every tick is
 * deterministic. Maps are edited in LevelData.map, using the tile values the tests rely on: 1
 * ground, 3 goodies, 5 ground enemy, 6 flying enemy, 9 power. Emulator.play resets lives,
 * milestone count and level. Any save key a test needs is set before it starts.
 */
package MyGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game at 240x320, stepped tick by tick as GameLoop steps it: tiles are 32 pixels, the level
 * scrolls 8 a tick, the player runs at x 48 to 112 and stands at y 226 on the ground of row 9.
 */
public class PlayTest {
    /**
     * 320 - 32 - 62: the screen height less a tenth of it, less 62.
     */
    private static final int RUNNING_Y = 226;

    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    /**
     * Counts the cells holding value. The tests use it to see pickups and the power clear cells.
     */
    private static int count(int value) {
        int n = 0;
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 200; col++) {
                n += LevelData.map[row][col] == value ? 1 : 0;
            }
        }
        return n;
    }

    /** Taps the sliding button of the pause screen or the pause menu until it is there. */
    private static void tapButton(GameScreen game, int state) {
        // Each update moves the button 4 pixels left from x 300. A tap at x 144 hits the 120-wide
        // button once it is below 204, after about 25 ticks. The loop also stops when the state
        // changes, when a loading screen starts, or after 100 tries.
        for (int i = 0; i < 100 && GameScreen.currentState == state && Assets.loopState != Assets.LOOP_RENDER; i++) {
            game.update();
            game.pointerReleased(144, 160);
        }
    }

    /**
     * Plays the running map to its end as a player would: jumps each gap of three tiles, the
     * flying enemy's tile and onto each platform at a distance that clears them, and runs into
     * the power.
     */
    private static void playToEnd(GameScreen game) {
        // Plans from a copy, so cells cleared by pickups or kills do not change where the jumps
        // come.
        int[][] map = new int[10][];
        for (int row = 0; row < 10; row++) {
            map[row] = (int[]) LevelData.map[row].clone();
        }
        for (int tick = 0; GameScreen.currentState == GameScreen.STATE_PLAYING; tick++) {
            for (int col = 1; col + 2 < 200; col++) {
                // A column's screen x: 32-pixel tiles, less 8 pixels of scroll per tick. Both are
                // multiples of 8, so the exact comparisons below are met.
                int x = col * 32 - 8 * tick;
                // Jumps when the first empty column of a gap, with ground before it and ground
                // still missing two columns on, reaches x 152. It also jumps when a flying enemy,
                // or the first tile of a row-8 platform, reaches x 200.
                if (x == 152 && map[9][col - 1] != 0 && map[9][col] == 0 && map[9][col + 2] == 0
                        || x == 200 && (map[8][col] == 6 || map[8][col] == 1 && map[8][col - 1] != 1)) {
                    game.pointerPressed(230, 300);
                    game.pointerReleased(230, 300);
                }
            }
            game.update();
            // The cap of 1000 ticks keeps a map that never ends from looping forever.
            assertTrue("alive at tick " + tick, game.playScreen.player.alive);
            assertTrue(tick < 1000);
        }
    }

    @Test
    public void helpStaysUntilTheFirstTapThenThePlayerLandsAndCollectsGoodies() throws InterruptedException {
        // Zeroing the high score makes its saved value equal the number of goodies taken in this
        // run.
        SaveData.setValue("highScore", "0");
        GameScreen game = Emulator.play(0);
        int goodies = count(3);
        Emulator.ticks(game, 20);
        // Twenty ticks without a tap leave the player at y 0 and the goodies untouched.
        assertEquals("waits for the first tap", 0, game.playScreen.player.posY);
        assertEquals(goodies, count(3));
        Emulator.run(game, 80);
        assertEquals(RUNNING_Y, game.playScreen.player.posY);
        int collected = goodies - count(3);
        assertTrue(collected > 0);
        assertEquals("" + collected, SaveData.getValue("highScore"));
        java.util.Set<Integer> flagFrames = new java.util.HashSet<Integer>();
        for (int i = 0; i < 20; i++) {
            game.update();
            flagFrames.add(game.playScreen.level.flagSprite.getFrame());
        }
        // Over 20 ticks the flag shows four different frames.
        assertEquals("the flag waves", 4, flagFrames.size());
    }

    @Test
    public void aPressSlidesAndTheLowerRightButtonJumps() throws InterruptedException {
        GameScreen game = Emulator.play(0);
        Emulator.run(game, 40);
        // A press at the lower left starts the slide, which holds until release.
        game.pointerPressed(30, 300);
        Emulator.ticks(game, 3);
        assertEquals("the slide holds while pressed", 3, Player2.playerState);
        game.pointerReleased(30, 300);
        Emulator.ticks(game, 3);
        assertEquals("runs on the ground", 0, Player2.playerState);
        game.pointerPressed(230, 300);
        Emulator.ticks(game, 5);
        // Within 5 ticks the jump rises more than 40 pixels, and 20 ticks later the player is back
        // on the ground.
        assertTrue(game.playScreen.player.posY < RUNNING_Y - 40);
        Emulator.ticks(game, 20);
        assertEquals(RUNNING_Y, game.playScreen.player.posY);
    }

    @Test
    public void anEnemyKillsAndAGapCostsALifeThenPlayStartsAgain() throws InterruptedException {
        // Pass 0 puts a ground enemy at column 12. Pass 1 opens a three-tile gap at columns 12 to
        // 14. Column 12 starts at x 384 and reaches the player's x 112 after about 34 ticks.
        for (int hazard = 0; hazard < 2; hazard++) {
            GameScreen game = Emulator.play(0);
            Emulator.flatMap();
            if (hazard == 0) {
                LevelData.map[8][12] = 5;
            } else {
                LevelData.map[9][12] = LevelData.map[9][13] = LevelData.map[9][14] = 0;
            }
            Emulator.run(game, 45);
            // The enemy has killed by tick 45, while the player is still alive after the gap at
            // that point.
            assertEquals(hazard == 0, !game.playScreen.player.alive);
            // Within 120 more ticks one life is lost, play restarts and the map is reloaded from
            // LevelMap0.
            Emulator.ticks(game, 120);
            assertEquals(4, PlayScreen2.lives);
            assertEquals(GameScreen.STATE_PLAYING, GameScreen.currentState);
            assertArrayEquals("the map is loaded again", LevelMap0.base[9], LevelData.map[9]);
        }
    }

    @Test
    public void thePowerClearsTheEnemiesAhead() throws InterruptedException {
        GameScreen game = Emulator.play(0);
        Emulator.flatMap();
        // The power at column 8 comes before the enemies at 12 and 14. After 100 ticks no enemy
        // tile remains and no life is lost.
        LevelData.map[8][8] = 9;
        LevelData.map[8][12] = LevelData.map[8][14] = 5;
        Emulator.run(game, 100);
        assertEquals(0, count(5));
        assertTrue(game.playScreen.player.alive);
        assertEquals(5, PlayScreen2.lives);
    }

    @Test
    public void theFlyingEnemyComesAtThePlayer() throws InterruptedException {
        GameScreen game = Emulator.play(0);
        Emulator.flatMap();
        LevelData.map[8][12] = 6;
        // By tick 28, column 12 is at x 160, and the flying enemy is active. It reaches the player
        // within 15 more ticks.
        Emulator.run(game, 28);
        assertTrue(game.playScreen.level.flyEnemy.active);
        Emulator.ticks(game, 15);
        assertFalse(game.playScreen.player.alive);
    }

    @Test
    public void thePauseScreenResumesAndItsMenuRestartsAndExits() throws InterruptedException {
        GameScreen game = Emulator.play(0);
        Emulator.run(game, 30);
        // During play, a tap at the top right pauses the game.
        game.pointerReleased(235, 5);
        assertEquals("the pause button", GameScreen.STATE_PAUSED, GameScreen.currentState);
        tapButton(game, GameScreen.STATE_PAUSED);
        assertEquals("RESUME", GameScreen.STATE_PLAYING, GameScreen.currentState);

        Emulator.ticks(game, 30);
        // The first release pauses. The second hits the pause screen's back image, which opens the
        // pause menu.
        game.pointerReleased(235, 5);
        game.pointerReleased(235, 5);
        assertEquals("back opens the pause menu", GameScreen.STATE_PAUSE_MENU, GameScreen.currentState);
        tapButton(game, GameScreen.STATE_PAUSE_MENU);
        // RESTART puts the player back at y 0 and reloads row 8 of the base map.
        assertEquals("RESTART", 0, game.playScreen.player.posY);
        assertArrayEquals(LevelMap0.base[8], LevelData.map[8]);
        // show() has handed the loop back to the game.
        Assets.loopState = Emulator.FROZEN;
        Thread.sleep(100);

        GameScreen.currentState = GameScreen.STATE_PAUSE_MENU;
        game.pointerReleased(10, 161);
        tapButton(game, GameScreen.STATE_PAUSE_MENU);
        // EXIT goes through the loading screen to an idle main menu.
        assertTrue("EXIT", Emulator.waitFor(() -> Emulator.current() instanceof ScreenManager && Assets.loopState == Assets.LOOP_IDLE));
        assertEquals(ScreenManager.SCREEN_MENU, ScreenManager.nextScreen);
    }

    @Test
    public void theMapsLeadThroughMilestoneAndLevelUpToTheNextLevel() throws InterruptedException {
        // Locking level 2 first lets the test see it saved as "1" after the level-up.
        SaveData.setValue("level_lock1", "0");
        GameScreen game = Emulator.play(0);
        // The first tap starts the level.
        game.pointerReleased(120, 100);
        // For each level: play to the milestone, tap to get the milestone map behind the pause
        // screen, resume, play to the level-up, tap, and resume on the next map.
        for (int level = 0; level < UnlockProgress.LEVEL_COUNT; level++) {
            playToEnd(game);
            assertEquals(GameScreen.STATE_MILESTONE, GameScreen.currentState);
            game.pointerPressed(120, 160);
            assertEquals("the milestone map, through the pause screen", GameScreen.STATE_PAUSED, GameScreen.currentState);
            if (level == 0) {
                assertArrayEquals(LevelMap0.milestone[8], LevelData.map[8]);
            }
            tapButton(game, GameScreen.STATE_PAUSED);
            playToEnd(game);
            assertEquals(GameScreen.STATE_LEVEL_UP, GameScreen.currentState);
            game.pointerPressed(120, 160);
            assertEquals(GameScreen.STATE_PAUSED, GameScreen.currentState);
            tapButton(game, GameScreen.STATE_PAUSED);
            if (level == 0) {
                assertEquals(1, UnlockProgress.currentLevel);
                assertArrayEquals(LevelMap1.base[8], LevelData.map[8]);
                assertEquals("1", SaveData.getValue("level_lock1"));
            }
        }
        assertEquals("the last level goes on with itself", 6, UnlockProgress.currentLevel);
    }

    @Test
    public void twoHundredPointsUnlockTheNextAvatar() throws InterruptedException {
        // Avatar 2 is locked. 199 points leave the choice as it is, and the 200th unlocks the
        // avatar, selects it and saves "1".
        SaveData.setValue("Avtar_lock1", "0");
        UnlockProgress.setCurrentAvatar(0);
        GameScreen game = Emulator.play(0);
        for (int i = 0; i < 199; i++) {
            game.playScreen.hud.addScore(1);
        }
        assertEquals(0, UnlockProgress.currentAvatar);
        game.playScreen.hud.addScore(1);
        assertEquals(1, UnlockProgress.currentAvatar);
        assertEquals("1", SaveData.getValue("Avtar_lock1"));
        // The unlock message starts at the screen's bottom edge.
        assertEquals("NEW AVTAR UNLOCKED comes up from the bottom", Assets.screenHeight, game.playScreen.messageY);
    }

    @Test
    public void losingTheLastLifeShowsGameOverAndATapReturnsToTheMenu() throws InterruptedException {
        GameScreen game = Emulator.play(0);
        // With one life left, the three-tile gap ends the game. A tap then restores five lives and
        // returns to the idle main menu.
        PlayScreen2.lives = 1;
        Emulator.flatMap();
        LevelData.map[9][12] = LevelData.map[9][13] = LevelData.map[9][14] = 0;
        Emulator.run(game, 120);
        assertEquals(GameScreen.STATE_GAME_OVER, GameScreen.currentState);
        game.pointerPressed(120, 160);
        assertEquals(5, PlayScreen2.lives);
        assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof ScreenManager && Assets.loopState == Assets.LOOP_IDLE && ScreenManager.nextScreen == ScreenManager.SCREEN_MENU));
    }
}
