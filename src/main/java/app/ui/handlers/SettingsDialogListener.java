/*
 * Passes the chosen index of the language dialog, with the item list and activity, to
 * SettingsActivity.onLanguageChosen.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.cydezo.pogodnik.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final List items;

    public SettingsDialogListener(ArrayList arrayList, SettingsActivity settingsActivity) {
        this.items = arrayList;
        this.activity = settingsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // For a list dialog, which is the index of the tapped item.
        SettingsActivity.onLanguageChosen(this.items, this.activity, dialogInterface, which);
    }
}
