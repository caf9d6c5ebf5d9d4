/* Stands in for the push library's fm.websync.ConnectRetryMode: Aggressive keeps reconnecting. */
package fm.websync;

public enum ConnectRetryMode {
    None, Aggressive
}
