import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads a face template from its text, whitespace-separated integers: the window's width,
 * height and number of stages; then for each stage its number of stumps and threshold,
 * followed by its stumps, each its number of rectangles, each rectangle's x, y, width, height
 * and weight, then the stump's threshold and two values.
 *
 */
public final class TemplateParser extends FaceTemplate {
	private Reader reader;

	/**
	 * Parses the template, reporting the progress to the given screen.
	 *
	 */
	public TemplateParser(Reader reader, MainScreen screen) throws IOException, ProcessingException {
		this.reader	= reader;
		// The read order must follow the layout given in the class comment.
		this.width	= readInt();
		this.height	= readInt();
		int stages = readInt();
		this.stageThresholds = new int[stages];
		this.features = new Feature[stages][][];
		this.stumps = new int[stages][];
		for (int s = 0; s < stages; s++) {
			int count = readInt();
			this.stageThresholds[s] = readInt();
			this.features[s] = new Feature[count][];
			this.stumps[s] = new int[3 * count];
			for (int t = 0; t < count; t++) {
				Vector terms = new Vector(8);
				// A stump with zero rectangles has no terms and is valued 0.
				for (int r = readInt(); r > 0; r--) {
					int x = readInt(), y = readInt(), w = readInt(), h = readInt(), weight = readInt();
					// Every corner must fall inside the window so that it indexes the table.
					if (x < 0 || y < 0 || w <= 0 || h <= 0 || x + w > this.width || y + h > this.height) {
						throw new ProcessingException("rectangle " + x + " " + y + " " + w + " " + h + " is outside the window");
					}
					// the rectangle's sum from the sums of the rectangles from (0,0) to its corners.
					addCorner(terms, x + w, y + h, weight);
					addCorner(terms, x, y + h, -weight);
					addCorner(terms, x + w, y, -weight);
					addCorner(terms, x, y, weight);
				}
				// Corners on row or column 0 are dropped, so a rectangle may give fewer than four
				// terms.
				this.features[s][t] = new Feature[terms.size()];
				terms.copyInto(this.features[s][t]);
				for (int k = 0; k < 3; k++) {
					this.stumps[s][3 * t + k] = readInt();
				}
			}
			// Reported after each stage: 3 stages report 33, 66 and 100.
			screen.setProgress(100 * (s + 1) / stages);
		}
	}

	/**
	 * Adds the corner term at x, y; a corner on row or column 0 adds nothing.
	 *
	 */
	private void addCorner(Vector terms, int x, int y, int weight) {
		if (x > 0 && y > 0) {
			HaarFeature feature = new HaarFeature(this.integral, x, y, weight);
			// The stride is the window width, so the tables read must be window-sized.
			feature.setStride(this.width);
			terms.addElement(feature);
		}
	}

	private int readInt() throws IOException, ProcessingException {
		int c = this.reader.read();
		// Only space, tab, CR and LF separate numbers.
		while (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
			c = this.reader.read();
		}
		// A lone '-' then fails as a missing number.
		boolean negative = (c == '-');
		if (negative) {
			c = this.reader.read();
		}
		if (c < '0' || c > '9') {
			throw new ProcessingException(c < 0 ? "unexpected end of template" : "number expected, found '" + (char)c + "'");
		}
		int value = 0;
		for (; c >= '0' && c <= '9'; c = this.reader.read()) {
			value = value * 10 + c - '0';
		}
		// The number must end at whitespace or at the end of input, and that character is
		// consumed; "20x" throws.
		if (c > ' ') {
			throw new ProcessingException("unexpected '" + (char)c + "' in template");
		}
		return negative ? -value : value;
	}
}
