package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds one prefetched player per sound; play() and stop() select them by id 1 music, 2 enemy hit,
 * 3 goodie, 4 game over.
 */
public final class SoundManager {

    private Player musicPlayer;
    private Player enemyHitPlayer;
    private Player goodiePlayer;
    private Player gameOverPlayer;

    public SoundManager(midMain _midlet) {

        try {
            // If any resource or format fails here, the rest stay null and are skipped below and
            // in play() and stop().
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            enemyHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/enemyHit.wav"), "audio/x-wav");
            goodiePlayer = Manager.createPlayer(getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
            gameOverPlayer = Manager.createPlayer(getClass().getResourceAsStream("/gameOver.WAV"), "audio/x-wav");
        } catch (IOException ioe) {
        } catch (MediaException e) {
        }

        try {
            // Prefetching up front cuts the delay before the first start() of each sound. The game
            // over player is made last, so it is set only when all four are.
            if (gameOverPlayer != null) {
                musicPlayer.prefetch();
                enemyHitPlayer.prefetch();
                goodiePlayer.prefetch();
                gameOverPlayer.prefetch();
            }
        } catch (MediaException e) {
        }

        // A loop count of -1 repeats the music until stop() is called.
        if (musicPlayer != null) {
            musicPlayer.setLoopCount(-1);
        }
    }

    public final void play(int id) {
        // Every sound is muted while Assets.soundOn is false; ids outside 1 to 4 do nothing.
        if (Assets.soundOn) {
            if (id == 1 && musicPlayer != null) {
                try {
                    musicPlayer.start();
                } catch (MediaException e) {
                }
            } else if (id == 2 && enemyHitPlayer != null) {
                try {
                    enemyHitPlayer.start();
                } catch (MediaException e) {
                }
            } else if (id == 3 && goodiePlayer != null) {
                try {
                    goodiePlayer.start();
                } catch (MediaException e) {
                }
            } else if (id == 4 && gameOverPlayer != null) {
                try {
                    gameOverPlayer.start();
                } catch (MediaException e) {
                }
            }
        }
    }

    /**
     * The id is ignored; only the music player is ever stopped.
     */
    public final void stop(int id) {
        if (musicPlayer != null) {
            try {
                musicPlayer.stop();
            } catch (MediaException e) {
            }
        }
    }
}
