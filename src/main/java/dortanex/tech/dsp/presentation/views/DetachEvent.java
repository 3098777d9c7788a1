/*
 * Immutable event that carries only an identifier string and no creative.
 */
package dortanex.tech.dsp.presentation.views;

public class DetachEvent {
    public final String uuid;

    public DetachEvent(String uuid) {
        this.uuid = uuid;
    }
}
