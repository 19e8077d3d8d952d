import java.util.Vector;

/**
 * Base class of the image operations: an operation takes a bitmap through push and queues
 * its results, which getResult hands out oldest first.
 *
 */
public abstract class ImageOperation {
	private Vector results = new Vector();

	/**
	 * Processes the given image; its results are queued by setResult.
	 *
	 */
	public abstract void push(Bitmap img);

	/**
	 * Queues a result.
	 *
	 */
	protected final void setResult(Bitmap result) {
		// Results build up until taken; an operation pushed several times queues several.
		this.results.addElement(result);
	}

	/**
	 * Takes the oldest queued result.
	 *
	 */
	public final Bitmap getResult() {
		// Vector.firstElement throws NoSuchElementException on an empty queue, so check isEmpty
		// first.
		Bitmap result = (Bitmap)this.results.firstElement();
		this.results.removeElementAt(0);
		return result;
	}

	/**
	 * Tells whether no result is queued.
	 *
	 */
	public final boolean isEmpty() {
		return this.results.isEmpty();
	}
}
