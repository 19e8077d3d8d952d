/**
 * Colour image: one 0xRRGGBB int a pixel, row by row.
 *
 */
public final class RgbImage extends Bitmap {
	public final int[] pixels;

	public RgbImage(int p_width, int p_height) {
		super(p_width, p_height);
		// 0x1280fe stands for red 0x12, green 0x80 and blue 0xfe.
		this.pixels = new int[p_width * p_height];
	}
}
