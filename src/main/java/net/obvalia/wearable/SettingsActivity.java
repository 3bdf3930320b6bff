/*
 * Builds the settings list from the stored user settings and applies what the choosers return.
 * onCreate places a header row above rows() and sets up dividers, and taps go to ActionDispatcher
 * kind 12. onActivityResult reads the chosen id from the result extra and applies it by request
 * code to a freshly loaded UserSettings, also copying the node name and resolution into XCConfig.
 * It then saves and refreshes the rows.
 */
package net.obvalia.wearable;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;

import dispatch.ActionDispatcher;

import format.TextFormatter;

import items.AvatarUtil;
import items.IconItem;
import items.ImageData;
import items.Item;
import items.ItemUtils;
import items.MenuItem;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import labels.Labels;

import net.dortevo.xctool.BitratePolicy;
import net.dortevo.xctool.PlaybackOption;
import net.dortevo.xctool.ResolutionOption;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCConfig;
import net.dortevo.xctool.XCXID;
import net.dortevo.xiwear.XIWearableRecyclerView;
import net.obvalia.wearos.R;

import settings.SettingsManager;
import settings.UserSettings;

import ui.UiHelper;

import wear.ItemAdapter;
import wear.WearActivity;

/**
 * The settings screen: one row per setting showing its current value. A tap opens the setting's
 * chooser or text input (ActionDispatcher kind 12); the result is stored with the user's settings
 * and the row shows it.
 */
public class SettingsActivity extends WearActivity
{
    /**
     * Indexed by the stored audioSource, which request 2003 takes straight from the selected id,
     * so this order fixes which label each stored number shows. A number outside 0..2 cannot be
     * indexed.
     */
    private static final int[] AUDIO_SOURCES = {R.string.Loopback_audio_capture_source,
            R.string.Default_device, R.string.Disable_audio_capture};

    public final List<PlaybackOption> playbackOptions = PlaybackOption.getAll();
    /**
     * Request 2005 picks from this list by index, so id 1 selects "constant".
     */
    public final List<BitratePolicy> bitratePolicies = Arrays.asList(
            new BitratePolicy("adaptive"), new BitratePolicy("constant"));
    /**
     * Request 2004 picks from this list by index, so id 2 selects "ultra".
     */
    public final List<ResolutionOption> resolutionOptions = Arrays.asList(
            new ResolutionOption("low"), new ResolutionOption("high"), new ResolutionOption("ultra"));
    public ItemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ArrayList<Item> items = new ArrayList<>();
        items.add(new IconItem(getString(R.string.Settings), 0, "icon_settings"));
        items.addAll(rows());

        XIWearableRecyclerView recyclerView = findViewById(R.id.settings_list);
        // The last argument is the set of positions that get a divider, so it is built from the
        // same items list, header included, that the adapter receives.
        recyclerView.configure(UiHelper.listDivider(this),
                getDrawable(R.drawable.wear_divider),
                getColor(R.color.colorMenuItemNormal),
                ItemUtils.prepare(items));

        adapter = new ItemAdapter(items);
        adapter.dispatcher = new ActionDispatcher(12, this);
        recyclerView.setAdapter(adapter);
        recyclerView.requestFocus();
    }

    /** The setting rows with the values stored now. */
    private List<MenuItem> rows()
    {
        UserSettings us = SettingsManager.getInstance().load(this);
        MenuItem avatar = new MenuItem(1, getString(R.string.Avatar_picture), "", "");
        avatar.image = new ImageData(AvatarUtil.toBytes(AvatarUtil.decodeAvatar(us.login, us.avatar)));
        String decoder = getString(R.string.N_A);
        // The stored decoder index is shown by name only while it is below the engine's decoder
        // count for kind 1. An index past the end, such as 3 when two decoders remain, shows N/A.
        if (us.decoder < (int) XCCenterAction.getInstance().mediaGetDecodersCount(1))
            decoder = Labels.decoderTitle(this, XCCenterAction.getInstance().mediaGetDecoder(1, us.decoder).getVideoCodec());
        return Arrays.asList(avatar,
                new MenuItem(2, getString(R.string.login_name_upper), us.login.getString(), "icon_alfa"),
                new MenuItem(4, getString(R.string.Audio_capture), getString(AUDIO_SOURCES[us.audioSource]), "icon_note"),
                new MenuItem(5, getString(R.string.Video_resolution), Labels.resolutionTitle(this, us.resolution), "icon_film"),
                new MenuItem(6, getString(R.string.Bitrate_policy), TextFormatter.bitrateTitle(this, us.bitratePolicy), "icon_bitrate"),
                new MenuItem(8, getString(R.string.Playback_method), TextFormatter.playbackTitle(this, us.playback), "icon_delay"),
                new MenuItem(9, getString(R.string.Video_decoder), decoder, "icon_decoder"));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out, leaves the settings untouched and unsaved.
        if (resultCode != RESULT_OK) return;
        UserSettings us = SettingsManager.getInstance().load(this);
        // The text input reports its button in a different extra from the choosers. The id is -1
        // when the extra is absent, and for requests 2000 and 4000 that matches no branch and
        // returns.
        int id = data.getIntExtra(requestCode == 2000 ? "INPUT_TEXT_RESULT_ID" : "SELECTION_RESULT_ID", -1);
        SessionUtils.log("SettingsActivity", "result " + requestCode + " id " + id);
        switch (requestCode) {
            case 2000:
                // OK stores the typed name, Reset the generated one; Cancel and other rows keep it.
                if (id == 2) us.login.setFromString(data.getStringExtra("INPUT_TEXT_RESULT"));
                else if (id == 3) us.login.setFromString(SessionUtils.defaultDeviceName());
                else return;
                // The node name gets a copy, so later edits to us.login do not change it.
                XCConfig.getInstance().nodeName = new XCXID(us.login);
                break;
            case 4000:
                if (id == 1) {
                    try {
                        // Id 1 opens an image picker whose result returns here as request 4001, so
                        // this pass returns without saving.
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 4001);
                    } catch (ActivityNotFoundException e) {
                        SessionUtils.logError("SettingsActivity", "no image picker");
                    }
                    return;
                }
                if (id != 2) return;
                // Id 2 clears the avatar to empty bytes, and any other id returns unsaved.
                us.avatar = new byte[0];
                break;
            case 4001:
                // The picked image, cut to a round 128 px avatar.
                Bitmap image;
                try {
                    image = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                } catch (FileNotFoundException e) {
                    SessionUtils.logError("SettingsActivity", "image not found");
                    return;
                }
                // decodeStream gives null for data it cannot decode, and that keeps the old
                // avatar.
                if (image == null) return;
                us.avatar = AvatarUtil.toBytes(Bitmap.createScaledBitmap(AvatarUtil.reform(image), 128, 128, true));
                break;
            case 2003:
                us.audioSource = id;
                break;
            case 2004:
                us.resolution = resolutionOptions.get(id);
                // The resolution is copied into XCConfig at once. Bitrate, playback and decoder
                // choices are only saved.
                XCConfig.getInstance().resolution = us.resolution;
                break;
            case 2005:
                us.bitratePolicy = bitratePolicies.get(id);
                break;
            case 2006:
                us.playback = playbackOptions.get(id);
                break;
            case 2007:
                us.decoder = id;
                break;
            default:
                return;
        }
        // Reached only by handled changes, because every early return skips the save.
        SettingsManager.getInstance().save(this, us);
        // rows() loads the settings again after the save, so the rebuilt rows carry the new
        // values, and every row is refreshed, not only the changed one.
        for (MenuItem row : rows())
            adapter.refreshItem(adapter.indexOf(row));
    }
}
