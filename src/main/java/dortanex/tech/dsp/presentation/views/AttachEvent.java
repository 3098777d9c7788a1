/*
 * Immutable event value that pairs an identifier string with the creative it refers to.
 */
package dortanex.tech.dsp.presentation.views;

import dortanex.tech.dsp.unfiled.AdResponse;

public class AttachEvent {
    public final String uuid;
    public final AdResponse creative;

    public AttachEvent(String uuid, AdResponse creative) {
        this.uuid = uuid;
        this.creative = creative;
    }
}
