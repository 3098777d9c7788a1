/*
 * Immutable event that holds just an identifier string and nothing else.
 */
package dortanex.tech.dsp.presentation.views;

public class DortanexBannerCloseEvent {
    public final String uuid;

    public DortanexBannerCloseEvent(String uuid) {
        this.uuid = uuid;
    }
}
