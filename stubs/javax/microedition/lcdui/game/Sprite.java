/*
 * A replacement for MicroEmulator 2.0.4's Sprite, with only the members the game calls. The
 * emulator's pixel-level collidesWith finds a frame's cell by rows where columns are meant, so on
 * the game's sheets it tests the wrong pixels or throws. Compiled into target/classes, this class
 * comes before the emulator's jar on the class path and is the one loaded.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
    private Image image;
    private int columns;
    private int[] sequence;
    private int index;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
        // An image width that is not a multiple of frameWidth is truncated in this stub, where
        // MIDP throws IllegalArgumentException.
        this.columns = image.getWidth() / frameWidth;
        setFrameSequence(null);
    }

    /** A null sequence is every frame of the sheet in order. */
    public void setFrameSequence(int[] frames) {
        if (frames == null) {
            frames = new int[columns * (image.getHeight() / getHeight())];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = i;
            }
        }
        // This stub keeps an empty or out-of-range sequence unchecked, unlike MIDP, which throws.
        sequence = frames;
        index = 0;
    }

    public void nextFrame() {
        index = (index + 1) % sequence.length;
    }

    public void setFrame(int sequenceIndex) {
        if (sequenceIndex < 0 || sequenceIndex >= sequence.length) {
            throw new IndexOutOfBoundsException("frame " + sequenceIndex);
        }
        index = sequenceIndex;
    }

    public final int getFrame() {
        return index;
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
        }
    }

    private int frameX() {
        return sequence[index] % columns * getWidth();
    }

    private int frameY() {
        return sequence[index] / columns * getHeight();
    }

    /** Tests the overlap of the two frames; pixel-level, only where both are opaque. */
    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        if (!isVisible() || !other.isVisible()) {
            return false;
        }
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int[] mine = pixels(left, top, width, height);
        int[] theirs = other.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    // The frame's pixels under the screen rectangle (left, top, width, height).
    private int[] pixels(int left, int top, int width, int height) {
        int[] argb = new int[width * height];
        image.getRGB(argb, 0, width, frameX() + left - getX(), frameY() + top - getY(), width, height);
        return argb;
    }
}
