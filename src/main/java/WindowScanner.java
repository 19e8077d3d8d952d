/**
 * Queues a Point, a copy of the window with its x, y, for each window of a DiffImage at the
 * given steps, except those whose top left corner is masked.
 *
 */
public final class WindowScanner extends ImageOperation {
	private int width;

	private int height;

	private int stepx;

	private int stepy;

	public WindowScanner(int width, int height, int stepx, int stepy) {
		this.width	= width;
		this.height	= height;
		this.stepx	= stepx;
		this.stepy	= stepy;
	}

	public final void push(Bitmap img) {
		DiffImage diff = (DiffImage)img;
		byte[] src = diff.image.pixels;
		// Only windows wholly inside the image; a picture smaller than the window queues nothing.
		for (int y = 0; y + this.height <= diff.height; y += this.stepy) {
			for (int x = 0; x + this.width <= diff.width; x += this.stepx) {
				// Only the top left pixel is tested; a window overlapping a face elsewhere is
				// still queued.
				if (diff.mask.pixels[y * diff.width + x] != 0x7f) {
					Point p = new Point(this.width, this.height, x, y);
					for (int j = 0; j < this.height; j++) {
						// Copies one window row at a time into the Point's own pixels.
						System.arraycopy(src, (y + j) * diff.width + x, p.pixels, j * this.width, this.width);
					}
					super.setResult(p);
				}
			}
		}
	}
}
