/*
 * Runs one play session: the constructor builds the background, level, player and HUD, loadAssets
 * fills them, restart resets them, and the game loop alternates update and paintScreen while input
 * arrives through the two pointer methods. Nothing moves until the first pointer release sets
 * started, and until then the two help images are drawn. paintScreen also detects the flying enemy
 * hitting the player, and the player dying leaves scrolling frozen while Player2 keeps moving the
 * body. lives is static, so it is shared across every PlayScreen2 and survives restart.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayScreen2 {
   
    /**
     * False after restart: input is not forwarded, update does nothing and the help images are
     * shown.
     */
    private boolean started = false;
   
    public static int lives = 5;
    private ScrollBackground background;
    public Level level;
    public Player2 player;
    public HudOverlay hud;
    private Image helpImage1;
    private Image helpImage2;
    public int messageY;
    private int messageColorStep = 1;
    private GameScreen game;

 
    public PlayScreen2(GameScreen game) {
        this.game = game;
        //create each object of the play screen from gamescreen
        background = new ScrollBackground(game);
        level = new Level(game);
        player = new Player2(game);
        hud = new HudOverlay(game);
    }

    public void loadAssets() {
        ScrollBackground bg = background;
        // pick the background image by current level
        try {
            // Picks the background by level: 0 or below uses bg.png, 1–2 bg1, 3–4 bg2, 5 bg3,
            // anything higher bg4; a load failure is swallowed and leaves the old image.
            if (UnlockProgress.currentLevel <= 0) {
                bg.image = Assets.scaleImage(Image.createImage("/page3/play/level0/bg.png"), Assets.screenWidth, Assets.screenHeight);
            } else if (UnlockProgress.currentLevel < 3) {
                bg.image = Assets.scaleImage(Image.createImage("/page3/play/level0/bg1.png"), Assets.screenWidth, Assets.screenHeight);
            } else if (UnlockProgress.currentLevel < 5) {
                bg.image = Assets.scaleImage(Image.createImage("/page3/play/level0/bg2.png"), Assets.screenWidth, Assets.screenHeight);
            } else if (UnlockProgress.currentLevel < 6) {
                bg.image = Assets.scaleImage(Image.createImage("/page3/play/level0/bg3.png"), Assets.screenWidth, Assets.screenHeight);
            } else {
                bg.image = Assets.scaleImage(Image.createImage("/page3/play/level0/bg4.png"), Assets.screenWidth, Assets.screenHeight);
            }
        } catch (Exception e) {
        }
        // load sprites
        level.loadSprites();
        // Player2 sizes its frames from the level's ground sprite, so the level sprites must be
        // loaded first.
        player.loadSprites();
        hud.loadImages();
        //load help instructions images
        try {
            helpImage1 = Assets.scaleImage(Image.createImage("/page3/play/help1.png"), game.minScreenSize / 2, game.minScreenSize / 2);
            helpImage2 = Assets.scaleImage(Image.createImage("/page3/play/help2.png"), game.minScreenSize / 2, game.minScreenSize / 2);
        } catch (Exception e) {
        }
    }

    //method play screens unloadAssets
    public void unloadAssets() {
        ScrollBackground bg = background;
        bg.image = null;
        level.releaseSprites();
        player.releaseSprites();
        hud.releaseImages();
        helpImage1 = null;
        helpImage2 = null;
    }

    //method playscreen restart
    public void restart() {
        started = false;
        player.reset();
        level.reset();
        hud.loadHighScore();
        // update only lifts the message while messageY is above -screenHeight/2, so from here it
        // stays hidden above the screen.
        messageY = -Assets.screenHeight;
        //play sound
        game.midlet.sound.play(1);
    }

    //method paintScreen
    public void paintScreen(Graphics g) {
        ScrollBackground bg = background;
        //paint background and decors
        g.drawImage(bg.image, bg.offsetX, 0, Graphics.LEFT | Graphics.TOP);
        // The two copies are placed at offsetX and offsetY as x positions, one screen width apart,
        // and tile horizontally as both scroll left.
        g.drawImage(bg.image, bg.offsetY, 0, Graphics.LEFT | Graphics.TOP);
        level.draw(g);
        //paint the flying objects
        FlyEnemy fl = level.flyEnemy;
        if (fl.active) {
            fl.sprite.setPosition(fl.x, fl.y);
            fl.sprite.paint(g);
            //this checks for collison with player
            if (fl.sprite.collidesWith(player.runSprite, true) && player.alive) {
                // Any hit kills a standing, rising or falling player; a crouched one (state 3)
                // dies only if its vertical centre is above three quarters of the enemy's height,
                // e.g. an enemy at y 100 and 40 high gives a limit of 130, so a centre at 120 dies
                // and one at 140 survives.
                if (Player2.playerState != 3) {
                    fl.active = false;
                    player.alive = false;
                    fl.owner.midlet.sound.play(2);
                    // Setting the rising state makes Player2.update carry the body up and then
                    // down until it drops off the screen and paintPlayer charges a life.
                    Player2.playerState = 1;
                } else if ((player.runSprite.getY() + player.runSprite.getHeight() / 2) < (fl.sprite.getY() + (int) (fl.sprite.getHeight() * 0.75)) && Player2.playerState == 3) {
                    fl.active = false;
                    player.alive = false;
                    fl.owner.midlet.sound.play(2);
                    Player2.playerState = 1;
                }
            }
        }
        //paint player
        player.paintPlayer(g);
        //paint HUD on screen
        hud.paintHud(g);
        //text color varying animation code
        g.setFont(Assets.hudFont);
        // The step counts 1 to 25, five frames per colour: black, red, green, blue, yellow, then
        // wraps to 1.
        if (messageColorStep <= 5) {
            g.setColor(0, 0, 0);
        } else if (messageColorStep <= 10) {
            g.setColor(255, 0, 0);
        } else if (messageColorStep <= 15) {
            g.setColor(0, 255, 0);
        } else if (messageColorStep <= 20) {
            g.setColor(0, 0, 255);
        } else if (messageColorStep <= 25) {
            g.setColor(255, 255, 0);
        }
        g.drawString("NEW AVTAR UNLOCKED !!", (Assets.screenWidth - Assets.hudFont.stringWidth("NEW AVTAR UNLOCKED !!")) / 2, messageY, 0);
        if (messageColorStep < 25) {
            messageColorStep++;
        } else {
            messageColorStep = 1;
        }
        //show help images until the first touch
        if (!started) {
            g.drawImage(helpImage1, 0, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            g.drawImage(helpImage2, Assets.screenWidth, Assets.screenHeight / 2, Graphics.VCENTER | Graphics.RIGHT);
        }
    }

    //method onPointerPressed, forwarded to the player once started
    public void onPointerPressed(int x, int y) {
        if (started) {
            player.onPointerPressed(x, y);
        }

    }

    //method onPointerReleased, first touch starts the game
    public void onPointerReleased(int x, int y) {
        // The first release only starts play and is not passed to the player.
        if (started) {
            // The top-right area, two back-button widths wide, pauses the game and stops the
            // music.
            if (x > (Assets.screenWidth - 2 * Assets.backSize) && y < Assets.backSize) {
                GameScreen.currentState = GameScreen.STATE_PAUSED;
                game.midlet.sound.stop(1);
            }
            player.onPointerReleased(x, y);
            return;
        }
        started = true;

    }



    //method update
    public void update() {
        if (started) {
            //start all animation
            if (player.alive) {
                ScrollBackground b = background;
                b.offsetX = b.offsetX - 5;
                b.offsetY = b.offsetY - 5;
                // Wraps a copy that has left the screen fully to the right edge, keeping the two
                // copies adjacent.
                if (b.offsetX <= -Assets.screenWidth) {
                    b.offsetX = Assets.screenWidth;
                }
                if (b.offsetY <= -Assets.screenWidth) {
                    b.offsetY = Assets.screenWidth;
                }
                level.update();
                FlyEnemy fly = level.flyEnemy;
                fly.sprite.nextFrame();
                fly.x -= 15;
                // The enemy is deactivated only once its whole width has passed the left edge.
                if (fly.x <= -fly.sprite.getWidth()) {
                    fly.active = false;
                }
            }
            // Runs even when the player is dead, so the death fall continues while the world is
            // frozen.
            player.update();

            if (messageY > (-Assets.screenHeight / 2)) {
                messageY = messageY - (int) (Assets.screenWidth * 0.01);
            }
        }
    }

}
