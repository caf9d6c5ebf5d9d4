/* Stands in for the push library's fm.websync.UnsubscribeCompleteArgs (callers only use the type). */
package fm.websync;

public class UnsubscribeCompleteArgs {
}
