/**
 * Computes the variance of a gray image.
 *
 */
public final class ImageStats {
	private int variance;

	/**
	 * Computes the variance of the RHS image.
	 */
	public final void computeVariance(Bitmap rhs) {
		if (!(rhs instanceof GrayImage)) {
			throw new IllegalArgumentException(rhs.toString() + " should be a gray image");
		}
		GrayImage rhsGray = (GrayImage)rhs;

        long sum = 0;
        long sumsq = 0;

        byte[] rhsBuffer = rhsGray.pixels;
        for (int y = 0; y < rhsGray.height; y++)
            for (int x = 0; x < rhsGray.width; x++) {
                // Java bytes are signed, so adding 0x80 maps -128..127 onto 0..255.
                int a = rhsBuffer[y * rhs.width + x] + 0x80;
                sum += a;
                sumsq += a * a;
            }

        int n = rhs.width * rhs.height;
        // Sample variance with n - 1 in the denominator, shifted left 8 bits; for the pixels 0 and
        // 2 it gives sum 2, sumsq 4 and n 2, so 4 / 1 - 2 / 2 * 2 / 1 = 2, which is stored as 512.
        this.variance = (int)(sumsq / (n - 1) - sum / n * sum / (n - 1)) << 8;
	}

	/**
	 * Returns image variance.
	 *
	 */
	public final int getVariance() {
        return this.variance;
    }

	// Integer square root.
	public static int isqrt(int n) {
	    // Builds the floor square root one bit at a time from bit 15 down while n keeps the
	    // remainder; e.g. isqrt(10) sets bits 1 and 0 to give 3.
	    int res = 0;
	    int sh = 15;
	    int e = 1 << 15;
	    do {
	        int a = (res << 1) + e;
	        if (n >= (a <<= sh--)) {
	            res += e;
	            n -= a;
	        }
	    } while ((e >>= 1) > 0);
	    return res;
	}
}
