/*
 * Callback contract for objects that want to hear when a push connection succeeds.
 */
package Push;

public interface ConexionListener {
	public void isConnected();
}
