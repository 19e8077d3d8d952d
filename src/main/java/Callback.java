/**
 * Told when a detection is done.
 *
 */
public interface Callback {
	/**
	 * Implementations read the detector's faceRects here, as ResultScreen does.
	 */
	void onDone();
}
