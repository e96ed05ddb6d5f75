/*
 * Runs MainActivity under Robolectric, with a freshly created and resumed activity for each test.
 * The tests check the colour list and main grid built at start, the growth of the main grid in
 * timed batches driven by the paused main looper, and tapping tiles into the hex editor. They also
 * cover hex normalisation, the OK button building a palette from the edited row, the menu, and how
 * the ad banner follows the lifecycle. Every colour check reads a tile's ColorDrawable background,
 * and every panel check asks which sibling is drawn last.
 */
package com.dalbevan.rgbcolourschemevol2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    EditText editTextColour;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible. The controller is kept so
        // that tests can drive pause, stop and destroy later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        editTextColour = activity.findViewById(R.id.editTextColour);
    }

    private ViewGroup group(int id) {
        return activity.findViewById(id);
    }

    /**
     * Tiles are addressed as child column of child row of the list, so each row must itself be a
     * ViewGroup.
     */
    private View tile(int listId, int row, int column) {
        return ((ViewGroup) group(listId).getChildAt(row)).getChildAt(column);
    }

    /**
     * This throws ClassCastException unless the background is a plain ColorDrawable, so every tile
     * checked must be coloured that way.
     */
    private static int colourOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * A ViewGroup draws its children in order, so the last child of the panels' shared parent is
     * the one on top.
     */
    private void assertInFront(int panelId) {
        ViewGroup root = (ViewGroup) group(panelId).getParent();
        assertEquals(panelId, root.getChildAt(root.getChildCount() - 1).getId());
    }

    private int preview() {
        return colourOf(activity.findViewById(R.id.textViewDisplayEditColour));
    }

    @Test
    public void openShowsTheVol2ColourListAndTheMainPanel() {
        ViewGroup colourList = group(R.id.linearLayoutColourList);
        assertEquals(33, colourList.getChildCount());
        // Only the first seven rows are checked: six rows of 5 tiles followed by one row of 9.
        int[] rowLengths = {5, 5, 5, 5, 5, 5, 9};
        for (int i = 0; i < rowLengths.length; i++) {
            assertEquals(rowLengths[i], ((ViewGroup) colourList.getChildAt(i)).getChildCount());
        }
        assertNull(activity.findViewById(R.id.linearLayoutDefault));
        assertNull(activity.findViewById(R.id.textViewDefault));
        assertInFront(R.id.scrollViewMain);
    }

    @Test
    public void paletteGrowsInTimedBatchesAndStops() {
        ViewGroup main = group(R.id.linearLayoutMain);
        assertEquals(55, main.getChildCount());
        ViewGroup firstRow = (ViewGroup) main.getChildAt(0);
        assertEquals(9, firstRow.getChildCount());
        // Along the first row red stays full while green climbs, from 0x00 at the first tile to
        // 0x20 at the second and to 0xFF at the ninth.
        assertEquals(0xFFFF0000, colourOf(firstRow.getChildAt(0)));
        assertEquals(0xFFFF2000, colourOf(firstRow.getChildAt(1)));
        assertEquals(0xFFFFFF00, colourOf(firstRow.getChildAt(8)));

        // idleFor moves the paused looper's clock forward and runs every post that falls due.
        // After 1 s there are 144 more rows, after 10 s more there are 1928, and 5 s further adds
        // none, so the batches have stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(55 + 144, main.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1928, main.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1928, main.getChildCount());
    }

    @Test
    public void destroyStopsThePaletteBatches() {
        ViewGroup main = group(R.id.linearLayoutMain);
        // Destroying the activity before any batch falls due leaves the first 55 rows as the only
        // ones ever added.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(55, main.getChildCount());
    }

    @Test
    public void tapOnAMainTileOpensTheEditorForIt() {
        // Row 6, column 4 is grey. The editor shows it as eight uppercase ARGB hex digits, with
        // alpha FF.
        tile(R.id.linearLayoutMain, 6, 4).performClick();

        assertEquals("FF7F7F7F", editTextColour.getText().toString());
        assertEquals(0xFF7F7F7F, preview());
        assertInFront(R.id.relativeLayoutPickColour);
    }

    @Test
    public void colourListTileLoadsItsColourButKeepsTheEditTarget() {
        // The main tile tapped first stays the target of OK, even after a colour-list tile loads a
        // different colour into the editor.
        View target = tile(R.id.linearLayoutMain, 0, 0);
        target.performClick();
        tile(R.id.linearLayoutColourList, 2, 1).performClick();
        assertEquals("FF00FF40", editTextColour.getText().toString());
        assertEquals(0xFF00FF40, preview());
        assertInFront(R.id.relativeLayoutPickColour);

        activity.findViewById(R.id.buttonEditColourOK).performClick();
        assertEquals(0xFF00FF40, colourOf(target));
    }

    @Test
    public void typedHexIsNormalisedForThePreview() {
        // Fewer than six digits are zero-padded under an FF alpha ("ABC" gives FF000ABC).
        // Whitespace is trimmed, only the first eight digits of a longer entry are kept, and an
        // empty entry gives opaque black.
        String[][] cases = {
                {"ABC", "FF000ABC"},
                {"  12345678 ", "12345678"},
                {"123456789A", "12345678"},
                {"", "FF000000"},
        };
        for (String[] c : cases) {
            editTextColour.setText(c[0]);
            // Parsing goes through Long because a value such as FF000ABC is above
            // Integer.MAX_VALUE; the cast back to int keeps the ARGB bits. Each input is the
            // message of its own assertion.
            assertEquals(c[0], (int) Long.parseLong(c[1], 16), preview());
        }
        // None of the valid inputs, not even the empty one, raises a toast.
        assertNull(ShadowToast.getLatestToast());

        // Text that is not hex raises the toast and resets the preview to opaque black.
        editTextColour.setText("XYZ");
        assertEquals(activity.getString(R.string.invalid_hex_number), ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF000000, preview());
    }

    @Test
    public void okAppliesTheColourAndShowsTheRowAsAPalette() {
        View target = tile(R.id.linearLayoutMain, 0, 2);
        target.performClick();
        editTextColour.setText("7F7F7F");
        activity.findViewById(R.id.buttonEditColourOK).performClick();

        assertEquals(0xFF7F7F7F, colourOf(target));
        ViewGroup row = (ViewGroup) target.getParent();
        ViewGroup palette = group(R.id.linearLayoutPalette);
        // The palette gets one tile per tile in the edited row, with the same colours in the same
        // order.
        assertEquals(row.getChildCount(), palette.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals(colourOf(row.getChildAt(i)), colourOf(palette.getChildAt(i)));
        }
        assertInFront(R.id.linearLayoutPalette);
    }

    @Test
    public void tapOnThePaletteGoesBackToTheMainPanel() {
        tile(R.id.linearLayoutMain, 0, 2).performClick();
        activity.findViewById(R.id.buttonEditColourOK).performClick();

        group(R.id.linearLayoutPalette).getChildAt(0).performClick();
        assertInFront(R.id.scrollViewMain);
    }

    @Test
    public void okWithABadEntryLeavesTheTileButStillBuildsThePalette() {
        View target = tile(R.id.linearLayoutMain, 0, 2);
        target.performClick();
        int before = colourOf(target);
        editTextColour.setText("GG");
        // The setText above already raised the toast, so clearing it here proves that OK raises
        // its own.
        ShadowToast.reset();
        activity.findViewById(R.id.buttonEditColourOK).performClick();

        assertEquals(activity.getString(R.string.invalid_hex_number), ShadowToast.getTextOfLatestToast());
        assertEquals(before, colourOf(target));
        // 9 is the length of row 0, so the palette is still built from the unchanged row.
        assertEquals(9, group(R.id.linearLayoutPalette).getChildCount());
        assertInFront(R.id.linearLayoutPalette);
    }

    @Test
    public void settingsMenuItemIsConsumed() {
        // RoboMenu supplies a real Menu for the activity to inflate into.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        // Returning true marks the settings item as handled.
        assertTrue(activity.onOptionsItemSelected(settings));
    }

    @Test
    public void adBannerShowsTheLoadErrorAndFollowsTheActivity() {
        // The ad load fails synchronously with code 2 during setup, so the banner text is already
        // set when the test starts.
        assertEquals("Ad Error Code: 2", ((TextView) activity.findViewById(R.id.textViewAdErrorCodeEditColour)).getText().toString());

        // A mock registered through the activity's manager must receive the pause, resume and
        // destroy that follow the controller's lifecycle calls.
        AdView adView = mock(AdView.class);
        activity.myAdViewManager.add(adView, new TextView(activity));
        controller.pause();
        verify(adView).pause();
        controller.resume();
        verify(adView).resume();
        controller.pause().stop().destroy();
        verify(adView).destroy();
    }
}
