package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

/**
 * Camera stand-in: stands before the emulator's Manager on the class path. capture://video
 * gives a CameraPlayer; audio is handed on to the emulator's own players.
 *
 */
public final class Manager {

	/**
	 * Protocol is ignored here; MMAPI lists only the types for that protocol.
	 */
	public static String[] getSupportedContentTypes(String protocol) {
		return new String[] { "audio/midi", "audio/x-wav", "image/jpeg" };
	}

	public static String[] getSupportedProtocols(String contentType) {
		return new String[] { "capture" };
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (!locator.equals("capture://video")) {
			throw new MediaException("Unsupported locator " + locator);
		}
		return new CameraPlayer();
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (type.equals("audio/midi")) {
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		SampledAudioPlayer player = new SampledAudioPlayer();
		player.open(stream, type);
		MIDletBridge.addMediaPlayer(player);
		return player;
	}
}
