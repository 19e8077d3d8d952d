import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen: once shown, parses the face template on its own thread, showing the progress,
 * then sets the detector and opens the main menu.
 *
 */
public final class MainScreen extends Canvas implements Runnable {
	private Thread loader;

	private int progress = 0;

	public MainScreen(Display display) {
		super();
	}

	/**
	 * Starts the loading when first shown, so that the menu it opens comes after this screen.
	 *
	 */
	protected final void showNotify() {
		// The null check keeps a later showNotify from starting a second parse.
		if (this.loader == null) {
			this.loader = new Thread(this);
			this.loader.start();
		}
	}

	public final void run() {
		// Parsing runs off the UI thread, so the repaints asked for by setProgress can paint.
		StarFace.detector = new FaceDetector(getClass().getResourceAsStream("/frontalface.txt"), 2, 1, this);
		// The menu is built only after the detector is set.
		new MainMenu(getWidth(), getHeight());
	}

	/**
	 * Shows the progress of the template parse, in percent.
	 *
	 */
	public final void setProgress(int percent) {
		this.progress = percent;
		repaint();
	}

	public final void paint(Graphics g) {
		int y = getHeight() >> 1;
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFF0000);
		g.drawString("Loading...", getWidth() >> 1, y, Graphics.BOTTOM | Graphics.HCENTER);
		// One pixel narrower than the fill, as drawRect covers width + 1 pixels.
		g.drawRect(10, y + 4, getWidth() - 21, 8);
		// On a 176-wide screen, 50 percent fills 78 pixels.
		g.fillRect(10, y + 4, (getWidth() - 20) * this.progress / 100, 8);
	}
}
