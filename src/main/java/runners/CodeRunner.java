package runners;

import common.ActivityRef;

import net.obvalia.wearable.FrontActivity;
import net.obvalia.wearable.VideoActivity;

/**
 * UI-thread runnable that hands a code to a screen. Kind 3: the node state for the front screen's
 * status picture. Kind 4: a channel event (NOTIFY 59, 61, 62, 63) for the video screen's session:
 * 62 (entries present) hides the progress; 63 (no entries left, as after the unbind that back ends
 * with) and 61 (channel ended) close the screen; 59 (an outgoing channel) changes nothing here.
 */
public class CodeRunner implements Runnable
{
    public final int value;
    public final int kind;
    public final Object target;

    public CodeRunner(int value, int kind, Object target)
    {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run()
    {
        Object owner = ((ActivityRef) target).target;
        if (kind == 3) {
            ((FrontActivity) owner).showStatus(value);
            return;
        }
        VideoActivity video = (VideoActivity) owner;
        switch (value) {
            case 61:
            case 63:
                video.finish();
                break;
            case 62:
                video.updateUI(2);
                break;
        }
    }
}
