/**
 * Fills a region with a constant value.
 * 
 *
 */
public final class FillRegion extends ImageOperation {
	private int left;

	private int top;

	private int width;

	private int height;

	private byte fillValue;

    /**
     * Stores the region to fill; the fill value is always 0x7f.
	 *
     */
	public FillRegion(int left, int top, int width, int height, byte fillValue) {
		this.left	 = left;
		this.top	 = top;
		this.width	 = width;
		this.height	 = height;
		this.fillValue = 0x7f;
	}

	public final void push(Bitmap img) {
		if (! (img instanceof GrayImage)) {
			throw new IllegalArgumentException(img.toString() + " should be a GrayImage");
		}
		GrayImage imgGray = (GrayImage)img;

		byte[] imgBuffer = imgGray.pixels;
		// Rows and columns stop at the image edge through Math.min, but the start is not clipped,
		// so left and top must not be negative.
		for (int i = this.top, l = Math.min(imgGray.height, this.top + this.height); i < l; i++) {
			int off = i * img.width;
			for (int j = this.left, m = Math.min(imgGray.width, this.left + this.width); j < m; j++) {
				// Writes go straight into the input's pixel array, so setResult receives the same
				// image, changed in place.
				imgBuffer[off + j] = this.fillValue;
			}
		}

		super.setResult(imgGray);
	}
}
