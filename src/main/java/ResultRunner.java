final class ResultRunner implements Runnable {

	private final ResultScreen owner;

	ResultRunner(final ResultScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		// shows the image screen before the processing starts.
		StarFace.display.setCurrent(ResultScreen.getImageScreen(this.owner));

		owner.process(ResultScreen.getInput(owner), owner.data);
	}
}
