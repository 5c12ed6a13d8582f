package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The ads shown in the bands above and below the play field, with the links they open.
 */
final class AdData {
    static Image topAdImage;
    static Image bottomAdImage;
    static String topAdLink;
    static String bottomAdLink;
}
