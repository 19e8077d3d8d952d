/*
 * Fetches the picture bytes from the screen's URL, stores them and the Image decoded from them on
 * the ImageLoadScreen, and shows that image on a new PhotoCanvas made with the screen's previous
 * displayable.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/**
 * Downloads the best matched face picture and shows it; an error shows in the
 * ImageLoadScreen's info form.
 *
 */
final class DownloadTask implements Runnable {

	private final ImageLoadScreen screen;

	DownloadTask(final ImageLoadScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			byte[] raw = ImageLoadScreen.setImageBytes(this.screen, ImageLoadScreen.download(this.screen, ImageLoadScreen.getUrl(this.screen)));
			Image image = ImageLoadScreen.setImage(this.screen, Image.createImage(raw, 0, raw.length));
			ImageLoadScreen.setResultCanvas(this.screen, new PhotoCanvas(1, ImageLoadScreen.getPrevious(this.screen))).showImage(image);
		} catch (Exception e) {
			Form infoForm = ImageLoadScreen.getInfoForm(this.screen);
			// Cleared first, so the form holds only this error's text.
			infoForm.deleteAll();
			infoForm.append(e.toString());
			StarFace.display.setCurrent(infoForm);
		}
	}
}
