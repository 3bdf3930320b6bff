/*
 * Gives a wearable list a one-call setup. configure and setupDividers both install a new
 * WearableLinearLayoutManager, and setDividerDecoration takes the caller's manager with no inset.
 * All three then add one decoration that fills every row with a colour and draws a divider under
 * each row whose adapter position is in the set. Each call adds another decoration.
 */
package net.dortevo.xiwear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import java.util.Set;

/**
 * A wearable list that sets itself up in one call: its layout manager, the row background colour
 * and a divider below the given positions.
 */
public class XIWearableRecyclerView extends WearableRecyclerView
{
    public XIWearableRecyclerView(Context context)
    {
        super(context);
    }

    public XIWearableRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public XIWearableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void configure(int inset, Drawable divider, int color, Set<Integer> positions)
    {
        setup(new WearableLinearLayoutManager(getContext()), inset, divider, color, positions);
    }

    public void setupDividers(int inset, Drawable divider, int color, Set<Integer> positions)
    {
        setup(new WearableLinearLayoutManager(getContext()), inset, divider, color, positions);
    }

    public void setDividerDecoration(RecyclerView.LayoutManager layoutManager, Drawable divider, int color, Set<Integer> positions)
    {
        setup(layoutManager, 0, divider, color, positions);
    }

    private void setup(RecyclerView.LayoutManager layoutManager, final int inset, final Drawable divider,
            final int color, final Set<Integer> positions)
    {
        setLayoutManager(layoutManager);
        addItemDecoration(new RecyclerView.ItemDecoration()
        {
            private int height()
            {
                // Uses the divider's intrinsic height, but at least 1 px, because a drawable with
                // no intrinsic size reports -1 and would otherwise get no room.
                return Math.max(divider.getIntrinsicHeight(), 1);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                // Reserves that height below listed rows only, and onDraw paints the divider into
                // this gap.
                if (positions.contains(parent.getChildAdapterPosition(view)))
                    outRect.bottom = height();
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
            {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    canvas.save();
                    // The clip keeps drawColor inside the row itself, so the divider gap below
                    // stays unpainted. save and restore undo the clip before the next row.
                    canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    canvas.drawColor(color);
                    canvas.restore();
                    if (positions.contains(parent.getChildAdapterPosition(child))) {
                        // The inset trims both ends: with inset 16 and a row spanning 0 to 320 px,
                        // the divider runs from 16 to 304, just under the row.
                        divider.setBounds(child.getLeft() + inset, child.getBottom(),
                                child.getRight() - inset, child.getBottom() + height());
                        divider.draw(canvas);
                    }
                }
            }
        });
    }
}
