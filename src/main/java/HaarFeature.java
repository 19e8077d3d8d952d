/**
 * Calculates Haar features using boxed integral images.
 *
 *
 */
final class HaarFeature extends Feature {
	private int offset;

	private int x;

	private int y;

	private int weight;

	/**
	 * Constructs a new Haar feature by specifying the integral image,
	 * weight and x,y coordinate.
	 *
	 */
	public HaarFeature(IntegralImage source, int x, int y, int weight) {
		super(source);
		this.x		 = x;
		this.y		 = y;
		this.weight  = weight;
	}

	/**
	 * setStride must run before evaluate, because offset starts at 0.
	 */
	protected final int evaluate(SumTable integral) {
		int[] integralBuffer = integral.values;
		return this.weight * integralBuffer[offset];
	}

	protected final void setStride(int stride) {
		// Points at integral entry (x-1, y-1) in a row-major table; x 3, y 2, stride 10 gives 12.
		offset = (y - 1) * stride + x - 1;
	}

	public final String toString() {
		return "(hr 0 0 " + this.x + " " + this.y + " " + this.weight + ")";
	}

}
