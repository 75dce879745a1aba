package sorting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.brameza.clipboard.dto.ClipboardSort;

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
        for (Map.Entry<ClipboardSort.Type, Integer> entry : controller.typeButtons.entrySet()) {
            if (((RadioButton) dialogView.findViewById(entry.getValue())).isChecked()) {
                controller.storage.sortType(entry.getKey());
            }
        }
        for (Map.Entry<ClipboardSort.Direction, Integer> entry : controller.directionButtons.entrySet()) {
            if (((RadioButton) dialogView.findViewById(entry.getValue())).isChecked()) {
                controller.storage.sortDirection(entry.getKey());
            }
        }
        onSorted.run();
    }
}
