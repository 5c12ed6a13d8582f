/*
 * Plays the game through the emulator's display to check the start overlays, rising and falling,
 * each way a level ends, saving the best score, pausing, rotation and the way to the menu. The
 * MIDlet starts once in a JVM, so static fields such as level or maxScore carry over between tests
 * unless startGame or the test itself resets them. The positions and heights used assume the 240
 * by 320 screen.
 */
package MelnoVio;

import static MelnoVio.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class GameTest {
    @Before
    public void newGame() throws Exception {
        start();
        midlet.canvas.startGame();
        // updateBird judges the ground from where the bird was last painted, and a new game's first
        // tick may come before its first paint, so the last test's bird must not stay on the ground.
        ((Sprite) field("birdSprite").get(midlet.canvas)).setPosition(0, 0);
    }

    @Test
    public void startsOnTheGameBehindItsHelpOverlay() {
        assertSame(midlet.canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(MelnoVioCanvas.stateGame, MelnoVioCanvas.currentState);
        assertTrue(MelnoVioCanvas.showingHelp);
        assertFalse(MelnoVioCanvas.gameActive);
    }

    @Test
    public void fireOrTouchSwapsHelpForReadyThenStartsPlay() throws Exception {
        // The first fire hides help and shows ready without starting; the second starts play, and
        // the first tick of play clears the ready flag.
        press(-5);
        assertFalse(MelnoVioCanvas.showingHelp);
        assertTrue(MelnoVioCanvas.readyShown);
        assertFalse(MelnoVioCanvas.gameActive);
        press(-5);
        assertTrue(MelnoVioCanvas.gameActive);
        waitFor(() -> !MelnoVioCanvas.readyShown);

        midlet.canvas.startGame();
        touch(120, 150);
        assertTrue(MelnoVioCanvas.readyShown);
        assertFalse(MelnoVioCanvas.gameActive);
        touch(120, 150);
        assertTrue(MelnoVioCanvas.gameActive);
    }

    @Test
    public void holdingRaisesTheBirdLettingGoLetsItFallWhileMapAndScoreMove() throws Exception {
        press(-5);
        press(-5);
        // birdY grows downward: with nothing held the bird falls past 120, and holding fire or a
        // touch lifts it above 100.
        waitFor(() -> canvasInt("birdY") > 120);
        display().keyPressed(-5);
        waitFor(() -> canvasInt("birdY") < 100);
        display().keyReleased(-5);
        waitFor(() -> canvasInt("birdY") > 120);
        display().pointerPressed(120, 150);
        waitFor(() -> canvasInt("birdY") < 100);
        display().pointerReleased(120, 150);
        waitFor(() -> canvasInt("birdY") > 120);
        assertTrue(canvasInt("scrollDistance") > 0);
        assertTrue(MelnoVioCanvas.currentScore > 1);
    }

    @Test
    public void theGroundEndsTheGameAndABeatenBestIsSavedAndReadBack() throws Exception {
        // With no input the bird falls to the ground, which ends the level with gameStatus 2 and
        // without crashed; zeroing maxScore makes any score a new best.
        press(-5);
        press(-5);
        MelnoVioCanvas.maxScore = 0;
        waitFor(() -> MelnoVioCanvas.gameStatus == 2);
        assertFalse(MelnoVioCanvas.crashed);
        double best = MelnoVioCanvas.currentScore;
        // The best is stored as the string of a double, so it is compared as "" + best, decimal
        // point included.
        waitFor(() -> PrefsStore.get("MAXscore").equals("" + best));

        // Zeroing maxScore again and firing starts a new game, which has to read the best back
        // from the store to restore it.
        MelnoVioCanvas.maxScore = 0;
        press(-5);
        waitFor(() -> MelnoVioCanvas.showingHelp);
        assertEquals(best, MelnoVioCanvas.maxScore, 0);
    }

    @Test
    public void anObstacleEndsTheGame() throws Exception {
        press(-5);
        // Holding fire from the start keeps the bird near the top; the first wall is row 12, whose
        // gap starts at tile 2 + 1 % 5 = 3, so tiles 0 to 2 block a bird at the top.
        display().keyPressed(-5);
        waitFor(() -> MelnoVioCanvas.gameOverShown);
        display().keyReleased(-5);
        assertTrue(MelnoVioCanvas.crashed);
    }

    @Test
    public void theGoalLeadsToTheNextLevelAndOnLevelTenWins() throws Exception {
        press(-5);
        // Setting scrollDistance skips most of the map, so the goal row comes up without the level
        // being played through.
        field("scrollDistance").setInt(midlet.canvas, 9685);
        press(-5);
        waitFor(() -> MelnoVioCanvas.nextLevelShown && !MelnoVioCanvas.gameActive);
        // While the next-level overlay shows, fire makes play active, and the next tick raises
        // level and resets the map.
        press(-5);
        waitFor(() -> MelnoVioCanvas.level == 2 && !MelnoVioCanvas.nextLevelShown);
        assertTrue(MelnoVioCanvas.gameActive);

        // On level 10 the goal sets gameWon instead; after the end, fire starts a new game that is
        // back on level 1 behind help.
        MelnoVioCanvas.level = 10;
        field("scrollDistance").setInt(midlet.canvas, 9685);
        waitFor(() -> MelnoVioCanvas.gameWon && !MelnoVioCanvas.gameActive);
        press(-5);
        waitFor(() -> MelnoVioCanvas.showingHelp && MelnoVioCanvas.level == 1);
    }

    @Test
    public void hidingOrPausingStopsPlayAndFireResumesIt() throws Exception {
        press(-5);
        press(-5);
        // Showing another screen over the canvas stops play, and so does a pause from the
        // emulator; fire or a touch resumes either.
        Display.getDisplay(midlet).setCurrent(new Form("Call"));
        waitFor(() -> !MelnoVioCanvas.gameActive);
        Display.getDisplay(midlet).setCurrent(midlet.canvas);
        waitFor(() -> Display.getDisplay(midlet).getCurrent() == midlet.canvas);
        press(-5);
        assertTrue(MelnoVioCanvas.gameActive);

        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        assertFalse(MelnoVioCanvas.gameActive);
        touch(120, 150);
        assertTrue(MelnoVioCanvas.gameActive);
    }

    @Test
    public void anotherScreenSizeShowsTheWarningUntilTheFirstReturns() throws Exception {
        press(-5);
        press(-5);
        // Any size but 240 by 320 counts as rotated, so play stops and fire is ignored until the
        // first size returns.
        resize(320, 240);
        waitFor(() -> !MelnoVioCanvas.gameActive);
        press(-5);
        assertFalse(MelnoVioCanvas.gameActive);
        resize(240, 320);
        press(-5);
        assertTrue(MelnoVioCanvas.gameActive);
    }

    /**
     * Changes the size of the emulated display and tells the canvas, the way turning the phone
     * would.
     */
    private static void resize(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        display().sizeChanged();
        midlet.canvas.repaint();
    }

    @Test
    public void theRightSoftKeyOrAReleaseOnTheCornerLogoGoesToTheMenu() throws Exception {
        press(-7);
        assertEquals(MelnoVioCanvas.stateMenu, MelnoVioCanvas.currentState);
        midlet.canvas.startGame();
        // 235, 315 falls on the corner logo at the right end of the bottom band, so touching it
        // leads to the menu.
        touch(235, 315);
        assertEquals(MelnoVioCanvas.stateMenu, MelnoVioCanvas.currentState);
    }
}
