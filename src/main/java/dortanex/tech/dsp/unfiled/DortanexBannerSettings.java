package dortanex.tech.dsp.unfiled;

/**
 * How a banner is shown. No setting names a layout, so a banner always builds its own view.
 */
public final class DortanexBannerSettings {
  private final boolean showCloseButton;

  private DortanexBannerSettings(boolean showCloseButton) {
    this.showCloseButton = showCloseButton;
  }

  public static Builder builder() {
    return new Builder();
  }

  public int getBannerLayoutID() {
    return 0;
  }

  public boolean isShowCloseButton() {
    return showCloseButton;
  }

  public static final class Builder {
    private boolean showCloseButton;

    public Builder setShowCloseButton(boolean showCloseButton) {
      this.showCloseButton = showCloseButton;
      return this;
    }

    public DortanexBannerSettings build() {
      return new DortanexBannerSettings(showCloseButton);
    }
  }
}
