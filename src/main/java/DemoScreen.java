/*
 * Lets the user pick one of ten bundled demo image paths from an implicit List and starts loading
 * the chosen one on a background thread. The constructor builds the list and an information form
 * and shows the list at once, so the Form this class extends is not itself put on the display.
 * commandAction listens to both the list and the information form, and it sets url and filename
 * before it starts LoadTask with this screen. The static accessors each take the screen as an
 * argument and let other classes read and set its private fields.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Lets the user pick one of the bundled demo pictures.
 *
 */
public final class DemoScreen extends Form implements CommandListener {
	private Displayable previous;

	private Form infoForm;

	private Callback callback;

	private Command backCommand;

	private Command loadCommand;

	private Command okCommand;

	private Display display;

	private List mainList;

	private String url;

	private String filename;

	private Image image;

	public DemoScreen(Displayable previous) {
		super("Demo");
		this.backCommand = new Command("Back",   Command.BACK,   1);
		// Load is typed Command.BACK, but commandAction tells commands apart by identity, so it
		// still starts a load rather than going back.
		this.loadCommand = new Command("Load",   Command.BACK,   2);
		this.okCommand   = new Command("OK",     Command.OK,     3);
		this.previous = previous;
		// StarFace.display is only assigned in startApp, so this screen must be created after the
		// MIDlet has started.
		this.display = StarFace.display;
		this.infoForm = new Form("Information");
		this.infoForm.addCommand(this.okCommand);
		this.infoForm.setCommandListener(this);
		this.mainList = new List("Demo", List.IMPLICIT);
		this.mainList.append("/demo1.jpg", null);
		this.mainList.append("/demo2.jpg", null);
		this.mainList.append("/demo3.jpg", null);
		this.mainList.append("/demo4.jpg", null);
		this.mainList.append("/demo5.jpg", null);
		this.mainList.append("/demo6.jpg", null);
		this.mainList.append("/demo7.jpg", null);
		this.mainList.append("/demo8.jpg", null);
		this.mainList.append("/demo9.jpg", null);
		this.mainList.append("/demo10.jpg", null);
		this.mainList.addCommand(backCommand);
		this.mainList.addCommand(loadCommand);
		this.mainList.setCommandListener(this);
		this.display.setCurrent(mainList);
	}

	public final void commandAction(Command cmd, Displayable disp) {
		if (cmd == backCommand) {
			display.setCurrent(previous);
		} else if (cmd == List.SELECT_COMMAND || cmd == loadCommand) {
			// gets selected filename.
			url = mainList.getString(mainList.getSelectedIndex());

			// Turns the zero-based selection into the one-based name, e.g. the third entry
			// "/demo3.jpg" gives "demo3".
			int i = mainList.getSelectedIndex() + 1;
			filename = "demo" + i;

			// falls back to the first list item if URL is null.
			if (url == null) {
				url = mainList.getString(0);
			}

			// Every bundled entry starts with "/", so each selection shows the waiting message and
			// starts LoadTask; the form is cleared first so repeated loads show a single message.
			if (this.url.toLowerCase().startsWith("/")) {
				infoForm.deleteAll();
				infoForm.append("Loading, please wait...");
				this.display.setCurrent(infoForm);
				(new Thread(new LoadTask(this))).start();
			}
		} else if (cmd == okCommand) {
			display.setCurrent(mainList);
		}
	}

	static Image setImage(DemoScreen screen, Image image) {
		screen.image = image;
		return image;
	}

	static String getUrl(DemoScreen screen) {
		return screen.url;
	}

	static Callback setCallback(DemoScreen screen, Callback callback) {
		screen.callback = callback;
		return callback;
	}

	static Image getImage(DemoScreen screen) {
		return screen.image;
	}

	static List getList(DemoScreen screen) {
		return screen.mainList;
	}

	static String getFilename(DemoScreen screen) {
		return screen.filename;
	}

	static Callback getCallback(DemoScreen screen) {
		return screen.callback;
	}

	static Display getDisplay(DemoScreen screen) {
		return screen.display;
	}

	static Form getInfoForm(DemoScreen screen) {
		return screen.infoForm;
	}
}
