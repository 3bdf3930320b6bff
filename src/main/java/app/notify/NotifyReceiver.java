/*
 * Dispatches notification broadcasts to one of several app objects, chosen by the kind fixed at
 * construction: the application, or a front, info, live, call or video activity. Each call reads
 * the integer NOTIFY extra and, for that target, unpacks session, media, channel, field or stream
 * extras. It drops the event when a required extra is missing, and otherwise hands the work to a
 * runnable: through ObvaliaApplication.runTask for the application, or runOnUiThread for
 * activities. The application branch also builds the virtual video and audio devices on foreground
 * events and tears them down on background events. Branches keep state on their targets, such as
 * outgoingStream, the last error, a retry counter and stream interface flags, some of it written
 * before posting UI work.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.emoji2.text.ChannelStatsRunnable;
import androidx.emoji2.text.PictureShownRunnable;

import actions.ValueAction;

import common.MediaSessionAction;
import common.ReceiverAction;

import helpers.Logs;
import helpers.NotifyAction;

import net.obvalia.ObvaliaApplication;
import net.obvalia.wearable.FrontActivity;
import net.obvalia.wearable.InfoActivity;
import net.obvalia.wearable.LiveActivity;
import net.obvalia.wearable.VideoActivity;
import net.dortevo.xctool.ChannelInfo;
import net.dortevo.xctool.DeviceIds;
import net.dortevo.xctool.DeviceScanner;
import net.dortevo.xctool.DisplayNames;
import net.dortevo.xctool.ErrorInfo;
import net.dortevo.xctool.MediaParams;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.TotalInfo;
import net.dortevo.xctool.XCAudioDimension;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCSize;
import net.dortevo.xctool.XCVideoResolution;
import net.dortevo.xctool.XCXID;

import app.wearable.handlers.CallActivity;
import app.wearable.handlers.LiveActivityRunnable;
import app.wearable.handlers.NodeFieldUpdater;
import app.wearable.handlers.RefreshRunnable;
import app.wearable.handlers.StreamFlagsUpdater;
import app.wearable.handlers.StreamerListUpdater;
import app.wearable.handlers.TriggerRunnable;

import runners.CodeRunner;

/**
 * One receiver serves one target. The target is inherited and set in the constructor, and each
 * branch casts it to the type its kind expects before using it.
 */
public final class NotifyReceiver extends common.ActivityRef {


    /**
     * Selects the branch of onReceive: 0 is the application, 1 FrontActivity, 2 InfoActivity, 3
     * LiveActivity, 4 CallActivity, and any other value VideoActivity. The field is final, so a
     * receiver never switches targets. A kind that does not match the target's class fails with a
     * ClassCastException at the cast in the chosen branch.
     */
    public final int kind;


    /**
     * The caller must pair kind with a target of the matching class; nothing here checks it.
     */
    public NotifyReceiver(ContextWrapper target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }


    /**
     * Every branch follows the same steps: log an error and stop when the intent has no extras,
     * read NOTIFY, then match it against the events that target handles. Bundle.getInt returns 0
     * for a missing key, and no inner switch has a case 0, so an intent without NOTIFY is ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        switch (this.kind) {

            case 0:

                ObvaliaApplication app = (ObvaliaApplication)this.target;
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    SessionUtils.logError("ObvaliaApplication", "no extras");
                    break;
                }

                // The type is logged before dispatch, so unhandled types still appear in the log.
                int type = extras.getInt("NOTIFY");
                Logs.logNumber("notify ", type, "ObvaliaApplication");

                switch (type) {

                    // Timer ticks are only logged.
                    case 1:
                        SessionUtils.logDebug("ObvaliaApplication", "timer");
                        break;

                    case 257:

                        // The window manager may be null; the else branch below falls back to
                        // fixed values.
                        WindowManager manager = (WindowManager) context.getSystemService(
                            Context.WINDOW_SERVICE);

                        SessionUtils.log("ObvaliaApplication", "did foreground");

                        // The device scanner starts only on Android 11 (API 30) and later. On
                        // older releases the virtual devices are still created below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            SessionUtils.log("ObvaliaApplication", "start scanner");
                            DeviceScanner.getInstance().start(app.getApplicationContext(), app.scanCallback);
                        }
                        // This size is kept only when there is no window manager; otherwise the
                        // display size replaces it.
                        XCSize vsize = new XCSize(512, 512);
                        float vframerate = 30;
                        if (manager != null) {
                            Display disp = manager.getDefaultDisplay();
                            vsize = SessionUtils.displaySize(disp);
                            vframerate = disp.getRefreshRate();
                            // The cast truncates before comparing. A 29.97 Hz display counts as 29
                            // and is raised to 30, 59.94 Hz stays as it is, and a 144 Hz panel is
                            // capped at 120.
                            if ((int)vframerate < 30)
                                vframerate = 30;
                            if ((int)vframerate > 120)
                                vframerate = 120;
                        } else {
                            // Without a window manager the size stays 512x512 and the rate is set
                            // to 60.
                            SessionUtils.logError("ObvaliaApplication", "no window manager use default values");
                            vframerate = 60;
                        }

                        // This clamp runs after both branches. The fallback 60 already lies in
                        // range, so it leaves that value unchanged.
                        if ((int)vframerate < 30)
                            vframerate = 30;
                        if ((int)vframerate > 120)
                            vframerate = 120;

                        XCVideoResolution vbase = new XCVideoResolution();
                        // The float rate is truncated again here, so a 59.94 Hz display yields 59
                        // frames per second in the resolution.
                        XCVideoResolution vres = new XCVideoResolution(
                            vsize.width, vsize.height, (int)vframerate, 1).rotate2landscape();
                        // vmax is built from the rotated vres, while vbase uses the no-argument
                        // constructor.
                        XCVideoResolution vmax = new XCVideoResolution(vres);

                        XCAudioDimension adim = new XCAudioDimension(48000, 2, 16, 19525, 83);

                        Context videoContext = app.getApplicationContext();
                        // The name depends on the application context. TV is tested before
                        // wearable, so a context that passes both checks is named TV Display, and
                        // one that passes neither is named Built-in Display.
                        XCCenterAction.getInstance().mediaCreateVirtualVideoDevice(
                                vbase, vres, vmax,
                                0, 1162760014,
                                0, 1, DeviceIds.video,
                                DisplayNames.isTv(videoContext) ? "TV Display" :
                                DisplayNames.isWearable(videoContext) ? "Wearable Display" : "Built-in Display");

                        // Each device is created before it is set as an entry device: video with 1
                        // here, and audio with 0 after its own creation.
                        XCCenterAction.getInstance().mediaSetEntryDevice(1, DeviceIds.video);

                        Context audioContext = app.getApplicationContext();
                        XCCenterAction.getInstance().mediaCreateVirtualAudioDevice(
                                adim, 0, 1162760014,
                                0, 1, DeviceIds.audio,
                                DisplayNames.isTv(audioContext) ? "TV Default Audio" :
                                DisplayNames.isWearable(audioContext) ? "Wearable Default Audio" : "Built-in Default Audio");

                        XCCenterAction.getInstance().mediaSetEntryDevice(0, DeviceIds.audio);

                        break;

                    case 512:

                        // Runs on background. The virtual devices are destroyed in this order,
                        // with the second and third ones before the two created in case 257.
                        SessionUtils.log("ObvaliaApplication", "will background");

                        XCCenterAction.getInstance().mediaDestroyVirtualVideoDevice(
                                0, DeviceIds.secondVideo);

                        XCCenterAction.getInstance().mediaDestroyVirtualAudioDevice(
                                0, DeviceIds.thirdAudio);

                        XCCenterAction.getInstance().mediaDestroyVirtualAudioDevice(
                                0, DeviceIds.secondAudio);

                        // The devices created in case 257 are destroyed with 1, the value passed
                        // just before their ids when they were created. The three destroyed above
                        // use 0 and are not created in this class.
                        XCCenterAction.getInstance().mediaDestroyVirtualVideoDevice(
                                1, DeviceIds.video);

                        XCCenterAction.getInstance().mediaDestroyVirtualAudioDevice(
                                1, DeviceIds.audio);
                        break;

                    case 56:

                        // Answer, end and reject (56, 59, 61) share one pattern. Both SESSION and
                        // MEDIA_PARAMS must be present, and CallNotifyTask gets mode 0, 1 or 2
                        // respectively. MEDIA_PARAMS is read only after SESSION is found non-null.
                        SessionInfo answerSessionInfo = (SessionInfo)extras.get("SESSION");

                        if (answerSessionInfo != null) {
                            MediaParams answerMediaParams = (MediaParams)extras.get("MEDIA_PARAMS");
                            if (answerMediaParams != null)
                                ObvaliaApplication.runTask(app, new CallNotifyTask(this, answerMediaParams, answerSessionInfo, 0));
                        }

                        break;

                    case 59:

                        SessionInfo endSessionInfo = (SessionInfo)extras.get("SESSION");

                        if (endSessionInfo != null) {
                            MediaParams endMediaParams = (MediaParams)extras.get("MEDIA_PARAMS");
                            if (endMediaParams != null)
                                ObvaliaApplication.runTask(app,
                                        new CallNotifyTask(this, endMediaParams, endSessionInfo, 1));
                        }

                        break;

                    case 61:

                        SessionInfo rejectSessionInfo = (SessionInfo)extras.get("SESSION");

                        if (rejectSessionInfo != null) {
                            MediaParams rejectMediaParams = (MediaParams)extras.get("MEDIA_PARAMS");
                            if (rejectMediaParams != null)
                                ObvaliaApplication.runTask(app,
                                        new CallNotifyTask(this, rejectMediaParams, rejectSessionInfo, 2));
                        }

                        break;

                    // A missing FLOW reads as 0, so it is treated as flow 0 here. Flow 1 events of
                    // this type go through the VideoActivity branch instead.
                    case 48:

                        // flow 0: outgoing stream started
                        if (extras.getInt("FLOW") == 0)
                            app.outgoingStream = true;

                        break;

                    // Clears the flag that case 48 sets, under the same flow test.
                    case 49:

                        // flow 0: outgoing stream ended
                        if (extras.getInt("FLOW") == 0)
                            app.outgoingStream = false;

                        break;

                    case 64:

                        // Types 64 and 65 are queued as a BroadcastNotifyTask with modes 0 and 1.
                        // The LiveActivity branch handles the same two types separately on its own
                        // target.
                        ObvaliaApplication.runTask(app, new BroadcastNotifyTask(this, 0));

                        break;

                    case 65:

                        ObvaliaApplication.runTask(app, new BroadcastNotifyTask(this, 1));

                        break;

                    case 128:
                    case 129:
                    case 130:

                        // The three types share one task, which receives the type and the whole
                        // extras bundle unchanged.
                        ObvaliaApplication.runTask(app, new NotifyAction(this, type, extras, 2));

                        break;

                    case 96:

                        // Both error and lastError are set to the same ErrorInfo object. The break
                        // inside the if leaves the switch, so the invalid-message log below runs
                        // only when ERROR is absent.
                        Object obj = extras.get("ERROR");
                        if (obj != null) {
                            app.error = app.lastError = (ErrorInfo) obj;
                            SessionUtils.log("ObvaliaApplication",
                                    "error message major " + app.lastError.major +
                                            " minor " + app.lastError.minor +
                                            " details '" + app.lastError.details + "'");
                            break;
                        }

                        SessionUtils.logError("ObvaliaApplication", "invalid error message");

                        break;
                }

                break;

            case 1:
                // FrontActivity branch. Unlike the application branch, it does not log the NOTIFY
                // value.
                FrontActivity frontActivity = (FrontActivity)this.target;

                Bundle extras1 = intent.getExtras();
                if (extras1 == null) {
                    SessionUtils.logError("FrontActivity", "no extras");
                    break;
                }

                int type1 = extras1.getInt("NOTIFY");

                switch (type1) {
                    case 32:

                        int state = extras1.getInt("STATE");
                        // The counter rises on every state notification before the log, so the
                        // first one logs notifies 1. The state is passed to CodeRunner with mode
                        // 3.
                        frontActivity.retryCount++;
                        SessionUtils.log("FrontActivity",
                                "notifies " + frontActivity.retryCount + " state " + state);

                        frontActivity.runOnUiThread(new CodeRunner(state, 3, this));
                        break;

                    case 27:

                        // Session removal and addition share one updater, with mode 1 for a
                        // removed session and mode 0 for an added one.
                        SessionInfo removedSession = (SessionInfo)extras1.get("SESSION");
                        if (removedSession != null)
                            frontActivity.runOnUiThread(new StreamerListUpdater(this, removedSession, 1));

                        break;

                    case 26:

                        SessionInfo addedSession = (SessionInfo)extras1.get("SESSION");

                        if (addedSession != null)
                            frontActivity.runOnUiThread(new StreamerListUpdater(this, addedSession, 0));

                        break;
                    case 62:

                        // Cases 62 and 63 split on the entries list. 62 posts trigger 0 only when
                        // the session has entries, and 63 posts trigger 1 only when it has none;
                        // an event whose session does not fit is dropped.
                        SessionInfo sessionWithEntries = (SessionInfo)extras1.get("SESSION");
                        if (sessionWithEntries != null && !sessionWithEntries.entries.isEmpty())
                            frontActivity.runOnUiThread(new TriggerRunnable(this, 0));

                        break;

                    case 63:

                        SessionInfo sessionWithoutEntries = (SessionInfo)extras1.get("SESSION");
                        if (sessionWithoutEntries != null && sessionWithoutEntries.entries.isEmpty())
                            frontActivity.runOnUiThread(new TriggerRunnable(this, 1));

                        break;

                    case 28:

                        XCXID fieldId = (XCXID)extras1.get("FIELDID");
                        if (fieldId != null) {

                            // Only the status, userid and avatar fields cause a refresh. The flag
                            // is true for status or userid and false for avatar, so an avatar
                            // change posts RefreshRunnable with false. Other field ids are
                            // ignored.
                            if (fieldId.compareToString(
                                "node.status.field") == 0 ||
                                fieldId.compareToString("node.userid.field") == 0 ||
                                fieldId.compareToString("node.avatar.field") == 0) {

                                boolean isRefreshNeeded =
                                    (fieldId.compareToString("node.status.field") == 0
                                        || fieldId.compareToString("node.userid.field") ==
                                        0);

                                frontActivity.runOnUiThread(new RefreshRunnable(this, isRefreshNeeded));
                            }
                        }
                        break;
                }
                break;

            case 2:

                // InfoActivity branch. Each event needs its payload extra before anything is
                // posted to the UI thread.
                InfoActivity info = (InfoActivity)this.target;
                Bundle extras2 = intent.getExtras();
                if (extras2 == null) {
                    SessionUtils.logError("InfoActivity", "no extras");
                    break;
                }

                int type2 = extras2.getInt("NOTIFY");
                switch (type2) {
                    case 27:

                        SessionInfo removedSession = (SessionInfo)extras2.get("SESSION");
                        if (removedSession != null)
                            info.runOnUiThread(new ReceiverAction(this, removedSession, 7, false));

                        break;

                    case 53:

                        TotalInfo totalInfo = (TotalInfo)extras2.get("TOTAL_INFO");
                        if (totalInfo != null)
                            info.runOnUiThread(new ValueAction(this, totalInfo, 2));
                        break;

                    case 57:

                        // Type 57 needs both SESSION and MEDIA_PARAMS, while 61 below checks only
                        // MEDIA_PARAMS.
                        SessionInfo rejectSessionInfo = (SessionInfo)extras2.get("SESSION");

                        if (rejectSessionInfo != null) {
                            MediaParams rejectMediaParams = (MediaParams)extras2.get("MEDIA_PARAMS");
                            if (rejectMediaParams != null)
                                info.runOnUiThread(new MediaSessionAction(this,
                                    rejectMediaParams, rejectSessionInfo));
                        }

                        break;

                    case 61:

                        MediaParams answerMediaParams = (MediaParams)extras2.get("MEDIA_PARAMS");

                        if (answerMediaParams != null)
                            info.runOnUiThread(new ReceiverAction(this, answerMediaParams, 8, false));
                        break;

                    case 52:

                        SessionInfo callStatsSessionInfo = (SessionInfo)extras2.get("SESSION");

                        if (callStatsSessionInfo != null) {
                            ChannelInfo channelInfo = (ChannelInfo)extras2.get("CHANNEL_INFO");

                            // Only incoming channels update the statistics here. The video branch
                            // filters the same type 52 by session and channel id instead.
                            if (channelInfo != null && channelInfo.direction.isIncoming()) {

                                info.runOnUiThread(new ChannelStatsRunnable(this, channelInfo,
                                    callStatsSessionInfo, 1));
                            }
                        }

                        break;
                }
                break;

            case 3:

                LiveActivity liveactivity = (LiveActivity)this.target;
                Bundle extras3 = intent.getExtras();
                if (extras3 == null) {
                    SessionUtils.logError("LiveActivity", "no extras");
                    break;
                }

                int type3 = extras3.getInt("NOTIFY");

                Logs.logNumber("notify ", type3, "LiveActivity");
                // Foreground, broadcast start and broadcast stop map to runnable modes 0, 1 and 2.
                // Any other type is only logged above.
                switch (type3) {
                    case 64:

                        SessionUtils.log("LiveActivity", "broadcast start");
                        liveactivity.runOnUiThread(new LiveActivityRunnable(this, 1));
                        break;
                    case 65:
                        SessionUtils.log("LiveActivity", "broadcast stop");
                        liveactivity.runOnUiThread(new LiveActivityRunnable(this, 2));
                        break;
                    case 257:
                        SessionUtils.log("LiveActivity", "did foreground");
                        liveactivity.runOnUiThread(new LiveActivityRunnable(this, 0));
                        break;
                }
                break;

            case 4:

                Bundle extras4 = intent.getExtras();
                if (extras4 == null) {
                    SessionUtils.logError("h", "no extras");
                    break;
                }

                int type4 = extras4.getInt("NOTIFY");

                switch (type4) {
                    case 56:

                        // Only the presence of SESSION and MEDIA_PARAMS is checked; neither value
                        // is read or passed on. The target is cast to CallActivity only when both
                        // exist.
                        if (extras4.get("SESSION") != null
                                && extras4.get("MEDIA_PARAMS") != null)
                            ((CallActivity)this.target).runOnUiThread(new androidx.fragment.app.d(18, this));

                }
                break;

            default:

                // Every kind other than 0 to 4 lands here, so the target must be a VideoActivity.
                VideoActivity stream = (VideoActivity)this.target;
                Bundle extras5 = intent.getExtras();
                if (extras5 == null) {
                    SessionUtils.logError("VideoActivity", "no extras");
                    break;
                }

                int type5 = extras5.getInt("NOTIFY");
                switch (type5) {
                    case 28: {

                        SessionInfo nodeSessionInfo = (SessionInfo)extras5.get("SESSION");
                        // Node field updates apply only to the session this activity shows. A
                        // userid change posts mode 0, an avatar change posts mode 1, and other
                        // fields are ignored.
                        if (nodeSessionInfo != null && nodeSessionInfo.id.compareTo(stream.sessionId) == 0) {

                            XCXID nodeUpdateFieldId = (XCXID)extras5.get("FIELDID");

                            if (nodeUpdateFieldId != null) {

                                if (nodeUpdateFieldId.compareToString("node.userid.field") == 0)
                                    stream.runOnUiThread(new NodeFieldUpdater(this, nodeSessionInfo, 0));

                                else {
                                    if (nodeUpdateFieldId.equals(new XCXID().setFromString("node.avatar.field")))
                                        stream.runOnUiThread(new NodeFieldUpdater(this, nodeSessionInfo, 1));
                                }
                            }

                        }
                        break;
                    }
                    case 48: {

                        // Only flow 1 is handled here; flow 0 updates outgoingStream in the
                        // application branch.
                        if (extras5.getInt("FLOW") == 1) {

                            XCXID streamStartId = (XCXID)extras5.get("STREAMID");

                            // 0: audio stream, 1: video stream, -1: unknown
                            int streamStartTag = -1;
                            if (streamStartId != null) {

                                // The stream id is first looked up as an audio entry (kind 0).
                                // When that returns -1, it is looked up as a video entry (kind 1).
                                // A null id keeps the tag at -1, so neither branch below runs.
                                streamStartTag = SessionUtils.entryDeviceKind(0, streamStartId);
                                if (streamStartTag == -1)
                                    streamStartTag = SessionUtils.entryDeviceKind(1, streamStartId);
                            }

                            if (streamStartId != null)
                                SessionUtils.log("VideoActivity", "stream start "
                                    + streamStartId.getString());

                            if (streamStartTag == 0) {

                                // Audio streams only store the interface flags in pendingFlags;
                                // nothing is posted to the UI thread.
                                stream.pendingFlags = extras5.getInt("AUDIO_INTERFACES");
                                SessionUtils.log("VideoActivity",
                                    "stream start audio interfaces " + stream.pendingFlags);

                            } else if (streamStartTag == 1) {

                                // For video streams, VIDEO_INTERFACES is stored in featureFlags
                                // before posting. The separate FLAGS extra goes to the updater
                                // with mode 0 for a start, and a missing FLAGS reads as 0.
                                int flags = extras5.getInt("FLAGS");
                                stream.featureFlags = extras5.getInt("VIDEO_INTERFACES");
                                SessionUtils.log("VideoActivity", "stream start video interfaces "
                                    + stream.featureFlags);
                                stream.runOnUiThread(new StreamFlagsUpdater(this, flags, 0));
                            }

                        }
                        break;
                    }

                    case 49: {

                        // Resolved the same way as case 48. Audio ends again only store
                        // pendingFlags, while video ends post the updater with mode 1.
                        if (extras5.getInt("FLOW") == 1) {

                            XCXID streamEndId = (XCXID)extras5.get("STREAMID");

                            int streamEndTag = -1;
                            if (streamEndId != null) {

                                streamEndTag = SessionUtils.entryDeviceKind(0, streamEndId);
                                if (streamEndTag == -1)
                                    streamEndTag = SessionUtils.entryDeviceKind(1, streamEndId);
                            }

                            if (streamEndId != null)
                                SessionUtils.log("VideoActivity", "stream end "
                                    + streamEndId.getString());

                            if (streamEndTag == 0) {

                                stream.pendingFlags = extras5.getInt("AUDIO_INTERFACES");
                                SessionUtils.log("VideoActivity", "stream end audio interfaces " +
                                    stream.pendingFlags);
                            } else if (streamEndTag == 1) {

                                int streamEndFlags =
                                     extras5.getInt("FLAGS");
                                stream.featureFlags = extras5.getInt("VIDEO_INTERFACES");

                                SessionUtils.log("VideoActivity", "stream end video interfaces " +
                                    stream.featureFlags);
                                stream.runOnUiThread(new StreamFlagsUpdater(this, streamEndFlags, 1));
                            }
                        }
                        break;
                    }

                    case 54: {

                        // Only ids that resolve to a video entry post the whole extras bundle with
                        // mode 11. Audio and unknown ids are dropped.
                        XCXID streamId = (XCXID)extras5.get("STREAMID");

                        int streamTag = -1;
                        if (streamId != null) {

                            streamTag = SessionUtils.entryDeviceKind(0, streamId);
                            if (streamTag == -1)
                                streamTag = SessionUtils.entryDeviceKind(1, streamId);
                        }

                        if (streamTag == 1)
                            stream.runOnUiThread(new ReceiverAction(this, extras5, 11, false));

                        break;
                    }

                    case 50:
                        // Posted without checking any extra.
                        stream.runOnUiThread(new PictureShownRunnable(12, this));
                        break;
                    case 52:

                        SessionInfo manageSessionInfo = (SessionInfo)extras5.get("SESSION");

                        if (manageSessionInfo != null) {

                            ChannelInfo manageChannelInfo = (ChannelInfo)extras5.get("CHANNEL_INFO");
                            // Statistics are posted only when both the session id and the channel
                            // id match this activity's.
                            if (manageChannelInfo != null &&
                                    manageSessionInfo.id.compareTo(stream.sessionId) == 0 &&
                                    manageChannelInfo.id.compareTo(stream.channelId) == 0)
                                stream.runOnUiThread(new ChannelStatsRunnable(this, manageChannelInfo,
                                        manageSessionInfo, 2));
                        }
                        break;

                    case 59:
                    case 61:
                    case 62:
                    case 63:

                        // The four types share one runnable that receives type5 itself. It runs
                        // only for media parameters belonging to this activity's session.
                        MediaParams micMediaParams = (MediaParams)extras5.get("MEDIA_PARAMS");

                        if (micMediaParams != null &&
                                micMediaParams.sessionId.equals(stream.sessionId))
                            stream.runOnUiThread(new CodeRunner(type5, 4, this));

                        break;

                    case 60:

                        MediaParams propsMediaParams = (MediaParams)extras5.get("MEDIA_PARAMS");

                        // The type value, always 60 here, is passed in the updater's flags
                        // position, with mode 2.
                        if (propsMediaParams != null &&
                                propsMediaParams.sessionId.equals(stream.sessionId))
                            stream.runOnUiThread(
                                    new StreamFlagsUpdater(this, type5, 2));


                        break;

                    case 58:
                        // Unlike types 59 to 63 and 60, no session check is made here, so
                        // parameters for any session are posted.
                        MediaParams propsUpdateMediaParams = (MediaParams)extras5.get("MEDIA_PARAMS");

                        if (propsUpdateMediaParams != null) {
                            stream.runOnUiThread(new ValueAction(this, propsUpdateMediaParams, 3));
                        }

                        break;
                }
                break;
        }
    }
}
