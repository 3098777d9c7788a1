/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package dortanex.tech.dsp.presentation.views;

public class ViewEvent {
}
