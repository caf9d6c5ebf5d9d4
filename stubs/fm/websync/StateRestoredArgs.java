/* Stands in for the push library's fm.websync.StateRestoredArgs (callers only use the type). */
package fm.websync;

public class StateRestoredArgs {
}
