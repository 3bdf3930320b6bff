/*
 * Shows the video of one session channel on a surface view, with a menu, a BCSH bar, a slider bar,
 * a message bar and an info list laid over it. onCreate reads the channel and session ids from the
 * intent, looks up the session, places the menu buttons on a circle and builds the info list.
 * onStart attaches the surface callbacks and a local broadcast receiver, and onStop detaches them
 * again. updateAspectRatioAndZoom turns videoSize, aspectMode, scaleMode and featureFlags into
 * either a scale sent to the media engine or a new size for the surface cover. The click, slider,
 * dialog and animation listeners are all built with this activity, and much of its state is held
 * in public fields.
 */
package net.obvalia.wearable;

import items.AvatarUtils;
import items.CancelInfoItem;
import items.ImageInfoItem;
import items.ImageSource;
import items.InfoItem;
import items.TextInfoItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.SessionUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.wear.widget.WearableRecyclerView;

import com.google.android.material.slider.Slider;

import helpers.Logs;
import helpers.SliderTouchListener;

import java.util.ArrayList;
import java.util.List;

import sessions.SessionNames;

import net.obvalia.wearos.R;
import net.dortevo.GStreamerSurfaceView;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCFraction;
import net.dortevo.xctool.XCSize;
import net.dortevo.xctool.XCValue;
import net.dortevo.xctool.XCXID;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.ximobile.XIImageButton;

import dialogs.DialogUtils;

import alerts.DialogHolder;

import callbacks.UserInfoListener;

import app.notify.NotifyReceiver;
import notify.VideoConfig;

import handlers.ButtonListener;
import handlers.BackCallback;
import handlers.ClickListener;
import handlers.DialogListener;
import handlers.HideMessageTask;
import handlers.InfoAdapter;
import handlers.InsetsListener;
import app.wearable.handlers.RotateAnimationListener;

import layout.CircleLayoutParams;

import compat.BackDispatcher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Full-screen player for one channel of a session. The channel is bound to the video surface on
 * the first surfaceChanged after each start or new surface and unbound on back (with no overlay
 * open), on surface destruction and on onStop. Menu, BCSH bar, slider bar and info list are
 * overlays on top of the video.
 */
public class VideoActivity extends Activity implements SurfaceHolder.Callback {

  public ConstraintLayout rootLayout;
  public ConstraintLayout surfaceCover;
  public GStreamerSurfaceView surfaceView;
  public SurfaceHolder surfaceHolder;
  public WearableRecyclerView infoList;
  public ConstraintLayout menuBar;
  public ConstraintLayout bcshBar;
  public ConstraintLayout sliderBar;
  public ConstraintLayout messageBar;
  public TextView messageText;
  public Slider bcshSlider;
  public XIImageButton bcshDecButton;
  public XIImageButton bcshIncButton;
  public ImageView connectionProgress;
  public ImageView avatarView;
  public ImageView backgroundView;
  public XIImageButton infoButton;
  public XIImageButton unlockButton;
  public XIImageButton lockButton;
  public XIImageButton controlButton;
  public XIImageButton aspectButton;
  public XIImageButton zoomButton;
  public XIImageButton brightnessButton;
  public XIImageButton contrastButton;
  public XIImageButton saturationButton;
  public XIImageButton hueButton;
  public XIImageButton resetButton;
  public String pendingText;
  public InfoAdapter infoAdapter;
  public XCXID channelId;
  public XCXID sessionId;
  /**
   * Zero means no deadline has been set; onCreate then sets it to 300000 ms (five minutes) of
   * uptime ahead and keeps any nonzero value.
   */
  public long timeoutAt = 0;
  /**
   * True once surfaceChanged has configured the preview and bound the channel; clearing it makes
   * the next surfaceChanged bind again.
   */
  public boolean surfaceBound;
  public boolean isLocked;
  public int videoRotation = 0;
  /**
   * Mapped through SessionUtils.zoomScale: a positive factor multiplies the size, zero means no
   * scaling, and -1, -2 and -3 are the crop, horizontal and vertical fits shown in the zoom
   * message.
   */
  public int scaleMode;
  /**
   * Values 0 and 1 are shown as Default and Stretch; any other value is shown as the ratio that
   * SessionUtils.aspect returns, and in reform mode only 0 through 9 resize the cover.
   */
  public int aspectMode;
  public int pendingFlags = 0;
  /**
   * Bit value 2 selects the scale path of updateAspectRatioAndZoom and bit value 4 the reform
   * path, with 2 checked first; bit value 8 lets the reform path send the force-aspect setting.
   */
  public int featureFlags = 0;
  public boolean isReady = false;
  public boolean isActive = false;
  public boolean animationStopped = false;
  public int rotateCount; public boolean rotateFaster;
  public boolean controlsEnabled = true;
  public int currentMode = 0;
  /**
   * Holds the last state passed to updateUI; it starts at 0, so the first updateUI call from
   * onCreate starts the spinner.
   */
  public int connectionState = 0;

  public int lastState = 0;

  /**
   * Aspect and zoom are recomputed on a configuration change only while isValid holds for this
   * size.
   */
  public XCSize videoSize = new XCSize();

  public BackCallback backCallback = null;
  public NotifyReceiver notifyReceiver = null;

  /**
   * Posted on messageBar to hide the zoom or aspect message once its delay has passed.
   */
  public final HideMessageTask hideMessageTask = new HideMessageTask(this, 0);

  /**
   * While the lock is on, the unlock button is hidden together with the menu.
   */
  public final void hideMenu() {
    menuBar.setVisibility(View.GONE);
    if (isLocked) {
      unlockButton.setVisibility(View.GONE);
    }
  }

  /**
   * Checked before bit value 4 in updateAspectRatioAndZoom, so when both bits are set the scale
   * path wins.
   */
  public final boolean isScaleModeEnabled() {
    return (featureFlags & 2) != 0;
  }

  /**
   * Closes one overlay per call, in the order info list, menu, BCSH bar, slider bar. Closing the
   * BCSH bar reopens the menu, and closing the slider bar reopens the BCSH bar, so back steps
   * outward one level at a time. Returns true only when nothing was open.
   */
  public final boolean collapseOverlays() {
    if (infoList.getVisibility() != View.GONE) {
      infoList.setVisibility(View.GONE);
    } else if (menuBar.getVisibility() != View.GONE) {
      menuBar.setVisibility(View.GONE);
    } else if (bcshBar.getVisibility() != View.GONE) {
      bcshBar.setVisibility(View.GONE);
      menuBar.setVisibility(View.VISIBLE);
    } else if (sliderBar.getVisibility() != View.GONE) {
      sliderBar.setVisibility(View.GONE);
      bcshBar.setVisibility(View.VISIBLE);
    } else {
      return true;
    }
    return false;
  }

  /**
   * Shows an information dialog saying the feature does not fit the current video resolution.
   */
  public final void showUnsupportedDialog() {
    ((Dialog) DialogUtils.createInfoDialog(
      this,
      getString(R.string.Information),
      getString(R.string.This_feature_is_not_compatible_with_the_current_video_resolution)
    ).dialog).show();
  }

  /**
   * The flags only choose which message text is shown when showMessage is true; the scale or cover
   * size is recomputed on every call. When both flags are set, the zoom text replaces the aspect
   * text.
   */
  public final void updateAspectRatioAndZoom(boolean updateAR, boolean updateZoom, boolean showMessage) {

    final double scale;
    XCFraction bestFraction = new XCFraction(1, 1);
    final int surfaceMode = getResources().getConfiguration().orientation;
    final XCSize winSize;
    final XCSize videoSize;

    // The sign and value of this factor select the fit below, and the same value picks the zoom
    // message text.
    scale = SessionUtils.zoomScale(scaleMode);
    // The rotate below acts on this new instance, not on the field object.
    videoSize = new XCSize(this.videoSize);
    if (isScaleModeEnabled()) {
      // The scale path measures the surface view itself, while the reform path uses
      // SessionUtils.windowSize.
      winSize = new XCSize(surfaceView.getWidth(), surfaceView.getHeight());

      if (surfaceMode == Configuration.ORIENTATION_LANDSCAPE) {
        winSize.rotate2Landscape();
      } else {
        winSize.rotate2Portrait();
      }

      SessionUtils.log(
        "a",
        "calcScaleAspectRatio ar mode " + aspectMode + " window size " + winSize.width + "x" + winSize.height
      );

      // The scale path always turns forced aspect off, because the aspect is applied through the x
      // and y scale factors instead.
      XCCenterAction.getInstance().mediaSendSetForceAspectRatio(false);
      final boolean needSwap;
      // Rotation values 2 and 4 swap the video width and height before the ratio is worked out.
      switch (videoRotation) {
        case 2:
        case 4:
          needSwap = true;
          break;

        default:
          needSwap = false;
          break;
      }

      if (needSwap) {
        videoSize.rotate();
        SessionUtils.log("a", "calcScaleAspectRatio rotate video resolution to " + videoSize.width + "x" + videoSize.height);
      }

      // This fraction is both the target shape for fitSize and the ratio that is later shown as
      // the aspect message.
      XCFraction resetFraction = SessionUtils.aspect(winSize, videoSize, aspectMode);
      double scaleX, scaleY;
      XCSize base;
      // With a nonzero scale the base size is built from the video; at zero the window itself is
      // the base size.
      if (scale != 0.0) {
        scaleX = videoSize.width * scale;
        scaleY = videoSize.height * scale;
        if (scale < 0.0) {
          final XCSize screen = winSize;
          XCSize scaled = SessionUtils.fitSize(screen, resetFraction);

          // Crop fills the window on the side where the fitted shape is narrower. For example,
          // with a 400x400 screen and a fitted size of 400x300, the ratio 1.33 is not below 1.0,
          // so scaleY becomes 400 and scaleX becomes 300·400/300... that is, 400·400/300 = 533.3,
          // and the frame overflows horizontally.
          if (scale == -1.0) {
            if (new XCFraction(scaled.width, scaled.height).convert2Double()
              < new XCFraction(screen.width, screen.height).convert2Double()) {
              scaleX = screen.width;
              scaleY = (scaled.height * scaleX) / scaled.width;
            } else {
              scaleY = screen.height;
              scaleX = (scaled.width * scaleY) / scaled.height;
            }
          } else if (scale == -2.0) {
            scaleX = screen.width;
            scaleY = (scaled.height * scaleX) / scaled.width;
          } else if (scale == -3.0) {
            scaleY = screen.height;
            scaleX = (scaled.width * scaleY) / scaled.height;
          }
        }

        // The int cast truncates, so 533.3 becomes 533.
        base = new XCSize((int) scaleX, (int) scaleY);
      } else {
        base = winSize;
      }

      // Each factor is the fitted size divided by the window size, so a factor of 1.0 fills that
      // axis exactly.
      XCSize resetScale = SessionUtils.fitSize(base, resetFraction);
      scaleX = (double) resetScale.width / winSize.width;
      scaleY = (double) resetScale.height / winSize.height;
      SessionUtils.log("a", "calcScaleAspectRatio ar mode " + aspectMode + " scale " + scale + " scale x " + scaleX + " scale y " + scaleY);
      // The factors were worked out against the rotated video size, so they are swapped back to
      // match the surface axes.
      if (needSwap) {
        double swap = scaleX;
        scaleX = scaleY;
        scaleY = swap;
      }
      SessionUtils.log("VideoActivity", "updateAspectRatioAndZoom use scale mode");
      bestFraction = SessionUtils.aspect(winSize, videoSize, aspectMode);
      XCCenterAction.getInstance().mediaSendSetScale(scaleX, scaleY);

    } else if ((featureFlags & 4) != 0) {
      // Unlike the scale path, this path resizes the surface cover layout and does not send a
      // scale to the media engine.
      winSize = SessionUtils.windowSize(this);

      final int mode = aspectMode;
      XCSize reform = new XCSize();
      SessionUtils.log(
        "a",
        "calcReformAspectRatio ar mode " + mode + " window size " + winSize.width + "x" + winSize.height
      );

      if (surfaceMode == Configuration.ORIENTATION_LANDSCAPE) {
        winSize.rotate2Landscape();
      } else {
        winSize.rotate2Portrait();
      }

      // Modes 0 and 1 fill the window, scaled when the factor is positive and otherwise set to -1
      // by -1. Modes 2 through 9 fit the window to the chosen ratio first.
      switch (mode) {
        case 0: // default
        case 1: // stretch
          if (scale > 0) {
            reform.width = (int) (winSize.width * scale);
            reform.height = (int) (winSize.height * scale);
          } else {
            reform = new XCSize(-1, -1); // LayoutParams.MATCH_PARENT
          }
          break;

        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
          XCFraction fraction = SessionUtils.aspect(winSize, videoSize, mode);
          reform = SessionUtils.fitSize(winSize, fraction);

          // The compound assignment casts the double product back to int, so 300 × 1.5 stores 450,
          // while fractional results are truncated.
          if (scale > 0) {
            reform.width *= scale;
            reform.height *= scale;
          }
          break;
      }

      final CircleLayoutParams coverLayoutParams =
        (CircleLayoutParams) surfaceCover.getLayoutParams();
      SessionUtils.log("VideoActivity", "updateAspectRatioAndZoom use reform mode");
      bestFraction = SessionUtils.aspect(winSize, videoSize, aspectMode);

      // Forced aspect is sent only when bit value 8 is set: on for the default mode 0 and off for
      // every other mode.
      if (aspectMode != 0) {
        if ((featureFlags & 8) != 0) {
          XCCenterAction.getInstance().mediaSendSetForceAspectRatio(false);
        }
      } else {
        if ((featureFlags & 8) != 0) {
          XCCenterAction.getInstance().mediaSendSetForceAspectRatio(true);
        }
      }

      SessionUtils.log("VideoActivity", "updateAspectRatioAndZoom width " + reform.width + " height " + reform.height);
      // The cover holds the surface, so resizing the cover resizes the visible video.
      coverLayoutParams.width = reform.width;
      coverLayoutParams.height = reform.height;
      surfaceCover.setLayoutParams(coverLayoutParams);
    } else {
      // With neither bit value 2 nor 4 set, nothing is resized and no message is shown.
      SessionUtils.logError("VideoActivity", "updateAspectRatioAndZoom invalid AR and scale mode");
      return;
    }

    if (showMessage) {
      if (updateAR) {
        final String aspectText;

        // For example, a fraction of 16/9 is shown as "16:9".
        switch (aspectMode) {
          case 0:
            aspectText = getString(R.string.Default);
            break;

          case 1:
            aspectText = getString(R.string.Stretch);
            break;

          default:
            aspectText = "" + bestFraction.numerator + ":" + bestFraction.denominator;
            break;
        }

        messageText.setText(aspectText);
      }

      if (updateZoom) {
        final String zoomText;
        if (scale == -1.0) {
          zoomText = getString(R.string.Crop);
        } else if (scale == -2.0) {
          zoomText = getString(R.string.Horizontally);
        } else if (scale == -3.0) {
          zoomText = getString(R.string.Vertically);
        } else if (scale > 0) {
          // A factor of 1.5 is shown as "150%", because the int cast drops any fraction of a
          // percent.
          zoomText = "" + (int) (100.0f * scale) + "%";
        } else if (scale == 0.0) {
          zoomText = getString(R.string.No_scale);
        } else {
          zoomText = "";
        }

        messageText.setText(zoomText);
      }

      // Any pending hide is removed before the new one is posted, so repeated presses keep the
      // message up for a full second after the last one.
      messageBar.setVisibility(View.VISIBLE);

      // hide message after 1 second
      messageBar.removeCallbacks(hideMessageTask);
      messageBar.postDelayed(hideMessageTask, 1000L);
    }
  }

  /**
   * Sends the four image settings to the media engine; hue uses the range -50 to 50 and the other
   * three use 0 to 100.
   */
  public static void applyImageSettings(VideoActivity activity, VideoConfig config) {

    XCCenterAction.getInstance().mediaSetBrightness(new XCValue(1, 0, 100, config.brightness));
    XCCenterAction.getInstance().mediaSetContrast(new XCValue(1, 0, 100, config.contrast));
    XCCenterAction.getInstance().mediaSetSaturation(new XCValue(1, 0, 100, config.saturation));
    XCCenterAction.getInstance().mediaSetHue(new XCValue(1, -50, 50, config.hue));
  }

  /**
   * Returns quietly when the session lookup fails; otherwise it reshapes the session avatar, shows
   * it and stores its encoded form in an info item before asking the adapter to refresh that
   * position.
   */
  public final void loadAvatar(XCXID id) {

    SessionInfo s = XCCenterNotify.getInstance().getSession(id);

    if (s == null) {
      return;
    }

    Bitmap image = AvatarUtils.fromSession(s);

    // With no avatar image, both the avatar view and the list stay as they were.
    if (image != null) {
      InfoItem item = new ImageInfoItem("", 0, "");
      Bitmap reform = AvatarUtils.reform(image);
      avatarView.setImageBitmap(reform);
      item.image = new ImageSource(AvatarUtils.encode(reform));
      infoAdapter.updateItem(infoAdapter.positionOf(item));
    }
  }

  /**
   * State 2 hides the progress ring, the avatar and the background and stops the spin. States 0, 3
   * and 4 show them and restart the spinner. Any other state shows them without starting a new
   * animation.
   */
  public final void updateUI(int state) {

    int invisible = View.VISIBLE;

    SessionUtils.log("VideoActivity", "updateUI new state " + state + " current state " + connectionState);

    if (state == 2) {
      invisible = View.GONE;
    }

    connectionState = state;

    SessionUtils.log("VideoActivity", "updateUI switch to state " + connectionState);

    connectionProgress.setVisibility(invisible);
    avatarView.setVisibility(invisible);
    backgroundView.setVisibility(invisible);

    // The animation listener is built with this activity, so this flag is stored before the next
    // animation is created.
    animationStopped = (state == 2);
    SessionUtils.log("VideoActivity", "updateUI stop animation " + animationStopped);
    // Only states 0, 3 and 4 fall through to the animation code; every other state returns here.
    switch (state) {
      default:
        return;

      case 0:
      case 3:
      case 4:
    }

    // try animation
    connectionProgress.clearAnimation();
    RotateAnimation rotateAnimation =
      new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    RotateAnimationListener listener = new RotateAnimationListener(this, rotateAnimation, 1);
    // With infinite repeat and a one-second duration, the ring turns once per second until it is
    // cleared.
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setFillAfter(true);
    rotateAnimation.setDuration(1000);
    rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    rotateAnimation.setAnimationListener(listener);
    SessionUtils.log("VideoActivity", "updateUI start animation");
    connectionProgress.startAnimation(rotateAnimation);
  }

  // call from UI thread
  @Override
  public final void onBackPressed() {

    // super.onBackPressed is never called, so back either closes one overlay or unbinds the
    // channel, and the activity is not finished here.
    SessionUtils.log("VideoActivity", "onBackPressed");

    // A false result means an overlay was just closed, so this press is used up.
    if (!collapseOverlays()) {
      return;
    }

    // unbind channel
    SessionUtils.log("VideoActivity", "onBackPressed unbind");

    XCCenterAction.getInstance().connectorChannelUnbind(channelId);
  }

  // call from UI thread
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      SessionUtils.log("VideoActivity", "config landscape");
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      SessionUtils.log("VideoActivity", "config portrait");

    } else {
      SessionUtils.logWarning("VideoActivity", "config other orientation " + newConfig.orientation);
    }

    SessionUtils.log("VideoActivity", "rotateUI setAspectRatio");
    // The recompute is skipped until a valid video size is known, and no message is shown on
    // rotation.
    if (videoSize.isValid()) {
      updateAspectRatioAndZoom(false, false, false);
    }
  }

  // call from UI thread
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // for android 13 or higher
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // On Android 13 and later, back goes through this callback. It is unregistered in onStop and
      // registered again in onStart.
      backCallback = new BackCallback(this);
      BackDispatcher.register(this.getOnBackInvokedDispatcher(), backCallback);
    }

    // Each activity instance starts unlocked, unbound and with aspect and scale mode 0.
    pendingText = "";
    surfaceBound = false;
    isLocked = false;
    scaleMode = 0;
    aspectMode = 0;

    SessionUtils.log("VideoActivity", "onCreate");

    setContentView(R.layout.activity_video);
    // The screen is kept on while the video is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    SessionInfo s = null;
    Bundle extras;
    int err = -1;

    // err becomes 0 only when the intent and its extras exist, both CHANNELID and SESSIONID are
    // present, and the session lookup succeeds.
    Intent intent = getIntent();
    if (intent != null) {

      extras = intent.getExtras();
      if (null != extras) {

        channelId = (net.dortevo.xctool.XCXID) extras.getSerializable("CHANNELID");
        sessionId = (net.dortevo.xctool.XCXID) extras.getSerializable("SESSIONID");

        if (null != channelId && null != sessionId) {

          s = XCCenterNotify.getInstance().getSession(sessionId);
          if (null == s) {
            SessionUtils.logError("VideoActivity", "no session");
          } else {
            err = 0;
          }
        } else {
          SessionUtils.logError("VideoActivity", "no session id / channel id");
        }
      } else {
        SessionUtils.logError("VideoActivity", "no extras");
      }
    } else {
      SessionUtils.logError("VideoActivity", "no extras");
    }

    // The error dialog gets its own listener and then returns before any view is looked up, so
    // surfaceHolder stays null for onStart and onStop to check.
    if (0 != err) {
      SessionUtils.logError("VideoActivity", "no extra");

      DialogHolder builder =
        DialogUtils.createErrorDialog(this,
          getString(R.string.Error),
          getString(R.string.Failed_on_create_activity) + ".");

      builder.listener = new DialogListener(this, 1);
      ((Dialog) builder.dialog).show();
      return;
    }

    connectionProgress = (ImageView) findViewById(R.id.video_connection_progress);
    avatarView = (ImageView) findViewById(R.id.video_avatar);
    backgroundView = (ImageView) findViewById(R.id.video_background);
    menuBar = (ConstraintLayout) findViewById(R.id.video_menu_bar);
    bcshBar = (ConstraintLayout) findViewById(R.id.video_bcsh_bar);
    sliderBar = (ConstraintLayout) findViewById(R.id.video_slider_bar);
    messageBar = (ConstraintLayout) findViewById(R.id.video_message_bar);
    messageText = (TextView) findViewById(R.id.video_message);
    bcshSlider = (Slider) findViewById(R.id.video_bcsh_slider);
    bcshDecButton = (XIImageButton) findViewById(R.id.video_bcsh_dec);
    bcshIncButton = (XIImageButton) findViewById(R.id.video_bcsh_inc);
    SessionUtils.log("VideoActivity", "rotateUI setAspectRatio");
    if (videoSize.isValid()) {
      updateAspectRatioAndZoom(false, false, false);
    }
    rootLayout = (ConstraintLayout) findViewById(R.id.video_root);
    surfaceCover = (ConstraintLayout) findViewById(R.id.video_surface_cover);
    surfaceView = (GStreamerSurfaceView) findViewById(R.id.video_surface);
    infoList = (WearableRecyclerView) findViewById(R.id.video_info_items);
    surfaceView.setBackgroundColor(0);
    surfaceHolder = surfaceView.getHolder();

    // connectionState is still 0 at this point, so the spinner starts at once.
    updateUI(connectionState);

    infoList.setHasFixedSize(true);
    infoList.setEdgeItemsCenteringEnabled(true);
    infoList.setLayoutManager(DialogUtils.createLayoutManager(this));

    // Items carry ids 0 to 7 in display order: avatar, user, resolution, encryption, bitrate,
    // connected time and source, each starting as N/A, and Cancel last.
    List<InfoItem> infoItems = new ArrayList<>();
    InfoItem item;

    // The avatar item is added even when the session has no image, which leaves its image unset.
    item = new ImageInfoItem("", 0, "");
    Bitmap image = AvatarUtils.fromSession(s);
    if (image != null) {
      Bitmap reform = AvatarUtils.reform(image);
      item.image = new ImageSource(AvatarUtils.encode(reform));
    }

    infoItems.add(item);
    infoItems.add(new TextInfoItem(getString(R.string.User), 1, SessionNames.userName(s)));
    infoItems.add(new TextInfoItem(getString(R.string.Resolution), 2, getString(R.string.N_A)));
    infoItems.add(new TextInfoItem(getString(R.string.Encryption), 3, getString(R.string.N_A)));
    infoItems.add(new TextInfoItem(getString(R.string.Bitrate), 4, getString(R.string.N_A)));
    infoItems.add(new TextInfoItem(getString(R.string.Connected_time), 5, getString(R.string.N_A)));
    infoItems.add(new TextInfoItem(getString(R.string.Source), 6, getString(R.string.N_A)));
    infoItems.add(new CancelInfoItem(getString(R.string.Cancel), 7));
    infoAdapter = new InfoAdapter(infoItems);
    // One UserInfoListener with code 14 handles taps on every item in the list.
    infoAdapter.itemClickListener = new UserInfoListener(14, this);
    infoList.setAdapter(infoAdapter);
    // With no item animator, items that are updated in place change without a change animation.
    infoList.setItemAnimator(null);
    infoButton = (XIImageButton) findViewById(R.id.video_info);
    unlockButton = (XIImageButton) findViewById(R.id.video_unlock);
    lockButton = (XIImageButton) findViewById(R.id.video_lock);
    controlButton = (XIImageButton) findViewById(R.id.video_control);
    aspectButton = (XIImageButton) findViewById(R.id.video_aspect);
    zoomButton = (XIImageButton) findViewById(R.id.video_zoom);
    brightnessButton = (XIImageButton) findViewById(R.id.video_brightness);
    contrastButton = (XIImageButton) findViewById(R.id.video_contrast);
    saturationButton = (XIImageButton) findViewById(R.id.video_saturation);
    hueButton = (XIImageButton) findViewById(R.id.video_hue);
    resetButton = (XIImageButton) findViewById(R.id.video_reset);

    XIImageButton nextButton = (XIImageButton) findViewById(R.id.video_next);
    XIImageButton doneButton = (XIImageButton) findViewById(R.id.video_done);

    // Each ClickListener gets this activity and a distinct code, and the code tells the listener
    // which button it serves.
    infoButton.setOnClickListener(new ClickListener(this, 2));
    controlButton.setOnClickListener(new ClickListener(this, 3));
    doneButton.setOnClickListener(new ClickListener(this, 4));
    lockButton.setOnClickListener(new ClickListener(this, 5));
    unlockButton.setOnClickListener(new ClickListener(this, 6));
    nextButton.setOnClickListener(new ClickListener(this, 0));

    aspectButton.setOnClickListener(new ButtonListener(this, 4));
    zoomButton.setOnClickListener(new ButtonListener(this, 0));
    // The four BCSH buttons share one listener instance, as do the step buttons, so the listener
    // must tell them apart by the view it is given.
    ButtonListener bcshListener = new ButtonListener(this, 1);
    brightnessButton.setOnClickListener(bcshListener);
    contrastButton.setOnClickListener(bcshListener);
    saturationButton.setOnClickListener(bcshListener);
    hueButton.setOnClickListener(bcshListener);
    bcshSlider.setOnTouchListener(new SliderTouchListener(1, this));
    ButtonListener stepListener = new ButtonListener(this, 2);
    bcshDecButton.setOnClickListener(stepListener);
    bcshIncButton.setOnClickListener(stepListener);
    resetButton.setOnClickListener(new ButtonListener(this, 3));

    // calc menu button positions
    List<ImageButton> menuButtons = new ArrayList<>();
    menuButtons.add(infoButton);
    menuButtons.add(lockButton);
    menuButtons.add(controlButton);
    menuButtons.add(aspectButton);
    menuButtons.add(zoomButton);
    menuButtons.add(nextButton);
    menuButtons.add(doneButton);

    // With 7 menu buttons, each step is about 51.43 degrees, starting at 0 for the info button.
    float angle = 360.0f / menuButtons.size();
    SessionUtils.log("VideoActivity", "count buttons " + menuButtons.size() + " angle " + angle);

    WindowManager winMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    CircleLayoutParams layoutParams;
    int radius = 0;
    int size = 0;

    // For a 450 px wide display, the radius is 225 and the avatar size is 112 after integer
    // division.
    if (winMgr != null) {
      XCSize winScreen = SessionUtils.displaySize(winMgr.getDefaultDisplay());
      radius = winScreen.width / 2;
      size = winScreen.width / 4;
    }

    // A size of 0 means the window manager was not available, and the layout's own avatar size is
    // kept.
    if (0 != size) {
      layoutParams = (CircleLayoutParams) avatarView.getLayoutParams();
      Logs.logInt("set avatar cover ", size, "VideoActivity");
      layoutParams.width = size;
      layoutParams.height = size;
      avatarView.setLayoutParams(layoutParams);
    }

    Bitmap avatar = AvatarUtils.fromSession(s);
    if (null != avatar) {
      avatar = AvatarUtils.reform(avatar);
      avatarView.setImageBitmap(avatar);
    }

    // The radial gradient radius is the larger window side, so the gradient covers the whole
    // screen in either orientation.
    XCSize screen = SessionUtils.windowSize(this);
    int colorStart = getColor(R.color.colorGradientStart);
    int colorEnd = getColor(R.color.colorGradientEnd);
    int[] colors = new int[2];
    colors[0] = colorStart;
    colors[1] = colorEnd;
    GradientDrawable gradient = new GradientDrawable();
    gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
    gradient.setGradientRadius(Math.max(screen.width, screen.height));
    gradient.setColors(colors);
    backgroundView.setBackground(gradient);

    for (int index = 0; index < menuButtons.size(); ++index) {
      layoutParams = (CircleLayoutParams) menuButtons.get(index).getLayoutParams();
      // The angles follow the order of the list, so the info button sits at 0 degrees and the done
      // button at about 308.6 degrees.
      layoutParams.circleAngle = 0 + (angle * index);
      if (0 != radius) {
        // The button is set in from the rim by three quarters of its width; a 60 px button on a
        // 225 radius gets 225 - 30 - 15 = 180.
        layoutParams.circleRadius = radius - (layoutParams.width / 2) - (layoutParams.width / 4);
      }
    }

    // The BCSH buttons only get a radius here, and their angles are left as set in the layout.
    menuButtons.clear();
    menuButtons.add(brightnessButton);
    menuButtons.add(contrastButton);
    menuButtons.add(saturationButton);
    menuButtons.add(hueButton);

    for (int index = 0; index < menuButtons.size(); ++index) {
      layoutParams = (CircleLayoutParams) menuButtons.get(index).getLayoutParams();
      if (0 != radius) {
        layoutParams.circleRadius = radius - (layoutParams.width / 2) - (layoutParams.width / 4);
      }
    }

    // set onClickListener
    ClickListener listener = new ClickListener(this, 1);
    // One tap listener covers the root, the cover and the surface, so a tap anywhere on the video
    // area reaches the same handler.
    rootLayout.setOnClickListener(listener);
    surfaceCover.setOnClickListener(listener);
    surfaceView.setOnClickListener(listener);
    // These buttons start disabled, and every overlay starts hidden until something enables or
    // opens it.
    lockButton.setEnabled(false);
    aspectButton.setEnabled(false);
    zoomButton.setEnabled(false);

    controlButton.setEnabled(false);
    menuBar.setVisibility(View.GONE);
    bcshBar.setVisibility(View.GONE);
    sliderBar.setVisibility(View.GONE);
    infoList.setVisibility(View.GONE);
    unlockButton.setVisibility(View.GONE);

    // set inset listener
    menuBar.setOnApplyWindowInsetsListener(new InsetsListener(this));

    // Updates the avatar item in the info list through the adapter, as well as the avatar view.
    loadAvatar(sessionId);

    // Because the deadline is set only while zero, an instance that already has one keeps it.
    if (timeoutAt == 0) {
      timeoutAt = SystemClock.uptimeMillis() + 300000;
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    SessionUtils.log("VideoActivity", "onPause");
  }

  @Override
  public final void onResume() {
    super.onResume();
    SessionUtils.log("VideoActivity", "onResume");
  }

  // call from UI thread
  @Override
  public final void onStart() {
    super.onStart();
    SessionUtils.log("VideoActivity", "onStart");
    if (null == surfaceHolder) return; // the error path of onCreate left the views unset
    // Attaching the callback here means surfaceChanged can bind the channel only between onStart
    // and onStop.
    surfaceHolder.addCallback(this);
    // A new receiver is made on each start and listens for the local notify action until onStop
    // unregisters it.
    notifyReceiver = new NotifyReceiver(this, 5);
    LocalBroadcastManager.getInstance(this)
      .registerReceiver(notifyReceiver, new IntentFilter("net.local.notify.center"));

    // for android 13 or higher: onStop unregisters the back callback, so it is registered again
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && null != backCallback) {
      BackDispatcher.register(this.getOnBackInvokedDispatcher(), backCallback);
    }
  }

  // call from UI thread
  @Override
  public final void onStop() {
    super.onStop();
    SessionUtils.log("VideoActivity", "onStop");
    if (null == surfaceHolder) return; // the error path of onCreate left the views unset
    // The surface callbacks are detached before the unbind, so a late surfaceChanged cannot bind
    // again after the stop.
    surfaceHolder.removeCallback(this);
    // The field is set to null after unregistering, so a second stop without a start does not
    // unregister again.
    if (null != notifyReceiver) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyReceiver);
      notifyReceiver = null;
    }

    // for android 13 or higher
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (null != backCallback) {
        this.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
      }
    }

    // unbind channel
    SessionUtils.log("VideoActivity", "onStop unbind");
    // Clearing the flag after the unbind makes the first surfaceChanged after the next onStart
    // bind again.
    XCCenterAction.getInstance().connectorChannelUnbind(channelId);
    surfaceBound = false;
  }

  // call from UI thread
  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    SessionUtils.log(
      "VideoActivity",
      "surface changed to format " + format + " width " + width + " height " + height
    );

    // bind channel to surface if required
    if (!surfaceBound) {
      // The preview is given the holder's surface before the channel is bound, so the surface is
      // in place when binding starts.
      XCCenterAction.getInstance().mediaConfigurePreview(null, surfaceHolder.getSurface());
      XCCenterAction.getInstance().connectorChannelBind(channelId, sessionId);
      // surfaceBound is cleared in onStop and surfaceDestroyed, so the bind happens on the first
      // surfaceChanged after each start or new surface.
      surfaceBound = true;
    }
  }

  // call from UI thread
  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    SessionUtils.log("VideoActivity", "surface created");
  }

  // call from UI thread
  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    SessionUtils.log("VideoActivity", "surface destroyed");

    // unbind channel
    XCCenterAction.getInstance().connectorChannelUnbind(channelId);
    // A surface created later is bound on its first surfaceChanged, because the flag is cleared
    // here.
    surfaceBound = false;
  }
}
