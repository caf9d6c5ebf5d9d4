/* Stands in for the push library's fm.websync.SubscribeSuccessArgs (callers only use the type). */
package fm.websync;

public class SubscribeSuccessArgs {
}
