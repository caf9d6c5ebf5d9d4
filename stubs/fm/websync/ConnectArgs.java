/* Stands in for the push library's fm.websync.ConnectArgs: retry policy and connection handlers. */
package fm.websync;

import fm.SingleAction;

public class ConnectArgs {
    ConnectRetryMode retryMode = ConnectRetryMode.Aggressive;
    RetryBackoffCallback retryBackoff = new RetryBackoffCallback();
    SingleAction<ConnectSuccessArgs> onSuccess;
    SingleAction<ConnectFailureArgs> onFailure;
    SingleAction<StreamFailureArgs> onStreamFailure;
    SingleAction<StateRestoredArgs> onStateRestored;

    public void setRetryMode(ConnectRetryMode m) {
        retryMode = m;
    }

    public void setRetryBackoff(RetryBackoffCallback c) {
        retryBackoff = c;
    }

    public void setOnSuccess(SingleAction<ConnectSuccessArgs> a) {
        onSuccess = a;
    }

    public void setOnFailure(SingleAction<ConnectFailureArgs> a) {
        onFailure = a;
    }

    public void setOnStreamFailure(SingleAction<StreamFailureArgs> a) {
        onStreamFailure = a;
    }

    public void setOnStateRestored(SingleAction<StateRestoredArgs> a) {
        onStateRestored = a;
    }
}
