/*
 * Shows connection details as a menu list, with two layouts depending on whether the connector is
 * broadcasting. In broadcast mode the list has a mode-selection row and total figures; otherwise
 * it shows fields for a single connection. Both layouts use the same numeric row ids (8, 16 to 20
 * and 32). resetUI and the result handler swap labels in place by passing updateItem an item with
 * the same id, then refreshing the index it returns. selectedId holds the chosen channel, empty
 * meaning the total view, and the receiver is registered only between onResume and onPause.
 */
package net.obvalia.wearable;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.LogFormatter;

import dispatch.ActionDispatcher;

import handlers.BaseActivity;
import handlers.MenuAdapter;

import helper.ViewHelper;

import java.util.ArrayList;

import net.obvalia.wearos.R;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCConfig;
import net.dortevo.xctool.XCXID;
import net.dortevo.xiwear.XIWearableRecyclerView;

import notify.NotifyHelper;
import app.notify.NotifyReceiver;

import ui.ActionItem;
import ui.HeaderItem;
import ui.InfoItem;
import ui.SelectionItem;
import ui.ViewUtils;

public class InfoActivity extends BaseActivity
{
    public static final String TAG = "InfoActivity";
    /**
     * This is the session bound to selectedId. It is looked up in onCreate and again when a
     * channel is chosen.
     */
    public XCXID sessionId;
    public XCXID selectedId;
    public static final int defaultId = 0;
    public MenuAdapter adapter;
    public NotifyReceiver receiver = null;
    /**
     * The dispatcher is created along with the activity and handles taps on every row.
     */
    public final ActionDispatcher clickListener = new ActionDispatcher(8, this);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);
        
        SessionUtils.log(TAG, "onCreate");
        
        selectedId = SessionUtils.channelId(0, defaultId);
        // In broadcast mode, the activity always opens on the total view, whatever SessionUtils.channelId returned.
        if (XCCenterAction.getInstance().connectorIsBroadcast()) {
            selectedId = new XCXID();
        }
        // The bound session is looked up for whichever id was chosen above, including the empty id
        // used in broadcast mode.
        sessionId = XCCenterAction.getInstance().connectorGetBindedSessionID(selectedId);

        ArrayList asArray = new ArrayList<>();
        XIWearableRecyclerView recyclerView = findViewById(R.id.info_items);

        boolean isBroadcasting = XCCenterAction.getInstance().connectorIsBroadcast();
        if (isBroadcasting) {
            // The streamer label defaults to the single-channel text and is replaced by the mode
            // name when a streamer mode is set.
            final String singleChannel = getString(R.string.Single_channel_streamer);
            String streamer = singleChannel;
            if (XCConfig.getInstance().streamerMode.isSet()) {
                streamer = NotifyHelper.getModeName(this, (String) XCConfig.getInstance().streamerMode.mime);
            }

            // The broadcast layout adds a header, the selection row (id 1) and a second header (id
            // 2) before the info rows. The other layout has only one header.
            asArray.add(new HeaderItem(getString(R.string.Multichannel_streamer), 0, "icon_incoming"));
            asArray.add(new SelectionItem(1, getString(R.string.Total_info), getString(R.string.Tap_to_switch_mode), "icon_selection"));

            asArray.add(new HeaderItem(getString(R.string.Information), 2, ""));
            asArray.add(new InfoItem(getString(R.string.Current_streamer_mode), 8, streamer));
            asArray.add(new InfoItem(getString(R.string.Encoder_resolution), 16, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Encryption_support), 17, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Total_bitrate), 18, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Broadcast_time), 19, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Connected_nodes), 20, getString(R.string.N_A)));
            asArray.add(new ActionItem(getString(R.string.Disconnect_all), 32));
        } else {
            asArray.add(new HeaderItem(getString(R.string.Incoming_connection), 0, "icon_incoming"));
            asArray.add(new InfoItem(getString(R.string.User), 8, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Display_resolution), 16, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Encryption), 17, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Bitrate), 18, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Connected_time), 19, getString(R.string.N_A)));
            asArray.add(new InfoItem(getString(R.string.Source), 20, getString(R.string.N_A)));
            asArray.add(new ActionItem(getString(R.string.Disconnect), 32));
        }

        adapter = new MenuAdapter(asArray);
        adapter.listener = clickListener;

        int dividerInset = ViewHelper.getDividerInset(this);
        recyclerView.setupDividers(dividerInset, getDrawable(R.drawable.wear_divider),
                getColor(R.color.colorMenuItemNormal), ViewUtils.getDividerPositions(asArray));
        recyclerView.setAdapter(adapter);

        // With no item animator, each refreshItem redraws its row straight away without a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.requestFocus();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled.
        if (resultCode != RESULT_OK) return;

        final int requestSelectChannel = 7000;
        if (requestCode == requestSelectChannel) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A result of 0 selects the total view; a value n above 0 selects channel n minus
                // 1. For example, 3 selects channel 2 through channelId(1, 2). Negative values
                // change no rows above but still refresh the selection row below.
                int val = bundle.getInt("SELECTION_RESULT_ID");
                LogFormatter.logValue("position ", val, TAG);
                if (val == 0) {
                    //total selection for streaming mode
                    //switch info list to total
                    SessionUtils.log(TAG, "selected total info");
                    // An empty id stands for the total view. resetUI(true) switches the info rows
                    // to the broadcast labels and the action row becomes Disconnect all.
                    selectedId = new XCXID();
                    resetUI(true);
                    int index = adapter.updateItem(new ActionItem(
                            getString(R.string.Disconnect_all), 32));
                    adapter.refreshItem(index);
                } else if (val > 0) {
                    int channel = val - 1;
                    //per channel selection for streaming mode
                    //switch info list to channels
                    SessionUtils.log(TAG, "selected channel " + channel);
                    selectedId = SessionUtils.channelId(1, channel);
                    // The rows switch to single-connection labels and sessionId is rebound to the
                    // chosen channel before the action row becomes Disconnect.
                    resetUI(false);
                    sessionId = XCCenterAction.getInstance().connectorGetBindedSessionID(selectedId);
                    int index = adapter.updateItem(new ActionItem(
                            getString(R.string.Disconnect), 32));
                    adapter.refreshItem(index);
                }

                // The title of the selection row follows selectedId: the total text when it is
                // empty, otherwise the channel name.
                int index = 0;
                if (selectedId.isEmpty()) {
                    index = adapter.updateItem(new SelectionItem(
                            1, getString(R.string.Total_info), getString(R.string.Tap_to_switch_mode), "icon_selection"));
                } else {
                    index = adapter.updateItem(new SelectionItem(
                            1, ViewHelper.getChannelName(this, selectedId), getString(R.string.Tap_to_switch_mode), "icon_selection"));
                }
                adapter.refreshItem(index);
            }
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        SessionUtils.log(TAG, "onPause");

        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        SessionUtils.log(TAG, "onResume");

        receiver = new NotifyReceiver(this, 2);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("net.local.notify.center"));

        // The total labels are used only when broadcasting with nothing selected; in every other
        // case the single-connection labels are used.
        boolean allInfo = XCCenterAction.getInstance().connectorIsBroadcast() && selectedId.isEmpty();
        resetUI(allInfo);

        String disconnectStr = getString(R.string.Disconnect);
        if (XCCenterAction.getInstance().connectorIsBroadcast() && selectedId.isEmpty()) {
            disconnectStr = getString(R.string.Disconnect_all);
        }
        int index = adapter.updateItem(new ActionItem(disconnectStr, 32));
        // Unlike the other updates, this one skips refreshItem when updateItem returns -1.
        if (index != -1) adapter.refreshItem(index);
    }

    /**
     * Does nothing in the total view. Otherwise it resets the rows to single-connection labels and
     * sets the action row back to Disconnect.
     */
    public final void addDisconnectItem()
    {
        boolean allInfo = XCCenterAction.getInstance().connectorIsBroadcast() && selectedId.isEmpty();
        if (allInfo) return;

        resetUI(false);
        int index = adapter.updateItem(new ActionItem(getString(R.string.Disconnect), 32));
        adapter.refreshItem(index);
    }

    /**
     * Overwrites rows 8 and 16 to 20 with N/A values under the labels for the chosen layout,
     * refreshing each row straight after its update. Because both layouts share these ids,
     * switching between total and channel views relabels the same rows rather than adding new
     * ones.
     */
    public final void resetUI(boolean allInfo)
    {
        SessionUtils.log(TAG, "resetUI broadcast " + allInfo);
        if (allInfo) {
            int index = adapter.updateItem(new InfoItem(
                    getString(R.string.Current_streamer_mode), 8, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Encoder_resolution), 16, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Encryption_support), 17, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Total_bitrate), 18, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Broadcast_time), 19, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Connected_nodes), 20, getString(R.string.N_A)));
            adapter.refreshItem(index);
        } else {
            int index = adapter.updateItem(new InfoItem(
                    getString(R.string.User), 8, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Display_resolution), 16, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Encryption), 17, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Bitrate), 18, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Connected_time), 19, getString(R.string.N_A)));
            adapter.refreshItem(index);

            index = adapter.updateItem(new InfoItem(
                    getString(R.string.Source), 20, getString(R.string.N_A)));
            adapter.refreshItem(index);
        }
    }
}
