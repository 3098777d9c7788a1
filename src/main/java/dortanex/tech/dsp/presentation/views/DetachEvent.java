package dortanex.tech.dsp.presentation.views;

/**
 * Posted after a banner view is detached from its window.
 */
public class DetachEvent {
    public final String uuid;

    public DetachEvent(String uuid) {
        this.uuid = uuid;
    }
}
