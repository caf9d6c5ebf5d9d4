/* Stands in for the push library's fm.websync.SubscribeArgs: a channel and its handlers. */
package fm.websync;

import fm.SingleAction;

public class SubscribeArgs {
    final String canal;
    SingleAction<SubscribeSuccessArgs> onSuccess;
    SingleAction<SubscribeFailureArgs> onFailure;
    SingleAction<SubscribeReceiveArgs> onReceive;
    boolean activa;

    public SubscribeArgs(String canal) {
        this.canal = canal;
    }

    public void setOnSuccess(SingleAction<SubscribeSuccessArgs> a) {
        onSuccess = a;
    }

    public void setOnFailure(SingleAction<SubscribeFailureArgs> a) {
        onFailure = a;
    }

    public void setOnReceive(SingleAction<SubscribeReceiveArgs> a) {
        onReceive = a;
    }
}
