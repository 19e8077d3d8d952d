/**
 * Point instances are little more than rectangles that also have an
 *   x-y location relative to some image.
 *
 */
public final class Point extends GrayImage {

	/**
	 * Top-left of this window in the image it was taken from; FaceDetector places faces from it.
	 */
	int x = 0;

	int y = 0;
		
	public Point(int w, int h, int x_pos, int y_pos) {
		super(w, h);
		this.x = x_pos;
		this.y = y_pos;
	}
	
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString()).append(" (").
				append(this.width).append("x").append(this.height).append(",").
				append(this.x).append(",").append(this.y).append(")");
		return buffer.toString();
	}
}
