/*
 * Drives the licence activation screen through a numbered state. setState turns each state into a
 * status message and a button label and hands them to the adapter. onCreate loads the stored key,
 * builds the initial rows and picks the first state from the device id and the key.
 * onActivityResult takes a key typed on an input screen. onStop saves the key only when the state
 * shows it as activated.
 */
package net.obvalia.wearable;

import items.ButtonItem;
import items.HeaderItem;
import items.ListItems;
import items.StatusItem;
import items.ValueItem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;

import license.LicenseData;
import license.LicenseKey;
import license.LicenseStore;
import app.wearable.handlers.ActivateCallback;
import handlers.BaseActivity;
import handlers.ItemAdapter;

import calls.PendingCall;

import java.util.ArrayList;

import net.obvalia.wearos.R;
import net.dortevo.xctool.CallManager;
import net.dortevo.xitool.XISpannableString;
import net.dortevo.xiwear.XIWearableRecyclerView;

import ui.UiHelper;

@SuppressWarnings("unused")
public class ActivateActivity extends BaseActivity
{
    /**
     * Each callback is built with this activity and an integer code. Only itemClickListener is
     * attached to the adapter, in onCreate, and only when the device id is non-empty.
     */
    public final ActivateCallback firstListener = new ActivateCallback(ActivateActivity.this, 0);
    public final ActivateCallback secondListener = new ActivateCallback(ActivateActivity.this, 1);
    public final ActivateCallback itemClickListener = new ActivateCallback(ActivateActivity.this, 3);
    /**
     * onPause cancels this call when it is non-null and then resets it to null.
     */
    public PendingCall pendingCall = null;
    public static final int INITIAL_STATE = 0;
    /**
     * The current screen state, written only by setState. onStop reads it to decide whether the
     * key is kept.
     */
    public int state = 0;
    public ItemAdapter adapter;
    /**
     * Holds either an empty string or a key that passed LicenseKey.isValid. onCreate,
     * onActivityResult and onStop assign only those two kinds of value.
     */
    public String licenseKey = "";

    /**
     * Builds an information dialog through UiHelper and shows it at once. onActivityResult calls
     * it when a typed key fails validation.
     */
    public final void showNotValidKeyDialog() {
        SessionUtils.log("ActivateActivity", "showNotValidKeyDialog");
        Dialog dialog = (Dialog) UiHelper.createDialog(ActivateActivity.this, getString(R.string.Information),
                getString(R.string.The_application_license_key_is_not_valid)+".").dialog;
        dialog.show();
    }

    /**
     * Picks a button label and a status message for the state, then passes a StatusItem numbered 2
     * and a ButtonItem to the adapter. A value outside 0 to 9 keeps the Cancel and Error defaults.
     * The adapter must already exist, which is why onCreate creates it before its first call.
     */
    public final void setState(int st)
    {
        String btnText = getString(R.string.Cancel);
        String statusText = getString(R.string.Error);
        SessionUtils.log("ActivateActivity", "new state "+st);
        state = st;
        // The states are 0 ask for a key, 1 device unsupported, 2 in progress, 3 just activated, 4
        // key already active, 5 cancelled, 6 key used on another device, 7 invalid key, 8 no
        // connection and 9 activation failed. State 0 offers Activate, state 2 offers Cancel, and
        // all others offer Ok.
        switch (state)
        {
            case 0: {
                btnText = getString(R.string.Activate);
                statusText = getString(R.string.To_activate_full_application_version_please_provide_the_license_key)+".\n"
                        +getString(R.string.If_you_want_to_purchase_the_license_key_please_visit_our_website)+".";
                break;
            }
            case 1: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.This_device_does_not_support_license_key_activation)+".";
                break;
            }
            case 2: {
                btnText = getString(R.string.Cancel);
                statusText = getString(R.string.The_license_key_activation_is_in_progress)+".\n"
                        +getString(R.string.Please_wait)+"...";
                break;
            }
            case 3: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.Congratulations)+"\n"
                        +getString(R.string.You_have_activated_full_version_of_the_application)+".";
                break;
            }
            case 4: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.This_is_the_activated_application_license_key)+".";
                break;
            }
            case 5: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.The_operation_was_cancelled)+".";
                break;
            }
            case 6: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.This_license_key_is_already_activated_on_another_device)+".\n"
                        +getString(R.string.You_can_not_use_this_license_key)+".";
                break;
            }
            case 7: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.The_application_license_key_is_not_valid)+".\n"
                        +getString(R.string.To_continue_usage_please_purchase_and_activate_the_license_key)+".";
                break;
            }
            case 8: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.Failed_to_establish_connection_with_the_activation_server)+".\n"
                        +getString(R.string.Please_try_to_do_this_action_later)+".";
                break;
            }
            case 9: {
                btnText = getString(R.string.Ok);
                statusText = getString(R.string.Failed_on_activate_license_key)+".\n"
                        +getString(R.string.Please_try_to_do_this_action_later)+".";
                break;
            }
        }
        // Number 2 is the same number given to the status row built in onCreate.
        adapter.addRow(adapter.toRow(new StatusItem(statusText, 2, "")));
        adapter.addRow(adapter.toRow(new ButtonItem(btnText)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SessionUtils.log("ActivateActivity", "onActivityResult");
        // Only an OK result for request 2001 is handled. Every other result just reaches super.
        if(resultCode == RESULT_OK && requestCode == 2001)
        {
            Bundle extras = data.getExtras();
            if(extras == null) return;
            String value = extras.getString("INPUT_TEXT_RESULT");
            if(value!=null) {
                // A missing id defaults to -1. Like any id other than 2 and 3, it falls to the
                // default branch and returns without touching the key or the list.
                int inputResult = extras.getInt("INPUT_TEXT_RESULT_ID", -1);
                switch (inputResult){
                    // a license key was entered
                    case 2: {
                        LicenseKey licKey = new LicenseKey(value);
                        // A rejected key shows the dialog, empties the stored key and resets to
                        // state 0. The break then continues below the switch, so the key row is
                        // still rebuilt.
                        if(!licKey.isValid()) {
                            showNotValidKeyDialog();
                            licenseKey = "";
                            setState(INITIAL_STATE);
                        }
                        break;
                    }
                    // the input was cleared
                    case 3: {
                        value = "";
                        break;
                    }
                    default: return;
                }
                LicenseKey licKey = new LicenseKey(value);
                if(licKey.isValid()) {
                    // Only a valid key that differs from the current one replaces it and resets to
                    // state 0, which brings the Activate button back. Re-entering the same key
                    // keeps the state, so a key already shown as active stays in state 4.
                    if(!licenseKey.equals(value)) {
                        SessionUtils.log("ActivateActivity", "new license key");
                        licenseKey = value;
                        setState(INITIAL_STATE);
                    } else {
                        SessionUtils.log("ActivateActivity", "the same license key");
                    }
                }
                // Row 1 shows the current key, or the prompt text when the key does not pass
                // validation.
                String showValue = licenseKey;
                if(!new LicenseKey(showValue).isValid()) {
                    showValue = getString(R.string.Please_provide_right_license_key);
                }
                adapter.addRow(adapter.toRow(new ValueItem(1, getString(R.string.License_key),
                        showValue, "icon_key")));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        SessionUtils.log("ActivateActivity", "onCreate");
        // The stored key is kept only if it passes isValid. Otherwise the screen starts with an
        // empty key and the prompt text.
        LicenseStore ls = LicenseStore.getInstance();
        LicenseData lvalue = ls.load(this);
        LicenseKey licKey = new LicenseKey(lvalue.key);
        if(licKey.isValid()) {
            licenseKey = lvalue.key;
        } else {
            licenseKey = "";
        }
        String showValue = licenseKey;
        if(showValue.isEmpty()) showValue = getString(R.string.Please_provide_right_license_key);

        ArrayList itemList = new ArrayList<>();
        XIWearableRecyclerView viewer = findViewById(R.id.activate_items);
        // An empty device id leads to state 1 with no click listener attached, so the screen shows
        // only the unsupported message.
        String guid = SessionUtils.deviceId(this);
        // The numbers 0 to 3 on these rows are reused by later rows: 1 by the key row in
        // onActivityResult and 2 by the status row in setState.
        itemList.add(new HeaderItem(getString(R.string.License), 0, "icon_license"));
        itemList.add(new ValueItem(1, getString(R.string.License_key), showValue, "icon_key"));
        itemList.add(new StatusItem(getString(R.string.Please_wait)+"...", 2, ""));
        itemList.add(new StatusItem(3, new XISpannableString(SessionUtils.styledText("https://vendor.example/shop", getColor(R.color.colorSectionText))), new XISpannableString()));
        itemList.add(new ButtonItem(getString(R.string.Activate)));

        adapter = new ItemAdapter(itemList);
        viewer.setDividerDecoration(UiHelper.createLayoutManager(this),
                getDrawable(R.drawable.wear_divider), getColor(R.color.colorMenuItemNormal),
                ListItems.spacingFor(itemList));
        viewer.setAdapter(adapter);
        // Turns off item animations, so rows that setState and onActivityResult add to the adapter
        // get no animation.
        viewer.setItemAnimator(null);
        if(guid.isEmpty()) {
            setState(1);
        } else {
            adapter.listener = itemClickListener;
            // A valid stored key goes straight to state 4. Otherwise the screen asks for a key in
            // state 0.
            LicenseKey shownKey = new LicenseKey(showValue);
            if(shownKey.isValid()) {
                setState(4);
            } else {
                setState(INITIAL_STATE);
            }
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        SessionUtils.log("ActivateActivity", "onPause");
        // The call is set back to null after cancelling, so a later pause does not cancel it a
        // second time.
        if(pendingCall != null) {
            SessionUtils.log("ActivateActivity", "cancel call");
            CallManager cm = CallManager.getInstance();
            cm.cancel(pendingCall);
            pendingCall = null;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        SessionUtils.log("ActivateActivity", "onResume");
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        SessionUtils.log("ActivateActivity", "onStop");
        // Only states 3 and 4 keep the key. In any other state, for example a valid key that was
        // typed but never activated, the key is cleared before saving.
        if(state != 3 && state != 4) {
            licenseKey = "";
        }
        // The current licence data is loaded and only its key field is replaced, so the other
        // stored fields are saved back unchanged.
        LicenseStore ls = LicenseStore.getInstance();
        LicenseData ldata = ls.load(this);
        SessionUtils.log("ActivateActivity", "save key");
        ldata.key = licenseKey;
        ls.save(this, ldata);
    }

}
