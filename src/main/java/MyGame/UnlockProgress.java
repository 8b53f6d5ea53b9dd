/*
 * Tracks which of the seven levels and five avatars are unlocked, as 0/1 flags in static arrays
 * mirrored to SaveData under the keys level_lock<n> and Avtar_lock<n>. The load methods rebuild
 * the arrays from storage, and the unlock methods write both. Index 0 is unlocked on load whatever
 * is stored.
 */
package MyGame;

public final class UnlockProgress {
    public static int LEVEL_COUNT = 7;
    public static int currentLevel = 0;
    public static int[] levelUnlocked = new int[LEVEL_COUNT];

    public static int AVATAR_COUNT = 5;
    public static int currentAvatar = 0;
    public static int[] avatarUnlocked = new int[AVATAR_COUNT];
    /**
     * Unlocks and selects the level after i; from the last level nothing changes, and currentLevel
     * stays put.
     */
    public static void unlockNextLevel(int i) {
        int i2 = i + 1;
        if (i2 < LEVEL_COUNT) {
            levelUnlocked[i2] = 1;
            SaveData.setValue("level_lock" + i2, "1");
            currentLevel = i2;
        }
    }
    

    public static void setCurrentLevel(int i) {
        currentLevel = i;
    }
    
    public static void loadLevelLocks() {
        for (int i = 0; i < LEVEL_COUNT; i++) {
            // Only a stored value of exactly 1 after trimming unlocks a level; loading leaves
            // currentLevel unchanged.
            String value = SaveData.getValue("level_lock" + i).trim();
            if (i == 0) {
                levelUnlocked[i] = 1;
            } else {
                if(!value.equals("1")){
                	levelUnlocked[i] = 0;
                	continue;
                }
                
                try {
                    levelUnlocked[i] = 1;
                    
                } catch (Exception e) {
              
                }
            }
        }
    }
    
    // Avatars below are unlocked as the player reaches score milestones
    
    public static void unlockNextAvatar(int i) {
        // Same rule as unlockNextLevel, applied to avatars: from avatar 4 nothing is unlocked.
        int i2 = i + 1;
        if (i2 < AVATAR_COUNT) {
            avatarUnlocked[i2] = 1;
            SaveData.setValue("Avtar_lock" + i2, "1");
            currentAvatar = i2;
        }
    }
    

    public static void setCurrentAvatar(int i) {
        currentAvatar = i;
    }
    
    public static void loadAvatarLocks() {
        for (int i = 0; i < AVATAR_COUNT; i++) {
            String value = SaveData.getValue("Avtar_lock" + i).trim();
            if (i == 0) {
                avatarUnlocked[i] = 1;
            } else {
                if(!value.equals("1")){
                avatarUnlocked[i] = 0;
                	continue;
                }
                try {
                	
                	avatarUnlocked[i] = 1;
                } catch (Exception e) {
                }
            }
        }
    }
}
