/*
 * Shows the camera's video directly on this canvas. Capture takes a snapshot, closes the player
 * and hands the decoded picture, named snapshot, to a new ResultScreen that returns to the
 * previous screen; Back closes the player and goes back. A camera that fails to open or snap shows
 * its error text through StarFace.showInfo.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Camera viewfinder: Capture takes a snapshot and finds the faces in it.
 *
 */
public final class SnapshotScreen extends Canvas implements CommandListener {
	private Displayable previous;

	private Player player;

	private VideoControl videoControl;

	private Command captureCommand;

	private Command backCommand;

	public SnapshotScreen(Displayable previous) {
		this.previous = previous;
		this.captureCommand = new Command("Capture", Command.SCREEN, 1);
		this.backCommand = new Command("Back", Command.BACK, 2);
		addCommand(captureCommand);
		addCommand(backCommand);
		setCommandListener(this);
		try {
			player = Manager.createPlayer("capture://video");
			player.realize();
			// getControl comes after realize, since an unrealized MMAPI player refuses it.
			videoControl = (VideoControl)player.getControl("VideoControl");
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
			videoControl.setVisible(true);
			player.start();
			// This canvas becomes current only once the camera has started.
			StarFace.display.setCurrent(this);
		} catch (Exception e) {
			StarFace.showInfo("Camera: " + e.toString());
		}
	}

	public final void commandAction(Command cmd, Displayable disp) {
		if (cmd == captureCommand) {
			try {
				byte[] raw = videoControl.getSnapshot(null);
				player.close();
				new ResultScreen(previous, Image.createImage(raw, 0, raw.length), "snapshot");
			} catch (Exception e) {
				StarFace.showInfo("Capture: " + e.toString());
			}
		} else if (cmd == backCommand) {
			player.close();
			StarFace.display.setCurrent(previous);
		}
	}

	/**
	 * The player draws the video over the canvas, so paint only clears it to black.
	 */
	public final void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
