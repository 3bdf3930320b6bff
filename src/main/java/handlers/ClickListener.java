package handlers;

import android.view.View;

import net.obvalia.wearable.VideoActivity;

/**
 * Click handling of the video screen's picture and round menu; the kind tells which view it is on:
 * 0 next (opens the BCSH bar), 1 the picture (shows or hides the menu, or the unlock button while
 * locked), 2 info (shows the info list), 3 control (toggles remote control), 4 done (closes the
 * menu), 5 lock and 6 unlock.
 */
public class ClickListener implements View.OnClickListener
{
    public final VideoActivity activity;
    public final int kind;

    public ClickListener(VideoActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v)
    {
        VideoActivity a = activity;
        switch (kind)
        {
            case 0:
                a.menuBar.setVisibility(View.GONE);
                a.bcshBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (a.isLocked)
                {
                    a.unlockButton.setVisibility(a.unlockButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                else if (a.menuBar.getVisibility() == View.VISIBLE)
                {
                    a.hideMenu();
                }
                else
                {
                    a.bcshBar.setVisibility(View.GONE);
                    a.sliderBar.setVisibility(View.GONE);
                    a.menuBar.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                a.hideMenu();
                a.infoList.setVisibility(View.VISIBLE);
                break;
            case 3:
                a.controlsEnabled = !a.controlsEnabled;
                a.controlButton.setSelected(a.controlsEnabled);
                break;
            case 4:
                a.hideMenu();
                break;
            case 5:
                a.isLocked = true;
                a.hideMenu();
                break;
            case 6:
                a.isLocked = false;
                a.unlockButton.setVisibility(View.GONE);
                break;
        }
    }
}
