/* Stands in for the push library's fm.websync.ConnectFailureArgs: the error behind the failure. */
package fm.websync;

public class ConnectFailureArgs {
    private final Exception exception;

    ConnectFailureArgs(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
