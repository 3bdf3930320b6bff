package net.obvalia.wearable;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.WindowManager;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import items.Item;
import items.SpanItem;

import java.util.ArrayList;

import locale.LocalStrings;

import net.obvalia.wearos.R;
import net.dortevo.xctool.XCSize;
import net.dortevo.xitool.XISpannableString;
import net.dortevo.xiwear.XISimpleScrollLayoutCallback;

import wear.ItemAdapter;
import wear.WearActivity;

/*
 ****************************************************************************************
 * Activity for displaying instruction for application use.
 ****************************************************************************************
 */
public class InstructionActivity extends WearActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        WearableRecyclerView recyclerView = findViewById(R.id.instruction_viewer);
        recyclerView.setHasFixedSize(true);

        // find parent size
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        XCSize parentSize = SessionUtils.displaySize(display);

        // Both boxes start as copies of the display size and are then scaled with integer
        // division. For a 400x400 display the logo becomes 133x33 and the instruction box 266x88.
        XCSize instructionSize = new XCSize(parentSize);
        XCSize logoSize = new XCSize(parentSize);
        logoSize.width /= 3;
        logoSize.height = logoSize.width / 4;
        instructionSize.width = instructionSize.width * 2 / 3;
        instructionSize.height = instructionSize.width / 3;

        // On round screens the list is padded on all sides and the boxes are widened to the padded
        // width. With padding 40 on a 400-wide display the instruction box becomes max(266, 320) =
        // 320 wide and 106 high. The logo width is then taken from the instruction width, not the
        // display: 320 * 4 / 10 = 128, 32 high.
        if(getResources().getConfiguration().isScreenRound()) {
            int padding = SessionUtils.roundPadding(this);
            recyclerView.setPadding(padding, padding, padding, padding);

            // re-calculate dimension
            instructionSize.width = Math.max(instructionSize.width, parentSize.width - padding * 2);
            instructionSize.height = instructionSize.width / 3;
            logoSize.width = instructionSize.width * 4 / 10;
            logoSize.height = logoSize.width / 4;
        }

        // configure list properties
        WearableLinearLayoutManager wllm = new WearableLinearLayoutManager(this, new XISimpleScrollLayoutCallback());
        recyclerView.setLayoutManager(wllm);
        ArrayList<Item> items = new ArrayList<>();

        // Keys are localized in the order they are added here, so this order is the order of the
        // sections on screen.
        ArrayList<String> keys = new ArrayList<>();
        String language = SessionUtils.instructionLanguage(this);

        // logo
        SpanItem logo = new SpanItem("logo_word_white", new XISpannableString());
        logo.size = logoSize;
        items.add(logo);

        // instruction overview
        SpanItem overview = new SpanItem("image_instruction", new XISpannableString());
        overview.size = instructionSize;
        items.add(overview);

        keys.add("xcinstruction_description_");
        keys.add("xcinstruction_streamer_");
        keys.add("xcinstruction_viewer_");
        keys.add("xcinstruction_requirements_");
        keys.add("xcinstruction_4kreq_");
        keys.add("xcinstruction_os_");
        keys.add("xcinstruction_appsupport_");
        keys.add("xcinstruction_appnotsupport_");
        keys.add("xcinstruction_troubleshooting_");
        keys.add("xcinstruction_router_");

        for(int i = 0; i < keys.size(); i++) {
            // The language suffix completes each key, so every prefix needs a localized string for
            // that language.
            String lstr = LocalStrings.localize(this, keys.get(i) + language);

            SpannableString ss = new SpannableString(lstr);
            // The split limit of 2 cuts only at the first newline. "Title\nA\nB" gives the title
            // "Title" and the body "A\nB". Text with no newline is used whole, with no bold title.
            String[] split = lstr.split("\n", 2);
            if (split.length == 2) {
                final String title = split[0];
                SpannableString bodySpan = new SpannableString(split[1]);
                SpannableString titleSpan = new SpannableString(title);
                titleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The newline removed by the split is appended again, so the text stays the same
                // as the localized string and only the bold span is added.
                builder.append(titleSpan).append("\n").append(bodySpan);
                // valueOf turns the builder back into a SpannableString and keeps the bold span on
                // the title.
                ss = SpannableString.valueOf(builder);
            }

            SpanItem instruction = new SpanItem(new XISpannableString(ss));
            items.add(instruction);
        }

        // separator
        SpanItem separator = new SpanItem(new XISpannableString("~~~~~"));
        items.add(separator);

        // add copyrights
        String copyrights = LocalStrings.localize(this, "xcinstruction_copyrights_" + language);
        SpannableString copyss = new SpannableString(copyrights);
        copyss.setSpan(new StyleSpan(Typeface.ITALIC), 0, copyrights.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanItem copyright = new SpanItem(new XISpannableString(copyss));
        items.add(copyright);

        // Unlike the menu screens, no listener or dispatcher is attached, so this code sets no tap
        // handling on the rows.
        ItemAdapter adapter = new ItemAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.requestFocus();
    }

}
