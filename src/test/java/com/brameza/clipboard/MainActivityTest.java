/*
 * Robolectric tests of the main screen's list, copy, search, sort, create and paste. Each test
 * adds three clips with timestamps 3000, 1000 and 2000, removes every clip newer than 10000, which
 * takes out the samples, and then opens MainActivity, so the list starts with exactly these three.
 * The rows helper lays out the RecyclerView and reads each child's text, so tests check order
 * after each action. The click helper, shared with other test classes, performs a click and then
 * calls Waits.app before returning.
 */
package com.brameza.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brameza.clipboard.activity.MainActivity;
import com.brameza.clipboard.app.ClipboardApplication;
import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.dto.ClipboardSort;
import com.quadatia.epic.storage.Waits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import sorting.ClipboardComparator;

/** The main screen's list, copy, search, sort, create and paste. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ClipboardApplication app;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        app = Waits.app();
        // Timestamps run against text order: under the default timestamp-descending sort the rows
        // read b (3000), c two (2000), a (1000).
        app.clipboardRepository.addClip("b, the longest of them", 3000L, false, false);
        app.clipboardRepository.addClip("a", 1000L, false, false);
        app.clipboardRepository.addClip("c two", 2000L, false, false);
        app.storage.dtos().removeIf(clip -> clip.timestamp > 10000L);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static void click(View view) throws Exception {
        view.performClick();
        Waits.app();
    }

    List<String> rows() throws Exception {
        Waits.app();
        // Measuring and laying out in a 1000 by 2000 box makes the RecyclerView bind its children,
        // which are read as TextViews holding the titles.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) activity.recyclerView.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listShowsTitlesInStoredOrderAndFollowsNewClips() throws Exception {
        assertEquals(Arrays.asList("b, the longest of them", "c two", "a"), rows());

        // A new clipboard text gets the newest timestamp, so it leads the list.
        app.clipboardRepository.clipboard.setPrimaryClip(ClipData.newPlainText("", "d"));
        assertEquals("d", rows().get(0));

        // Pausing the activity removes its tracker handler, leaving the handler list empty.
        controller.pause();
        assertTrue(app.tracker.handlers.isEmpty());
    }

    @Test
    public void tappingARowCopiesItsTextAndClosesOnlyWithCopyOnExit() throws Exception {
        rows();
        // Row 2 is a; copying it puts its text on the clipboard while the activity stays open.
        click(activity.recyclerView.getChildAt(2));
        assertEquals("a", app.clipboardRepository.clipboard.getPrimaryClip().getItemAt(0).getText());
        assertFalse(activity.isFinishing());

        // Copying made a the newest, so the rows are now a, b, c two; with copy-on-exit on,
        // tapping row 2 copies c two and finishes the activity.
        app.storage.copyClose(true);
        assertEquals("a", rows().get(0));
        click(activity.recyclerView.getChildAt(2));
        assertEquals("c two", app.clipboardRepository.clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersRowsIgnoringCaseUntilClosed() throws Exception {
        // Opening search swaps the toolbar for the search view; typing TWO keeps only c two, so
        // matching ignores case.
        shadowOf(activity).clickMenuItem(R.id.menu_search_clipboards);
        assertEquals(View.INVISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.searchView.getVisibility());

        activity.searchView.searchField.setText("TWO");
        assertEquals(Arrays.asList("c two"), rows());

        // Cancel restores the toolbar, clears the field and brings back all three rows; the back
        // key also closes a search opened again.
        click(activity.findViewById(R.id.btnCancelSearch));
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.INVISIBLE, activity.searchView.getVisibility());
        assertEquals("", activity.searchView.searchField.getText().toString());
        assertEquals(3, rows().size());

        shadowOf(activity).clickMenuItem(R.id.menu_search_clipboards);
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.searchView.getVisibility());
    }

    @Test
    public void sortDialogStoresTheChoiceAndResorts() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_sort_options);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog opens on the stored defaults, timestamp and descending.
        assertTrue(((RadioButton) dialog.findViewById(R.id.sortTimestamp)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.sortDescending)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.sortSize)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.sortAscending)).setChecked(true);
        // Confirming stores Size and Ascending, and the rows then run from shortest to longest
        // text, lengths 1, 5 and 22.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(ClipboardSort.Type.Size, app.storage.sortType());
        assertEquals(ClipboardSort.Direction.Ascending, app.storage.sortDirection());
        assertEquals(Arrays.asList("a", "c two", "b, the longest of them"), rows());
    }

    @Test
    public void comparatorOrdersByEachTypeAndDirection() {
        // From the expected results: small has text b, length 1, timestamp 20 and large has a, 9,
        // 10, so each type puts a different clip first when ascending.
        ClipboardDto small = new ClipboardDto("1", "b", 1, 20L, false);
        ClipboardDto large = new ClipboardDto("2", "a", 9, 10L, false);
        ClipboardComparator comparator = new ClipboardComparator();
        // Each row pairs a sort type with the clip expected first when ascending; descending must
        // put that clip second, which firstFirst selects.
        Object[][] cases = {
                {ClipboardSort.Type.Text, large}, {ClipboardSort.Type.Size, small},
                {ClipboardSort.Type.Timestamp, large}};
        for (Object[] c : cases) {
            comparator.type = (ClipboardSort.Type) c[0];
            for (ClipboardSort.Direction direction : ClipboardSort.Direction.values()) {
                comparator.direction = direction;
                List<ClipboardDto> clips = new ArrayList<>(Arrays.asList(small, large));
                clips.sort(comparator);
                boolean firstFirst = direction == ClipboardSort.Direction.Ascending;
                assertEquals(c[0] + " " + direction, c[1], clips.get(firstFirst ? 0 : 1));
            }
        }
    }

    @Test
    public void createButtonAddsTypedTextAndNothingWhenBlank() throws Exception {
        // Create is pressed while search is open; it hides the search view before showing the New
        // clip dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_search_clipboards);
        click(activity.findViewById(R.id.buttonCreate));
        assertEquals(View.INVISIBLE, activity.searchView.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New clip", shadowOf(dialog).getTitle());
        EditText field = dialog.findViewById(R.id.inputField);
        assertEquals("Text", field.getHint());
        field.setText("typed");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("typed", rows().get(0));

        click(activity.findViewById(R.id.buttonCreate));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.inputField)).setText("  ");
        // Whitespace-only input adds nothing, so the count stays 4: the three clips plus typed.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(4, app.storage.dtos().size());

        click(activity.findViewById(R.id.buttonCreate));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pasteRecordsWhatTheClipboardHolds() throws Exception {
        // Removing the repository as listener keeps the clipboard change from being recorded by
        // itself, so the count stays 3 until Paste reads the clipboard.
        app.clipboardRepository.clipboard.removePrimaryClipChangedListener(app.clipboardRepository);
        app.clipboardRepository.clipboard.setPrimaryClip(ClipData.newPlainText("", "pasted"));
        assertEquals(3, app.storage.dtos().size());

        click(activity.findViewById(R.id.buttonPaste));
        assertEquals("pasted", rows().get(0));
    }
}
