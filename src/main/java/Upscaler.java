/**
 * Enlarges a gray image to the given size: each pixel copies the one source pixel under it,
 * so a two-valued mask stays two-valued.
 *
 */
public final class Upscaler extends Downscaler {

	public Upscaler(int width, int height) {
		// When enlarging, each block is one source pixel, so its mean copies that pixel.
		super(width, height);
	}
}
