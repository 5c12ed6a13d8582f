/*
 * Draws a fixed page of play instructions on a dark background and sends any key or touch back to
 * the menu through the MIDlet.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * How to play. Any key or touch goes back to the menu.
 */
final class HelpScreen {
    private static final String[] lines = {
        "Fire or touch: rise",
        "Let go: fall",
        "Up and down: reach the ads",
        "Fire on an ad: open it",
        "Right soft key or the",
        "corner logo: menu",
    };

    private final MelnoVioCanvas canvas;
    private final ApplicationMidlet midlet;

    HelpScreen(MelnoVioCanvas canvas, ApplicationMidlet midlet) {
        this.canvas = canvas;
        this.midlet = midlet;
    }

    void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        g.setColor(255, 255, 255);
        for (int line = 0; line < lines.length; line++) {
            // Lines start 55 pixels down and sit 20 apart, so the sixth is at 155; each one is
            // centred on the canvas width.
            g.drawString(lines[line], canvas.getWidth() / 2, 55 + line * 20, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * keyCode is not looked at, so any key, soft keys included, leaves the page.
     */
    void keyPressed(int keyCode) {
        midlet.goToMenu();
    }

    void pointerPressed(int x, int y) {
        midlet.goToMenu();
    }
}
