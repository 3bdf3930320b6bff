/*
 * Animation listener that changes the pace of a repeating rotation on the front screen (kind 0) or
 * the video screen (any other kind). It clears the animation once that screen marks it as stopped.
 * The repeat count and the faster flag live on the activity, so they survive between repeats and
 * are shared with that screen. Start and end events do nothing.
 */
package app.wearable.handlers;

import android.support.v4.media.session.SessionUtils;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import net.obvalia.wearable.FrontActivity;
import net.obvalia.wearable.VideoActivity;

// --- Classes and interfaces ---------------------------------------------------------------------------------------

final public class RotateAnimationListener implements Animation.AnimationListener
{
  public final int m_kind;
  public final Activity m_activity;
  public final RotateAnimation m_animation;

  public RotateAnimationListener(Activity activity, RotateAnimation animation, int kind)
  {
    m_kind = kind;
    m_activity = activity;
    m_animation = animation;
  }

  // Called when the animation starts
  @Override
  public void onAnimationStart(Animation animation)
  {
    switch ( m_kind )
    {
      case 0:
        break;

      default:
        break;
    }
  }

  // Called when the animation repeats; the rotation alternately speeds up and slows down every six repeats
  @Override
  public void onAnimationRepeat(Animation animation)
  {
    switch ( m_kind )
    {
      case 0:
        // Duration is read from the stored animation but set on the one passed in, changing by 100
        // ms per repeat. After a reset, each direction lasts six repeats: a 1000 ms rotation
        // speeding up goes 900, 800 and on to 400, then starts slowing.
        long duration = m_animation.getDuration();
        FrontActivity frontActivity = (FrontActivity) m_activity;
        if ( frontActivity.rotateCount == 6 )
        {
          frontActivity.rotateFaster = ! frontActivity.rotateFaster;
          frontActivity.rotateCount = 0;
        }
        frontActivity.rotateCount++;
        if ( frontActivity.rotateFaster )
          animation.setDuration(duration - 100);
        else
          animation.setDuration(duration + 100);
        // Checked on every repeat, so the rotation stops at the repeat after animating turns
        // false.
        if ( ! frontActivity.animating )
        {
          frontActivity.menuButton.clearAnimation();
          SessionUtils.log("FrontActivity", "clear animation");
        }
        break;

      default:
        // Same pacing for the video screen, stopped by animationStopped and cleared on
        // connectionProgress.
        duration = m_animation.getDuration();
        VideoActivity videoActivity = (VideoActivity) m_activity;
        if ( videoActivity.rotateCount == 6 )
        {
          videoActivity.rotateFaster = ! videoActivity.rotateFaster;
          videoActivity.rotateCount = 0;
        }
        videoActivity.rotateCount++;
        if ( videoActivity.rotateFaster )
          animation.setDuration(duration - 100);
        else
          animation.setDuration(duration + 100);
        if (videoActivity.animationStopped)
        {
          videoActivity.connectionProgress.clearAnimation();
          SessionUtils.log("VideoActivity", "updateUI clear animation");
        }
        break;
    }
  }

  // Called when the animation ends
  @Override
  public void onAnimationEnd(Animation animation)
  {
    switch ( m_kind )
    {
      case 0:
        break;

      default:
        break;
    }
  }

}
