import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Finds the faces in a picture: shows the picture while the detector runs, then the picture
 * with each face framed, then the list of the faces found; a face leads to its best matched
 * star face.
 *
 */
public final class ResultScreen extends Form implements CommandListener, Callback {
	private Displayable previous;

	private Form imageScreen;

	private Image input;

	private List faceList;

	private Command backCommand;

	/**
	 * Name of the picture, such as demo1.
	 *
	 */
	String data;

	public ResultScreen(Displayable previous, Image input, String data) {
		super("Result");
		this.backCommand = new Command("Back", Command.BACK, 1);
		this.previous = previous;
		this.input = input;
		this.data = data;
		this.imageScreen = new Form("Detecting faces...");
		this.imageScreen.append(input);
		this.faceList = new List("Faces", List.IMPLICIT);
		this.faceList.addCommand(backCommand);
		this.faceList.setCommandListener(this);
		(new Thread(new ResultRunner(this))).start();
	}

	/**
	 * Runs the detector on the picture turned gray; onDone shows the faces.
	 *
	 */
	public final void process(Image input, String data) {
		int w = input.getWidth();
		int h = input.getHeight();
		int[] rgb = new int[w * h];
		input.getRGB(rgb, 0, w, 0, 0, w, h);
		GrayImage gray = new GrayImage(w, h);
		for (int i = 0; i < rgb.length; i++) {
			int c = rgb[i];
			// The weights 77 + 150 + 29 make 256, so >> 8 divides by their total; white gives 255,
			// stored as 127.
			gray.pixels[i] = (byte)(((((c >> 16) & 0xff) * 77 + ((c >> 8) & 0xff) * 150 + (c & 0xff) * 29) >> 8) - 128);
		}
		// The detector is shared; the screen set here last is the one that gets onDone.
		StarFace.detector.callback = this;
		StarFace.detector.push(gray);
	}

	public final void onDone() {
		// Four ints a face: x, y, width and height, as drawRect takes them.
		int[] faces = StarFace.detector.faceRects;
		// A mutable copy to draw on; input itself stays unframed.
		Image framed = Image.createImage(input.getWidth(), input.getHeight());
		Graphics g = framed.getGraphics();
		g.drawImage(input, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xFF0000);
		for (int i = 0; i < faces.length; i += 4) {
			g.drawRect(faces[i], faces[i + 1], faces[i + 2], faces[i + 3]);
			// Faces are numbered from 1, matching the picture names built in commandAction.
			faceList.append("Face " + (i / 4 + 1), null);
		}
		(new PhotoCanvas(1, faceList)).showImage(framed);
	}

	public final void commandAction(Command cmd, Displayable disp) {
		if (cmd == backCommand) {
			StarFace.display.setCurrent(previous);
		} else if (cmd == List.SELECT_COMMAND) {
			int index = faceList.getSelectedIndex();
			// The name is data, an underscore and the 1-based face number: demo1_1.png for the
			// first face.
			new ImageLoadScreen(faceList, this, data + "_" + (index + 1) + ".png", index);
		}
	}

	static Displayable getImageScreen(ResultScreen screen) {
		return screen.imageScreen;
	}

	static Image getInput(ResultScreen screen) {
		return screen.input;
	}
}
