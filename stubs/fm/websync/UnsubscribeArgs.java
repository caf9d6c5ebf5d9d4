/* Stands in for the push library's fm.websync.UnsubscribeArgs: a channel and its handlers. */
package fm.websync;

import fm.SingleAction;

public class UnsubscribeArgs {
    final String canal;
    SingleAction<UnsubscribeSuccessArgs> onSuccess;
    SingleAction<UnsubscribeCompleteArgs> onComplete;

    public UnsubscribeArgs(String canal) {
        this.canal = canal;
    }

    public void setOnSuccess(SingleAction<UnsubscribeSuccessArgs> a) {
        onSuccess = a;
    }

    public void setOnComplete(SingleAction<UnsubscribeCompleteArgs> a) {
        onComplete = a;
    }
}
