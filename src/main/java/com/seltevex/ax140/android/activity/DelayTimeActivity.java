/*
 * Lets the user choose the entry and exit delay times. Tapping either row opens a
 * PickDelayTimeDialog filled from a string array, with the stored index preselected. Picking an
 * item asks for confirmation; on yes, the index goes to the device through HomeManager and is
 * saved in PreferenceHelper. The dialog also gets a listener that closes it and, after
 * confirmation, asks HomeManager to read the value from the device. updateUI moves the open
 * picker's selection to the stored index when a matching ENTRY or EXIT notification comes in.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.PickDelayTimeDialog;
import com.seltevex.ax140.android.view.ShowMessageView;

public class DelayTimeActivity extends BaseActivity
{

    private static final String TAG = "DelayTimeActivity";
    private View entryDelay, exitDelay;
    private TextView view_entry_delay, view_exit_delay;
    /**
     * Shared by both rows and by updateUI. It holds whichever picker was built last, so any picker
     * still showing is dismissed before the field is replaced.
     */
    protected PickDelayTimeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before the base onCreate runs, and topbar is used only after that
        // call.
        setContentView(R.layout.activity_delay_time);
        super.onCreate(savedInstanceState);
        Drawable title = mContext.getResources().getDrawable(R.drawable.delay_time_title);
        topbar.setTitleBackground(title);
        entryDelay = findViewById(R.id.entry_delay);
        exitDelay = findViewById(R.id.exit_delay);
        entryDelay.setOnClickListener(clickedEntryDelay());
        exitDelay.setOnClickListener(clickedExitDelay());
    }

    private View.OnClickListener clickedExitDelay()
    {
        return new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Closing the picker that is still open keeps dialogs from stacking, so the field
                // always refers to the one the user sees.
                dismissPickDelayTimeDialog();
                // The last argument tags this picker as the exit-delay one; updateUI checks that
                // tag before refreshing the selection.
                dialog = new PickDelayTimeDialog(mContext, getResources().getStringArray(R.array.exit_entry_delay),
                        new PickDelayTimeDialog.IclickListener()
                        {

                            @Override
                            public void onItemClick(final int positon, String data)
                            {
                                // This runs only when the user answers yes; the null no-action
                                // leaves both device and stored value unchanged. Both stores get
                                // the same index, so choosing the third item sends 2 to the device
                                // and the next picker opens on item 2.
                                Runnable runnable = new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        // The device is told first, then the local copy that the
                                        // picker and updateUI read back is saved.
                                        HomeManager.getInstance(mContext).setExitDelay(positon);
                                        PreferenceHelper.getInstance(mContext).setExitDelayTime(positon);
                                    }
                                };
                                ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                                        getString(R.string.confirm_message), R.string.yes, R.string.no, runnable, null);
                            }
                        }, PreferenceHelper.getInstance(mContext).getExitDelayTime(), clickedImgReadExitDelayTime(), PickDelayTimeDialog.EXIT_DIALOG);
                dialog.show();
            }
        };
    }

    private View.OnClickListener clickedEntryDelay()
    {
        return new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismissPickDelayTimeDialog();
                // The last argument tags this picker as the entry-delay one, matching the check in
                // updateUI.
                dialog = new PickDelayTimeDialog(mContext, getResources().getStringArray(R.array.entry_delay),
                        new PickDelayTimeDialog.IclickListener()
                        {

                            @Override
                            public void onItemClick(final int positon, String data)
                            {
                                Runnable runnable = new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        HomeManager.getInstance(mContext).setEntryDelay(positon);
                                        // The entry delay is saved with setDelayTime, and
                                        // getDelayTime is what the entry picker and updateUI read
                                        // back.
                                        PreferenceHelper.getInstance(mContext).setDelayTime(positon);
                                    }
                                };
                                ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                                        getString(R.string.confirm_message), R.string.yes, R.string.no, runnable, null);
                            }
                        }, PreferenceHelper.getInstance(mContext).getDelayTime(), clickedImgReadEntryDelayTime(), PickDelayTimeDialog.ENTRY_DIALOG);
                dialog.show();
            }
        };
    }

    /**
     * Builds the listener handed to the exit picker for reading the current exit delay from the
     * device.
     */
    private View.OnClickListener clickedImgReadExitDelayTime()
    {
        return new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The picker is closed first so the confirmation question is not shown on top of
                // it.
                dismissPickDelayTimeDialog();
                Runnable runnableYes = new Runnable()
                {

                    @Override
                    public void run()
                    {
                        HomeManager.getInstance(mContext).sendReadExitDelay();
                    }
                };
                // Answering no does nothing.
                Runnable runnableNo = new Runnable()
                {

                    @Override
                    public void run()
                    {

                    }
                };
                ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                        getString(R.string.confirm_message), R.string.yes, R.string.no, runnableYes, runnableNo);
            }
        };
    }

    private View.OnClickListener clickedImgReadEntryDelayTime()
    {
        return new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismissPickDelayTimeDialog();
                Runnable runnableYes = new Runnable()
                {

                    @Override
                    public void run()
                    {
                        HomeManager.getInstance(mContext).sendReadEntryDelay();
                    }
                };
                Runnable runnableNo = new Runnable()
                {

                    @Override
                    public void run()
                    {

                    }
                };
                ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                        getString(R.string.confirm_message), R.string.yes, R.string.no, runnableYes, runnableNo);
            }
        };
    }

    /**
     * Re-attaches a fresh listener to the matching row and, if the picker of the same kind is
     * showing, moves its selection to the stored index and redraws it. All other types go straight
     * to the base class.
     */
    @Override
    public void updateUI(int type)
    {
        int position;
        if (type == CommConstant.ENTRY)
        {
            entryDelay.setOnClickListener(clickedEntryDelay());
            position = PreferenceHelper.getInstance(mContext).getDelayTime();
            // The type check keeps an entry index from being applied to an open exit picker, and
            // the other way round.
            if (dialog != null && dialog.isShowing() && dialog.getType() == PickDelayTimeDialog.ENTRY_DIALOG)
            {
                dialog.setPosition(position);
                dialog.notifyDataSetChange();
            }
        }
        else if (type == CommConstant.EXIT)
        {
            exitDelay.setOnClickListener(clickedExitDelay());
            position = PreferenceHelper.getInstance(mContext).getExitDelayTime();
            if (dialog != null && dialog.isShowing() && dialog.getType() == PickDelayTimeDialog.EXIT_DIALOG)
            {
                dialog.setPosition(position);
                dialog.notifyDataSetChange();
            }
        }
        // The base update runs for every type, after the delay-specific handling.
        super.updateUI(type);
    }

    /**
     * The field is not cleared after dismiss, so it can still point at a closed dialog. That is
     * why updateUI checks isShowing before touching it.
     */
    private void dismissPickDelayTimeDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();

        }
    }
}
