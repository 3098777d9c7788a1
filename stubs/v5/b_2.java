// Replacement for the obfuscated v5.b_2: tells whether a creative's open mode keeps links in the app.
package v5;

public final class b_2 {
    /** True for the "inapp" open mode: links open inside the creative's WebView. */
    public static boolean b(String openMode) {
        return "inapp".equals(openMode);
    }
}
