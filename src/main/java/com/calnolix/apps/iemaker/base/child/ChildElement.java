package com.calnolix.apps.iemaker.base.child;

import android.graphics.RectF;

/**
 * One item placed on a page (an image, a text or an audio clip): its id, type, content (file path
 * or text), where it is stored (rect / storedRect, page coordinates) and shown (showRect, view
 * pixels), its scale, rotation and slot, and its view while shown.
 */
public class ChildElement {
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_TEXT = "text";
	public static final String AUDIO_TYPE = "audio";

	public int id;
	public String type;
	public String content;
	public RectF rect;
	public RectF storedRect;
	public RectF showRect;
	public float scale = 1f;
	public float showScale = 1f;
	public float rotate;
	public float rotation;
	public int slot;
	public Child child;
}
