/**
 * One colour channel of an image: one signed byte a pixel, row by row, holding the value less 128.
 *
 */
public final class ChannelImage extends Bitmap {
	public final byte[] data;

	public ChannelImage(int p_width, int p_height) {
		super(p_width, p_height);
		// A value of 18 is stored as -110, and 255 as 127.
		this.data = new byte[p_width * p_height];
	}
}
