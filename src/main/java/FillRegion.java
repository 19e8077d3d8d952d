/**
 * Fills a region with a constant value.
 * 
 *
 */
public final class FillRegion extends ImageOperation {
	private int top;

	private int left;

	private int height;

	private int width;

	private byte fillValue;

    /**
     * Stores the region to fill; the fill value is always 0x7f.
	 *
     */
	public FillRegion(int top, int left, int height, int width, byte fillValue) {
		this.top	 = top;
		this.left	 = left;
		this.height	 = height;
		this.width	 = width;
		this.fillValue = (byte)(0x7f);
	}

	public final void push(Bitmap img) {
		if (! (img instanceof GrayImage)) {
			throw new IllegalArgumentException(img.toString() + " should be a Gray8Image");
		}
		GrayImage imgGray = (GrayImage)img;

		byte[] imgBuffer = imgGray.pixels;
		for (int i = this.left, l = Math.min(imgGray.height, this.left + this.width); i < l; i++) {
			int off = i * img.width;
			for (int j = this.top, m = Math.min(imgGray.width, this.top + this.height); j < m; j++) {
				imgBuffer[off + j] = this.fillValue;
			}
		}

		super.setResult(imgGray);
	}
}
