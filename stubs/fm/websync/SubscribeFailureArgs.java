/* Stands in for the push library's fm.websync.SubscribeFailureArgs: the error behind the failure. */
package fm.websync;

public class SubscribeFailureArgs {
    private final Exception exception;
    boolean retry;

    SubscribeFailureArgs(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    /** true: Client tries the subscription again a little later. */
    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
