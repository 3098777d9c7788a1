/*
 * Immutable holder for one flag that says whether a close button is shown.
 */
package dortanex.tech.unfiled;

public class BannerSettings {

    private final boolean showCloseButton;

    public BannerSettings(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }
}
