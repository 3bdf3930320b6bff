/*
 * Drives the license activation screen. Item clicks open the license-key input screen or the shop
 * page, or ask for confirmation before activating. Confirming sends an activate request, and the
 * HTTP replies are parsed here into the result constants at the end of the class. The kind field
 * decides the role of an instance: 0 parses the activate reply, any other value parses the
 * validate reply, and instances made for the dialog use 2. All UI reactions are posted with
 * runOnUiThread. The ActivateActivity's licenseKey, state and pendingCall are read and written
 * from several of these callbacks.
 */
package app.wearable.handlers;

import android.support.v4.media.session.SessionUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.io.IOException;
import java.util.ArrayList;

import callbacks.ConfirmListener;
import common.LicenseInfo;
import dialogs.ConfirmDialog;
import http.HttpBody;
import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;
import items.ButtonItem;
import items.HeaderItem;
import items.InputItem;
import items.Item;
import items.TextItem;
import tasks.CallbackRunnable;
import web.Browser;

import net.obvalia.wearable.ActivateActivity;
import net.obvalia.wearable.InputTextActivity;
import net.obvalia.wearos.R;
import net.dortevo.xctool.WebClient;
import net.dortevo.xitool.XISpannableString;

// --- Classes and interfaces ---------------------------------------------------------------------------------------

final public class ActivateCallback implements HttpCallback, ConfirmListener, ItemClickListener
{
  /**
   * Selects the branch in onFailure and onResponse: 0 for the activate reply, any other value for
   * the validate reply.
   */
  public final int kind;
  /**
   * Owning screen, shared by every callback: its state gates clicks, licenseKey feeds every
   * request, and pendingCall holds the latest call started.
   */
  public final ActivateActivity activity;

  public ActivateCallback(ActivateActivity activity, int kind)
  {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpCall call, IOException exception)
  {
    // Both branches log the same message and differ only in the number handed to CallbackRunnable:
    // 4 for kind 0, 5 otherwise.
    switch ( kind )
    {
      case 0:
        SessionUtils.logError(TAG, "result failure IOException " + exception.getMessage());
        activity.runOnUiThread(new CallbackRunnable(this, call, 4, false));
        break;

      default:
        SessionUtils.logError(TAG, "result failure IOException " + exception.getMessage());
        activity.runOnUiThread(new CallbackRunnable(this, call, 5, false));
        break;
    }
  }

  @Override
  public void onResponse(HttpResponse response)
  {
    switch ( kind )
    {
      case 0:
      {
        String body = "";
        int code = response.code;
        // Overwritten by the parser on success; each check that fails throws instead, so this
        // value is never posted unchanged.
        int result = error_unknown;
        try
        {
          SessionUtils.log(TAG, "response code " + code);
          HttpBody res_body = response.body;
          // Each failed check throws a RuntimeException: no body, no content type, a non-JSON
          // type, or a failed status with an empty body. The single catch below then handles all
          // of them the same way.
          if ( res_body != null )
          {
            if ( res_body.contentType() != null )
            {
              String mime = res_body.contentType().mimeType;
              // indexOf(...) == 0 is a prefix test, so any mime type starting with
              // application/json is accepted.
              if ( mime.indexOf( "application/json" ) == 0 )
              {
                body = res_body.string();
                // A failed status is still parsed when the body is non-empty, so JSON error
                // replies reach the parser. Only a failed status with an empty body is rejected.
                if ( response.successful || ( ! body.isEmpty() ) )
                {
                  // The body is already held as a string, so the response can be closed before
                  // parsing.
                  response.close();
                  // The JSON body is checked against this device's id and the product id taken
                  // from the stored license key. The returned code is then remapped below.
                  result = SessionUtils.m0(body, SessionUtils.deviceId(activity), new LicenseInfo(activity.licenseKey).getProductId());
                  String msg = "";
                  // 0 maps to activated (3), 3 to error_not_valid (7), and anything else to
                  // error_unknown (9). Codes 1 and 2 set result to 0 and store a follow-up call
                  // from SessionUtils.h0 in pendingCall, so no result is posted for them here.
                  switch ( result )
                  {
                    case 0:
                      msg = "activated";
                      result = activated;
                      break;

                    case 1:
                      msg = "already activated";
                      result = 0;
                      activity.pendingCall = SessionUtils.h0(activity, new LicenseInfo(), activity.secondListener, new LicenseInfo(activity.licenseKey));
                      break;

                    case 2:
                        msg = "not found";
                        result = 0;
                        activity.pendingCall = SessionUtils.h0(activity, new LicenseInfo(), activity.secondListener, new LicenseInfo(activity.licenseKey));
                        break;

                    case 3:
                      msg = "not valid";
                      result = error_not_valid;
                      break;

                    default:
                      msg = "error " + result;
                      result = error_unknown;
                      break;
                  }
                  SessionUtils.log(TAG, "parse activate response " + msg);
                }
                else
                  throw new RuntimeException("not success response code " + code + " network " + response.message);
              }
              else
                throw new RuntimeException("invalid content type");
            }
            else
              throw new RuntimeException("no content type");
          }
          else
            throw new RuntimeException("no response body");
        }
        catch (RuntimeException | IOException e)
        {
          // Returns early so the result-based post after the try block is skipped.
          SessionUtils.logError(TAG, "failed on response IOException " + e.getMessage());
          activity.runOnUiThread(new androidx.fragment.app.d(15, this));
          return;
        }
        // 0 means a validate request was started instead
        if ( result != 0 )
          activity.runOnUiThread(new androidx.emoji2.text.k_2(result, 3, this));
        break;
      }

      default:
      {
        String body = "";
        int code = response.code;
        try {
          SessionUtils.log(TAG, "response code " + code);
          HttpBody res_body = response.body;
          if ( res_body != null )
          {
            if ( res_body.contentType() != null )
            {
              String mime = res_body.contentType().mimeType;
              if ( mime.indexOf( "application/json" ) == 0 )
              {
                body = res_body.string();
                if ( response.successful || ( ! body.isEmpty() ) )
                {
                  response.close();
                  // The list passed to o0 starts with this device's id, alongside the body, the
                  // device id and the product id.
                  int result = error_unknown;
                  String msg = "";
                  ArrayList<String> m = new ArrayList<>();
                  m.add(SessionUtils.deviceId(activity));
                  result = SessionUtils.o0(body, SessionUtils.deviceId(activity), new LicenseInfo(activity.licenseKey).getProductId(), m);
                  // Only two codes are told apart: 0 maps to activated (3), 2 to license_not_found
                  // (6), and every other code to error_unknown (9). Unlike the activate branch,
                  // every parsed outcome is posted, always with 4.
                  switch ( result )
                  {
                    case 0:
                      msg = "activated";
                      result = activated;
                      break;

                    case 2:
                      msg = "not found";
                      result = license_not_found;
                      break;

                    default:
                      msg = "result " + result;
                      result = error_unknown;
                      break;
                  }
                  SessionUtils.log(TAG, "parse validate response " + msg);

                  activity.runOnUiThread(new androidx.emoji2.text.k_2(result, 4, this));
                }
                else
                  throw new RuntimeException("not success response code " + code + " network " + response.message);
              }
              else
                throw new RuntimeException("invalid content type");
            }
            else
              throw new RuntimeException("no content type");
          }
          else
            throw new RuntimeException("no response body");
        }
        catch (RuntimeException | IOException e)
        {
          SessionUtils.logError(TAG, "failed on response IOException " + e.getMessage());
          // Same runnable class as the activate branch's failure path, but with 16 instead of 15;
          // nothing follows the catch, so no return is needed.
          activity.runOnUiThread(new androidx.fragment.app.d(16, this));
        }
        break;
      }
    }
  }

  @Override
  public void onConfirm()
  {
    // Runs when the user accepts the activation dialog. The query carries the stored key's product
    // id and serial key, this device's id, and the platform value from SessionUtils.E0.
    LicenseInfo blank = new LicenseInfo();
    final var listener = activity.firstListener;
    var info = new LicenseInfo(activity.licenseKey);
    String product_id = info.getProductId();
    String instance = SessionUtils.deviceId(activity);
    String platform = SessionUtils.E0("wearos");
    final String query = "wp-json/wcsn/activate?" +
            "product_id=" + product_id +
            "&serial_key=" + (String) info.serialKey +
            "&instance=" + instance +
            "&platform=" + platform;

    // The request body is the byte form of an empty LicenseInfo, not of the stored key.
    byte data[] = blank.toBytes(activity);
    // Replies go to activity.firstListener, not to this instance, and the call is kept in
    // pendingCall.
    activity.pendingCall = WebClient.getInstance().request("https://vendor.example", query, data, listener, null);
    // State 2 marks activation in progress; onItemClick drops every click while it holds.
    activity.setState(2);
  }

  @Override
  public void onItemClick(int i, Item aItem)
  {
    // While state is 2, every click is logged and ignored, so a second activation cannot be
    // started during a request.
    switch ( activity.state )
    {
      case 2:
          SessionUtils.log(TAG, "activating state");
          return;

    }
    switch ( aItem.id )
    {
      case 1: // Enter license key
      {
        // The input screen receives these items in order: a header, an input prefilled with the
        // current key under the mask, an italic hint, and buttons Ok (2), Reset (3) and Cancel
        // (4).
        Intent intent = new Intent(activity, InputTextActivity.class);
        ArrayList<Object> items = new ArrayList<>();
        SessionUtils.log(TAG, "showActivateLicenseKey");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        String msg = activity.getString( R.string.Please_provide_right_license_key );
        String title = activity.getString( R.string.License_key );
        String boxTitle = "icon_key";
        items.add(new HeaderItem(title, -1, boxTitle));
        String format = "xxxx-xxxx-xxxx-xxxx-xxxx";
        String license_key = activity.licenseKey;
        SessionUtils.defaultDeviceName();
        items.add(new InputItem(format, license_key));
        SpannableString str = SessionUtils.styledText(msg, activity.getColor(R.color.colorSectionText));
        SpannableString spannable = new SpannableString(str);
        // The styled hint is copied and italicized over its full length before being wrapped for
        // the TextItem.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        XISpannableString span = new XISpannableString(spannable);
        items.add(new TextItem(span, 0));
        String reset = activity.getString( R.string.Ok );
        items.add(new ButtonItem(reset, 2));
        reset = activity.getString( R.string.Reset );
        items.add(new ButtonItem(reset, 3));
        reset = activity.getString( R.string.Cancel );
        items.add(new ButtonItem(reset, 4));
        intent.putExtra("INPUT_TEXT_ITEMS_ARRAY", items);
        SessionUtils.log(TAG, "start license key activity");
        // The entered key returns through the activity's onActivityResult under request code 2001.
        activity.startActivityForResult(intent, 2001);
        break;
      }

      case 4: // Activate
      {
        final String licenseKey = activity.licenseKey;
        // An invalid key shows the activity's error dialog and sends nothing.
        if ( ! new LicenseInfo(licenseKey).isValid() )
        {
          activity.showNotValidKeyDialog();
          break;
        }
        SessionUtils.log(TAG, "activate");
        // Any state other than 0 closes the screen; only state 0 asks for confirmation.
        if ( activity.state != 0 )
          activity.finish();
        else
        {
          String msg = activity.getString( R.string.After_successful_activation_the_license_key_will_be_associated_with_the_current_hardware_configuration_of_this_device ) +
                  ".\n";
          msg += activity.getString( R.string.The_full_version_of_this_application_requires_a_stable_Internet_connection ) +
                  ".\n";
          msg += activity.getString( R.string.Do_you_want_to_activate_the_license_key_and_associate_it_with_this_device );
          String title = activity.getString( R.string.Information );
          String yes = activity.getString( R.string.Yes );
          String no = activity.getString( R.string.No );
          ConfirmDialog dialog = new ConfirmDialog(activity, "icon_question", title, msg, yes, no);
          // A new callback with kind 2 listens to the dialog, so pressing yes runs onConfirm
          // above.
          dialog.listener = new ActivateCallback(activity, 2);
          ((Dialog) dialog.dialog).show();
        }
        break;
      }

      case 3: // Open shop
      {
        SessionUtils.log(TAG, "open web site");
        Browser.open(activity, "https://vendor.example/shop");
        break;
      }

      case 2: // Open shop when no valid key is set
      {
        final String licenseKey = activity.licenseKey;
        // With a valid key this item does nothing; the shop opens only when the stored key is
        // invalid.
        if ( ! new LicenseInfo(licenseKey).isValid() )
        {
          SessionUtils.log(TAG, "open web site");
          Browser.open(activity, "https://vendor.example/shop");
        }
        break;
      }
    }
  }

  /**
   * Result codes posted to the UI; 0 is not among them because the activate branch uses it to mean
   * that nothing is posted.
   */
  private static final String TAG = "ActivateActivity";
  private static final int activated = 3;
  private static final int license_not_found = 6;
  private static final int error_not_valid = 7;
  private static final int error_unknown = 9;

}
