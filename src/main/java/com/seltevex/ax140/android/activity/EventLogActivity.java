/*
 * Lists the events parsed from the saved event-log message. updateData reads the string from
 * PreferenceHelper, turns it into EventTypeModel items with EventLogManager, and puts a new
 * adapter on the list. It runs at creation, on every resume and on an EVENT_LOG notification. The
 * top-bar button asks for confirmation and then has HomeManager send an event-log read.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.EventLogManager;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.model.EventTypeModel;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.EventLogAdapter;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

import java.util.ArrayList;

public class EventLogActivity extends BaseActivity
{

    ListView listView;
    EventLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_event_log);
        super.onCreate(savedInstanceState);
        initView();
        // Android calls onResume right after onCreate, so the list is built twice the first time
        // it appears.
        updateData();
    }

    private void initView()
    {
        Drawable title = mContext.getResources().getDrawable(R.drawable.events_log_title);
        topbar.setTitleBackground(title);
        listView = (ListView) findViewById(R.id.list);
        topbar.setBackgroundForBtnMore(TopBar.BTN_READ_EVENT);
        topbar.setOnClickForMoreBtn(clickedDoneTopbar());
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
                        HomeManager.getInstance(mContext).sendReadEventLog();
                    }
                };
                ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                        getString(R.string.confirm_message), R.string.yes, R.string.no, runnable, null);
            }
        };
    }

    private void updateData()
    {
        String sms = PreferenceHelper.getInstance(mContext).getEventLog();
        ArrayList<EventTypeModel> models = EventLogManager.parseModelsByMessage(mContext, sms);
        LogUtil.i("FUNC_100", this, "models: " + LogUtil.toLogStrings(models));
        // Each refresh builds a new adapter and replaces the old one instead of changing its data
        // in place.
        adapter = new EventLogAdapter(mContext, models);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        updateData();
    }

    @Override
    public void updateUI(int type)
    {
        // Here the base update runs first and the list refresh after it, which is the reverse of
        // the other screens.
        super.updateUI(type);
        if (type == CommConstant.EVENT_LOG)
        {
            updateData();
        }
    }
}
