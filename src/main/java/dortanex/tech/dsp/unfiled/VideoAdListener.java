/*
 * Ad listener that also hears when video playback starts and when it completes.
 */
package dortanex.tech.dsp.unfiled;

public interface VideoAdListener extends AdListener {
  void onVideoStarted();

  void onVideoCompleted();
}
