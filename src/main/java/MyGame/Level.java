/*
 * Draws and scrolls a tile map and resolves the player's contact with tiles in the same pass.
 * reset copies a level's base map, or its milestone map when milestoneCount is nonzero, into the
 * shared LevelData.map. draw reads that map and edits it, zeroing collected goodies and hit
 * enemies. draw also sets Player2.playerState to 2 unless some tile below the player touches it.
 * update shifts the view left a quarter tile per call, advancing columnIndex on each full tile,
 * and switches GameScreen to the milestone or level-up state at the end of the map. loadSprites
 * must run before reset, because reset and draw depend on groundSprite's size.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Level {

    /**
     * These cell values are drawn with their own sprites instead of a ground frame; flyEnemyTile
     * is still drawn as ground frame 6.
     */
    private static int goodieTile = 3;
    private static int enemyTile = 5;
    private static int flyEnemyTile = 6;
    private static int powerTile = 9;
    private static int flagTile = 19;

    private GameScreen gameScreen;
    private Enemy enemy;
    private PlayerSprite goodie;
    public Sprite groundSprite;
    public FlyEnemy flyEnemy;
    public Sprite flagSprite;
    private Power power;

    private int flagCols = 3;
    private int flagRows = 1;

    /**
     * A tile is screenHeight / tileDivX pixels square, so the ten map rows fill about one screen
     * height.
     */
    private int tileDivX = 10;
    private int groundCols = 10;
    private int groundRows = 3;

    private int mapRows = 10;
    private int mapCols = 200;

    /**
     * drawX and drawY are the pixel cursor for the cell being drawn. scrollOffset is 0 or
     * negative, the sub-tile shift of every row. columnIndex is the leftmost map column in view.
     */
    private int drawX;
    private int drawY;
    private int scrollOffset;
    private int columnIndex = 0;
    private int visibleColumns = 0;

    private int[] flagFrames = {0, 1, 2, 1};

    private int flagAnimDelay = 5;
    private int animCounter = 0;

    /**
     * The holders have no sprites until loadSprites runs.
     */
    public Level(GameScreen _gameScreen) {

        gameScreen = _gameScreen;
        goodie = new PlayerSprite(gameScreen);
        enemy = new Enemy(gameScreen);
        flyEnemy = new FlyEnemy(gameScreen);
        power = new Power(gameScreen);
    }

    /**
     * Each ground frame is one tile, on a sheet of 10 by 3 frames. The inner try blocks mean a
     * missing goodie, enemy, flying enemy or power image leaves only that sprite null. A failure
     * on the ground or flag image skips all later loading.
     */
    public final void loadSprites() {

        try {

            Image img = Image.createImage("/page3/play/level0/ground.png");
            img = Assets.scaleImage(img, (Assets.screenHeight / tileDivX) * groundCols, (Assets.screenHeight / tileDivX) * groundRows);
            groundSprite = new Sprite(img, img.getWidth() / groundCols, img.getHeight() / groundRows);

            img = Image.createImage("/page3/play/flag.png");
            // Each flag frame is 3 tiles wide and 5 tiles tall.
            img = Assets.scaleImage(img, groundSprite.getWidth() * 3 * flagCols, groundSprite.getHeight() * 5 * flagRows);
            flagSprite = new Sprite(img, img.getWidth() / flagCols, img.getHeight() / flagRows);
            flagSprite.setFrameSequence(flagFrames);

            try {
                img = Image.createImage("/page3/play/goodies.png");
                // Both sizes use the tile width, so goodie frames are square.
                img = Assets.scaleImage(img, groundSprite.getWidth() * goodie.columns, groundSprite.getWidth() * goodie.rows);
                goodie.sprite = new Sprite(img, img.getWidth() / goodie.columns, img.getHeight() / goodie.rows);
                goodie.sprite.setFrameSequence(goodie.frames);
            } catch (IOException ioe) {
            }

            try {
                enemy.image = Assets.scaleImage(Image.createImage("/page3/play/level0/enemy.png"), groundSprite.getWidth() * enemy.columns, groundSprite.getHeight() * enemy.rows);
                enemy.sprite = new Sprite(enemy.image, enemy.image.getWidth() / enemy.columns, enemy.image.getHeight() / enemy.rows);
                enemy.sprite.setFrameSequence(enemy.frames);
            } catch (IOException ioe) {
            }

            try {
                // Flying enemy frames are half a tile on each side.
                flyEnemy.image = Assets.scaleImage(Image.createImage("/page3/play/level0/flyenemy.png"), groundSprite.getWidth() / 2 * flyEnemy.columns, groundSprite.getHeight() / 2 * flyEnemy.rows);
                flyEnemy.sprite = new Sprite(flyEnemy.image, flyEnemy.image.getWidth() / flyEnemy.columns, flyEnemy.image.getHeight() / flyEnemy.rows);
                flyEnemy.sprite.setFrameSequence(flyEnemy.frames);
            } catch (IOException ioe) {
            }

            try {
                power.image = Assets.scaleImage(Image.createImage("/page3/play/level0/power.png"), groundSprite.getWidth() * power.columns, groundSprite.getHeight() * power.rows);
                power.sprite = new Sprite(power.image, power.image.getWidth() / power.columns, power.image.getHeight() / power.rows);
                power.sprite.setFrameSequence(power.frames);
            } catch (IOException ioe) {
            }

        } catch (Exception e) {
        }
    }

    /**
     * After this call, loadSprites must run again before reset, draw or update.
     */
    public final void releaseSprites() {
        groundSprite = null;
        goodie.sprite = null;
        enemy.image = null;
        enemy.sprite = null;
        flyEnemy.image = null;
        flyEnemy.sprite = null;
        power.image = null;
        power.sprite = null;
    }

    /**
     * drawY makes the bottom row end at the screen's bottom edge; a 325 px screen gives 32 px
     * tiles and a drawY of 5. visibleColumns adds 3 to the columns that fit on screen (240 / 32 =
     * 7 gives 10) so part-tiles at both ends stay covered while scrolling. A currentLevel outside
     * 0 to 6 leaves the map as it was.
     */
    public final void reset() {
        drawX = 0;
        scrollOffset = 0;
        columnIndex = 0;
        drawY = (Assets.screenHeight - mapRows * groundSprite.getHeight());
        visibleColumns = (int) (Assets.screenWidth / groundSprite.getWidth() + 3);
        power.active = false;
        switch (UnlockProgress.currentLevel) {
            case 0:
                if (MileStone.milestoneCount == 0) {
                    loadMap(LevelMap0.base);
                } else {
                    loadMap(LevelMap0.milestone);
                }
                break;
            case 1:
                if (MileStone.milestoneCount == 0) {
                    loadMap(LevelMap1.base);
                } else {
                    loadMap(LevelMap1.milestone);
                }
                break;
            case 2:
                if (MileStone.milestoneCount == 0) {
                    loadMap(LevelMap2.base);
                } else {
                    loadMap(LevelMap2.milestone);
                }
                break;
            case 3:
                if (MileStone.milestoneCount == 0) {
                    loadMap(LevelMap3.base);
                } else {
                    loadMap(LevelMap3.milestone);
                }
                break;
            case 4:
                if (MileStone.milestoneCount == 0) {
                    loadMap(LevelMap4.base);
                } else {
                    loadMap(LevelMap4.milestone);
                }
                break;
            case 5:
                if (MileStone.milestoneCount == 0) {
                    loadMap(LevelMap5.base);
                } else {
                    loadMap(LevelMap5.milestone);
                }
                break;
            case 6:
                if (MileStone.milestoneCount == 0) {
                    loadMap(LevelMap6.base);
                } else {
                    loadMap(LevelMap6.milestone);
                }
                break;
        }
    }

    /**
     * Copies cell by cell, so the source map must have at least 10 rows of 200 columns.
     */
    private void loadMap(int[][] map) {
        for (int row = 0; row < mapRows; row++) {
            for (int col = 0; col < mapCols; col++) {
                LevelData.map[row][col] = map[row][col];
            }
        }

    }

    public final void draw(Graphics g) {

        // Set when a tile under the player touches it, so that the cells drawn after that tile do
        // not make the player fall.
        boolean touching = false;
        for (int row = 0; row < mapRows; row++) {
            for (int col = columnIndex; col < columnIndex + visibleColumns; col++) {
                // Special tiles paint their own sprite at the cell. Every other value is a ground
                // frame.
                if (LevelData.map[row][col] == goodieTile || LevelData.map[row][col] == enemyTile || LevelData.map[row][col] == powerTile || LevelData.map[row][col] == flagTile) {
                    if (LevelData.map[row][col] == goodieTile) {
                        goodie.sprite.setPosition(drawX, drawY);
                        goodie.sprite.paint(g);
                        // Pixel-level test; a goodie the player touches while alive is cleared,
                        // scores 1 and plays sound 3.
                        if (goodie.sprite.collidesWith(gameScreen.playScreen.player.runSprite, true) && gameScreen.playScreen.player.alive) {
                            LevelData.map[row][col] = 0;
                            gameScreen.playScreen.hud.addScore(1);
                            gameScreen.midlet.sound.play(3);
                        }
                    }

                    if (LevelData.map[row][col] == enemyTile) {
                        enemy.sprite.setPosition(drawX, drawY);
                        enemy.sprite.paint(g);
                        if (enemy.sprite.collidesWith(gameScreen.playScreen.player.runSprite, true) && PlayScreen2.lives > 0 && gameScreen.playScreen.player.alive) {
                            // Outside state 3 any contact kills. In state 3 the player dies only
                            // if their vertical middle is above three quarters of the enemy's
                            // height: an enemy at y 100, 40 tall, gives a threshold of 130, so a
                            // middle at 125 dies and one at 135 does not. Both deaths clear the
                            // enemy, set state 1 and play sound 2.
                            if (Player2.playerState != 3) {
                                LevelData.map[row][col] = 0;
                                Player2.playerState = 1;
                                gameScreen.playScreen.player.alive = false;
                                gameScreen.midlet.sound.play(2);
                            } else {
                                if (gameScreen.playScreen.player.runSprite.getY() + gameScreen.playScreen.player.runSprite.getHeight() / 2 < enemy.sprite.getY() + (int) (enemy.sprite.getHeight() * 0.75)) {
                                    if (Player2.playerState == 3) {
                                        LevelData.map[row][col] = 0;
                                        Player2.playerState = 1;
                                        gameScreen.playScreen.player.alive = false;
                                        gameScreen.midlet.sound.play(2);
                                    }
                                }
                            }
                        }

                        // An active power that reaches an enemy clears it from the map.
                        if (enemy.sprite.collidesWith(power.sprite, true) && power.active) {
                            LevelData.map[row][col] = 0;
                        }
                    }

                    if (LevelData.map[row][col] == powerTile) {
                        // once picked up, the power moves from its own position instead of the tile's
                        if (power.active) {
                            power.sprite.setPosition(power.x, power.y);
                            power.sprite.paint(g);
                        } else {
                            power.sprite.setPosition(drawX, drawY);
                            power.sprite.paint(g);
                            power.x = drawX;
                            power.y = drawY;
                        }
                        // Touching the resting power starts it moving; from then on update
                        // advances power.x.
                        if (!power.active && power.sprite.collidesWith(gameScreen.playScreen.player.runSprite, true)) {
                            power.active = true;
                            gameScreen.midlet.sound.play(3);
                        }
                    }

                    if (LevelData.map[row][col] == flagTile) {
                        flagSprite.setPosition(drawX, drawY);
                        flagSprite.paint(g);
                    }

                } else {
                    // The cell value is the frame number, so plain cells must hold a frame of the
                    // 10 by 3 sheet.
                    groundSprite.setFrame(LevelData.map[row][col]);
                    groundSprite.setPosition(drawX, drawY);
                    groundSprite.paint(g);
                }

                // Activates the flying enemy only while it is inactive, when its cell is drawn
                // between half and three quarters of the screen width. It is placed a quarter tile
                // below the top of the cell.
                if (!flyEnemy.active) {
                    if (drawX < (3 * Assets.screenWidth / 4) && drawX > (Assets.screenWidth / 2)) {
                        if (LevelData.map[row][col] == flyEnemyTile && gameScreen.playScreen.player.alive) {
                            flyEnemy.y = drawY + groundSprite.getHeight() / 4;
                            flyEnemy.x = drawX;
                            flyEnemy.active = true;
                            groundSprite.setFrame(LevelData.map[row][col]);
                            groundSprite.setPosition(drawX, drawY);
                            groundSprite.paint(g);
                        }
                    }
                }

                // Any tile whose top is at or below the player's vertical middle counts as
                // underneath. Landing happens only in state 2 and only on the listed frames.
                if (groundSprite.collidesWith(gameScreen.playScreen.player.runSprite, true) && gameScreen.playScreen.player.alive) {
                    if (groundSprite.getY() >= gameScreen.playScreen.player.runSprite.getY() + gameScreen.playScreen.player.runSprite.getHeight() / 2) {
                        touching = true;
                        if (Player2.playerState == 2) {
                            // only these ground frames can be landed on
                            if (groundSprite.getFrame() == 1 || groundSprite.getFrame() == 4 || groundSprite.getFrame() == 12
                                    || groundSprite.getFrame() == 18 || groundSprite.getFrame() == 14 || groundSprite.getFrame() == 10
                                    || groundSprite.getFrame() == 6 || groundSprite.getFrame() == 8 || groundSprite.getFrame() == 20
                                    || groundSprite.getFrame() == 23) {
                                // Puts the player 2 px into the tile so the sprites still overlap
                                // and the next draw finds contact again.
                                gameScreen.playScreen.player.posY = drawY - gameScreen.playScreen.player.runSprite.getHeight() + 2;
                                Player2.playerState = 0;
                                Player2.jumpReady = true;
                            }
                        }
                    }
                }

                drawX += groundSprite.getWidth();
            }

            drawY += groundSprite.getHeight();
            // Each row restarts at the scrolled left edge.
            drawX = scrollOffset;
        }

        // Returns to the top row for the next call.
        drawY = (Assets.screenHeight - mapRows * groundSprite.getHeight());

        // State 1 is left alone. With no contact, any other state becomes 2.
        if (!touching && Player2.playerState != 1) {
            Player2.playerState = 2;
        }

    }

    /**
     * Moves a quarter tile per call. With 32 px tiles the offset goes -8, -16, -24, -32, then
     * columnIndex rises and the offset returns to 0. With 30 px tiles the step is 7, and the
     * offset first hits a multiple of 30 at 210, after 30 calls.
     */
    public final void update() {

        scrollOffset -= (groundSprite.getWidth() / 4);

        int value = -scrollOffset;

        if (value % groundSprite.getWidth() == 0) {
            columnIndex++;
            scrollOffset = 0;
        }
        // The next draw starts its top row at the new offset too.
        drawX = scrollOffset;

        animCounter++;

        // The flag advances one frame every flagAnimDelay updates.
        if (animCounter == flagAnimDelay) {
            flagSprite.nextFrame();
            animCounter = 0;
        }
        // Unlike the flag, these sprites step every update.
        goodie.sprite.nextFrame();
        enemy.sprite.nextFrame();
        power.sprite.nextFrame();

        // While active, the power moves right half its width per update until it passes the right
        // edge.
        if (power.x > Assets.screenWidth) {
            power.active = false;
        }

        if (power.active) {
            power.x += power.sprite.getWidth() / 2;
        }

        // end of the map reached
        if (columnIndex + visibleColumns + 1 > mapCols) {
            gameScreen.midlet.sound.stop(1);
            if (MileStone.milestoneCount < MileStone.milestoneLimit) {
                MileStone.milestoneCount++;
                GameScreen.currentState = GameScreen.STATE_MILESTONE;
            } else {
                GameScreen.currentState = GameScreen.STATE_LEVEL_UP;
            }
        }
    }
}
