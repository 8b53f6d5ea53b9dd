package MyGame;

/**
 * The running copy of the current map, 10 rows by 200 columns; Level.loadMap fills it and picking
 * things up clears cells.
 */
public final class LevelData {
    /**
     * Indexed [row][column]. It is static, so every screen reads and changes the same map.
     */
    public static int[][] map = new int[10][200];
}
