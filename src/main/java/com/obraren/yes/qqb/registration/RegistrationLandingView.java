/*
 * One screen switches among login, password reset and registration. The intent extra "mode" picks
 * the starting mode, and the screen's links and buttons change it. setMode records the mode,
 * retitles the toolbar, changes the entry hints and shows or hides widgets, and the click handlers
 * branch on that recorded mode. Login sends the key and password, reset sends a new password with
 * an SMS code, and registration checks the code before moving to RegistrationUserInfoView.
 * Requesting a code checks the phone format and a daily quota, then keeps the button disabled
 * while a Timer counts down the resend wait on the UI thread.
 */
package com.obraren.yes.qqb.registration;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.widget.EditListItem;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegistrationLandingView extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.layout_registration)
    LinearLayout layoutRegistration;

    @InjectView(R.id.layout_items)
    LinearLayout layoutItems;

    @InjectView(R.id.login_key)
    EditListItem itemLoginKey;

    @InjectView(R.id.layout_verification_code)
    LinearLayout layoutVerificationCode;

    @InjectView(R.id.registration_verification_code)
    EditListItem itemVerificationCode;

    @InjectView(R.id.button_request_verification_code)
    Button buttonRequestCode;

    @InjectView(R.id.login_password)
    EditListItem itemPassword;

    @InjectView(R.id.button_forgot_password)
    TextView textForgotPassword;

    @InjectView(R.id.button_login)
    Button buttonLogin;

    @InjectView(R.id.button_register)
    Button buttonRegister;

    @InjectView(R.id.text_return)
    TextView textReturn;


    ActionBar actionBar;

    /// variables
    String TAG = "RegistrationLandingView";
    boolean isLoginKeyValid = true;
    // mode: 0 = login, 1 = reset password, 2 = register
    private int mode = 0;
    private boolean isRegisterValid = false;

    /**
     * A new Timer is made for each SMS request and cancelled when the wait ends or the request
     * fails; countdown() schedules its ticks on it.
     */
    Timer smsRequestTimer;
    static int SMS_CODE_REQUEST_WAIT_INTERVAL = 8;
    /**
     * Because it is static, every instance of this screen shares the remaining seconds. It goes
     * back to the interval value each time a wait completes.
     */
    static int countdown = SMS_CODE_REQUEST_WAIT_INTERVAL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        G.setActivityContext(this);
        setContentView(R.layout.registration_landing_view);
        ButterKnife.inject(this);
        // A missing extra means login (0). The value takes effect only through setMode at the end
        // of onCreate, after the action bar exists, so the title can be set.
        mode = getIntent().getIntExtra("mode", 0);


        // Active widgets for login
        itemLoginKey.setContent(R.drawable.ic_lock_white_24dp, R.string.login_key, "").setRequired();
        itemVerificationCode.setContent(R.drawable.ic_verified_user_white_24dp, R.string.verification_code, "").setType(InputType.TYPE_CLASS_NUMBER).setLength(4);
        // The password entry is required and limited to 6 to 15 characters, and the code entry
        // takes 4 digits.
        itemPassword.setContent(R.drawable.ic_vpn_key_white_24dp, R.string.password, "").setType((InputType.TYPE_TEXT_VARIATION_PASSWORD)).setMinLength(6).setMaxLength(15).setRequired();

        textForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(1);
            }
        });
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMode shows this button only in modes 0 and 1, so the else branch means reset.
                if (mode == 0) {
                    login();
                } else {
                    resetPassword();
                }
            }
        });
        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handling registration button click event
                // Two Phases:
                //    phase 1: pressed registration key on phone entering phone number
                //    phase 2: pressed register button on verification code verifying page
                if (mode == 0) {
                    // setMode hides this button in reset mode, so the else branch runs only in
                    // register mode.
                    setMode(2);
                } else {
                    verifyCode();
                }
            }
        });

        buttonRequestCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerificationCode();
            }
        });

        // Active widgets for toolbar
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(0);
            }
        });

        // Runs last, so the starting mode both titles the action bar and sets which widgets are
        // visible.
        setMode(mode);
        G.ui.setColor(itemLoginKey, itemVerificationCode, itemPassword);
    }

    private void login() {
        if (itemLoginKey.isValid() && itemPassword.isValid()) {
            G.request.login(itemLoginKey.getText(), itemPassword.getText(), new Request.RequestCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    finish();
                    G.ui.hideKeyboard();
                }

                @Override
                public void onError(int code, String message) {
                    G.toast(R.string.login_failed);
                }
            });
        } else {
            G.toast(R.string.error_input);
        }
    }

    /**
     * Per mode: login shows the forgot link and the register and login buttons. Reset shows the
     * code row, the login button relabelled for reset and the return link. Register shows the code
     * row, the register button and the return link. Outside login the key entry is hinted as a
     * phone number.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (actionBar != null) {
            // A mode value other than 0, 1 or 2 leaves the title as it was.
            switch (mode) {
                case 0:
                    actionBar.setTitle(R.string.login);
                    break;
                case 2:
                    actionBar.setTitle(R.string.register);
                    break;
                case 1:
                    actionBar.setTitle(R.string.password_reset);
                    break;
            }
        }

        itemLoginKey.setHint(G.res.getString(mode == 0 ? R.string.login_key : R.string.phone));
        displayView(layoutVerificationCode, layoutItems, 1, (mode != 0));
        itemPassword.setHint(G.res.getString(mode != 1 ? R.string.password_prompt : R.string.password_reset_prompt));
        displayView(textForgotPassword, layoutRegistration, 1, mode == 0);
        displayView(buttonRegister, layoutRegistration, -1, mode != 1);
        buttonLogin.setText(mode == 0 ? R.string.login : R.string.password_reset);
        displayView(buttonLogin, layoutRegistration, -2, mode != 2);
        displayView(textReturn, layoutRegistration, -1, mode != 0);

    }

    private void displayView(View target, ViewGroup host, int offset, boolean isShow) {
        G.ui.setVisibility(isShow, target);
    }

    private void requestVerificationCode() {
        String phoneTemp = itemLoginKey.getText();
        // Accepts only 11-character input that also matches Android's phone pattern; a 10-digit
        // entry gets the phone format error.
        if (phoneTemp.length() == 11 && Patterns.PHONE.matcher(phoneTemp).matches()) {
            // The phone is stored on the current user before the quota check, and the check is
            // keyed by that stored phone.
            G.currentUser.setPhone(phoneTemp);
            if (!G.data.canRequestSMS(G.currentUser.getPhone())) {
                G.toast(R.string.verification_code_request_daily_quota, Data.SMS_REQUEST_DAILY_QUOTA);
            } else {
                // The button stays disabled until the countdown started on success ends, or until
                // the request fails.
                buttonRequestCode.setEnabled(false);
                //set a timer to refresh the button text if the last request was success
                smsRequestTimer = new Timer();

                G.currentUser.requestVerificationSMS(mode, new Request.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        G.snackbar(R.string.verification_code_sent);
                        countdown();
                    }

                    @Override
                    public void onError(int errorCode, String login_message) {
                        // No task has been scheduled yet when the request fails, so cancelling
                        // only ends the idle timer before the button is enabled again.
                        smsRequestTimer.cancel();
                        buttonRequestCode.setEnabled(true);
                        G.snackbarRetry(R.string.verification_code_failed, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestVerificationCode();
                            }
                        });
                    }
                });

            }
        } else {
            G.toast(R.string.error_phone_format);
        }
    }

    /**
     * Ticks every second on the Timer's thread, starting at once, and switches to the UI thread
     * through G.activityContext to change the button. Each tick shows the count and then lowers
     * it. Starting from 8 it shows 8 down to 0, and the tick that shows 0 lowers it to -1. That
     * tick enables the button again, stops the timer, restores the resend label and resets the
     * count to 8: nine ticks in all, the last about 8 seconds after the first.
     */
    private void countdown() {
        //countdown
        smsRequestTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ((Activity) G.activityContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        G.ui.setText(buttonRequestCode, R.string.verification_code_request_re_send_countdown, countdown);
                        countdown--;
                        if (countdown < 0) {
                            buttonRequestCode.setEnabled(true);
                            smsRequestTimer.cancel();
                            G.ui.setText(buttonRequestCode, R.string.verification_code_request_re_send);
                            countdown = SMS_CODE_REQUEST_WAIT_INTERVAL;
                        }
                    }
                });
            }
        }, 0L, 1000L);
    }

    public void verifyCode() {
        G.currentUser.setPassword(itemPassword.getText());
        G.currentUser.verifySmsCode(itemVerificationCode.getText(), new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Moves on only when the response's verified value is 1; any other value leaves
                // the user on this screen with no message.
                if (G.data.getInt(data, "verified") == 1) {
                    G.navigate(RegistrationUserInfoView.class);
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String login_message) {
                // Retry runs verifyCode again, reading the password and code entries afresh.
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyCode();
                    }
                });
            }
        });
    }

    public void resetPassword() {
        // Sends the new password together with the SMS code. Success closes the screen, and a
        // failure offers a retry that uses the entries as they are at retry time.
        G.currentUser.resetPassword(itemPassword.getText(), itemVerificationCode.getText(), new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                finish();
            }

            @Override
            public void onError(int errorCode, String login_message) {
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPassword();
                    }
                });
            }
        });
    }

}
