/**
 * A downscaled picture with the mask of the faces found so far, of the same size: 0x7f where
 * a face was found, 0x80 elsewhere.
 *
 */
public final class DiffImage extends Bitmap {
	public final GrayImage image;

	public final GrayImage mask;

	public DiffImage(GrayImage image, GrayImage mask) {
		// The mask must match the image's size, since WindowScanner indexes both by this width.
		super(image.width, image.height);
		this.image	= image;
		this.mask	= mask;
	}
}
