/*
 * Sign-in screen and the app's entry point. onCreate closes a duplicate launcher start, runs
 * HomeManager's initdata once on first use, and fills in the remembered username. The login
 * runnable runs from the button or the password field's enter key. It checks the credentials with
 * HomeManager, then opens HomeActivity for AX140 or HomeAX50Activity for any other type and
 * finishes this screen. A failed check shows an alert instead.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.ShowMessageView;

public class LoginActivity extends BaseActivity
{

    private EditText etUsername, etPassword;

    /**
     * Shared by clickedLogin and the enter-key listener, so both take the same path.
     */
    Runnable login = new Runnable()
    {

        @Override
        public void run()
        {
            String username = etUsername.getText().toString();
            String password = etPassword.getText().toString();
            boolean isAuthen = HomeManager.getInstance(mContext).login(username, password);
            if (isAuthen)
            {
                // Any device type other than AX140 goes to the AX50 home screen.
                if (PreferenceHelper.getInstance(mContext).getDevicetype() == CommConstant.AX140)
                {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent(mContext, HomeAX50Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    finish();
                }
            }
            else
            {
                ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_sign_in_message),
                        getString(R.string.toast_login_false));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Launched again from the launcher while the task already exists: just close this instance
        if (!isTaskRoot())
        {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Only a MAIN action with the LAUNCHER category counts as a duplicate start; any other
            // intent goes on to build the screen.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN))
            {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_login);
        if (PreferenceHelper.getInstance(mContext).isFirsttime())
        {
            HomeManager.getInstance(this).initdata();
            // The flag is cleared right after initdata, so the default data is set up only on the
            // first launch.
            PreferenceHelper.getInstance(mContext).setFirsttime(false);
        }
        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (EditText) findViewById(R.id.etPassword);
        // Pressing enter in the password field runs the same login as the button.
        etPassword.setOnKeyListener(UtilityFunction.getEnterkey(login));
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        if (PreferenceHelper.getInstance(mContext).isRememberMe())
        {
            etUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());
            // With the username already filled in, focus goes straight to the password.
            etPassword.requestFocus();
        }
    }

    public void clickedLogin(View v)
    {
        login.run();
    }

    public void clickedSignUp(View v)
    {
        // Finishing first removes this screen, so backing out of sign-up does not return to this
        // login instance.
        finish();
        Intent intent = new Intent(mContext, SignUpActivity.class);
        mContext.startActivity(intent);
    }
}
