package MelnoVio;

/**
 * The screen size that the canvas lays itself out for. Any other size counts as a rotated screen.
 */
final class ScreenSize {
    static final int width = 240;
    static final int height = 320;
}
