package dortanex.tech.dsp.presentation.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import dortanex.tech.dsp.unfiled.AdConfig;

/**
 * Shows who placed the ad and the publisher's address. The text is kept in its arguments, so the
 * fragment manager restores it with the same text after its activity is recreated.
 */
public class AdInfoDialog extends DialogFragment {
    private static final String MESSAGE = "message";

    public AdInfoDialog() {
    }

    public AdInfoDialog(AdConfig adConfig) {
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE, "Ad by " + adConfig.cabinetName + "\n" + adConfig.publisherUrl);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
