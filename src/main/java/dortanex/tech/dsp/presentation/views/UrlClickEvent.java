/*
 * Immutable event that pairs an identifier string with a creative, with the same shape as the
 * attach event.
 */
package dortanex.tech.dsp.presentation.views;

import dortanex.tech.dsp.unfiled.AdResponse;

public class UrlClickEvent {
    public final String uuid;
    public final AdResponse creative;

    public UrlClickEvent(String uuid, AdResponse creative) {
        this.uuid = uuid;
        this.creative = creative;
    }
}
