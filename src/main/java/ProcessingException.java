/**
 * A checked exception carrying a message.
 */
public final class ProcessingException extends Exception {
    /**
     * Create a new ProcessingException with the given message.
     * @param message the message of the exception
     */
    public ProcessingException(String message) {
        super(message);
    }
}
