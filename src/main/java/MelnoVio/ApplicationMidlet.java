package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdNetwork;

public final class ApplicationMidlet extends MIDlet {
    MelnoVioCanvas canvas;

    protected void startApp() {
        // startApp runs again after a pause; the game is set up only the first time.
        if (canvas == null) {
            canvas = new MelnoVioCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            AdNetwork.requestAds(canvas);
            canvas.startGame();
        }
    }

    protected void pauseApp() {
        MelnoVioCanvas.gameActive = false;
    }

    protected void destroyApp(boolean unconditional) {
    }

    final void goToMenu() {
        MelnoVioCanvas.currentState = MelnoVioCanvas.stateMenu;
        canvas.repaint();
    }
}
