/*
 * Finds faces in a gray image by scanning it at a series of sizes with a template parsed from a
 * text stream, and keeps each hit as a rectangle in the input image's coordinates. push shrinks
 * the input to each size from smallest to largest and pairs it with a reference image, upRef, that
 * is carried from one size to the next. It then tests the windows that WindowScanner yields and
 * paints each match into upRef. At the end the hits are copied into faceRects and callback.onDone
 * is called, so callback must be set before push.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Face detector whose template is parsed from a stream.
 *
 */
public final class FaceDetector extends ImageOperation {
	private FaceTemplate template;
	private int maxScale = 10;
	private int minScale = 5;
	public int faceRects[] = null;
	public Callback callback;

	/**
	 * Parses the detection template from the given stream.
	 *
	 * @param stream
	 * @param scaleFactor
	 * @param stepSize
	 */
	public FaceDetector(InputStream stream, int scaleFactor, int stepSize, MainScreen screen) {
		this.minScale = 1;
		this.maxScale = 40;

		InputStreamReader reader = new InputStreamReader(stream);

		// If parsing fails, the error is only printed and template stays null.
		try {
			this.template = new TemplateParser(reader, screen);
		} catch (ProcessingException e) {
			System.err.print("Caught parse exception: " + e.toString());
		} catch (IOException e) {
			System.err.print("Caught exception: " + e.toString());
		}
	}

	/**
	 * Performs detection.
	 *
	 */
	public final void push(Bitmap src) {
		// Holds four Integers per face (x, y, width, height); the initial capacity leaves room for
		// five faces.
		Vector faceRectsVector = new Vector(5 * 4);
		if (!(src instanceof GrayImage)) {
			throw new IllegalArgumentException("image " +  src.toString() +
				" is not a GrayImage");
		}
		GrayImage imgGray = (GrayImage)src;

		// Checks image size.
		if (src.width < this.template.width || src.height < this.template.height) {
			throw new IllegalArgumentException("image " +  src.toString() +
					" is too small; minimum size is " + this.template.width + " x " + this.template.height);
		}

		// Starting scale, based on the image size and template size.
		int scale = Math.min(this.maxScale, Math.min(imgGray.width / this.template.width, imgGray.height / this.template.height)) << 1;
		// scale counts half steps of the shrink factor: a 160x120 image with a 20x20 template
		// gives min(40, min(8, 6)) << 1 = 12, and the loop runs scale from 12 down to 3, each pass
		// using a larger image.
		for (GrayImage upRef = new GrayImage(1, 1, (byte)(0x80)); scale > this.minScale + 1; scale--) {
			// With scale 12 and width 160 this is 320 / 12 = 26, so the image is shrunk by a
			// factor of scale / 2 = 6.
			int w = (imgGray.width << 1) / scale;
			int h = (imgGray.height << 1) / scale;

			Downscaler down = new Downscaler(w, h);
			down.push(imgGray);
			GrayImage downgray = (GrayImage)down.getResult();

			Upscaler up = new Upscaler(w, h);
			up.push(upRef);
			upRef = (GrayImage)up.getResult();

			DiffImage diff = new DiffImage(downgray, upRef);
			// Aims for about 40 window positions per axis with a step of at least 1; a
			// 26-pixel-wide image gives 26 / 40 = 0, which is raised to 1.
			int stepx = Math.max(1, diff.width / 40);
			int stepy = Math.max(1, diff.height / 40);

			WindowScanner scanner = new WindowScanner(this.template.width, this.template.height, stepx, stepy);
			scanner.push(diff);

			// A window is skipped only when both its x and its y are no more than one template
			// size past the last hit.
			int prevx = -this.template.width, prevy = -this.template.height;
			while (!scanner.isEmpty()) {
				Point p = (Point)scanner.getResult();

				// skips patches too close to the previous detected face location.
				if (p.x > prevx + this.template.width || p.y > prevy + this.template.height) {
					if (this.template.matches(p)) {
						prevx = p.x;
						prevy = p.y;
						// Multiplying by scale / 2 maps the hit back to the input image: at scale
						// 12, a hit at (3, 2) becomes (18, 12), with a 120x120 box for a 20x20
						// template.
						faceRectsVector.addElement(new Integer(prevx * scale / 2));
						faceRectsVector.addElement(new Integer(prevy * scale / 2));
						faceRectsVector.addElement(new Integer(this.template.width * scale / 2));
						faceRectsVector.addElement(new Integer(this.template.height * scale / 2));
						FillRegion fillRegion = new FillRegion(prevx, prevy, this.template.width, this.template.height, (byte)(0x7f));
						fillRegion.push(upRef);
						upRef = (GrayImage)fillRegion.getResult();

					}
				}
			}
		}
		faceRects = new int[faceRectsVector.size()];
		for (int i = 0; i < faceRectsVector.size(); i++) {
			faceRects[i] = ((Integer)faceRectsVector.elementAt(i)).intValue();
		}

		callback.onDone();
	}
}
