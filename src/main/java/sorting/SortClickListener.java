package sorting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import java.util.Map;

import sort.SortController;

/**
 * OK of the sort dialog: stores the checked type and direction, then runs onSorted.
 */
public final class SortClickListener implements DialogInterface.OnClickListener {

    public final SortController controller;
    public final View dialogView;
    public final Runnable onSorted;

    public SortClickListener(SortController controller, View dialogView, Runnable onSorted) {
        this.controller = controller;
        this.dialogView = dialogView;
        this.onSorted = onSorted;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.storage.sortType(checked(controller.typeButtons));
        controller.storage.sortDirection(checked(controller.directionButtons));
        onSorted.run();
    }

    /**
     * The sort value whose radio button is checked; with none checked, null, which storage keeps as
     * its default.
     */
    private <K> K checked(Map<K, Integer> buttons) {
        for (Map.Entry<K, Integer> entry : buttons.entrySet()) {
            if (((RadioButton) dialogView.findViewById(entry.getValue())).isChecked()) {
                return entry.getKey();
            }
        }
        return null;
    }
}
