/*
 * Shows a full-screen guide without a title bar, built as a gallery of pages sized to the
 * display's pixel dimensions. onCreate requests the no-title feature before setContentView. It
 * then reads the screen size, builds the gallery, and creates a GuideSession, which onDestroy
 * releases.
 */
package com.torvibex.app.wawaschool.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torvibex.app.wawaschool.R;

public class GuideActivity extends Activity {

	private int screenHeight, screenWidth;
    
	private GuideGallery gallery;
    private GuideSession session;
	
    private void initGallery() {
        gallery = (GuideGallery) findViewById(R.id.guide_gallery);
        gallery.setAdapter(new GuideGalleryAdapter(this));
        
        // The cast requires the gallery's parent to be a LinearLayout; any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gallery.getLayoutParams();
        params.width = screenWidth;
        params.height= screenHeight;
        gallery.setLayoutParams(params);
        
        // Alpha 1 keeps pages that are not selected fully opaque.
        gallery.setUnselectedAlpha(1);
    }
    
    private void readFirstShowFlag(){
    	boolean isFirstShow=getIntent().getBooleanExtra("isFirstShow", false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// 去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        
        DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
        
		readFirstShowFlag();
        initGallery();
        
        session = GuideSession.create(this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// session is assigned last in onCreate, so this release relies on onCreate having
    	// completed.
    	session.release();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Only rebuilds when onCreate hasn't set the gallery; an existing gallery keeps its
    	// adapter and size.
    	if (gallery == null) {
    		gallery = (GuideGallery) findViewById(R.id.guide_gallery);
    		gallery.setAdapter(new GuideGalleryAdapter(this));
    	}
    }
    
}
