package MelnoVio;

import javax.microedition.lcdui.Image;

final class ImageScaler {
    /** The logo drawn at the right end of the bottom ad band. */
    static Image cornerImage;

    static {
        try {
            cornerImage = Image.createImage("/res/corner.png");
        } catch (Exception e) {
        }
    }

    /** Resizes to width x height, taking the nearest pixel and keeping transparency. */
    static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
