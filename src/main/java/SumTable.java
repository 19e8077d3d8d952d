/**
 * Summed-area table of a window: each value is the sum of the gray values (0 to 255) of the
 * pixels above and left of it, itself included.
 *
 */
public final class SumTable extends Bitmap {
	public final int[] values;

	public SumTable(int p_width, int p_height) {
		super(p_width, p_height);
		// Index y * width + x holds the sum of the rectangle from (0,0) to (x,y).
		this.values = new int[p_width * p_height];
	}
}
