/* Stands in for the push library's fm.websync.ConnectSuccessArgs. */
package fm.websync;

public class ConnectSuccessArgs {
    private final Extensions extensions;

    ConnectSuccessArgs(Extensions extensions) {
        this.extensions = extensions;
    }

    public Extensions getExtensions() {
        return extensions;
    }
}
