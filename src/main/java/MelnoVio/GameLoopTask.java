package MelnoVio;

import java.util.TimerTask;

/**
 * One step of play. gameStatus is 1 while a level is played and 2 once it has ended; an end
 * overlay then waits for fire or a touch, which makes the game active again.
 */
final class GameLoopTask extends TimerTask {
    private final MelnoVioCanvas canvas;

    GameLoopTask(MelnoVioCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        if (!MelnoVioCanvas.gameActive) {
            return;
        }
        if (MelnoVioCanvas.gameStatus == 2) {
            if (MelnoVioCanvas.nextLevelShown) {
                MelnoVioCanvas.level++;
                canvas.resetLevel();
            } else {
                canvas.startGame();
            }
        } else if (MelnoVioCanvas.crashed) {
            canvas.gameOver();
        } else if (MelnoVioCanvas.nextLevelShown || MelnoVioCanvas.gameWon) {
            MelnoVioCanvas.gameActive = false;
            MelnoVioCanvas.gameStatus = 2;
        } else {
            MelnoVioCanvas.readyShown = false;
            MelnoVioCanvas.currentScore++;
            canvas.updateBird();
        }
        canvas.requestRedraw();
    }
}
