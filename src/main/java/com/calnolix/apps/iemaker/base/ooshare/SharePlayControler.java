/*
 * Shows a themed dialog whose rewind, forward, volume down, volume up and play/pause buttons each
 * pass a click to the ShareManager given at construction. The constructor only stores its
 * arguments. onCreate inflates the layout, and setupViews then finds the views, sets the title and
 * attaches the handlers. The stop button goes to the StopListener when there is one, otherwise to
 * ShareManager.stop, and the dialog closes either way. syncShareplayStatus lets callers push
 * playback state in: it swaps the play/pause icon and closes the dialog for status 0.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.tools.ResourceHelper;

public class SharePlayControler extends Dialog
{
	/**
	 * Lets the owner take over the stop button; when a listener is supplied, this dialog does not
	 * call ShareManager.stop itself.
	 */
	public interface StopListener
	{
		public void onStop();
	}
	Context mContext = null;
	String mTitle = null;
	ShareManager mShareManager = null;
    TextView mTitleText = null; 
    View mRewind = null;
    View mForward = null;
    ImageView mPlayPause = null;
    View mVolumeDown = null;
    View mVolumeUp = null;
    View mStop = null;
    StopListener mControlerHandler = null;
    
	public SharePlayControler(Context context, String title, ShareManager manager, StopListener handler)
	{
		// The theme id comes from ResourceHelper by resource name and is handed to Dialog, which
		// applies it to the window.
		super(context, (ResourceHelper.getStyleId(context, "Theme_PageDialog")));
        mContext = context;
        mTitle = title;
        mShareManager = manager;
        mControlerHandler = handler;
	}
	
    /**
     * Needs the layout inflated first, because findViewById searches the content view; only the
     * title view is checked for null before use.
     */
    private void setupViews()
    {
        mTitleText = (TextView)findViewById(ResourceHelper.getId(mContext, "course_title"));
        mRewind = findViewById(ResourceHelper.getId(mContext, "rewind"));
        mForward = findViewById(ResourceHelper.getId(mContext, "forward"));
        mPlayPause = (ImageView)findViewById(ResourceHelper.getId(mContext, "playpause"));
        mVolumeDown = findViewById(ResourceHelper.getId(mContext, "volumedown"));
        mVolumeUp = findViewById(ResourceHelper.getId(mContext, "volumeup"));
        mStop = findViewById(ResourceHelper.getId(mContext, "stop"));
        
        if(mTitleText != null)
        {
            mTitleText.setText(mTitle);
        }
        
        
        //player buttons
        mRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each handler re-checks mShareManager, so with a null manager these buttons do
                // nothing when pressed.
                if(mShareManager != null)
                {
                    mShareManager.rewind();
                }
            }
        });
        
        mForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mShareManager != null)
                {
                    mShareManager.forward();				
                }
            }
        });
        
        mVolumeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mShareManager != null)
                {
                    mShareManager.volumeDown();
                }
            }
        });
        
        mVolumeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mShareManager != null)
                {
                    mShareManager.volumeUp();				
                }
            }
        });
        
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mShareManager != null)
                {
                    mShareManager.playPause();				
                }
            }
        });
        
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            	// Listener and manager are alternatives: if a listener exists, stopping the
            	// manager is left to it.
            	if(mControlerHandler != null)
            	{
            		mControlerHandler.onStop();
            	}
            	else
            	{
                    if(mShareManager != null)
                    {
                        mShareManager.stop(null);				
                    }            		
            	}
                
                // Runs after either branch, so pressing stop closes the dialog even when neither a
                // listener nor a manager was given.
                SharePlayControler.this.dismiss();
            }
        });
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflating before setupViews is what lets its lookups succeed; reversing the two calls
        // would leave every view null.
        setContentView(ResourceHelper.getLayoutId(mContext, "ecourse_shareplay_controler"));
        setupViews();
    }	

    /**
     * Status 0 shows the play icon and closes the dialog, 1 shows the pause icon, 2 shows the play
     * icon, and any other value is ignored. Before onCreate, mPlayPause is still null, so only the
     * dismiss for 0 takes effect.
     */
    public void syncShareplayStatus(int status)
    {
        switch(status)
        {
            case 0:
                if(mPlayPause != null)
                {
                    mPlayPause.setImageResource(ResourceHelper.getDrawableId(mContext, "ecourse_control_play"));
                }
                this.dismiss();
                break;
            case 1:
                if(mPlayPause != null)
                {
                    mPlayPause.setImageResource(ResourceHelper.getDrawableId(mContext, "ecourse_control_pause"));
                }
                break;
            case 2:
                if(mPlayPause != null)
                {
                    mPlayPause.setImageResource(ResourceHelper.getDrawableId(mContext, "ecourse_control_play"));
                }
                break;
        }
    }

}
