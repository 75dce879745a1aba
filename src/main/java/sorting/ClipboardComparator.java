/*
 * Compares clips by title, length or timestamp as type selects, then negates the result for
 * Descending.
 */
package sorting;

import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.dto.ClipboardSort;

import java.util.Comparator;

/**
 * Orders clips by title (Text), length (Size) or time (Timestamp); Descending reverses.
 */
public final class ClipboardComparator implements Comparator<ClipboardDto> {

    public ClipboardSort.Type type;
    public ClipboardSort.Direction direction;

    @Override
    public int compare(ClipboardDto a, ClipboardDto b) {
        int result;
        // Any type other than Text or Size compares timestamps; a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case Text:
                result = a.title.compareTo(b.title);
                break;
            case Size:
                result = a.length.compareTo(b.length);
                break;
            default:
                result = a.timestamp.compareTo(b.timestamp);
                break;
        }
        // A null direction sorts ascending.
        return direction == ClipboardSort.Direction.Descending ? -result : result;
    }
}
