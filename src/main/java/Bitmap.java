/**
 * Base Bitmap class provides attributes shared by all bitmap image instances.
 *
 */
public abstract class Bitmap {
	/**
	 * Width of this image in pixels.
	 *
	 */
	public final int width;

	/**
	 * Height of this image in pixels.
	 *
	 */
	public final int height;

	/**
	 * Constructs a Bitmap with given width and height.
	 *
	 */
	public Bitmap(int p_width, int p_height) {
		// Width and height are stored as given; nothing here rejects zero or negative sizes.
		this.width	= p_width;
		this.height	= p_height;
	}

}
