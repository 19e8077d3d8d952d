/**
 * Gray image: one signed byte a pixel, row by row, holding the gray value less 128.
 *
 */
public class GrayImage extends Bitmap {
	/**
	 * The pixels, row by row.
	 *
	 */
	public final byte[] pixels;

	public GrayImage(int p_width, int p_height) {
		super(p_width, p_height);
		// A new image holds 0 everywhere, which is gray 128.
		this.pixels = new byte[p_width * p_height];
	}

	/**
	 * Constructs a GrayImage whose pixels all hold the given value.
	 *
	 */
	public GrayImage(int p_width, int p_height, byte fill) {
		this(p_width, p_height);
		// Byte 0 stands for gray 128, -128 for 0 and 127 for 255.
		for (int i = 0; i < this.pixels.length; i++) {
			this.pixels[i] = fill;
		}
	}
}
