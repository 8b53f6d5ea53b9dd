/*
 * Moves and animates the player, who stays in a fixed column a fifth of the way across the screen
 * and only changes height. PlayScreen2 forwards touches to onPointerPressed and onPointerReleased,
 * which switch the static playerState and frame row; update then moves posY by jumpStep each tick.
 * playerState and jumpReady are static, so PlayScreen2 reads and sets them directly. paintPlayer
 * charges a life when the body falls below the screen.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * playerState 1 means rising, 2 means falling, 3 means crouched, and 0 means standing on the ground,
 * which re-enables the jump. These values come from how update() and the input code use them.
 */
public final class Player2 {

    public static int playerState = 2;
    public static boolean jumpReady = true;
    public boolean alive = true;
    public Sprite runSprite;
    private int runColumns = 4;
    private int runRows = 3;
    private int dieColumns = 4;
    private int dieRows = 1;
    /**
     * Rows of the 4×3 run sheet: 0 for running and falling, 1 for crouching, 2 for jumping; each
     * row plays forward then back.
     */
    private int[][] runFrames = {{0, 1, 2, 3, 2, 1}, {4, 5, 6, 7, 6, 5}, {8, 9, 10, 11, 10, 9}};
    private int[] dieFrames = {0, 1, 2, 3, 3};
    private Image runImage;
    private Sprite dieSprite;
    private Image dieImage;
    private int baseX = Assets.screenWidth / 5;
    private int groundY = 0;
    private int frameDelay = 2;
    private int frameTick = 0;
    private int jumpStep;
    public int posY = 0;
    private GameScreen game;

    public Player2(GameScreen game) {
        this.game = game;
    }

    //method load sprites for player
    public void loadSprites() {
        try {
            int width = game.playScreen.level.groundSprite.getWidth() << 1;
            int height = game.playScreen.level.groundSprite.getHeight() << 1;
            // Each frame is twice the ground sprite's width and height, so the sheet is scaled to
            // four and three frames of that size.
            runImage = Assets.scaleImage(Image.createImage("/page3/play/player/plyr" + UnlockProgress.currentAvatar + ".png"), width * runColumns, height * runRows);
            runSprite = new Sprite(runImage, runImage.getWidth() / runColumns, runImage.getHeight() / runRows);
            runSprite.setFrameSequence(runFrames[0]);
            dieImage = Assets.scaleImage(Image.createImage("/page3/play/player/plyrdie" + UnlockProgress.currentAvatar + ".png"), width * dieColumns, height * dieRows);
            dieSprite = new Sprite(dieImage, dieImage.getWidth() / dieColumns, dieImage.getHeight() / dieRows);
            dieSprite.setFrameSequence(dieFrames);
        } catch (IOException e) {
        }
    }

    //method release run sprite of player
    public void releaseSprites() {
        runImage = null;
        runSprite = null;
    }

    //method reset for reseting player condition
    public void reset() {
        posY = 0;
        // A fifth of a frame's height; with a 20-pixel ground sprite the frame is 40 high and the
        // step 8.
        jumpStep = runSprite.getHeight() / 5;
        alive = true;
    }

    public void paintPlayer(Graphics g) {
        //paintPlayer
        if (alive) {
            runSprite.setPosition(baseX, posY);
            runSprite.paint(g);
        } else {
            dieSprite.setPosition(baseX, posY);
            dieSprite.paint(g);
        }
        // Falling below the screen costs a life. With lives left play restarts. At zero
        // the game goes to game over.
        if (posY >= Assets.screenHeight) {
            PlayScreen2.lives--;
            if (PlayScreen2.lives <= 0) {
                // Moving the body above the screen stops the next paint from charging another
                // life; in the other branch restart resets posY to 0.
                posY = -Assets.screenHeight;
                GameScreen.currentState = GameScreen.STATE_GAME_OVER;
                game.midlet.sound.stop(1);
                game.midlet.sound.play(4);
            } else {
                posY = -Assets.screenHeight;
                game.playScreen.restart();
                GameScreen.currentState = GameScreen.STATE_PLAYING;
                game.midlet.sound.play(2);
            }

        }
    }

    //method startjump
    private void startJump() {
        //start jumping
        if (jumpReady) {
            // The take-off height is the base for the peak test in update.
            groundY = posY;
            playerState = 1;
            runSprite.setFrameSequence(runFrames[2]);
            jumpReady = false;
        }
    }

    //pointer pressed method
    public void onPointerPressed(int x, int y) {
        // Only the right quarter of the lower half jumps; any other press crouches.
        if (y > Assets.screenHeight / 2 && x >= 3 * Assets.screenWidth / 4) {
            startJump();
        } else {
            runSprite.setFrameSequence(runFrames[1]);
            playerState = 3;
        }
    }

    //pointer released method
    public void onPointerReleased(int x, int y) {
        if (y <= Assets.screenHeight / 2 || x < 3 * Assets.screenWidth / 4) {
            runSprite.setFrameSequence(runFrames[0]);
            playerState = 2;
        } else {
            startJump();
        }
    }

    //update method
    public void update() {
        //update frames
        if (playerState == 1) {
            posY = posY - jumpStep;
            // The rise stops 1 plus three ground heights above take-off: with a 20-pixel ground
            // sprite and step 8 that is 61 pixels, reached after 8 ticks. The switch to falling is
            // handled by the next test in the same call, so the peak tick goes up and back by one
            // step.
            if (posY <= groundY - (1 + 3 * game.playScreen.level.groundSprite.getHeight())) {
                playerState = 2;
                runSprite.setFrameSequence(runFrames[0]);
            }
        }
        if (playerState == 2) {
            posY = posY + jumpStep;
            jumpReady = false;
        }
        if (playerState == 0) {
            jumpReady = true;
        }
        frameTick++;
        // Frames advance every second update, since frameDelay is 2.
        if (frameTick == frameDelay) {
            if (alive) {
                runSprite.nextFrame();
            } else if (dieSprite.getFrame() <= 3) {
                dieSprite.nextFrame();
            } else {
                dieSprite.setFrame(3);
            }
            frameTick = 0;
        }
    }
}
