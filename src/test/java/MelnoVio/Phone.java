/*
 * Starts the MIDlet in MicroEmulator with no window, in-memory record stores and a resizable 240
 * by 320 device, then plays it through the emulator's display access. press and touch send a press
 * and a release and then settle, so what those events cause is done on return; waitFor polls for
 * what the game's timer does later. field and canvasInt read private canvas fields by reflection.
 */
package MelnoVio;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator without a window, once a JVM, and plays it through the host. */
final class Phone {
    static ApplicationMidlet midlet;

    static void start() {
        // Every test class shares this one MIDlet, so the emulator is started once.
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet"});
            midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void press(int key) throws InterruptedException {
        display().keyPressed(key);
        display().keyReleased(key);
        settle();
    }

    static void touch(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /** Waits until the host has handed the canvas every event sent so far. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        // The 5 second limit fails the test instead of letting it hang when the serial call never
        // runs.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 times, 5 ms apart, about five seconds in all, then checks once more,
        // so a condition that never holds fails the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Field field(String name) throws Exception {
        Field field = MelnoVioCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static int canvasInt(String name) {
        try {
            return field(name).getInt(midlet.canvas);
        } catch (Exception e) {
            // Reflection errors become an AssertionError, so callers inside lambdas need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    /** The colour of one pixel of what the canvas paints, as the screen shows it. */
    static int screenPixel(int x, int y) {
        // Painting into a fresh 240 by 320 image, the size the game lays out for, shows what the
        // canvas draws without reading the emulator's window.
        Image screen = Image.createImage(240, 320);
        midlet.canvas.paint(screen.getGraphics());
        return pixel(screen, x, y);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }
}
