package net.dortevo.xiwear;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

/**
 * A layout callback for plain scrolling: the rows are neither curved nor scaled.
 */
public class XISimpleScrollLayoutCallback extends WearableLinearLayoutManager.LayoutCallback
{
    @Override
    public void onLayoutFinished(View child, RecyclerView parent)
    {
    }
}
