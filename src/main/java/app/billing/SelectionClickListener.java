/*
 * Click handler for a smiley choice in the popup. It maps the choice string to a product id,
 * stores the id on the popup's MainActivity and starts an inventory query through it, then
 * dismisses the popup in every case.
 */
package app.billing;

import android.view.View;

import com.obralin.lovesmileys.MainActivity;

final class SelectionClickListener implements View.OnClickListener {
    private SmileyPopupWindow dialog;
    private final String choice;

    SelectionClickListener(SmileyPopupWindow dialog, String choice) {
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public final void onClick(View v) {
        // The first matching branch wins and the non-short-circuit & evaluates both tests. For
        // example, "c" or "cabc" selects sad421, while a choice that matches no branch sets
        // nothing but still closes the popup.
        if (choice.startsWith("c") & choice.endsWith("c")) {
            MainActivity activity = dialog.activity;
            activity.selectedSmiley = "sad421";
            activity.queryInventory(activity);
        } else if (choice.startsWith("e") & choice.endsWith("e")) {
            MainActivity activity = dialog.activity;
            activity.selectedSmiley = "ang423";
            activity.queryInventory(activity);
        } else if (choice.startsWith("j") & choice.endsWith("j")) {
            MainActivity activity = dialog.activity;
            activity.selectedSmiley = "rom425";
            activity.queryInventory(activity);
        } else if (choice.startsWith("g") & choice.endsWith("g")) {
            MainActivity activity = dialog.activity;
            activity.selectedSmiley = "sle427";
            activity.queryInventory(activity);
        }
        dialog.dismiss();
    }
}
