package net.obvalia.wearable;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.WindowManager;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import java.util.ArrayList;

import net.obvalia.wearos.R;
import net.dortevo.xctool.XCSize;
import net.dortevo.xitool.XISpannableString;
import net.dortevo.xiwear.XISimpleScrollLayoutCallback;

import items.InfoItem;
import handlers.BaseActivity;
import handlers.ItemAdapter;

@SuppressWarnings("unused")
public class AboutActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        WearableRecyclerView list = findViewById(R.id.about_viewer);
        list.setHasFixedSize(true);

        // Round screens get the same padding on all four sides from SessionUtils.roundPadding,
        // which keeps rows off the curved edge. Square screens keep the padding from the layout.
        if (getResources().getConfiguration().isScreenRound()) {
            int offset = SessionUtils.roundPadding(this);
            list.setPadding(offset, offset, offset, offset);
        }

        list.setLayoutManager(new WearableLinearLayoutManager(this, new XISimpleScrollLayoutCallback()));

        WindowManager winman = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display disp = winman.getDefaultDisplay();
        XCSize screenSize = SessionUtils.displaySize(disp);
        // Both icon sizes start as copies of the display size and are then scaled. On a 360 x 360
        // display the logo becomes 120 x 120 and the word mark 120 x 30.
        XCSize logoIconSize = new XCSize(screenSize);
        XCSize nameIconSize = new XCSize(screenSize);
        nameIconSize.width = nameIconSize.width/3;
        // The height reads the width that the line above has already divided, so these two lines
        // must stay in this order. Swapped, the word mark height would be a quarter of the full
        // screen width, 90 instead of 30 in the example above.
        nameIconSize.height = nameIconSize.width/4;
        logoIconSize.width /= 3;
        logoIconSize.height /= 3;
        String name = getString(R.string.app_name);
        SpannableString nameSpan = new SpannableString(name);
        SpannableString ver = new SpannableString("Version: 3.1");
        // Each bold span covers the whole string, from 0 to its length.
        nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ver.setSpan(new StyleSpan(Typeface.BOLD), 0, ver.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        XISpannableString prefix = new XISpannableString("Please visit the page ");
        XISpannableString values = new XISpannableString("https://vendor.example/wearos.html");
        XISpannableString suffix = new XISpannableString(" on our website to review full list of open-source software licenses");
        // Only the middle part, the link, is coloured and bolded, while the prefix and suffix stay
        // plain. The builder appends the three parts so each span keeps its range inside the
        // combined text.
        values.getSpannable().setSpan(new ForegroundColorSpan(getColor(R.color.colorSectionText)), 0, values.getSpannable().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        values.getSpannable().setSpan(new StyleSpan(Typeface.BOLD), 0, values.getSpannable().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(prefix.getSpannable());
        ssb.append(values.getSpannable());
        ssb.append(suffix.getSpannable());
        ArrayList infoList = new ArrayList<>();
        // List order is display order. The two image rows come first and carry empty text.
        InfoItem logoItem = new InfoItem("logo_main", new XISpannableString());
        logoItem.iconSize = logoIconSize;
        infoList.add(logoItem);
        InfoItem nameItem = new InfoItem("logo_word_white", new XISpannableString());
        nameItem.iconSize = nameIconSize;
        infoList.add(nameItem);
        infoList.add(new InfoItem(new XISpannableString("https://vendor.example")));
        infoList.add(new InfoItem(new XISpannableString(nameSpan)));
        infoList.add(new InfoItem(new XISpannableString(ver)));
        infoList.add(new InfoItem(new XISpannableString("Copyright (c) 2022-2026 vendor team. All rights reserved.")));
        // valueOf turns the builder into a SpannableString that keeps the colour and bold spans.
        infoList.add(new InfoItem(new XISpannableString(SpannableString.valueOf(ssb))));
        ItemAdapter adapter = new ItemAdapter(infoList);
        list.setAdapter(adapter);
        list.requestFocus();
    }
}
