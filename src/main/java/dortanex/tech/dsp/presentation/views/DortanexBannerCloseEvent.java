package dortanex.tech.dsp.presentation.views;

/**
 * Posted when a banner's close button is tapped.
 */
public class DortanexBannerCloseEvent {
    public final String uuid;

    public DortanexBannerCloseEvent(String uuid) {
        this.uuid = uuid;
    }
}
