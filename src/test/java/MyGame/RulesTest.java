/*
 * Checks single rules through direct calls on Assets, SaveData and UnlockProgress, and through
 * short frozen runs on hand-edited maps. The emulator is started once for the class, so the record
 * stores and screen sizes exist before any test runs.
 */
package MyGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on: the image scaler, SaveData, the unlocks, landing, and the milestone
 * and level-up taps.
 */
public class RulesTest {
    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    @Test
    public void theScalerBlendsNeighboursWeightedByAlpha() {
        // One opaque red pixel next to one fully transparent black pixel, stretched to four pixels
        // wide.
        Image image = Image.createRGBImage(new int[]{0xFFFF0000, 0x00000000}, 2, 1, true);
        int[] pixels = new int[4];
        // The alpha falls 0xFF, 0xBF, 0x3F, 0 while the colour stays pure red, so the transparent
        // black adds no dark tint.
        Assets.scaleImage(image, 4, 1).getRGB(pixels, 0, 4, 0, 0, 4, 1);
        // Red fades out towards the transparent pixel without darkening.
        assertArrayEquals(new int[]{0xFFFF0000, 0xBFFF0000, 0x3FFF0000, 0}, pixels);
    }

    @Test
    public void saveDataKeepsOneRecordAKey() throws Exception {
        // A key never saved reads as "0", and a successful setValue returns "".
        assertEquals("0", SaveData.getValue("neverSaved"));
        assertEquals("", SaveData.setValue("rulesKey", "12"));
        RecordStore store = RecordStore.openRecordStore("save", false);
        int records = store.getNumRecords();
        store.closeRecordStore();
        assertEquals("", SaveData.setValue("rulesKey", "34"));
        assertEquals("34", SaveData.getValue("rulesKey"));
        store = RecordStore.openRecordStore("save", false);
        // Overwriting a key leaves the record count unchanged, so the value was replaced and not
        // appended.
        assertEquals(records, store.getNumRecords());
        store.closeRecordStore();
    }

    @Test
    public void levelsUnlockOneAfterAnotherAndLevelOneIsAlwaysOpen() {
        // Level 1 reads as open even when saved "0". Level 3 is saved as "yes", which is neither
        // "0" nor "1", and is expected to read as locked.
        SaveData.setValue("level_lock0", "0");
        SaveData.setValue("level_lock2", "0");
        SaveData.setValue("level_lock3", "yes");
        UnlockProgress.unlockNextLevel(1);
        // Unlocking after level 1 moves the current level to 2, and after the last level it leaves
        // the current level as it is.
        assertEquals(2, UnlockProgress.currentLevel);
        UnlockProgress.unlockNextLevel(UnlockProgress.LEVEL_COUNT - 1);
        assertEquals("nothing after the last level", 2, UnlockProgress.currentLevel);
        UnlockProgress.loadLevelLocks();
        assertEquals(1, UnlockProgress.levelUnlocked[0]);
        assertEquals(1, UnlockProgress.levelUnlocked[2]);
        assertEquals(0, UnlockProgress.levelUnlocked[3]);
    }

    @Test
    public void onlyTheLandingFramesHoldThePlayer() throws InterruptedException {
        // Ground of frame 1 holds the player for 60 ticks with no life lost. Ground of frame 2
        // lets the player fall, which costs one life.
        for (int frame = 1; frame <= 2; frame++) {
            GameScreen game = Emulator.play(0);
            for (int col = 0; col < 200; col++) {
                LevelData.map[9][col] = frame;
            }
            Emulator.run(game, 60);
            assertEquals("ground frame " + frame, frame == 1 ? 5 : 4, PlayScreen2.lives);
        }
    }

    @Test
    public void aTileIsLandedOnOnlyFromAbove() throws InterruptedException {
        GameScreen game = Emulator.play(0);
        Emulator.flatMap();
        // A platform one tile above the ground from column 14 on. Running into its side passes
        // through at y 226, and a jump lands on top at 194, which is 226 - 32.
        for (int col = 14; col < 40; col++) {
            LevelData.map[8][col] = 1;
        }
        Emulator.run(game, 60);
        assertEquals("runs through it", 226, game.playScreen.player.posY);
        game.pointerPressed(230, 300);
        Emulator.ticks(game, 25);
        assertEquals("lands on it", 194, game.playScreen.player.posY);
    }

    @Test
    public void milestoneAndLevelUpTapsActOnlyAfterTheirMaps() throws InterruptedException {
        GameScreen game = Emulator.play(0);
        // The states are forced without playing their maps, so the taps change nothing and the
        // level stays at 0.
        GameScreen.currentState = GameScreen.STATE_MILESTONE;
        game.pointerPressed(120, 160);
        assertEquals(GameScreen.STATE_MILESTONE, GameScreen.currentState);
        GameScreen.currentState = GameScreen.STATE_LEVEL_UP;
        game.pointerPressed(120, 160);
        assertEquals(GameScreen.STATE_LEVEL_UP, GameScreen.currentState);
        assertEquals(0, UnlockProgress.currentLevel);
    }
}
