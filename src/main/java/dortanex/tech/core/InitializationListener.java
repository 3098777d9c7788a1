/*
 * Receives the result of DortanexCore.initialize on the main thread.
 */
package dortanex.tech.core;

import androidx.annotation.Nullable;

import dortanex.tech.unfiled.AdException;

public interface InitializationListener {
    void onInitializeSuccess();

    void onInitializeFailed(@Nullable AdException e);
}
