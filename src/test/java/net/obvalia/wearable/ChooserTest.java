/*
 * Tests the two picker screens, IndexSelectionActivity and InputTextActivity, by passing them row
 * lists in intent extras and checking what they return. On the selection screen, a help row opens
 * its help link and a locked row shows a dialog whose positive button opens its store link. A free
 * row finishes the screen with its id. The text screen returns the edited text along with the
 * pressed row's id and position. An empty list, or for the selection screen a missing one, brings
 * up an error dialog that closes the screen once confirmed. The start, list, tap, find and
 * assertOpens helpers come from MenuScreensTest.
 */
package net.obvalia.wearable;

import static net.obvalia.wearable.MenuScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import items.ButtonItem;
import items.HeaderItem;
import items.SelectionItem;
import items.TextItem;
import java.util.ArrayList;
import net.obvalia.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class ChooserTest
{
    static Intent intent(Class<?> type)
    {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void chooserReturnsAFreeRowAndOffersTheStoreForALockedOne()
    {
        ArrayList<Object> rows = new ArrayList<>();
        rows.add(new HeaderItem("Pick", -1, "icon_selection"));
        rows.add(new SelectionItem("Free", 5, "a"));
        // Locked and Help are built with an extra argument of 0, and tapping them leaves the
        // screen open. Free, built without it, finishes the screen with its result.
        SelectionItem locked = new SelectionItem("Locked", 6, "b", 0);
        locked.storeUrl = "https://vendor.example/store";
        rows.add(locked);
        SelectionItem help = new SelectionItem("Help", 7, "c", 0);
        help.helpUrl = "https://vendor.example/help";
        rows.add(help);
        Activity chooser = start(IndexSelectionActivity.class, intent(IndexSelectionActivity.class)
                .putExtra("SELECTION_ITEMS_ARRAY", rows).putExtra("SELECTION_DIALOG_TITLE", "Upgrade")
                .putExtra("SELECTION_DIALOG_MESSAGE", "Only extended").putExtra("SELECTION_DIALOG_POSITIVE", "Buy")
                .putExtra("SELECTION_DIALOG_NEGATIVE", "Later"));

        tap(list(chooser), 7);
        assertOpens(chooser, help.helpUrl);
        tap(list(chooser), 6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Upgrade", shadowOf(dialog).getTitle());
        assertEquals("Only extended", shadowOf(dialog).getMessage());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // The positive button opens the locked row's store link. The chooser stays open
        // afterwards, as asserted below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertOpens(chooser, locked.storeUrl);
        assertFalse(chooser.isFinishing());

        // Only the free row ends the screen: RESULT_OK with its id, 5, in SELECTION_RESULT_ID.
        tap(list(chooser), 5);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(5, shadowOf(chooser).getResultIntent().getIntExtra("SELECTION_RESULT_ID", -1));
    }

    @Test
    public void textInputReturnsWhatWasTyped()
    {
        ArrayList<Object> rows = new ArrayList<>();
        rows.add(new HeaderItem("Login", -1, "icon_alfa"));
        rows.add(new TextItem("Login", "old"));
        rows.add(new ButtonItem("OK", 2));
        rows.add(new ButtonItem("Cancel", 4));
        Activity input = start(InputTextActivity.class,
                intent(InputTextActivity.class).putExtra("INPUT_TEXT_ITEMS_ARRAY", rows));

        // The field starts with the TextItem's value, old.
        EditText field = find(list(input), EditText.class);
        assertEquals("old", field.getText().toString());
        field.setText("new name");
        // The result names the Cancel row: id 4, at position 3 after the header, the text item and
        // OK. Cancel still returns RESULT_OK with the typed text, so a caller tells the buttons
        // apart by the returned id.
        tap(list(input), 4);
        ShadowActivity shadow = shadowOf(input);
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("new name", shadow.getResultIntent().getStringExtra("INPUT_TEXT_RESULT"));
        assertEquals(4, shadow.getResultIntent().getIntExtra("INPUT_TEXT_RESULT_ID", -1));
        assertEquals(3, shadow.getResultIntent().getIntExtra("INPUT_TEXT_RESULT_POSITION", -1));
    }

    /**
     * Starts the screen with a dialog title but an empty list, or with no list at all when key is
     * null. The expected dialog title is Error, so the error ignores the title passed in.
     */
    static void assertErrorCloses(Class<? extends Activity> type, String key)
    {
        Intent intent = intent(type).putExtra("SELECTION_DIALOG_TITLE", "Upgrade");
        Activity screen = start(type, key == null ? intent : intent.putExtra(key, new ArrayList<>()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle());
        assertEquals("Failed on perform this action.", shadowOf(dialog).getMessage());
        // The screen must stay open until the error is confirmed. The positive click finishes it
        // once the looper has run.
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyListsShowTheErrorAndClose()
    {
        assertErrorCloses(IndexSelectionActivity.class, "SELECTION_ITEMS_ARRAY");
        // Passing null leaves the list extra out entirely, so a missing list is covered as well as
        // an empty one.
        assertErrorCloses(IndexSelectionActivity.class, null);
        assertErrorCloses(InputTextActivity.class, "INPUT_TEXT_ITEMS_ARRAY");
    }
}
