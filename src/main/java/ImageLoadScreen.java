/*
 * Fetches one picture over HTTP from a fixed server path followed by a file name, and shows a
 * cancellable waiting form while DownloadTask runs on its own thread. The constructor builds the
 * URL, shows the loading form and then starts the thread, so url is already set when the thread
 * begins. fetchBytes makes the request and checks the reply. The static accessors each take the
 * screen as an argument and let other classes read and set its private fields, such as the image
 * bytes, the image and the result canvas.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/**
 * Downloads the best matched face picture from the server.
 *
 */
public final class ImageLoadScreen extends Form implements CommandListener {
	private Displayable previous;

	private Image image;
	private byte imageBytes[];

	private Form infoForm;
	private Form loadingForm;
	private PhotoCanvas result;

	private Command okCommand;
	private Command cancelCommand;
	private String url;
	private ResultScreen owner;
	private int index = 0;
	private static final String SERVER_URL = "http://images.example/FRT/";

	public ImageLoadScreen(Displayable previous, ResultScreen owner, String filename, int index) {
		super("Load Best Matched Face - ");
		this.okCommand 		= new Command("OK", 	Command.OK,     3);
		this.cancelCommand 	= new Command("Cancel", Command.BACK,   3);
		this.previous 		= previous;
		this.owner 			= owner;
		this.index			= index;
		// For the filename "demo3", the URL is SERVER_URL followed by "demo3", with no extension
		// added.
		this.url			= SERVER_URL + filename;

		infoForm = new Form("Information");
		infoForm.addCommand(this.okCommand);
		infoForm.setCommandListener(this);

		loadingForm = new Form("Loading...");
		loadingForm.append("Loading, please wait...");
		loadingForm.addCommand(this.cancelCommand);
		loadingForm.setCommandListener(this);
		StarFace.display.setCurrent(loadingForm);
		(new Thread(new DownloadTask(this))).start();
	}

	public final void commandAction(Command cmd, Displayable disp) {
		// OK on the information form and Cancel on the loading form both return to the previous
		// screen.
		if (cmd == okCommand || cmd == cancelCommand) {
			StarFace.display.setCurrent(previous);
		}
	}

	/**
	 * Returns the whole body only when the reply is HTTP 200, its type is exactly "image/png" or
	 * "image/jpeg", and a positive content length is given; every other case throws IOException.
	 */
	private byte[] fetchBytes(String imageUrl) throws IOException {
		HttpConnection httpc	= null;
		DataInputStream dis 	= null;
		try {
			httpc = (HttpConnection)Connector.open(imageUrl);
			httpc.setRequestMethod(HttpConnection.GET);
			httpc.setRequestProperty("Connection", "Keep-Alive");
			httpc.setRequestProperty("User-Agent",
					"Profile/MIDP-2.0 Configuration/CLDC-1.0");
			httpc.setRequestProperty("Content-Type",	"image/png");

			int response = httpc.getResponseCode();
			if (response != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP Response Code = " + response);
			}

			// getLength returns -1 when the server sends no length, which falls into the else
			// branch below.
			int len		= (int)httpc.getLength();
			String type	= httpc.getType();
			if (!type.equals("image/png") && !type.equals("image/jpeg")) {
				throw new IOException("Expecting image, received " + type);
			}

			byte[] raw = null;
			if (len > 0) {
				dis = httpc.openDataInputStream();
				raw = new byte[len];
				// readFully blocks until all len bytes arrive and throws EOFException if the
				// stream ends early.
				dis.readFully(raw);
			} else {
				throw new IOException("Content length is missing.");
			}
			return raw;
		} finally {
			if (dis != null) {
				dis.close();
			}
			if (httpc != null) {
				httpc.close();
			}
		}
	}

	static byte[] setImageBytes(ImageLoadScreen screen, byte[] imageBytes) {
		screen.imageBytes = imageBytes;
		return imageBytes;
	}

	static String getUrl(ImageLoadScreen screen) {
		return screen.url;
	}

	/**
	 * Gives other classes access to the private fetchBytes.
	 */
	static byte[] download(ImageLoadScreen screen, String url) throws IOException {
		return screen.fetchBytes(url);
	}

	static Image setImage(ImageLoadScreen screen, Image image) {
		screen.image = image;
		return image;
	}

	static byte[] getImageBytes(ImageLoadScreen screen) {
		return screen.imageBytes;
	}

	static PhotoCanvas setResultCanvas(ImageLoadScreen screen, PhotoCanvas result) {
		screen.result = result;
		return result;
	}

	static Displayable getPrevious(ImageLoadScreen screen) {
		return screen.previous;
	}

	static Image getImage(ImageLoadScreen screen) {
		return screen.image;
	}

	static PhotoCanvas getResultCanvas(ImageLoadScreen screen) {
		return screen.result;
	}

	static ResultScreen getOwner(ImageLoadScreen screen) {
		return screen.owner;
	}

	static int getIndex(ImageLoadScreen screen) {
		return screen.index;
	}

	static Form getInfoForm(ImageLoadScreen screen) {
		return screen.infoForm;
	}

}
