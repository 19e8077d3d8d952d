/*
 * State calls here only set the state, without the IllegalStateException MMAPI players throw once
 * closed, and getSnapshot ignores imageType, which MMAPI uses to pick the format.
 */
package javax.microedition.media;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

/**
 * Camera stand-in: a capture://video player and its VideoControl; a snapshot is the bytes of
 * the picture file named by the system property camera.picture. It shows no live video.
 *
 */
final class CameraPlayer implements Player, VideoControl {
	private int state = UNREALIZED;

	public void realize() {
		state = REALIZED;
	}

	public void prefetch() {
		state = PREFETCHED;
	}

	public void start() {
		state = STARTED;
	}

	public void stop() {
		state = PREFETCHED;
	}

	public void deallocate() {
		state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long time) {
		return TIME_UNKNOWN;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "image/jpeg";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String type) {
		return type.endsWith("VideoControl") ? this : null;
	}

	public Object initDisplayMode(int mode, Object container) {
		return null;
	}

	public void setVisible(boolean visible) {
	}

	public byte[] getSnapshot(String imageType) throws MediaException {
		String picture = System.getProperty("camera.picture");
		try {
			return Files.readAllBytes(Paths.get(picture));
		} catch (Exception e) {
			throw new MediaException("No camera picture: " + picture);
		}
	}
}
