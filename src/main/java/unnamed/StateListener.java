/*
 * A callback that receives a connection state change and whether reconnection is automatic.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(boolean isConnected, boolean autoReconnect);
}
