/* Stands in for the push library's fm.websync.SubscribeReceiveArgs: one message published on a channel. */
package fm.websync;

public class SubscribeReceiveArgs {
    private final String dataJson;

    SubscribeReceiveArgs(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getDataJson() {
        return dataJson;
    }
}
