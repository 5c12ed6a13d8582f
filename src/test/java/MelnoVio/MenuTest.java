/*
 * Checks the menu reached by the right soft key: a touch picks an item, help returns on any key or
 * touch, the best score is painted, and Exit ends the MIDlet. Name order runs the help test before
 * the menu test, which has to be last since after it no MIDlet remains.
 */
package MelnoVio;

import static MelnoVio.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Runs in name order: the menu's test ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    @Before
    public void toTheMenu() throws Exception {
        start();
        midlet.canvas.startGame();
        press(-7);
        assertEquals(MelnoVioCanvas.stateMenu, MelnoVioCanvas.currentState);
    }

    @Test
    public void helpPageGoesBackToTheMenuOnAnyKeyOrTouch() throws Exception {
        // On a 320-high screen y = 180 lies in the Help band, 160 to 199, and 130 lies in the Play
        // band, 120 to 159.
        touch(120, 180);
        assertEquals(2 /* stateHelp */, MelnoVioCanvas.currentState);
        press(-2);
        assertEquals(MelnoVioCanvas.stateMenu, MelnoVioCanvas.currentState);
        touch(120, 180);
        // The touch at 10, 10 is above every menu band, so it only proves that the help page went
        // back and the menu ignored the touch.
        touch(10, 10);
        assertEquals(MelnoVioCanvas.stateMenu, MelnoVioCanvas.currentState);
    }

    @Test
    public void menuShowsTheBestScoreAndPlaysHelpsAndExits() throws Exception {
        MelnoVioCanvas.maxScore = 42;
        final Vector strings = new Vector();
        // A Graphics that only records text lets the test read what paint draws without a screen;
        // the other calls do nothing.
        midlet.canvas.paint(new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                strings.addElement(text);
            }

            public void drawImage(Image image, int x, int y, int anchor) {
            }

            public void fillRect(int x, int y, int width, int height) {
            }

            public void setColor(int rgb) {
            }

            public void setClip(int x, int y, int width, int height) {
            }
        });
        assertTrue(strings.contains("Best score: 42"));

        touch(120, 130);
        assertEquals(MelnoVioCanvas.stateGame, MelnoVioCanvas.currentState);
        // Choosing Play from the menu shows the game without starting play.
        assertFalse(MelnoVioCanvas.gameActive);
        press(-7);
        // The menu kept Play selected from the touch, so down selects Help; after help, down moves
        // on to Exit.
        press(-2);
        press(-5);
        assertEquals(2 /* stateHelp */, MelnoVioCanvas.currentState);
        press(-5);
        press(-2);
        // Sent bare rather than through press, and the test then polls until the emulator holds no
        // context for the MIDlet.
        display().keyPressed(-5);
        waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
    }
}
