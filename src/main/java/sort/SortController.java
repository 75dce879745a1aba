/*
 * Gathers what the sort dialog needs: the storage holding the chosen sort, a comparator, the
 * dialog layouts, and the radio button id of each sort type and direction.
 */
package sort;

import com.brameza.clipboard.R;
import com.brameza.clipboard.dto.ClipboardSort;
import com.brameza.clipboard.storage.ClipboardStorage;

import java.util.EnumMap;
import java.util.Map;

import sorting.ClipboardComparator;

/**
 * What the sort dialog needs: the stored choice, the comparator, its layouts and the radio button
 * of each sort value.
 */
public final class SortController {

    public final ClipboardStorage storage;
    public final ClipboardComparator comparator = new ClipboardComparator();
    public final int layoutId = R.layout.dialog_sort;
    public final int titleLayoutId = R.layout.dialog_sort_title;
    /**
     * EnumMap iterates in enum declaration order, so when several buttons read as checked,
     * SortClickListener takes the first in that order.
     */
    public final Map<ClipboardSort.Type, Integer> typeButtons = new EnumMap<>(ClipboardSort.Type.class);
    public final Map<ClipboardSort.Direction, Integer> directionButtons = new EnumMap<>(ClipboardSort.Direction.class);

    public SortController(ClipboardStorage storage) {
        this.storage = storage;
        typeButtons.put(ClipboardSort.Type.Text, R.id.sortText);
        typeButtons.put(ClipboardSort.Type.Size, R.id.sortSize);
        typeButtons.put(ClipboardSort.Type.Timestamp, R.id.sortTimestamp);
        directionButtons.put(ClipboardSort.Direction.Ascending, R.id.sortAscending);
        directionButtons.put(ClipboardSort.Direction.Descending, R.id.sortDescending);
    }
}
