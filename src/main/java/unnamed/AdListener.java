package unnamed;

import java.util.Vector;

/**
 * Receives ads: element 0 of the Vector is the ad's Image and element 1 its link.
 */
public interface AdListener {
    void adsReceived(Vector adObjects);

    void adsReceivedError(int errorId);
}
