/**
 * Resizes a gray image to the given size; each pixel is the mean of the source pixels under it.
 *
 */
public class Downscaler extends ImageOperation {
	private int width;

	private int height;

	public Downscaler(int width, int height) {
		this.width	= width;
		this.height	= height;
	}

	public final void push(Bitmap img) {
		GrayImage src = (GrayImage)img;
		GrayImage dst = new GrayImage(this.width, this.height);
		for (int y = 0; y < this.height; y++) {
			int top = y * src.height / this.height;
			// At least one source row, so enlarging never divides by zero: 2 rows to 4 take rows
			// 0, 0, 1, 1.
			int bottom = Math.max(top + 1, (y + 1) * src.height / this.height);
			for (int x = 0; x < this.width; x++) {
				int left = x * src.width / this.width;
				int right = Math.max(left + 1, (x + 1) * src.width / this.width);
				int sum = 0;
				for (int j = top; j < bottom; j++) {
					for (int i = left; i < right; i++) {
						sum += src.pixels[j * src.width + i];
					}
				}
				// Integer division truncates toward zero, so a negative mean rounds up: -3 over 2
				// gives -1.
				dst.pixels[y * this.width + x] = (byte)(sum / ((bottom - top) * (right - left)));
			}
		}
		super.setResult(dst);
	}
}
