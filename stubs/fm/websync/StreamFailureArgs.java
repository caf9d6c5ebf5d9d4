/* Stands in for the push library's fm.websync.StreamFailureArgs: the error behind the failure. */
package fm.websync;

public class StreamFailureArgs {
    private final Exception exception;

    StreamFailureArgs(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
