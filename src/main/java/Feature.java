/**
 * A feature of a template window, valued on the window's summed-area table.
 *
 */
abstract class Feature {
	protected final IntegralImage source;

	Feature(IntegralImage source) {
		this.source = source;
	}

	/**
	 * Returns the value of this feature on the given summed-area table.
	 *
	 */
	protected abstract int evaluate(SumTable integral);

	/**
	 * Sets the row length of the summed-area tables this feature reads.
	 *
	 */
	protected abstract void setStride(int stride);
}
