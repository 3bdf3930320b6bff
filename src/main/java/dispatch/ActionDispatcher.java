/*
 * ActionDispatcher is one class that serves several callback roles, and which one applies depends
 * on the integer kind and on the runtime type of target. Target is cast to whatever the called
 * method needs, so each instance must be built with a target that matches the interface method its
 * owner will call. Together the methods act as a ViewModel factory over an initializer array, log
 * profile-installer diagnostics and results, push a session timeout forward, and route list clicks
 * from the menu, input, settings, info, live, switch and video screens. They also hand window
 * insets down to the behaviors of a CoordinatorLayout's children. Most click paths fill an Intent
 * with item lists and dialog texts and start a selection or input screen with a request code,
 * while the menu's quit item tears down application-wide services in a fixed order.
 */
package dispatch;

import dialog.AlertBuilder;

import items.AvatarUtil;
import items.ButtonItem;
import items.HeaderItem;
import items.ImageData;
import items.InputItem;
import items.ListItem;
import items.NotificationHelper;
import items.SelectionItem;
import items.TextItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.AppViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.profileinstaller.ProfileInstallReceiver;

import settings.SettingsManager;
import settings.StreamerLabels;
import settings.UserSettings;
import handlers.ActionHandler;
import app.wearable.handlers.LiveStreamerListener;

import profile.Receiver;

import listeners.OptionListener;

import common.HolderRef;
import common.ParseUtil;

import refs.ActivityRef;

import insets.InsetsCompat;
import insets.InsetsSnapshot;
import insets.WindowInsetsListener;

import java.util.ArrayList;
import java.util.Objects;

import v0.ModelInitializer;

import net.obvalia.ObvaliaApplication;
import net.obvalia.wearable.AboutActivity;
import net.obvalia.wearable.ActivateActivity;
import net.obvalia.wearable.FrontActivity;
import net.obvalia.wearable.IndexSelectionActivity;
import net.obvalia.wearable.InfoActivity;
import net.obvalia.wearable.InputTextActivity;
import net.obvalia.wearable.InstructionActivity;
import net.obvalia.wearable.LiveActivity;
import net.obvalia.wearable.MenuActivity;
import net.obvalia.wearable.SettingsActivity;
import net.obvalia.wearable.SwitchActivity;
import net.obvalia.wearable.UpdateActivity;
import net.obvalia.wearable.VideoActivity;
import net.obvalia.wearos.R;
import net.dortevo.xctool.AppConfig;
import net.dortevo.xctool.BitratePolicy;
import net.dortevo.xctool.DeviceScanner;
import net.dortevo.xctool.DisplayNames;
import net.dortevo.xctool.PlaybackOption;
import net.dortevo.xctool.ResolutionOption;
import net.dortevo.xctool.WebManager;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCodecVideo;
import net.dortevo.xctool.XCXID;
import net.dortevo.xitool.XISpannableString;

import android.support.v4.media.session.SessionUtils;

import labels.Labels;
import format.TextFormatter;

import clicks.Callbacks;

public final class ActionDispatcher
        implements Callbacks,
        ViewModelProvider.Factory,
        WindowInsetsListener,
        Receiver,
        ActionHandler
{
    // Fields
    public final int kind;
    /**
     * The object every method acts on, cast per path: a ModelInitializer array for create, a
     * HolderRef for extendSessionOneDay, an activity for onItemClick, a CoordinatorLayout for
     * insets and a ProfileInstallReceiver for results. It is not final, so it can be swapped after
     * construction, but the new value must still match the path that will read it.
     */
    public Object target;

    // Constructors
    public ActionDispatcher(int kind, Object target)
    {
        // Kind picks the onItemClick branch: 11 menu, 9 input text, 12 settings, 8 info, 10 live,
        // 13 switch. Any other value, including 1 and 5 from the other constructors, falls to the
        // VideoActivity default branch.
        this.kind = kind;
        this.target = target;
    }

    /**
     * Factory form: kind 1 with the initializer array that create(modelClass, extras) searches by
     * model class.
     */
    public ActionDispatcher(ModelInitializer[] initializers)
    {
        // The array is stored as given and cast back in create. A null array would make the
        // for-each loop there throw a NullPointerException instead of the "No initializer" error.
        this.kind = 1;
        this.target = initializers;
    }

    public ActionDispatcher()
    {
        // Target stays null here, so only methods that never read target are usable on such an
        // instance, onDiagnosticProfileCompressed being one of them.
        this.kind = 5;
    }

    // Factory.create implementations
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass)
    {
        // The one-argument create path always throws. Callers must use the two-argument create,
        // with creation extras.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires "
                + "`CreationExtras` to be passed into `create` method.");
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass,
                  CreationExtras extras)
    {
        // Scans every initializer and returns a new AppViewModel when any entry's class equals
        // modelClass.
        // An empty array never matches.
        ModelInitializer[] initializers = (ModelInitializer[]) this.target;
        // The result stays null until a matching entry is seen. The loop does not stop at the
        // first match, so with two matching entries two AppViewModel objects are built and the
        // later one is returned. The extras are never read, and the returned instance is an
        // AppViewModel whatever class was requested.
        T viewModel = null;

        for (ModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(modelClass)) {
                viewModel = (T) new AppViewModel();
            }
        }

        if (viewModel != null) {
            return viewModel;
        }

        // Reached when no entry's modelClass equals the requested one. For example, entries for
        // classes A and B and a request for C end here with C's name in the message.
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }

    // ProfileInstaller diagnostic
    @Override
    public void onDiagnosticProfileCompressed() {
        // Only writes this fixed debug line; no state changes.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    // Moves the front activity's timeout one day past the current uptime
    @Override
    public void extendSessionOneDay() {
        // The target chain must be fully set: a HolderRef whose value is an ActivityRef holding
        // the FrontActivity. A null link anywhere throws before the timeout is touched.
        FrontActivity activity = ((ActivityRef) ((HolderRef) this.target).value).activity;
        long uptimeMillis = SystemClock.uptimeMillis();
        // 86400000 ms is 24 × 60 × 60 × 1000. For example, uptime 5,000 gives a timeout of
        // 86,405,000. The value is on the uptime clock, so it can only be compared with other
        // SystemClock.uptimeMillis readings.
        activity.updateTimeout = uptimeMillis + 86400000L;
    }

    // List item click handling
    @Override
    public void onItemClick(int index, ListItem item)
    {
        // Only set in the live screen's item 1 path, where it is handed to the dialog listener.
        SelectionItem selectionItem;
        Intent intent;

        // The branch is chosen by kind, then usually by item.id. The index argument is only
        // reported back in the input-text branch.
        switch (this.kind) {
            case 11:
                // Menu ids 1 to 8 each open one screen with the same intent flag and a log tag. Id
                // 9 quits, and any other id does nothing.
                switch (item.id) {
                    case 1:
                        intent = new Intent(((MenuActivity) this.target), SwitchActivity.class);
                        // Every intent built in this method to start another screen carries this
                        // same flag, so new menu entries should add it too.
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "switch");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(((MenuActivity) this.target), LiveActivity.class);
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "broadcast");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(((MenuActivity) this.target), InfoActivity.class);
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "connection");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(((MenuActivity) this.target), SettingsActivity.class);
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "settings");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(((MenuActivity) this.target), InstructionActivity.class);
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "instruction");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(((MenuActivity) this.target), UpdateActivity.class);
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "update");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(((MenuActivity) this.target), AboutActivity.class);
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "about");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(((MenuActivity) this.target), ActivateActivity.class);
                        intent.addFlags(131072);
                        SessionUtils.log("MenuActivity", "license");
                        ((MenuActivity) this.target).startActivity(intent);
                        break;
                    case 9:
                        // Quit first hands OPTIONS_QUIT=true back to the caller and finishes the
                        // menu, then releases the application's services below. So the menu is
                        // gone even when the release is skipped.
                        intent = new Intent();
                        SessionUtils.log("MenuActivity", "set quit result");
                        intent.putExtra("OPTIONS_QUIT", true);
                        ((MenuActivity) this.target).setResult(Activity.RESULT_OK, intent);
                        ((MenuActivity) this.target).finish();

                        SessionUtils.log("MenuActivity", "release app");

                        ObvaliaApplication appContext = (ObvaliaApplication) ((MenuActivity) this.target).getApplicationContext();
                        // initCount at zero or below means the release already ran or the app
                        // never initialized. The early return skips every step below, so a second
                        // quit only logs an error.
                        if (appContext.initCount <= 0) {
                            SessionUtils.logError("ObvaliaApplication", "not initialized");
                            return;
                        }
                        SessionUtils.log("ObvaliaApplication", "release");
                        SessionUtils.log("ObvaliaApplication", "clear notifications");
                        // Teardown order is notifications, channel unbind, broadcast stop, capture
                        // service stop, stream flag reset, network service stop, then the
                        // singleton releases. Active streaming is stopped before the managers it
                        // may use are released.
                        NotificationHelper.getInstance().clearAll(appContext);
                        SessionUtils.log("ObvaliaApplication", "unbind all");
                        XCCenterAction.getInstance().connectorChannelUnbind(new XCXID());
                        SessionUtils.log("ObvaliaApplication", "stop broadcast");
                        XCCenterAction.getInstance().connectorStopBroadcast();
                        SessionUtils.log("ObvaliaApplication", "stop capture service");
                        ObvaliaApplication.stopCaptureService(appContext);
                        SessionUtils.log("ObvaliaApplication", "reset stream start");
                        appContext.streamStarted = false;
                        SessionUtils.log("ObvaliaApplication", "stop network service");
                        appContext.stopNetworkService();
                        SessionUtils.log("ObvaliaApplication", "release network scanning");
                        SessionUtils.log("j0", "release");
                        // Clearing the static instance under the class lock keeps it in step with
                        // any code that synchronizes on DeviceScanner.class to read or create it.
                        synchronized (DeviceScanner.class) {
                            DeviceScanner.instance = null;
                        }
                        SessionUtils.log("ObvaliaApplication", "release app settings manager");
                        SettingsManager.release();
                        SessionUtils.log("ObvaliaApplication", "release web");
                        WebManager.release();
                        SessionUtils.log("ObvaliaApplication", "release notification manager");
                        NotificationHelper.release();
                        SessionUtils.log("ObvaliaApplication", "release config");
                        AppConfig.release();
                        // Reset last, so an exception in any earlier step leaves initCount
                        // positive and a later quit retries the whole teardown.
                        appContext.initCount = 0;
                        SessionUtils.log("ObvaliaApplication", "release done");
                        break;
                }
                break;
            case 9:
                intent = new Intent();
                // The result returns the activity's current text together with the clicked item's
                // id and its list position. For example, clicking the id-2 button at row 4 sends
                // id 2 and position 4.
                String inputText = ((InputTextActivity) this.target).text;
                int itemId = item.id;
                SessionUtils.log("InputTextActivity", "click result " + inputText + " id " + itemId + " position " + index);
                intent.putExtra("INPUT_TEXT_RESULT", ((InputTextActivity) this.target).text);
                intent.putExtra("INPUT_TEXT_RESULT_ID", itemId);
                intent.putExtra("INPUT_TEXT_RESULT_POSITION", index);
                ((InputTextActivity) this.target).setResult(Activity.RESULT_OK, intent);
                ((InputTextActivity) this.target).finish();
                break;
            case 12:
                switch (item.id) {
                    // Settings ids 8, 9, 6, 5, 1, 2 and 4 each open a chooser. Each uses its own
                    // request code (2006, 2007, 2005, 2004, 4000, 2000, 2003), which is how
                    // SettingsActivity can tell the results apart.
                    case 8:
                        intent = new Intent(((SettingsActivity) this.target), IndexSelectionActivity.class);
                        intent.addFlags(131072);
                        ArrayList<ListItem> items = new ArrayList<>();
                        // The position of the first option whose value is "3000" in
                        // PlaybackOption.getAll() marks the one row left selectable. With values
                        // "0", "3000", "5000" it is 1.
                        ArrayList<PlaybackOption> playbackOptions = PlaybackOption.getAll();
                        int position = 0;
                        while (position < playbackOptions.size()) {
                            if (playbackOptions.get(position).value.compareTo("3000") == 0) {
                                break;
                            }
                            position++;
                        }
                        // With no "3000" entry the last index is used instead: values "0", "1000"
                        // give 1. An empty list gives -1, which matches no row, so every row
                        // becomes locked.
                        if (position >= playbackOptions.size()) {
                            position = playbackOptions.size() - 1;
                        }
                        items.add(new HeaderItem(((SettingsActivity) this.target).getString(R.string.Playback_method), -1, "icon_delay"));
                        // Rows come from the activity's own playbackOptions, while position was
                        // found in getAll(). The two are matched only by index, so both lists must
                        // share the same order.
                        for (int i = 0; i < ((SettingsActivity) this.target).playbackOptions.size(); i++) {
                            PlaybackOption playbackOption = (PlaybackOption) ((SettingsActivity) this.target).playbackOptions.get(i);

                            String labelText = TextFormatter.playbackTitle((SettingsActivity) this.target, playbackOption);
                            String descText;
                            // The description depends only on the value: "0" is labelled minimal
                            // latency without buffering, and every other value is labelled smooth
                            // playback with buffering.
                            if (playbackOption.value.compareTo("0") == 0) {
                                descText = ((SettingsActivity) this.target).getString(R.string.Minimum_latency_without_buffering);
                            } else {
                                descText = ((SettingsActivity) this.target).getString(R.string.Smooth_playback_with_buffering);
                            }

                            ListItem listItem = new SelectionItem(labelText, i, descText);
                            // Every row except the one at position is replaced by a four-argument
                            // SelectionItem with the upgrade text and a store link. Its id stays
                            // i, so the result index still maps back to playbackOptions.
                            if (i != position) {
                                labelText = TextFormatter.playbackTitle((SettingsActivity) this.target, playbackOption);
                                descText = ((SettingsActivity) this.target).getString(R.string.This_feature_is_available_only_in)
                                        + " mirrorly x";
                                SelectionItem altItem = new SelectionItem(labelText, i, descText, 0);
                                altItem.helpUrl = "";
                                altItem.storeUrl = "https://vendor.example/downloads";
                                listItem = altItem;
                            }
                            items.add(listItem);
                        }
                        // The SELECTION_DIALOG_* extras carry the title, message, button labels
                        // and icon name that the selection screen receives along with the rows.
                        // The same five keys are filled for bitrate and resolution below.
                        intent.putExtra("SELECTION_ITEMS_ARRAY", items);
                        intent.putExtra("SELECTION_DIALOG_TITLE", ((SettingsActivity) this.target).getString(R.string.Information));
                        intent.putExtra("SELECTION_DIALOG_MESSAGE", ((SettingsActivity) this.target).getString(R.string.This_feature_is_available_only_in) +  " mirrorly x." + "\n" + ((SettingsActivity) this.target).getString(R.string.We_are_always_grateful_for_your_upgrade_to_extended_app_version) + " ❤");
                        intent.putExtra("SELECTION_DIALOG_POSITIVE", ((SettingsActivity) this.target).getString(R.string.Visit_the_store));
                        intent.putExtra("SELECTION_DIALOG_NEGATIVE", ((SettingsActivity) this.target).getString(R.string.Not_now));
                        intent.putExtra("SELECTION_DIALOG_ICON", "icon_alfax");
                        SessionUtils.log("SettingsActivity", "playback method");
                        ((SettingsActivity) this.target).startActivityForResult(intent, 2006);
                        break;
                    case 9:
                        intent = new Intent(((SettingsActivity) this.target), IndexSelectionActivity.class);
                        intent.addFlags(131072);
                        ArrayList<ListItem> decoderItems = new ArrayList<>();
                        // The same category argument 1 is used for the count and for each lookup,
                        // so indexes 0 to count-1 stay within that category. The returned count is
                        // narrowed to int.
                        int decodersCount = (int) XCCenterAction.getInstance().mediaGetDecodersCount(1);
                        decoderItems.add(new HeaderItem(((SettingsActivity) this.target).getString(R.string.Video_decoder), -1, "icon_decoder"));
                        for (int j = 0; j < decodersCount; j++) {
                            XCCodecVideo codec = XCCenterAction.getInstance().mediaGetDecoder(1, j).getVideoCodec();
                            String decoderLabel = Labels.decoderTitle((SettingsActivity) this.target, codec);
                            String decoderDetails;

                            // An automatic codec gets the auto-selection text, and a codec with an
                            // empty name is shown as invalid. Any other codec gets "name / format
                            // / resolution max.", with the resolution taken from its toString.
                            if (codec.isAutomatic()) {
                                decoderDetails = ((SettingsActivity) this.target).getString(R.string.Automatically_selection);
                            } else if (codec.getName().isEmpty()) {
                                decoderDetails = ((SettingsActivity) this.target).getString(R.string.Invalid);
                            } else {
                                decoderDetails = codec.getName() + " / " + Labels.codecFormat((SettingsActivity) this.target, codec);
                                decoderDetails = decoderDetails + " / " + codec.getMaximumResolution().toString() + " max.";
                            }

                            // The decoder's index j is the item id, so the chosen id indexes
                            // straight into mediaGetDecoder(1, j).
                            decoderItems.add(new SelectionItem(decoderLabel, j, decoderDetails));
                        }
                        intent.putExtra("SELECTION_ITEMS_ARRAY", decoderItems);
                        SessionUtils.log("SettingsActivity", "video decoder");
                        ((SettingsActivity) this.target).startActivityForResult(intent, 2007);
                        break;
                    case 6:
                        intent = new Intent(((SettingsActivity) this.target), IndexSelectionActivity.class);
                        ArrayList<ListItem> bitrateItems = new ArrayList<>();
                        intent.addFlags(131072);
                        bitrateItems.add(new HeaderItem(((SettingsActivity) this.target).getString(R.string.Bitrate_policy), -1, "icon_bitrate"));
                        for (int k = 0; k < ((SettingsActivity) this.target).bitratePolicies.size(); k++) {
                            BitratePolicy bitratePolicy = (BitratePolicy) ((SettingsActivity) this.target).bitratePolicies.get(k);
                            // The item id is the policy's index in bitratePolicies, which is what
                            // the 2005 result refers back to.
                            SelectionItem bitrateItem = new SelectionItem(k);

                            String bitrateLabel = TextFormatter.bitrateTitle((SettingsActivity) this.target, bitratePolicy);
                            String bitrateValue = bitratePolicy.name;
                            bitrateItem.title = new XISpannableString(bitrateLabel);

                            // Only the policy named "adaptive" gets a plain description. Every
                            // other policy shows the upgrade text and carries a store link.
                            if (bitrateValue.compareTo("adaptive") == 0) {
                                String bitrateDescription;
                                if (bitrateValue.compareTo("adaptive") == 0) {
                                    bitrateDescription = ((SettingsActivity) this.target).getString(R.string.Adaptive_bitrate_by_network_bandwidth);
                                } else if (bitrateValue.compareTo("constant") == 0) {
                                    bitrateDescription = ((SettingsActivity) this.target).getString(R.string.Unchanged_constant_bitrate);
                                } else {
                                    bitrateDescription = ((SettingsActivity) this.target).getString(R.string.Unknown);
                                }

                                bitrateItem.subtitle = new XISpannableString(bitrateDescription);
                            } else {
                                bitrateItem.subtitle = new XISpannableString(((SettingsActivity) this.target).getString(R.string.This_feature_is_available_only_in) + " mirrorly x");
                                bitrateItem.storeUrl = "https://vendor.example/downloads";
                            }
                            bitrateItems.add(bitrateItem);
                        }
                        intent.putExtra("SELECTION_ITEMS_ARRAY", bitrateItems);
                        intent.putExtra("SELECTION_DIALOG_TITLE", ((SettingsActivity) this.target).getString(R.string.Information));
                        intent.putExtra("SELECTION_DIALOG_MESSAGE", ((SettingsActivity) this.target).getString(R.string.This_feature_is_available_only_in) +  " mirrorly x." + "\n" + ((SettingsActivity) this.target).getString(R.string.We_are_always_grateful_for_your_upgrade_to_extended_app_version) + " ❤");
                        intent.putExtra("SELECTION_DIALOG_POSITIVE", ((SettingsActivity) this.target).getString(R.string.Visit_the_store));
                        intent.putExtra("SELECTION_DIALOG_NEGATIVE", ((SettingsActivity) this.target).getString(R.string.Not_now));
                        intent.putExtra("SELECTION_DIALOG_ICON", "icon_alfax");
                        SessionUtils.log("SettingsActivity", "bitrate policy");
                        ((SettingsActivity) this.target).startActivityForResult(intent, 2005);
                        break;
                    case 5:
                        intent = new Intent(((SettingsActivity) this.target), IndexSelectionActivity.class);
                        ArrayList<ListItem> resolutionItems = new ArrayList<>();
                        intent.addFlags(131072);
                        resolutionItems.add(new HeaderItem(((SettingsActivity) this.target).getString(R.string.Video_resolution), -1, "icon_film"));
                        for (int l = 0; l < ((SettingsActivity) this.target).resolutionOptions.size(); l++) {
                            ResolutionOption resolutionOption = (ResolutionOption) ((SettingsActivity) this.target).resolutionOptions.get(l);
                            // The item id is the option's index in resolutionOptions, so a
                            // returned id maps back into that list.
                            SelectionItem resolutionItem = new SelectionItem(l);
                            String resolutionLabel = Labels.resolutionTitle((SettingsActivity) this.target, resolutionOption);
                            resolutionItem.title = new XISpannableString(resolutionLabel);

                            String resolutionStatus;
                            // Only the option named "low" gets a note that a single value is
                            // allowed. Every other option shows the upgrade text and a store link.
                            if (resolutionOption.name.compareTo("low") == 0) {
                                resolutionStatus = ((SettingsActivity) this.target).getString(R.string.Only_one_value_is_allowed);
                                resolutionItem.subtitle = new XISpannableString(resolutionStatus);
                            } else {
                                resolutionStatus = ((SettingsActivity) this.target).getString(R.string.This_feature_is_available_only_in) + " mirrorly x";
                                resolutionItem.subtitle = new XISpannableString(resolutionStatus);
                                resolutionItem.storeUrl = "https://vendor.example/downloads";
                            }
                            resolutionItems.add(resolutionItem);
                        }

                        intent.putExtra("SELECTION_ITEMS_ARRAY", resolutionItems);
                        intent.putExtra("SELECTION_DIALOG_TITLE", ((SettingsActivity) this.target).getString(R.string.Information));
                        intent.putExtra("SELECTION_DIALOG_MESSAGE", ((SettingsActivity) this.target).getString(R.string.This_feature_is_available_only_in) + " mirrorly x." + "\n" + ((SettingsActivity) this.target).getString(R.string.We_are_always_grateful_for_your_upgrade_to_extended_app_version) + " ❤");
                        intent.putExtra("SELECTION_DIALOG_POSITIVE", ((SettingsActivity) this.target).getString(R.string.Visit_the_store));
                        intent.putExtra("SELECTION_DIALOG_NEGATIVE", ((SettingsActivity) this.target).getString(R.string.Not_now));
                        intent.putExtra("SELECTION_DIALOG_ICON", "icon_alfax");
                        SessionUtils.log("SettingsActivity", "video resolution");
                        ((SettingsActivity) this.target).startActivityForResult(intent, 2004);
                        break;
                    case 1:
                        intent = new Intent(((SettingsActivity) this.target), IndexSelectionActivity.class);
                        ArrayList<ListItem> avatarItems = new ArrayList<>();
                        // Current settings are loaded so the header can show the stored avatar for
                        // the stored login.
                        UserSettings currentSettings = SettingsManager.getInstance().load((SettingsActivity) this.target);
                        intent.addFlags(131072);
                        HeaderItem headerItem = new HeaderItem(((SettingsActivity) this.target).getString(R.string.Avatar_picture), 0, "");
                        byte[] avatarData = currentSettings.avatar;
                        // When decoding fails and returns null, the header keeps no image. On
                        // success the bitmap is encoded again and wrapped for the list item.
                        Bitmap avatarBitmap = AvatarUtil.decodeAvatar(currentSettings.login, avatarData);
                        if (avatarBitmap != null) {
                            avatarData = AvatarUtil.toBytes(avatarBitmap);
                            headerItem.image = new ImageData(avatarData);
                        }
                        SelectionItem defaultAvatarItem = new SelectionItem(((SettingsActivity) this.target).getString(R.string.Default), 2, ((SettingsActivity) this.target).getString(R.string.Default_avatar));
                        byte[] defaultAvatarData = new byte[0];
                        // The Default row's image is whatever decodeAvatar makes of the login with
                        // no stored bytes. A null result leaves that row without an image.
                        avatarBitmap = AvatarUtil.decodeAvatar(currentSettings.login, defaultAvatarData);
                        if (avatarBitmap != null) {
                            defaultAvatarData = AvatarUtil.toBytes(avatarBitmap);
                            defaultAvatarItem.image = new ImageData(defaultAvatarData);
                        }
                        // Row order is header (id 0), pick from library (id 1), default avatar (id
                        // 2), and the 4000 result reports one of these ids.
                        avatarItems.add(headerItem);
                        avatarItems.add(new SelectionItem(1, ((SettingsActivity) this.target).getString(R.string.Select_avatar), ((SettingsActivity) this.target).getString(R.string.Select_avatar_from_photo_library), "icon_image"));
                        avatarItems.add(defaultAvatarItem);
                        intent.putExtra("SELECTION_ITEMS_ARRAY", avatarItems);
                        SessionUtils.log("SettingsActivity", "avatar selection");
                        ((SettingsActivity) this.target).startActivityForResult(intent, 4000);
                        break;
                    case 2:
                        UserSettings loginSettings = SettingsManager.getInstance().load((SettingsActivity) this.target);
                        intent = new Intent(((SettingsActivity) this.target), InputTextActivity.class);
                        ArrayList<ListItem> loginItems = new ArrayList<>();
                        intent.addFlags(131072);
                        // This hint only states the allowed characters and the 6 to 32 length to
                        // the user. Nothing here checks the entered login against them.
                        String loginHint = "* " + ((SettingsActivity) this.target).getString(R.string.Allowed_symbols_for) + " "
                                + ((SettingsActivity) this.target).getString(R.string.login_name_lower) + " ("
                                + ((SettingsActivity) this.target).getString(R.string.from) + " 6 "
                                + ((SettingsActivity) this.target).getString(R.string.to) + " 32 "
                                + ((SettingsActivity) this.target).getString(R.string.chars) + "): "
                                + "'A-Z' 'a-z' '0-9' '_+-(){}[]<>!@#$^&*=.,:;| '";

                        loginItems.add(new HeaderItem(((SettingsActivity) this.target).getString(R.string.login_name_upper), -1, "icon_alfa"));
                        String loginLabel = ((SettingsActivity) this.target).getString(R.string.login_name_upper);
                        String loginValue = loginSettings.login.getString();
                        SessionUtils.defaultDeviceName();
                        // The text row is seeded with the stored login, so the input screen starts
                        // from the current value.
                        loginItems.add(new TextItem(loginLabel, loginValue));

                        SpannableString styledHint = SessionUtils.styledText(loginHint, ((SettingsActivity) this.target).getColor(R.color.colorSectionText));
                        SpannableString hintSpannable = new SpannableString(styledHint);
                        // The italic span covers the whole hint, from 0 to its full length, on top
                        // of the colour styling from styledText.
                        hintSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 0,
                                styledHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The rows go under INPUT_TEXT_ITEMS_ARRAY, not the selection key, because
                        // they are sent to InputTextActivity. The input row has id 0 and the
                        // buttons Ok, Reset and Cancel have ids 2, 3 and 4, which come back as
                        // INPUT_TEXT_RESULT_ID.
                        loginItems.add(new InputItem(new XISpannableString(hintSpannable), 0));
                        loginItems.add(new ButtonItem(((SettingsActivity) this.target).getString(R.string.Ok), 2));
                        loginItems.add(new ButtonItem(((SettingsActivity) this.target).getString(R.string.Reset), 3));
                        loginItems.add(new ButtonItem(((SettingsActivity) this.target).getString(R.string.Cancel), 4));
                        intent.putExtra("INPUT_TEXT_ITEMS_ARRAY", loginItems);
                        SessionUtils.log("SettingsActivity", "login name");
                        ((SettingsActivity) this.target).startActivityForResult(intent, 2000);
                        return;
                    case 4:
                        intent = new Intent(((SettingsActivity) this.target), IndexSelectionActivity.class);
                        ArrayList<ListItem> captureItems = new ArrayList<>();
                        intent.addFlags(131072);
                        captureItems.add(new HeaderItem(((SettingsActivity) this.target).getString(R.string.Audio_capture), -1, "icon_note"));
                        // From SDK 29 the loopback source is offered as a normal choice. Below it,
                        // the row is built with the four-argument constructor, reads not
                        // available, and carries a help link instead.
                        if (Build.VERSION.SDK_INT >= 29) {
                            captureItems.add(new SelectionItem(0, new XISpannableString(((SettingsActivity) this.target).getString(R.string.Loopback_audio_capture_source)), new XISpannableString(((SettingsActivity) this.target).getString(R.string.System_sound_from_default_audio_device))));
                        } else {
                            SelectionItem loopbackItem = new SelectionItem(0, new XISpannableString(((SettingsActivity) this.target).getString(R.string.Loopback_audio_capture_source)), new XISpannableString(((SettingsActivity) this.target).getString(R.string.Not_available)), 0);
                            loopbackItem.storeUrl = "";
                            // The help link is chosen by device type: television, then watch, then
                            // every other device.
                            if (DisplayNames.isTelevision((SettingsActivity) this.target)) {
                                loopbackItem.helpUrl = "https://vendor.example/android-tv-screen-mirroring/#sac";
                            } else if (DisplayNames.isWatch((SettingsActivity) this.target)) {
                                loopbackItem.helpUrl = "https://vendor.example/wear-os-screen-mirroring/#sac";
                            } else {
                                loopbackItem.helpUrl = "https://vendor.example/android-screen-mirroring/#sac";
                            }
                            captureItems.add(loopbackItem);
                        }
                        // Ids 0, 1 and 2 stay fixed whichever loopback row was built, so the 2003
                        // result always means loopback, default device or disabled.
                        captureItems.add(new SelectionItem(1, new XISpannableString(((SettingsActivity) this.target).getString(R.string.Default_device)), new XISpannableString(((SettingsActivity) this.target).getString(R.string.Default_input_audio_device))));
                        captureItems.add(new SelectionItem(2, new XISpannableString(((SettingsActivity) this.target).getString(R.string.Disable_audio_capture)), new XISpannableString(((SettingsActivity) this.target).getString(R.string.Turn_off_audio_capture))));
                        intent.putExtra("SELECTION_ITEMS_ARRAY", captureItems);
                        SessionUtils.log("SettingsActivity", "audio capture");
                        ((SettingsActivity) this.target).startActivityForResult(intent, 2003);
                        return;
                }
                break;
            case 8:
                switch (item.id) {
                    case 1:
                        intent = new Intent(((InfoActivity) this.target), IndexSelectionActivity.class);
                        intent.addFlags(131072);
                        ArrayList<ListItem> infoItems = new ArrayList<>();
                        // The streamer mode value is parsed as the number of channels. For
                        // example, "3" gives a total row with id 0 and channel rows with ids 1, 2
                        // and 3.
                        int streamersCount = ParseUtil.toInt((String) AppConfig.getInstance().streamerMode.value);
                        infoItems.add(new HeaderItem(((InfoActivity) this.target).getString(R.string.Total_info), -1, "icon_selection"));
                        infoItems.add(new SelectionItem(((InfoActivity) this.target).getString(R.string.Total_info), 0, ((InfoActivity) this.target).getString(R.string.Show_total_info)));

                        for (int streamerIndex = 0; streamerIndex < streamersCount; streamerIndex++) {
                            // Channel rows use index streamerIndex but id streamerIndex + 1,
                            // because id 0 is taken by the total-info row.
                            XCXID streamerId = SessionUtils.channelId(1, streamerIndex);
                            XISpannableString streamerName = new XISpannableString(Labels.channelName((InfoActivity) this.target, streamerId));
                            XISpannableString streamerDescription = new XISpannableString(((InfoActivity) this.target).getString(R.string.Show_channel_info));
                            infoItems.add(new SelectionItem(streamerIndex + 1, streamerName, streamerDescription));
                        }
                        intent.putExtra("SELECTION_ITEMS_ARRAY", infoItems);
                        SessionUtils.log("InfoActivity", "show channels");
                        ((InfoActivity) this.target).startActivityForResult(intent, 7000);
                        return;
                    case 32:
                        String alertTitle = ((InfoActivity) this.target).getString(R.string.Disconnect);
                        String alertMessage = ((InfoActivity) this.target).getString(R.string.Do_you_want_to_disconnect_client);
                        // An empty selectedId switches the dialog to disconnecting all clients.
                        // The answer is handled by OptionListener with code 13 on the same
                        // activity.
                        if (((InfoActivity) this.target).selectedId.isEmpty()) {
                            alertTitle = ((InfoActivity) this.target).getString(R.string.Disconnect_all);
                            alertMessage = ((InfoActivity) this.target).getString(R.string.Do_you_want_to_disconnect_all_clients);
                        }
                        String positiveButton = ((InfoActivity) this.target).getString(R.string.Yes);
                        String negativeButton = ((InfoActivity) this.target).getString(R.string.No);
                        AlertBuilder alertBuilder = new AlertBuilder((InfoActivity) this.target, "icon_question", alertTitle, alertMessage, positiveButton, negativeButton);
                        alertBuilder.listener = new OptionListener(13, (InfoActivity) this.target);
                        ((Dialog) alertBuilder.dialog).show();
                        return;
                }
                break;
            case 10:
                switch (item.id) {
                    case 2:
                        intent = new Intent(((LiveActivity) this.target), IndexSelectionActivity.class);
                        ArrayList<ListItem> activityItems = new ArrayList<>();
                        intent.addFlags(131072);
                        // The mode list has id 0 for single channel and id 1 for multichannel,
                        // returned under request code 6000.
                        activityItems.add(new HeaderItem(((LiveActivity) this.target).getString(R.string.Switch_streamer_mode), -1, "icon_switch"));
                        activityItems.add(new SelectionItem(0, ((LiveActivity) this.target).getString(R.string.Single_channel_streamer), ((LiveActivity) this.target).getString(R.string.Switch_streamer_mode), "icon_p2p"));
                        activityItems.add(new SelectionItem(1, ((LiveActivity) this.target).getString(R.string.Multichannel_streamer), ((LiveActivity) this.target).getString(R.string.Switch_streamer_mode), "icon_p2m"));
                        intent.putExtra("SELECTION_ITEMS_ARRAY", activityItems);
                        SessionUtils.log("LiveActivity", "mode switch");
                        ((LiveActivity) this.target).startActivityForResult(intent, 6000);
                        return;
                    case 1:
                        // Only a SelectionItem opens the upgrade alert, and it is passed to
                        // LiveStreamerListener. Any other item type with id 1 falls to break and
                        // does nothing.
                        if (item instanceof SelectionItem) {
                            selectionItem = (SelectionItem) item;
                            String alertBody = ((LiveActivity) this.target).getString(R.string.This_feature_is_available_only_in) + " mirrorly x.\n" + ((LiveActivity) this.target).getString(R.string.We_are_always_grateful_for_your_upgrade_to_extended_app_version) + " ❤";
                            String alertTitle = ((LiveActivity) this.target).getString(R.string.Information);
                            String buyButton = ((LiveActivity) this.target).getString(R.string.Visit_the_store);
                            String notNowButton = ((LiveActivity) this.target).getString(R.string.Not_now);
                            AlertBuilder alertBuilder = new AlertBuilder((LiveActivity) this.target, "icon_alfax", alertTitle, alertBody, buyButton, notNowButton);
                            alertBuilder.listener = new LiveStreamerListener((LiveActivity) this.target, selectionItem);
                            ((Dialog) alertBuilder.dialog).show();
                            return;
                        }
                        break;
                    case 4:
                        // The single-channel label is the default. It is replaced by the
                        // configured mode's title only while broadcasting and when streamerMode
                        // holds a value.
                        String alertText = ((LiveActivity) this.target).getString(R.string.Single_channel_streamer);
                        String infoTitle = ((LiveActivity) this.target).getString(R.string.Information);
                        if (XCCenterAction.getInstance().connectorIsBroadcast() && AppConfig.getInstance().streamerMode.hasValue()) {
                            alertText = StreamerLabels.modeTitle((LiveActivity) this.target, (String) AppConfig.getInstance().streamerMode.value);
                        }
                        String alertMessage = ((LiveActivity) this.target).getString(R.string.Current_streamer_mode) + ": " + alertText;
                        AlertBuilder alertBuilder = Labels.infoDialog((LiveActivity) this.target, infoTitle, alertMessage);
                        ((Dialog) alertBuilder.dialog).show();
                        return;
                }
                break;
            case 13:
                switch (item.id) {
                    // Id 3 simply closes the switch screen, ids 1 and 2 both open the same
                    // external download page through Labels.openUrl, and other ids do nothing.
                    case 3:
                        ((SwitchActivity) this.target).finish();
                        break;
                    case 1:
                    case 2:
                        SessionUtils.log("SwitchActivity", "extended 'https://vendor.example/downloads'");
                        Labels.openUrl((SwitchActivity) this.target, "https://vendor.example/downloads");
                        break;
                }
                break;
            default:
                // Every kind not listed above lands here with target used as a VideoActivity. Only
                // id 7 acts, hiding the info list, and other ids are ignored.
                if (item.id == 7) {
                    SessionUtils.log("VideoActivity", "hide recycle view from position");
                    ((VideoActivity) this.target).infoList.setVisibility(View.GONE);
                    break;
                }
                break;
        }
    }

    // WindowInsetsListener implementation (CoordinatorLayout)
    @Override
    public InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets)
    {
        // The compat view is read once and refreshed after each behavior call, because a behavior
        // may return new insets.
        InsetsCompat windowInsetsCompat = insets.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;

        // Insets equal to the last ones seen cause no state change and no relayout, and are
        // returned untouched.
        if (!Objects.equals(coordinatorLayout.lastInsets, insets)) {
            coordinatorLayout.lastInsets = insets;
            // A positive top inset turns on status-bar background drawing. Drawing is only
            // switched off when there is neither that nor a background.
            coordinatorLayout.drawStatusBarBackground = insets.getTopInset() > 0;
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.drawStatusBarBackground && coordinatorLayout.getBackground() == null);

            // Each child that fits system windows and has a behavior is offered the insets in
            // child order, and each behavior's return value becomes the input for the next. For
            // children A, B and C where A consumes them, B and C are never called.
            if (!windowInsetsCompat.isConsumed()) {
                final int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = coordinatorLayout.getChildAt(i);
                    if (child.getFitsSystemWindows()
                            && ((ChildLayoutParams)
                            child.getLayoutParams()).behavior != null
                    ) {
                        insets = ((ChildLayoutParams) child.getLayoutParams()).behavior.onApplyWindowInsets(child, insets);
                        windowInsetsCompat = insets.impl;
                        if (windowInsetsCompat.isConsumed()) {
                            break;
                        }
                    }
                }
            }

            // A layout pass is requested only when the insets changed, so children can re-measure
            // against the new values.
            coordinatorLayout.requestLayout();
        }

        // The insets are returned as the children's behaviors left them.
        return insets;
    }

    // Receiver implementation (ProfileInstaller)
    @Override
    public void onResultReceived(int resultCode, Object throwable) {
        // Codes with no case here, such as 9, keep the empty message and are still logged at debug
        // level.
        String message = "";
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }

        // Codes 6, 7 and 8 are logged as errors with the passed object cast to Throwable. Every
        // code is then stored on the receiver as its result code, whatever was logged.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) throwable);
        } else {
            Log.d("ProfileInstaller", message);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }
}
