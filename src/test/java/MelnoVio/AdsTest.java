/*
 * Checks that a served ad fills both bands, that a failed request puts one fallback image and link
 * in both, that up and down move a selection through the ads and the game with play paused on an
 * ad, and that fire on a selected ad or a touch in a band asks the device to open the link. The ad
 * is a solid-colour image written to a temporary file, so any pixel inside a band can be compared
 * with one colour.
 */
package MelnoVio;

import static MelnoVio.Phone.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

import unnamed.AdNetwork;

public class AdsTest {
    private static final int adColour = 0xff1020c0;
    private static String adImage;

    @BeforeClass
    public static void startWithAnAd() throws Exception {
        File file = File.createTempFile("served-ad", ".png");
        file.deleteOnExit();
        BufferedImage ad = new BufferedImage(240, 50, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 50; y++) {
                ad.setRGB(x, y, adColour);
            }
        }
        ImageIO.write(ad, "png", file);
        adImage = file.getPath();
        // The properties are set before start(), since the MIDlet requests ads only when it first
        // starts.
        System.setProperty("ad.image", adImage);
        System.setProperty("ad.link", "http://ad.example/");
        start();
    }

    @Before
    public void newGame() {
        midlet.canvas.startGame();
    }

    @Test
    public void bothBandsShowTheServedAdOrTheFallback() {
        assertEquals("http://ad.example/", AdData.topAdLink);
        assertEquals(adColour, screenPixel(10, 10));
        assertEquals(adColour, screenPixel(10, 300));

        // A path that doesn't exist makes the request fail while reading the file, and an unset
        // path makes it fail before that; both failures end in the same fallback.
        System.setProperty("ad.image", adImage + ".missing");
        AdNetwork.requestAds(midlet.canvas);
        assertEquals("http://www.fallback-ads.example/", AdData.bottomAdLink);
        System.clearProperty("ad.image");
        AdData.topAdImage = null;
        AdNetwork.requestAds(midlet.canvas);
        assertEquals("http://www.fallback-ads.example/", AdData.topAdLink);
        int fallback = pixel(AdData.topAdImage, 0, 0);
        assertNotEquals(adColour, fallback);
        assertEquals(fallback, screenPixel(10, 10));
        assertEquals(fallback, screenPixel(10, 300));

        // Serves the ad again, so the later tests in the same JVM see it in the bands.
        System.setProperty("ad.image", adImage);
        AdNetwork.requestAds(midlet.canvas);
    }

    @Test
    public void upAndDownSelectAnAdWhichPausesPlayUntilBackOnTheGame() throws Exception {
        // Two fires pass the help overlay and start play; down then moves the selection from the
        // game to 2, an ad, and play stops.
        press(-5);
        press(-5);
        press(-2);
        assertEquals(2, midlet.canvas.selectedMenuItem);
        assertFalse(MelnoVioCanvas.gameActive);
        press(-2);
        assertEquals(0, midlet.canvas.selectedMenuItem);
        // The selected item is drawn in the same yellow that the menu uses for its highlight.
        assertEquals(0xfff6ea2e, screenPixel(10, 50));
        press(-2);
        assertEquals(1, midlet.canvas.selectedMenuItem);
        assertTrue(MelnoVioCanvas.gameActive);
    }

    @Test
    public void fireOnASelectedAdOrATouchInABandOpensItsLink() throws Exception {
        final Vector messages = new Vector();
        // The emulator reports a link request as a message, so the listener collects message texts
        // to see which link was opened.
        Message.addListener((level, title, text, error) -> messages.addElement(text));
        press(-1);
        press(-5);
        waitFor(() -> messages.contains("MIDlet requests that the device handle the following URL: http://ad.example/"));
        messages.removeAllElements();
        // A touch in the lower band opens a link without a prior selection and leaves play paused.
        touch(10, 300);
        waitFor(() -> messages.size() == 1);
        assertFalse(MelnoVioCanvas.gameActive);
    }
}
