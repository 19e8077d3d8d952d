/**
 * A face template: a cascade of stages over a window of width x height pixels. Each stage adds
 * up one of two values of each of its stumps, chosen by comparing the stump's Haar features,
 * normalised by the window's deviation, with the stump's threshold; a window matches when every
 * stage's sum reaches the stage's threshold.
 *
 */
public class FaceTemplate {
	public int width;

	public int height;

	/**
	 * Threshold of each stage, times 1000.
	 *
	 */
	protected int[] stageThresholds;

	/**
	 * The corner terms of each stump of each stage.
	 *
	 */
	protected Feature[][][] features;

	/**
	 * For each stump of each stage: its threshold, times 1000000, and its two values, times 1000.
	 *
	 */
	protected int[][] stumps;

	protected final IntegralImage integral = new IntegralImage();

	private final ImageStats stats = new ImageStats();

	/**
	 * Tells whether the window holds a face; a flat window never does.
	 *
	 */
	public final boolean matches(Point window) {
		// Each call queues one table and takes it straight back, so the queue stays empty between
		// calls.
		this.integral.push(window);
		SumTable table = (SumTable)this.integral.getResult();
		this.stats.computeVariance(window);
		// sixteen times the standard deviation, times the area the thresholds are relative to.
		long norm = (long)ImageStats.isqrt(this.stats.getVariance()) * (this.width - 2) * (this.height - 2);
		// Zero deviation means a flat window; it also keeps every stump from comparing against
		// zero.
		if (norm == 0) {
			return false;
		}
		for (int s = 0; s < this.stageThresholds.length; s++) {
			int sum = 0;
			int[] stump = this.stumps[s];
			for (int t = 0; t < this.features[s].length; t++) {
				int value = 0;
				for (int f = 0; f < this.features[s][t].length; f++) {
					value += this.features[s][t][f].evaluate(table);
				}
				// Tests value / (deviation x area) < threshold / 1000000 by cross-multiplying in
				// long, with no division.
				sum += (value * 16000000L < stump[3 * t] * norm) ? stump[3 * t + 1] : stump[3 * t + 2];
			}
			// Stage sums are in thousandths like the stage thresholds; the first stage that falls
			// short rejects.
			if (sum < this.stageThresholds[s]) {
				return false;
			}
		}
		return true;
	}
}
