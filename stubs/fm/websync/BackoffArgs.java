/* Stands in for the push library's fm.websync.BackoffArgs: the attempt number and the last wait (ms)
 * that Client hands to its RetryBackoffCallback. */
package fm.websync;

public class BackoffArgs {
    int index;
    int lastTimeout;

    public int getIndex() {
        return index;
    }

    public int getLastTimeout() {
        return lastTimeout;
    }
}
