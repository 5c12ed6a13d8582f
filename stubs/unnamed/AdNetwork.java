package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad network, which can't be had here. It serves the one ad that the system
 * properties name: ad.image, the path of an image file, and ad.link, the link it opens.
 */
public final class AdNetwork {
    public static void requestAds(AdListener listener) {
        String path = System.getProperty("ad.image", "");
        if (path.length() == 0) {
            listener.adsReceivedError(1);
            return;
        }
        Image image;
        try {
            InputStream in = new FileInputStream(path);
            try {
                image = Image.createImage(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            listener.adsReceivedError(2);
            return;
        }
        Vector ad = new Vector();
        ad.addElement(image);
        ad.addElement(System.getProperty("ad.link", ""));
        listener.adsReceived(ad);
    }
}
