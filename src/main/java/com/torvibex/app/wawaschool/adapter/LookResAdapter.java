/*
 * Lists resources, each row showing a type icon, the title for the resource's tag, a delete icon
 * and a divider. Both the icon and the title come from ResourceLauncher lookups on the same tag.
 * Tapping the icon hands the tag to ResourceLauncher to open the resource. Tapping delete removes
 * that entry from the backing list and refreshes the rows.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ResourceLauncher;
import com.torvibex.app.wawaschool.pojo.LookResDto;

import java.util.List;

public class LookResAdapter extends BaseAdapter {

    private Context context;

    /**
     * This is the caller's list, so deletions made through the delete icon change it directly.
     */
    private List<LookResDto> dtos = null;

    public LookResAdapter(Context context, List<LookResDto> dtos) {
        this.context = context;
        this.dtos = dtos;
    }

    /**
     * Opens the resource by the dto's tag with fixed flags. The view argument is not used.
     */
    private void openResource(LookResDto dto, View v) {
        ResourceLauncher.openResourceByType(context, dto.getResourceInfoTag(),
                true, false, true);
    }

    /**
     * List.remove(Object) drops the first element equal to dto, and notifyDataSetChanged then
     * redraws with one fewer row.
     */
    private void removeResource(LookResDto dto, View v) {
        dtos.remove(dto);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dtos == null ? 0 : dtos.size();
    }

    @Override
    public Object getItem(int position) {
        return dtos == null ? null : dtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(
                    2131427963, null);
            holder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.type_icon);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.title_text);
            holder.deleteIcon = (ImageView) convertView
                    .findViewById(R.id.delete_icon);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Binding is skipped when the list is empty or the entry is null.
        if (dtos != null && dtos.size() > 0) {

            final LookResDto dto = dtos.get(position);

            if (dto != null) {

                int iconResId = ResourceLauncher.getIconResId(dto.getResourceInfoTag());

                holder.typeIcon.setImageResource(iconResId);
                // The listener captures the dto bound now, and rebinding a recycled row replaces
                // it, so a tap acts on the current entry.
                holder.typeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openResource(dto, v);
                    }
                });

                String tagTitle = ResourceLauncher.getTagTitle(dto.getResourceInfoTag());

                holder.titleText.setText(tagTitle);

                // The delete icon and the divider are both forced visible on each bind.
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        removeResource(dto, v);
                    }
                });

                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    static class ViewHolder2 {
        public ImageView typeIcon;
        public TextView titleText;
        public ImageView deleteIcon;
        public View divider;
    }
}
