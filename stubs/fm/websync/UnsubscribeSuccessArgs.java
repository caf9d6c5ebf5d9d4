/* Stands in for the push library's fm.websync.UnsubscribeSuccessArgs (callers only use the type). */
package fm.websync;

public class UnsubscribeSuccessArgs {
}
