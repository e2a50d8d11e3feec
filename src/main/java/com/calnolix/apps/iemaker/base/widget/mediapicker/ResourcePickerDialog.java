/*
 * A dialog with one list that shows two levels in turn. It opens on the folder list from the
 * slides handler, and tapping a folder replaces the rows with that folder's slides. Tapping a
 * slide sends the callback the dialog, the slide's path, its title as tags, the picker's type and
 * the row position. items holds the rows currently listed, and inFolder records which level they
 * belong to.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks slides on the device: first a folder, then one of its slides; the pick goes to the
 * callback with the slide's path and the picker's type.
 */
public class ResourcePickerDialog extends Dialog {

	public interface ResourceItemClickCallback {
		void onClick(Dialog dialog, String path, String tags, int type, int index);
	}

	private final Activity activity;
	private final int type;
	private final ResourceItemClickCallback callback;
	private final LocalImported.SlidesHandler slidesHandler;
	private final ListView listView;
	private List<NormalProperty> items = new ArrayList<NormalProperty>();
	/**
	 * Never reset after the first folder tap, so every later tap goes to the callback.
	 */
	private boolean inFolder;

	public ResourcePickerDialog(Activity activity, int type, ResourceItemClickCallback callback,
			LocalImported.SlidesHandler slidesHandler) {
		super(activity);
		this.activity = activity;
		this.type = type;
		this.callback = callback;
		this.slidesHandler = slidesHandler;
		listView = new ListView(activity);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NormalProperty item = items.get(position);
				if (!inFolder && ResourcePickerDialog.this.slidesHandler != null) {
					inFolder = true;
					show(ResourcePickerDialog.this.slidesHandler.getSlidesListByFolderPath(item.path));
				} else if (ResourcePickerDialog.this.callback != null) {
					ResourcePickerDialog.this.callback.onClick(ResourcePickerDialog.this, item.path, item.title,
							ResourcePickerDialog.this.type, position);
				}
			}
		});
		setContentView(listView);
		show(slidesHandler != null ? slidesHandler.getSlidesFolderList() : null);
	}

	private void show(List<NormalProperty> list) {
		// A null list shows as no rows instead of failing. items and the adapter are replaced
		// together, so a tapped position indexes the same entry.
		items = list != null ? list : new ArrayList<NormalProperty>();
		List<String> names = new ArrayList<String>();
		for (NormalProperty p : items) {
			// Each row shows the title, or the path text when the title is null.
			names.add(p.title != null ? p.title : String.valueOf(p.path));
		}
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
	}
}
