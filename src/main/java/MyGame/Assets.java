/*
 * Holds the game's shared globals: screen size, fonts, scaled UI images, the sound flag, the tick
 * length and the loop state that GameLoop dispatches on. Fonts are created when the class loads.
 * loadImages derives every image size from screenWidth, screenHeight, backSize and menuFont, so
 * those must be set first. scaleImage is the resampler that this class and the screens use to fit
 * bitmaps to the display.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Assets {
    public static Image buttonImage;
    public static Image backImage; 
    public static Image fadeImage;
    public static boolean soundOn = true;
    public static int backSize;
    /**
     * Tick length in milliseconds for GameLoop, which also divides by it for the ad interval, so
     * it must stay above zero.
     */
    public static int sleepMillis;
    public static Font mainTitleFont;
    public static Font hudFont;
    public static Font menuFont;
    public static Font smallFont;
    public static int screenWidth;
    public static int screenHeight;
    private static int NUMBER_COLUMNS = 10;
    private static int NUMBER_ROWS = 1;
    // Game loop states
    public static int loopState = 2;
    /**
     * loopState starts at 2, which equals LOOP_RENDER, so GameLoop opens in its transition branch.
     */
    public static int LOOP_IDLE = 0;
    public static int LOOP_UPDATE = 1;
    public static int LOOP_RENDER = 2;

    static {
        Font.getFont(32, 1, 0);
        mainTitleFont = Font.getFont(64, 2, 0);
        Font.getFont(64, 1, 16);
        hudFont = Font.getFont(64, 1, 0);
        menuFont = Font.getFont(64, 1, 8);
        smallFont = Font.getFont(0, 0, 8);
        Font.getFont(0, 4, 8);
    }

    public static void toggleSound() {
        if (soundOn) {
            soundOn = false;
        } else {
            soundOn = true;
        }
    }

    /**
     * Precondition: screenWidth, screenHeight, backSize and menuFont must already hold their
     * values, because every target size below comes from them.
     */
    public static void loadImages() {
        try {
            Image image;
        	
            // Digit cells are squares of 5% of the shorter screen side. At 240x320 each cell is
            // (int)(240*0.05)=12 pixels, so the strip scales to 120x12.
            if (screenWidth < screenHeight) 
            {
                image = Assets.scaleImage(Image.createImage((String)"/reusable/numbers.png"), (NUMBER_COLUMNS *(int)((double)screenWidth * 0.05) ), (NUMBER_ROWS * (int)((double)screenWidth * 0.05)));
                // The button is as wide as twelve menu-font 'D' glyphs plus one glyph of margin on
                // each side, and two font lines tall. The landscape branch computes the same size.
                buttonImage = scaleImage(Image.createImage((String)"/reusable/button.png"), menuFont.stringWidth((String)"DDDDDDDDDDDD") + 2 * menuFont.stringWidth((String)"D"), 2 * menuFont.getHeight());
             backImage = scaleImage(Image.createImage((String)"/reusable/back.png"), (int)backSize,(int)backSize);
            } else {
                image = Assets.scaleImage(Image.createImage((String)"/reusable/numbers.png"), (NUMBER_COLUMNS *(int)((double)screenHeight * 0.05) ) , (NUMBER_ROWS *(int)((double)screenHeight * 0.05)));
                buttonImage = scaleImage(Image.createImage((String)"/reusable/button.png"), 2 * menuFont.stringWidth((String)"D") + menuFont.stringWidth((String)"DDDDDDDDDDDD"), 2 * menuFont.getHeight());
               
                backImage = scaleImage(Image.createImage((String)"/reusable/back.png"), (int)backSize,(int)backSize);
            }
            fadeImage = scaleImage(Image.createImage((String)"/page2/fade.png"),(int)screenWidth,(int)screenHeight);
            new Sprite(image, image.getWidth() / NUMBER_COLUMNS, image.getHeight() / NUMBER_ROWS);
        }
        catch (IOException e) {
            // A failed load stops at that image; fields not yet reached keep their earlier values,
            // which are null on the first call.
            e.printStackTrace();
        }
    }

    // Bilinear scaling with 4-bit fixed-point sample positions, weighted by alpha
    public static Image scaleImage(Image image, int newWidth, int newHeight) {
        // Precomputes, for each output column and row, a clamped source position in sixteenths of
        // a pixel. It then blends the up to four neighbouring source pixels by their area weights,
        // using each pixel's alpha as an extra weight so transparent neighbours do not darken
        // edges. The result is a new image that keeps the computed alpha.
        int[] srcPixels = new int[image.getHeight() * image.getWidth()];
        image.getRGB(srcPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int[] dstPixels = new int[newWidth * newHeight];
        int srcWidth = image.getWidth();
        int[] sampleX = new int[newWidth];
        int maxX = srcWidth - 1 << 4;
        int col = 0;
        while (col < newWidth) {
            // Maps the centre of output column col into the source, times 16, minus half a pixel.
            // With srcWidth 20 and newWidth 10, col 0 gives (1*20<<3)/10-8 = 8, halfway between
            // source columns 0 and 1.
            sampleX[col] = ((col << 1) + 1) * srcWidth << 3;
            sampleX[col] = sampleX[col] / newWidth - 8;
            if (sampleX[col] < 0) {
                sampleX[col] = 0;
            } else if (sampleX[col] > maxX) {
                sampleX[col] = maxX;
            }
            ++col;
        }
        int srcHeight = image.getHeight();
        int[] sampleY = new int[newHeight];
        int maxY = srcHeight - 1 << 4;
        int row = 0;
        while (row < newHeight) {
            sampleY[row] = ((row << 1) + 1) * srcHeight << 3;
            sampleY[row] = sampleY[row] / newHeight - 8;
            if (sampleY[row] < 0) {
                sampleY[row] = 0;
            } else if (sampleY[row] > maxY) {
                sampleY[row] = maxY;
            }
            ++row;
        }
        int[] xIndex = new int[2];
        int[] yIndex = new int[2];
        int[] xWeight = new int[2];
        int[] yWeight = new int[2];
        int y = 0;
        while (y < newHeight) {
            yIndex[0] = sampleY[y] >>> 4;
            yWeight[1] = sampleY[y] & 0xF;
            yWeight[0] = 16 - yWeight[1];
            // With no fraction the second row repeats the first, so a sample clamped to the last
            // row never reads past the image.
            yIndex[1] = yWeight[1] == 0 ? yIndex[0] : yIndex[0] + 1;
            int x = 0;
            while (x < newWidth) {
                xIndex[0] = sampleX[x] >>> 4;
                xWeight[1] = sampleX[x] & 0xF;
                xWeight[0] = 16 - xWeight[1];
                xIndex[1] = xWeight[1] == 0 ? xIndex[0] : xIndex[0] + 1;
                int weightSum = 0;
                int alphaSum = 0;
                int red = 0;
                int green = 0;
                int blue = 0;
                int alpha = 0;
                int j = 0;
                while (j < 2) {
                    int k = 0;
                    while (k < 2) {
                        // Zero-weight neighbours are skipped; the remaining products always sum to
                        // 256, since each axis splits 16.
                        if (!(yWeight[j] == 0 || xWeight[k] == 0)) {
                            int weight = xWeight[k] * yWeight[j];
                            weightSum += weight;
                            int pixel = srcPixels[xIndex[k] + yIndex[j] * image.getWidth()];
                            int pixelAlpha = pixel >>> 24;
                            // A fully transparent pixel adds to weightSum but not alphaSum, so it
                            // lowers the output alpha without pulling its colour in.
                            if (pixelAlpha != 0) {
                                pixelAlpha *= weight;
                                alphaSum += pixelAlpha;
                                int pixelRed = pixel >>> 16 & 0xFF;
                                int pixelGreen = pixel >>> 8 & 0xFF;
                                int pixelBlue = pixel & 0xFF;
                                red += pixelAlpha * pixelRed;
                                green += pixelAlpha * pixelGreen;
                                blue += pixelAlpha * pixelBlue;
                            }
                        }
                        ++k;
                    }
                    ++j;
                }
                // If every contributing pixel is transparent, the channels stay zero and the
                // output pixel is 0, fully transparent.
                if (alphaSum > 0) {
                    alpha = alphaSum / weightSum;
                    red /= alphaSum;
                    green /= alphaSum;
                    blue /= alphaSum;
                }
                dstPixels[x + y * newWidth] = alpha << 24 | (red << 16 | green << 8 | blue);
                ++x;
            }
            ++y;
        }
        return Image.createRGBImage((int[])dstPixels, (int)newWidth, (int)newHeight, (boolean)true);
    }
    
}
