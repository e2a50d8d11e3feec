/*
 * Holds drawables by key behind weak references; clear drops every reference and then the map
 * itself.
 */
package com.torvibex.app.wawaschool.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WeakImageCache extends ImageCache {

	private Map<String, WeakReference<BitmapDrawable>> bitmaps = new HashMap<String, WeakReference<BitmapDrawable>>();

	public WeakImageCache(Context context) {
		super(context);
		
	}

	
	/**
	 * Clears each weak reference and removes its entry, then nulls the map. Afterwards the
	 * instance can hold nothing, so call this at most once.
	 */
	protected void clear() {
		Iterator<Map.Entry<String, WeakReference<BitmapDrawable>>> iterator = bitmaps.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, WeakReference<BitmapDrawable>> mapEntry = iterator.next();
			
			WeakReference<BitmapDrawable> reference = mapEntry.getValue();
			BitmapDrawable cachedDrawable = reference.get();
			reference.clear();
			bitmaps.remove(mapEntry.getKey());
		}
		
		bitmaps.clear();
		bitmaps = null;
	}
}
