/*
 * Home menu for the AX140 device. clickedItem matches the clicked view to one of six buttons: call
 * numbers, SMS numbers, delay time, arm/disarm, account info with device status, and event log. It
 * then starts that screen with the clear-top and single-top flags. The top-bar button logs out by
 * returning to LoginActivity and finishing this screen; the home button is hidden.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.view.TopBar;

public class HomeActivity extends BaseActivity
{

    private ImageButton btnCallNo, btnSmsNo, btnArmDisarm, btnDelayTime, btnLoginSetting, btnEventLog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
        btnCallNo = (ImageButton) findViewById(R.id.btnCallNo);
        btnArmDisarm = (ImageButton) findViewById(R.id.btnArmDisarm);
        btnDelayTime = (ImageButton) findViewById(R.id.btnDelayTime);
        btnEventLog = (ImageButton) findViewById(R.id.btnEventLog);
        btnLoginSetting = (ImageButton) findViewById(R.id.btnLoginSetting);
        btnSmsNo = (ImageButton) findViewById(R.id.btnSmsNo);
        Drawable title = mContext.getResources().getDrawable(R.drawable.home_top_bar);
        topbar.setTitleBackground(title);
        topbar.setBackgroundForBtnMore(TopBar.BTN_LOG_OUT);
        topbar.setHomeVisibility(View.INVISIBLE);
        topbar.setOnClickForMoreBtn(clickedLogOut());
    }

    public View.OnClickListener clickedLogOut()
    {
        return new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // An existing LoginActivity on the back stack is reused, and the screens above it
                // are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                finish();
            }
        };
    }

    public void clickedItem(View v)
    {
        // Stays null for a view that matches no button, and then nothing is started.
        Intent intent = null;
        if (v == btnCallNo)
        {
            intent = new Intent(mContext, ManageCallActivity.class);
        }
        else if (v == btnSmsNo)
        {
            intent = new Intent(mContext, ManageSMSActivity.class);
        }
        else if (v == btnDelayTime)
        {
            intent = new Intent(mContext, DelayTimeActivity.class);
        }
        else if (v == btnArmDisarm)
        {
            intent = new Intent(mContext, ArmActivity.class);
        }
        else if (v == btnLoginSetting)
        {
            intent = new Intent(mContext, AccountInfoDeviceStatusActivity.class);
        }
        else if (v == btnEventLog)
        {
            intent = new Intent(mContext, EventLogActivity.class);
        }
        if (intent != null)
        {
            // An existing instance of the target screen is brought forward, and the screens above
            // it are cleared, instead of a duplicate being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }
}
