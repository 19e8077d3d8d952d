import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

/**
 * Face detector whose template is parsed from a stream.
 *
 */
public final class FaceDetector extends ImageOperation {
	private FaceTemplate parser;
	private int maxScale = 10;
	private int minScale = 5;
	public int faceRects[] = null;
	public Callback callback;

	/**
	 * Parses the detection template from the given stream.
	 *
	 * @param stream
	 * @param scaleFactorT
	 * @param stepsizeT
	 */
	public FaceDetector(InputStream stream, int scaleFactorT, int stepsizeT, MainScreen callback) {
		this.minScale = 1;
		this.maxScale = 40;

		Date before = new Date();
		before.toString();
		InputStreamReader reader = new InputStreamReader(stream);

		try {
			this.parser = (new TemplateParser(reader,callback));
		} catch (ProcessingException e) {
			System.err.print("Caught parse exception: " + e.toString());
		} catch (IOException e) {
			System.err.print("Caught exception: " + e.toString());
		}
		Date after = new Date(); after.toString();
		long elapse = after.getTime() - before.getTime();
		(new StringBuffer()).append("elapse: ").append(elapse).toString();
	}

	/**
	 * Performs detection.
	 *
	 */
	public final void push(Bitmap src) {
		Date before = new Date(); before.toString();
		Vector faceRectsVector = new Vector(5 * 4);
		if (!(src instanceof GrayImage)) {
			throw new IllegalArgumentException("image " +  src.toString() +
				" is not a Gray8Image");
		}
		GrayImage imgGray = (GrayImage)src;

		// Checks image size.
		if (src.width < this.parser.width || src.height < this.parser.height) {
			throw new IllegalArgumentException("image " +  src.toString() +
					" is too small; minimum size is " + this.parser.width + " x " + this.parser.height);
		}

		// Starting scale, based on the image size and template size.
		int scale = Math.min(this.maxScale, Math.min(imgGray.width / this.parser.width, imgGray.height / this.parser.height)) << 1;
		for (GrayImage upRef = new GrayImage(1, 1, (byte)(0x80)); scale > this.minScale + 1; scale--) {
			int w = (imgGray.width << 1) / scale;
			int h = (imgGray.height << 1) / scale;

			Downscaler down = new Downscaler(w, h);
			down.push(imgGray);
			GrayImage downgray = (GrayImage)down.getResult();

			Upscaler up = new Upscaler(w, h);
			up.push(upRef);
			upRef = (GrayImage)up.getResult();

			DiffImage diff = new DiffImage(downgray, upRef);
			int stepx = Math.max(1, diff.width / 40);
			int stepy = Math.max(1, diff.height / 40);

			WindowScanner scanner0 = new WindowScanner(this.parser.width, this.parser.height, stepx, stepy);
			scanner0.push(diff);

			int prevx = -this.parser.width, prevy = -this.parser.height;
			while (!scanner0.isEmpty()) {
				Point p = (Point)scanner0.getResult();

				// skips patches too close to the previous detected face location.
				if (p.x > prevx + this.parser.width || p.y > prevy + this.parser.height) {
					if (this.parser.matches(p)) {
						prevx = p.x;
						prevy = p.y;
						faceRectsVector.addElement(new Integer(prevx * scale / 2));
						faceRectsVector.addElement(new Integer(prevy * scale / 2));
						faceRectsVector.addElement(new Integer(this.parser.width * scale / 2));
						faceRectsVector.addElement(new Integer(this.parser.height * scale / 2));
						(new StringBuffer()).append(prevx).append(" x ").append(prevy).append(": ").append(prevx * scale / 2).append(" ").append(prevy * scale / 2).append(" ").append(this.parser.width * scale / 2).append(" ").append(this.parser.height * scale / 2).toString();
						FillRegion fillRegion = new FillRegion(prevx, prevy, this.parser.width, this.parser.height, (byte)(0x7f));
						fillRegion.push(upRef);
						upRef = (GrayImage)fillRegion.getResult();

					}
				}
			}
		}
		(new StringBuffer()).append("Num Faces: ").append(faceRectsVector.size() / 4).toString();
		faceRects = new int[faceRectsVector.size()];
		for (int i = 0; i < faceRectsVector.size(); i++) {
			faceRects[i] = ((Integer)faceRectsVector.elementAt(i)).intValue();
		}
		Date after = new Date(); after.toString();
		long elapse = after.getTime() - before.getTime();
		(new StringBuffer()).append("elapse: ").append(elapse).toString();

		callback.onDone();
	}
}
