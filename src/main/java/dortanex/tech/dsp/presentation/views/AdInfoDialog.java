package dortanex.tech.dsp.presentation.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import dortanex.tech.dsp.unfiled.AdConfig;

/** Shows who placed the ad and the publisher's address. */
public class AdInfoDialog extends DialogFragment {
    private final AdConfig adConfig;

    public AdInfoDialog(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("Ad by " + adConfig.cabinetName + "\n" + adConfig.publisherUrl)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
