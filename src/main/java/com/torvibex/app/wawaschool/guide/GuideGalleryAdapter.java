/*
 * Supplies the guide gallery's three full-page images. Each is decoded from resources in RGB_565
 * and cached by position behind a soft reference, so the system can reclaim it and it is decoded
 * again when needed. Every page hides its enter button except the last. There, releasing a touch
 * on the button opens the main activity and finishes the hosting activity.
 */
package com.torvibex.app.wawaschool.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TableRow;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ActivityNavigator;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class GuideGalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Keyed by position as a string; because values are soft references, a key can be present
	 * while its bitmap has been cleared.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache;

	public GuideGalleryAdapter(Context ctx) {
		super();
		context = ctx;
		bitmapCache = new HashMap<String, SoftReference<Bitmap>> ();
	}

	/**
	 * Page order follows this array; getCount and the last-page check both derive from its length.
	 */
	private int[] imageIds = { R.drawable.first_back, R.drawable.three_back,
			R.drawable.two_back, };

	private Bitmap loadBitmap(int position) {
		Log.i("pos", "position:----------" + String.valueOf(position));

		Bitmap bitmap = null;
		// A present key whose bitmap was collected leaves bitmap null, which falls through to a
		// fresh decode.
		if (bitmapCache.containsKey(String.valueOf(position))) {
			bitmap = bitmapCache.get(String.valueOf(position)).get();
		}
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory at the
			// cost of alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.outHeight = 1000;
			options.outWidth = 1000;
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					imageIds[position], options);
			
			bitmapCache.put(String.valueOf(position),  new SoftReference<Bitmap>(bitmap));
			bitmap = bitmapCache.get(String.valueOf(position)).get();
		}
		return bitmap;

	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are just their positions; the real content comes from imageIds.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View currentView;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.activity_guide_item, null);
		}

		// Layout params are reset on every bind, whether the view is new or recycled, so each page
		// fills the gallery.
		convertView.setLayoutParams(new Gallery.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.FILL_PARENT));

		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_guide);
		iv.setImageBitmap(loadBitmap(position));
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// Overwritten on every getView, so this field refers only to the most recently bound
		// page's button.
		currentView = convertView.findViewById(R.id.iv_enter);

		// Only the last position (index 2 with three images) shows and wires the button; the
		// others hide it.
		if (position == imageIds.length -1) {
			currentView.setVisibility(View.VISIBLE);
			currentView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Down switches to the hover background and up restores it, then navigates; a
					// cancelled gesture gets no restore.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (v != null) {
							v.setBackgroundResource(R.drawable.btn_oval_blue_stroke_hover);
						}
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (v != null) {
							v.setBackgroundResource(R.drawable.btn_oval_blue_stroke);
						}
						// The cast below requires the adapter to be constructed with an Activity
						// context.
						ActivityNavigator.startMainActivity(context);
						((Activity) context).finish();
					}
					// Returning true consumes each event, which is what lets the button receive
					// ACTION_UP after ACTION_DOWN.
					return true;
				}
			});

		} else {
			currentView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
