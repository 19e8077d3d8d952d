import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/**
 * Loads the chosen demo picture and hands it to a ResultScreen; an error shows in the
 * DemoScreen's info form.
 *
 */
final class LoadTask implements Runnable {

	private final DemoScreen screen;

	LoadTask(final DemoScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			// The image is stored on the screen before ResultScreen takes it.
			Image image = DemoScreen.setImage(this.screen, Image.createImage(DemoScreen.getUrl(this.screen)));
			// ResultScreen starts its detection in its constructor.
			DemoScreen.setCallback(this.screen, new ResultScreen(DemoScreen.getList(this.screen), image, DemoScreen.getFilename(this.screen)));
		} catch (Exception e) {
			Form infoForm = DemoScreen.getInfoForm(this.screen);
			infoForm.deleteAll();
			infoForm.append(e.toString());
			DemoScreen.getDisplay(this.screen).setCurrent(infoForm);
		}
	}
}
