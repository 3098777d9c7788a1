// Replacement for outside code that tells whether a creative's open mode keeps links in the app.
package v5;

public final class OpenMode {
    /** True for the "inapp" open mode: links open inside the creative's WebView. */
    public static boolean isInApp(String openMode) {
        return "inapp".equals(openMode);
    }
}
