/*
 * Shows the panel's status, parsed from a stored string of space-separated key:value tokens.
 * setGui reads that string when the screen is created and again when updateUI gets DEVICE_STATUS.
 * It sets text or images for power, battery, signal, setting mode, arm mode and zones 1 to 4. The
 * top-bar button asks for confirmation and then has HomeManager send a status read. Any key
 * missing from the string leaves its view as it was.
 */
package com.seltevex.ax140.android.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

public class DeviceStatusActivity extends BaseActivity
{

    private static final String TAG = "DeviceStatusActivity";
    private ImageView imgSignalStatus, imgBatteryStatus;
    private TextView tvPwrStatus, tvSettingStatus, tvZone1Status, tvZone2Status, tvZone3Status, tvZone4Status,
            tvArmStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_device_status);
        super.onCreate(savedInstanceState);
        Drawable title = mContext.getResources().getDrawable(R.drawable.device_stats_title);
        // The top-bar button shows the read-status image, and its click is wired just below.
        topbar.setBackgroundForBtnMore(TopBar.BTN_READ_STATUS);
        topbar.setOnClickForMoreBtn(clickedDoneTopbar());
        topbar.setTitleBackground(title);
        topbar.setBtnBack();
        tvPwrStatus = (TextView) findViewById(R.id.tvPwrStatus);
        imgBatteryStatus = (ImageView) findViewById(R.id.imgBatteryStatus);
        imgSignalStatus = (ImageView) findViewById(R.id.imgSignalStatus);
        tvSettingStatus = (TextView) findViewById(R.id.tvSettingStatus);
        tvArmStatus = (TextView) findViewById(R.id.tvArmStatus);
        tvZone1Status = (TextView) findViewById(R.id.tvZone1Status);
        tvZone2Status = (TextView) findViewById(R.id.tvZone2Status);
        tvZone3Status = (TextView) findViewById(R.id.tvZone3Status);
        tvZone4Status = (TextView) findViewById(R.id.tvZone4Status);
        // Starts from the last saved status, so the screen has content before a new read is asked
        // for.
        String deviceStatus = PreferenceHelper.getInstance(mContext).getDeviceStatus();
        setGui(deviceStatus);
    }

    private View.OnClickListener clickedDoneTopbar()
    {
        return new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Runnable runnable = new Runnable()
                {

                    @Override
                    public void run()
                    {
                        HomeManager.getInstance(mContext).sendReadStatus();
                    }
                };
                ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                        getString(R.string.confirm_message), R.string.yes, R.string.no, runnable, null);
            }
        };
    }

    /**
     * Does nothing for a null or empty string. Keys match without regard to case, unknown keys are
     * ignored, and a key that repeats overwrites the earlier value. Example: "Pwr:O Batt:L Arm:AH
     * Z1:A" gives ON, the low-battery image, ARM HOME and zone 1 ARMED; signal, setting and zones
     * 2 to 4 stay unchanged.
     */
    private void setGui(String deviceStatus)
    {
        if (deviceStatus != null && !deviceStatus.equals(""))
        {
            LogUtil.d(TAG, deviceStatus);
            // Splitting on a single space turns a double space into an empty token. Its split
            // yields one part, so the length check below skips it.
            String[] allStatus = deviceStatus.split(" ");
            Resources res = mContext.getResources();
            for (int i = 0; i < allStatus.length; i++)
            {
                // A token without a colon or with nothing after it, as in a cut-off reply, has
                // no value and is skipped.
                String[] status = allStatus[i].split(":");
                if (status.length < 2)
                {
                    continue;
                }
                // A token with more than one colon, such as "Z1:A:X", is read from its first two
                // parts only.
                if (status[0].equalsIgnoreCase("Pwr"))
                {
                    // Any power value other than O, including an unknown one, shows OFF.
                    if (status[1].equalsIgnoreCase("O"))
                    {
                        tvPwrStatus.setText("ON");
                    }
                    else
                    {
                        tvPwrStatus.setText("OFF");
                    }
                }
                else if (status[0].equalsIgnoreCase("Batt"))
                {
                    // Only N gives the normal battery image; every other value gives the low one.
                    if (status[1].equalsIgnoreCase("N"))
                    {
                        Drawable batt = res.getDrawable(R.drawable.batt);
                        imgBatteryStatus.setBackgroundDrawable(batt);
                    }
                    else
                    {
                        Drawable batt = res.getDrawable(R.drawable.batt_low);
                        imgBatteryStatus.setBackgroundDrawable(batt);
                    }
                }
                else if (status[0].equalsIgnoreCase("Signal"))
                {
                    // Only G gives the full-bars image; any other value gives the low-signal one.
                    if (status[1].equalsIgnoreCase("G"))
                    {
                        Drawable bars = res.getDrawable(R.drawable.bars);
                        imgSignalStatus.setBackgroundDrawable(bars);
                    }
                    else
                    {
                        Drawable bars = res.getDrawable(R.drawable.bars_low);
                        imgSignalStatus.setBackgroundDrawable(bars);
                    }
                }
                else if (status[0].equalsIgnoreCase("Setting"))
                {
                    // N means normal; every other value is shown as IN SETTING.
                    if (status[1].equalsIgnoreCase("N"))
                    {
                        tvSettingStatus.setText("NORMAL");
                    }
                    else
                    {
                        tvSettingStatus.setText("IN SETTING");
                    }
                }
                else if (status[0].equalsIgnoreCase("Arm"))
                {
                    // Only these five codes change the arm text. An unrecognised code leaves the
                    // previous text in place.
                    if (status[1].equalsIgnoreCase("AA"))
                    {
                        tvArmStatus.setText("ARM AWAY");
                    }
                    else if (status[1].equalsIgnoreCase("AAS"))
                    {
                        tvArmStatus.setText("ARM AWAY IN SILENT");
                    }
                    else if (status[1].equalsIgnoreCase("D"))
                    {
                        tvArmStatus.setText("DISARM");
                    }
                    else if (status[1].equalsIgnoreCase("AH"))
                    {
                        tvArmStatus.setText("ARM HOME");
                    }
                    else if (status[1].equalsIgnoreCase("AHS"))
                    {
                        tvArmStatus.setText("ARM HOME IN SILENT");
                    }

                }
                else if (status[0].equalsIgnoreCase("Z1"))
                {
                    // For every zone, A shows ARMED and any other value shows DISARMED.
                    if (status[1].equalsIgnoreCase("A"))
                    {
                        tvZone1Status.setText("ARMED");
                    }
                    else
                    {
                        tvZone1Status.setText("DISARMED");
                    }
                }
                else if (status[0].equalsIgnoreCase("Z2"))
                {
                    if (status[1].equalsIgnoreCase("A"))
                    {
                        tvZone2Status.setText("ARMED");
                    }
                    else
                    {
                        tvZone2Status.setText("DISARMED");
                    }
                }
                else if (status[0].equalsIgnoreCase("Z3"))
                {
                    if (status[1].equalsIgnoreCase("A"))
                    {
                        tvZone3Status.setText("ARMED");
                    }
                    else
                    {
                        tvZone3Status.setText("DISARMED");
                    }
                }
                else if (status[0].equalsIgnoreCase("Z4"))
                {
                    if (status[1].equalsIgnoreCase("A"))
                    {
                        tvZone4Status.setText("ARMED");
                    }
                    else
                    {
                        tvZone4Status.setText("DISARMED");
                    }
                }
            }
        }
    }

    @Override
    public void clickedBtnHome(View v)
    {
        // Home on this screen just closes it, replacing the base action.
        finish();
    }

    @Override
    public void updateUI(int type)
    {
        // Other notification types skip the re-parse but still reach the base update.
        if (type == CommConstant.DEVICE_STATUS)
        {
            String deviceStatus = PreferenceHelper.getInstance(mContext).getDeviceStatus();
            setGui(deviceStatus);
        }
        super.updateUI(type);
    }
}
