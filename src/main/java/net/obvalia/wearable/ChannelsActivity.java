/*
 * Lists the channels of one session that the launching intent names by its SESSIONID extra. The
 * activity finishes at once if the extras are missing or the session is unknown to XCCenterNotify.
 * Otherwise it shows a header and one row per channel, and a ChannelClickListener bound to the
 * session handles taps on the rows.
 */
package net.obvalia.wearable;

import listeners.ChannelClickListener;

import items.HeaderItem;
import items.ListItems;
import items.ValueItem;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;

import handlers.ItemAdapter;

import java.util.ArrayList;

import net.obvalia.wearos.R;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCXID;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xitool.XISpannableString;
import net.dortevo.xiwear.XIWearableRecyclerView;

import ui.UiHelper;

@SuppressWarnings("unused")
public class ChannelsActivity extends Activity
{
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);

        Bundle b = getIntent().getExtras();
        XCXID sessionId;
        // Setup needs the extras bundle, and returning right after finish stops the rest of
        // onCreate from running.
        if(b==null)
        {
            finish();
            return;
        }
        sessionId = (XCXID)(b.getSerializable("SESSIONID"));
        XCCenterNotify notify = XCCenterNotify.getInstance();
        SessionInfo sInfo = notify.getSession(sessionId);
        // A session id that XCCenterNotify cannot resolve also closes the screen.
        if(sInfo==null)
        {
            finish();
            return;
        }

        // Create the items for filling the list
        HeaderItem chListHeader = new HeaderItem(getString(R.string.Channels_list), -1, "icon_multi");
        ArrayList channelItems = new ArrayList<>();
        channelItems.add(chListHeader);
        for (int i=0; i< sInfo.channels.size(); i++)
        {
            // The row title comes from UiHelper for the id SessionUtils.channelId(1, i). Every row
            // has the same coloured Connect text underneath.
            String channelName = UiHelper.getChannelName(ChannelsActivity.this, SessionUtils.channelId(1, i));
            XISpannableString lowerText = new XISpannableString(SessionUtils.styledText(getString(R.string.Connect), getColor(R.color.colorSectionText)));
            channelItems.add(new ValueItem(i, new XISpannableString(channelName), lowerText));
        }

        XIWearableRecyclerView listView = findViewById(R.id.channels_items);
        listView.setDividerDecoration(UiHelper.createLayoutManager(ChannelsActivity.this),
                getDrawable(R.drawable.wear_divider), getColor(R.color.colorMenuItemNormal),
                ListItems.spacingFor(channelItems));

        ItemAdapter adapter = new ItemAdapter(channelItems);
        // The listener carries this session id, so taps refer to the session shown here. The 27
        // and false are passed through unchanged.
        ChannelClickListener listener = new ChannelClickListener(ChannelsActivity.this, sessionId,
                27, false);
        adapter.listener = listener;
        listView.setAdapter(adapter);
        listView.requestFocus();
    }

}
