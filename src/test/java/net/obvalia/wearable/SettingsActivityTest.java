/*
 * Tests SettingsActivity rows: their default values, the chooser each row opens, and what a choice
 * writes to the stored UserSettings and shows. Rows are driven through LiveActivityTest's row,
 * text and choose helpers, and login drives InputTextActivity the same way. Values are checked
 * both on screen and as loaded again through SettingsManager, and a freshly started activity shows
 * what was stored.
 */
package net.obvalia.wearable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import items.AvatarUtil;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCConfig;
import net.obvalia.TestSupport;
import net.obvalia.wearos.R;
import settings.SettingsManager;
import settings.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import static net.obvalia.wearable.LiveActivityTest.choose;
import static net.obvalia.wearable.LiveActivityTest.row;
import static net.obvalia.wearable.LiveActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class SettingsActivityTest
{
    /**
     * Id of the settings RecyclerView passed to the row helpers.
     */
    static final int LIST = R.id.settings_list;

    @Before
    public void reset()
    {
        TestSupport.resetEngine();
        XCCenterAction.getInstance().decoders = null;
    }

    private static SettingsActivity start()
    {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static UserSettings stored(SettingsActivity st)
    {
        // Reads what was saved, independent of what the screen displays.
        return SettingsManager.getInstance().load(st);
    }

    private static String shown(SettingsActivity st, int id)
    {
        return text(row(st, LIST, id));
    }

    private static EditText edit(View v)
    {
        // Depth-first; returns the first EditText found, or null when the subtree has none.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (edit(((ViewGroup) v).getChildAt(i)) != null) return edit(((ViewGroup) v).getChildAt(i));
        return null;
    }

    /** Row 2, the text input: types the text, clicks the button with this id and returns the result. */
    private static void login(SettingsActivity st, String typed, int button)
    {
        // Row 2 starts InputTextActivity for result with request 2000.
        row(st, LIST, 2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(st).getNextStartedActivityForResult();
        assertEquals(2000, started.requestCode);
        InputTextActivity input = Robolectric.buildActivity(InputTextActivity.class, started.intent).setup().get();
        // Row 0 of the input list holds the text field.
        edit(row(input, R.id.input_items, 0)).setText(typed);
        row(input, R.id.input_items, button).performClick();
        // Unlike choose, the result is handed back even when the input screen did not finish.
        shadowOf(st).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    @Test
    public void rowsShowTheValuesAndALockedResolutionChangesNothing()
    {
        SettingsActivity st = start();
        // Row 1's value is an avatar picture, so only its title is compared.
        assertTrue(shown(st, 1).startsWith("Avatar picture|"));
        assertEquals("Audio capture|Default device|", shown(st, 4));
        assertEquals("Video resolution|Low|", shown(st, 5));
        assertEquals("Bitrate policy|Adaptive|", shown(st, 6));
        assertEquals("Playback method|Buffer 3000 ms|", shown(st, 8));
        assertEquals("Video decoder|Default|", shown(st, 9));
        // "high" is locked: the chooser shows the upgrade dialog and stays.
        IndexSelectionActivity chooser = choose(st, LIST, 5, 2004, 1);
        assertFalse(chooser.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Both the stored setting and the row keep "low".
        assertEquals("low", stored(st).resolution.name);
        assertEquals("Video resolution|Low|", shown(st, 5));
    }

    @Test
    public void typedLoginNameIsStoredAndResetRestoresTheDefault()
    {
        SettingsActivity st = start();
        // The name the screen starts with, kept to compare after the reset.
        String generated = shown(st, 2);
        // Button 2 saves the typed name: it shows in the row, in the stored settings and as the
        // engine's node name.
        login(st, "Kitchen watch", 2);
        assertEquals("Login name|Kitchen watch|", shown(st, 2));
        assertEquals("Kitchen watch", stored(st).login.getString());
        assertEquals("Kitchen watch", XCConfig.getInstance().nodeName.getString());
        // Button 4 discards "Other": a new activity still shows the saved name.
        login(st, "Other", 4);
        assertEquals("Login name|Kitchen watch|", shown(start(), 2));
        // Button 3 restores the generated name on this screen and in a new one, so the reset is
        // stored too.
        login(st, "Other", 3);
        assertEquals(generated, shown(st, 2));
        assertEquals(generated, shown(start(), 2));
    }

    @Test
    public void defaultAvatarIsStoredAndSelectOpensImages()
    {
        SettingsActivity st = start();
        UserSettings us = stored(st);
        // An 8×8 bitmap is saved as the avatar first, so clearing it can be seen.
        us.avatar = AvatarUtil.toBytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        SettingsManager.getInstance().save(st, us);
        // Choice 2 of the avatar chooser (request 4000) stores an empty avatar of length 0.
        choose(st, LIST, 1, 4000, 2);
        assertEquals(0, stored(st).avatar.length);
        // Choice 1 leads on to picking an image: the next start is ACTION_GET_CONTENT with request
        // 4001.
        choose(st, LIST, 1, 4000, 1);
        ShadowActivity.IntentForResult pick = shadowOf(st).getNextStartedActivityForResult();
        assertEquals(4001, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
    }

    @Test
    public void pickedAudioSourceAndDecoderAreStoredAndShown()
    {
        // One AVC decoder is registered before the activity starts, so the decoder chooser can
        // list it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setColorFormats(new int[] {21}).build())
                .build());
        SettingsActivity st = start();
        // Row 4, request 2003: choice 2 is "Disable audio capture" and is stored as 2.
        choose(st, LIST, 4, 2003, 2);
        assertEquals(2, stored(st).audioSource);
        assertEquals("Audio capture|Disable audio capture|", shown(st, 4));
        // Row 9, request 2007: choice 1 is the codec registered above, and the row shows its name
        // in place of "Default".
        choose(st, LIST, 9, 2007, 1);
        assertEquals(1, stored(st).decoder);
        assertEquals("Video decoder|c2.test.avc.decoder|", shown(st, 9));
    }
}
