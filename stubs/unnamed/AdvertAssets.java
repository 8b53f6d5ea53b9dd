/*
 * Stand-in for the ad network's SDK class, which is not available. No ad is served: the banner
 * image stays null and the full-screen and open calls return at once.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdvertAssets {
    public static Image advertImage;

    public static void showFullScreen(MIDlet midlet) {
    }

    public static void openAdvert(MIDlet midlet) {
    }
}
