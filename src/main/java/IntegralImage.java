/**
 * Computes the summed-area table of a gray image.
 *
 */
public final class IntegralImage extends ImageOperation {

	public final void push(Bitmap img) {
		GrayImage gray = (GrayImage)img;
		SumTable table = new SumTable(gray.width, gray.height);
		int[] values = table.values;
		for (int y = 0, i = 0; y < gray.height; y++) {
			int row = 0;
			for (int x = 0; x < gray.width; x++, i++) {
				// Adding 0x80 restores the gray value, so byte -128 counts as 0; row sums this row
				// up to x.
				row += gray.pixels[i] + 0x80;
				// Adding the value above extends that sum to the whole rectangle from (0,0).
				values[i] = (y == 0) ? row : values[i - gray.width] + row;
			}
		}
		super.setResult(table);
	}
}
