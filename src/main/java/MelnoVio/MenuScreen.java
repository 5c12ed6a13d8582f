/*
 * Paints three items in equal bands with the selected one highlighted, and turns up, down, fire or
 * a touch into a choice that starts play, shows help or ends the MIDlet. setSize has to be called
 * before paint or a touch, since width and height start at 0 and every band is derived from them.
 * The selection outlives each visit to the menu.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * The menu: Play, Help and Exit, above the best score.
 */
final class MenuScreen {
    private static final String[] items = {"Play", "Help", "Exit"};

    private final ApplicationMidlet midlet;
    private int width;
    private int height;
    private int selected = 0;

    MenuScreen(ApplicationMidlet midlet) {
        this.midlet = midlet;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Bands are height/8 tall and start three eighths down; on a 320-high screen item 0 spans 120
     * to 159, item 1 160 to 199 and item 2 200 to 239.
     */
    private int itemTop(int item) {
        return height * 3 / 8 + item * height / 8;
    }

    void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, width, height);
        for (int item = 0; item < items.length; item++) {
            if (item == selected) {
                g.setColor(246, 234, 46);
                g.fillRect(0, itemTop(item), width, height / 8);
                g.setColor(0, 0, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(items[item], width / 2, itemTop(item) + height / 32, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(255, 255, 255);
        // The best score is cast to int, so any fractional part is dropped from the text.
        g.drawString("Best score: " + (int) MelnoVioCanvas.maxScore, width / 2, height / 8, Graphics.TOP | Graphics.HCENTER);
    }

    void keyPressed(int keyCode) {
        // The modulo wraps both ways: up from Play gives (0 + 3 - 1) % 3 = 2, which is Exit, and
        // down from Exit gives (2 + 1) % 3 = 0.
        if (keyCode == -1) {
            selected = (selected + items.length - 1) % items.length;
        } else if (keyCode == -2) {
            selected = (selected + 1) % items.length;
        } else if (keyCode == -5) {
            choose();
        }
    }

    void pointerPressed(int x, int y) {
        for (int item = 0; item < items.length; item++) {
            // A touch above the first band or below the last matches no item and changes nothing.
            if (y >= itemTop(item) && y < itemTop(item + 1)) {
                selected = item;
                choose();
                midlet.canvas.repaint();
            }
        }
    }

    private void choose() {
        if (selected == 0) {
            MelnoVioCanvas.currentState = MelnoVioCanvas.stateGame;
        } else if (selected == 1) {
            MelnoVioCanvas.showHelp();
        } else {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
    }
}
