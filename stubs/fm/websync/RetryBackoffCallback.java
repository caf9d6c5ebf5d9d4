/* Stands in for the push library's fm.websync.RetryBackoffCallback: how long Client waits (ms) before
 * the next connect attempt; doubles from half a second up to eight. */
package fm.websync;

public class RetryBackoffCallback {
    public int invoke(BackoffArgs a) {
        return a.getIndex() == 0 ? 500 : Math.min(a.getLastTimeout() * 2, 8000);
    }
}
