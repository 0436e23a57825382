/*
 * Home menu for every device type other than AX140, since LoginActivity sends those here.
 * clickedItem compares the clicked view with the stored buttons. Delay time opens
 * ArmSilentArmActivity, setting and about open their own screens, and arm/disarm asks for
 * confirmation before HomeManager sends setDisModeAX50. The top-bar button logs out by returning
 * to LoginActivity and closing this screen.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

public class HomeAX50Activity extends BaseActivity
{

    private ImageButton btnArmDisarm, btnLoginSetting, btnAbout, btnDelayTime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_ax50home);
        super.onCreate(savedInstanceState);
        btnArmDisarm = (ImageButton) findViewById(R.id.btnArmDisarm);
        btnDelayTime = (ImageButton) findViewById(R.id.btnDelayTime);
        // The about action is bound to the view with id btnPanic.
        btnAbout = (ImageButton) findViewById(R.id.btnPanic);
        btnLoginSetting = (ImageButton) findViewById(R.id.btnSetting);
        Drawable title = mContext.getResources().getDrawable(R.drawable.home_top_bar);
        topbar.setTitleBackground(title);
        topbar.setBackgroundForBtnMore(TopBar.BTN_LOG_OUT);
        // The home button is hidden, but unlike GONE it still takes up its space in the bar.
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
                // If LoginActivity is already on the back stack, every screen above it is cleared
                // and that instance is reused. This one is then finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                finish();
            }
        };
    }

    public void clickedItem(View v)
    {
        // Only the arm/disarm branch fills this in. The navigation branches return before the
        // confirmation question is reached.
        Runnable runnable = null;
        if (v == btnDelayTime)
        {
            Intent intent = new Intent(mContext, ArmSilentArmActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            return;
        }
        else if (v == btnArmDisarm)
        {
            runnable = new Runnable()
            {

                @Override
                public void run()
                {
                    HomeManager.getInstance(mContext).setDisModeAX50();
                }
            };
        }
        else if (v == btnLoginSetting)
        {
            Intent intent = new Intent(mContext, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            return;
        }
        else if (v == btnAbout)
        {
            Intent intent = new Intent(mContext, AboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            return;
        }
        // The mode change is sent only if the user answers yes; answering no does nothing.
        ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_message),
                R.string.yes, R.string.no, runnable, null);
    }
}
