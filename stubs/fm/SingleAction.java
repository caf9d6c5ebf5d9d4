/* Stands in for the push library's fm.SingleAction (not available from any registry):
 * a callback taking one argument, as the program's anonymous handlers use it. */
package fm;

public interface SingleAction<T> {
    void invoke(T p);
}
