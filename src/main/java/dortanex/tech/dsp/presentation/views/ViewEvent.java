package dortanex.tech.dsp.presentation.views;

/**
 * The event DortanexBannerView subscribes to; it carries nothing.
 */
public class ViewEvent {
}
