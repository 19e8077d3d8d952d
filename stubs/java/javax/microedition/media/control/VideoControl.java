package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Camera stand-in (the emulator has no video): the members of the MMAPI VideoControl that the
 * app calls.
 *
 */
public interface VideoControl extends Control {
	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object container);

	void setVisible(boolean visible);

	byte[] getSnapshot(String imageType) throws MediaException;
}
