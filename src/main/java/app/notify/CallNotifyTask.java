/*
 * Builds a sparse array of keyed fields that describes a call event and passes it to
 * NotificationBridge.pushNotification. The type chosen at construction picks the branch: 0 pushes
 * only for incoming calls, 1 pushes only for outgoing calls, and any other value builds a failure
 * or ending notice. The default branch reads the reason and error stored on the ObvaliaApplication
 * reached through app.target, then resets both, so each pending value is used once. Broadcast
 * mode, read from XCCenterAction, decides whether type 0 binds the channel and whether the default
 * branch stops capture.
 */
package app.notify;

import android.support.v4.media.session.SessionUtils;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.SparseArray;

import bridge.NotificationBridge;
import mapping.CallStateMapper;

import net.obvalia.ObvaliaApplication;
import net.obvalia.wearos.R;
import net.dortevo.xctool.CallState;
import net.dortevo.xctool.ErrorInfo;
import net.dortevo.xctool.MediaChannel;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCXID;

import util.StringUtils;

public final class CallNotifyTask implements Runnable {
    /**
     * Picks the branch in run: 0, 1, or any other value for the default branch.
     */
    public final int type;
    public final AppAdapter app;
    public final MediaChannel call;
    public final CallState state;

    public CallNotifyTask(final AppAdapter app, final MediaChannel call, final CallState state, final int type) {
        this.type = type;
        this.app = app;
        this.call = call;
        this.state = state;
    }

    @Override
    public final void run() {
        final int type = this.type;
        final CallState state = this.state;
        switch (type) {
            case 0: {
                final SparseArray<Object> fields = new SparseArray<Object>();
                final XCXID target = call.target;
                SessionUtils.log("ObvaliaApplication", "channel " + target.getString());
                // The keyguard manager is fetched before the direction check and may be null,
                // which the lock test below treats as locked.
                final KeyguardManager keyguardManager = (KeyguardManager)((ObvaliaApplication)app.target).getSystemService(Context.KEYGUARD_SERVICE);
                // Broadcast mode is read once so that the binding and field 3 both reflect the
                // same reading.
                final boolean broadcast = XCCenterAction.getInstance().connectorIsBroadcast();
                if (broadcast) {
                    SessionUtils.log("ObvaliaApplication", "bind on broadcast");
                    // Binding happens before the incoming check, so in broadcast mode outgoing
                    // channels are bound too, even though they get no notification here.
                    XCCenterAction.getInstance().connectorChannelBind(target, call.session);
                }
                if (!call.direction.isIncoming()) {
                    break;
                }
                SessionUtils.log("ObvaliaApplication", "build notification");
                // Key 32 takes a different value in each branch: 0 here, 2 for outgoing calls, and
                // 22 or 1 in the default branch.
                fields.put(32, 0);
                SessionUtils.log("ObvaliaApplication", "check manager mode");
                // 0: locked, 1: unlocked, 2: unlocked with the activity available
                int n;
                // A null manager falls to n = 0, the same as a locked device, and n reaches 2 only
                // when the device is unlocked and activityAvailable is true.
                if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
                    SessionUtils.log("ObvaliaApplication", "state device unlocked");
                    n = 1;
                    if (((ObvaliaApplication)app.target).activityAvailable) {
                        SessionUtils.log("ObvaliaApplication", "activity available");
                        n = 2;
                    }
                }
                else {
                    n = 0;
                }
                fields.put(6, NotificationBridge.describeChannel(((ObvaliaApplication)app.target).getApplicationContext(), target));
                fields.put(4, n);
                fields.put(0, CallStateMapper.toValue(state));
                fields.put(3, broadcast);
                SessionUtils.log("ObvaliaApplication", "push notification");
                NotificationBridge.pushNotification(((ObvaliaApplication)app.target).getApplicationContext(), fields);
                break;
            }
            case 1: {
                // Type 1 does nothing for calls that are not outgoing.
                if (!call.direction.isOutgoing()) {
                    break;
                }
                final SparseArray<Object> fields = new SparseArray<Object>();
                fields.put(32, 2);
                fields.put(6, NotificationBridge.describeChannel(((ObvaliaApplication)app.target).getApplicationContext(), call.target));
                fields.put(0, CallStateMapper.toValue(state));
                NotificationBridge.pushNotification(((ObvaliaApplication)app.target).getApplicationContext(), fields);
                break;
            }
            default: {
                SessionUtils.log("ObvaliaApplication", "direction " + call.direction.getString() + " reason '" + ((ObvaliaApplication)app.target).reason + "' channel " + call.target.getString());
                // An outgoing call with no pending reason and an all-empty error (both codes 0 and
                // empty details) returns here without a push and without stopping capture. An
                // incoming call always goes on to the push.
                if (call.direction.isOutgoing() && ((ObvaliaApplication)app.target).reason.isEmpty()) {
                    final ErrorInfo error = ((ObvaliaApplication)app.target).error;
                    if (error.primaryCode == 0 && error.secondaryCode == 0 && error.details.isEmpty()) {
                        SessionUtils.log("ObvaliaApplication", "no processing");
                        return;
                    }
                }
                final SparseArray<Object> fields = new SparseArray<Object>();
                // A pending reason wins: it is sent under key 10 with key 32 set to 22 and then
                // cleared, and in that case the channel description and state are left out.
                if (!((ObvaliaApplication)app.target).reason.isEmpty()) {
                    fields.put(32, 22);
                    fields.put(10, ((ObvaliaApplication)app.target).reason);
                    ((ObvaliaApplication)app.target).reason = "";
                }
                else {
                    // With no reason, key 32 is 1 and the channel description and mapped state are
                    // added instead.
                    fields.put(32, 1);
                    fields.put(6, NotificationBridge.describeChannel(((ObvaliaApplication)app.target).getApplicationContext(), call.target));
                    fields.put(0, CallStateMapper.toValue(state));
                }
                final Context applicationContext = ((ObvaliaApplication)app.target).getApplicationContext();
                final ErrorInfo error = ((ObvaliaApplication)app.target).error;
                final int primaryCode = error.primaryCode;
                final int secondaryCode = error.secondaryCode;
                String primaryText = "";
                // Primary codes 1 to 5 each pick a resource message, built by
                // StringUtils.appendResource with "." as the last argument. Any other code leaves
                // primaryText empty.
                switch (primaryCode) {
                    case 5: {
                        primaryText = StringUtils.appendResource(applicationContext, R.string.Failed_on_start_broadcast_mode, new StringBuilder(), ".");
                        break;
                    }
                    case 4: {
                        primaryText = StringUtils.appendResource(applicationContext, R.string.Failed_on_start_connection, new StringBuilder(), ".");
                        break;
                    }
                    case 3: {
                        primaryText = StringUtils.appendResource(applicationContext, R.string.These_network_nodes_are_incompatible, new StringBuilder(), ".");
                        break;
                    }
                    case 2: {
                        primaryText = StringUtils.appendResource(applicationContext, R.string.The_application_versions_are_incompatible, new StringBuilder(), ".");
                        break;
                    }
                    case 1: {
                        primaryText = StringUtils.appendResource(applicationContext, R.string.An_application_error_has_occurred, new StringBuilder(), ".");
                        break;
                    }
                }
                String errorText;
                // Secondary codes 1 to 5 append a second message after primaryText and a space.
                // For example, primary 2 with secondary 5 gives the incompatible-versions text, a
                // space, then the update text. Any other secondary code uses primaryText alone,
                // and primary 0 with secondary 3 yields text that starts with a space.
                switch (secondaryCode) {
                    default: {
                        errorText = primaryText;
                        break;
                    }
                    case 5: {
                        errorText = StringUtils.appendResource(applicationContext, R.string.Please_update_the_application_to_the_latest_version, new StringBuilder().append(primaryText).append(" "), ".");
                        break;
                    }
                    case 4: {
                        errorText = StringUtils.appendResource(applicationContext, R.string.Not_found_compatible_video_decoder, new StringBuilder().append(primaryText).append(" "), ".");
                        break;
                    }
                    case 3: {
                        errorText = StringUtils.appendResource(applicationContext, R.string.Not_found_compatible_audio_decoder, new StringBuilder().append(primaryText).append(" "), ".");
                        break;
                    }
                    case 2: {
                        errorText = StringUtils.appendResource(applicationContext, R.string.Not_found_compatible_video_encoder, new StringBuilder().append(primaryText).append(" "), ".");
                        break;
                    }
                    case 1: {
                        errorText = StringUtils.appendResource(applicationContext, R.string.Not_found_compatible_audio_encoder, new StringBuilder().append(primaryText).append(" "), ".");
                        break;
                    }
                }
                String details;
                // The raw details string is used only when both codes are 0. If either code is
                // set, the composed text replaces it. For example, primary 0 with secondary 4
                // sends the video-decoder text and drops error.details.
                if (error.primaryCode == 0 && secondaryCode == 0) {
                    details = error.details;
                }
                else {
                    details = errorText;
                }
                // Key 5 is set only for a non-empty text, so a call that ends with no error
                // carries no details field.
                if (!details.isEmpty()) {
                    SessionUtils.log("ObvaliaApplication", "details '" + details + "'");
                    fields.put(5, details);
                }
                ((ObvaliaApplication)app.target).error = new ErrorInfo();
                NotificationBridge.pushNotification(((ObvaliaApplication)app.target).getApplicationContext(), fields);
                // Outside broadcast mode, capture is stopped after the notification is pushed. In
                // broadcast mode it keeps running.
                if (!XCCenterAction.getInstance().connectorIsBroadcast()) {
                    SessionUtils.log("ObvaliaApplication", "stop capture on non broadcast");
                    ObvaliaApplication.stopCapture(((ObvaliaApplication)app.target).getApplicationContext());
                    return;
                }
                break;
            }
        }
    }
}
