/*
 * Backs a list or grid of discovery resources: folders, audio rows and course cards, each built
 * from one shared item layout. The constructor sizes two thumbnail formats from the screen width,
 * setResources pads the leading run of folders so later items start on a fresh row, and getView
 * shows one of three sub-layouts per item. The grid shape comes from listType: 3 is a single
 * column, 4 is three columns, and any other value is two columns. In getView, padding on folder
 * cells is worked out from the item's position and the column count.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DensityUtils;
import com.galtalin.intleducation.module.discovery.vo.ResourceVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ResourceListAdapter extends InputHelperAdapter {

    /**
     * Backing data for getCount, getItem and getView; setResources replaces it with a new list,
     * while addResources appends to it.
     */
    private List<ResourceVo> resources;
    private LayoutInflater inflater;
    /**
     * Full-size thumbnail width in pixels, set once in the constructor; every course image view is
     * sized to itemWidth by itemHeight.
     */
    private int itemWidth;
    private int itemHeight;
    private int smallItemWidth;
    private int smallItemHeight;

    private Activity activity;

    /**
     * Chooses the column layout; setResources and getView must agree on it, because the filler
     * items only line up if getView pads with the same column count.
     */
    private int listType;

    /**
     * Caches the lookups for all three sub-layouts (folder, course and audio) so a recycled row
     * can switch between them without searching the view tree again.
     */
    protected class ViewHolder2 {
        private ImageView courseImage;
        private TextView courseNameText;
        private LinearLayout folderRoot;
        private TextView folderNameText;
        private LinearLayout courseRoot;
        private LinearLayout audioRoot;
        private TextView audioNameText;
        private TextView createTimeText;

        public ViewHolder2(View root) {
            folderRoot = (LinearLayout) root.findViewById(R.id.folder_root);
            folderNameText = (TextView) root.findViewById(R.id.folder_name_tv);
            courseRoot = (LinearLayout) root.findViewById(R.id.course_root);
            courseImage = (ImageView) root.findViewById(R.id.course_img);
            courseNameText = (TextView) root.findViewById(R.id.course_name_tv);
            audioRoot = (LinearLayout) root.findViewById(R.id.audio_root);
            audioNameText = (TextView) root.findViewById(R.id.audio_name_tv);
            createTimeText = (TextView) root.findViewById(R.id.create_time_tv);
        }
    }

    ImageOptions courseImageOptions;
    ImageOptions resourceImageOptions;
    /**
     * Sizes are derived from the display width, for example 1080 px: itemWidth 1080/2-20 = 520 and
     * itemHeight 520*9/16 = 292; smallItemWidth 1080/3-30 = 330 and smallItemHeight 330*9/16 = 185
     * (integer division).
     */
    public ResourceListAdapter(Activity activity, int listType) {
        this.listType = listType;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.resources = new ArrayList<ResourceVo>();

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        itemWidth = width / 2 - 20;
        itemHeight = itemWidth * 9 / 16;
        smallItemWidth = width / 3 - 30;
        smallItemHeight = smallItemWidth * 9 / 16;

        // Used for types 5 and 16 to 19, which load a thumbnail URL; loading and failure both show
        // the default image.
        courseImageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setSize(itemWidth, itemHeight)
                .setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def)
                .build();

        // Used only for type 1, which loads the resource URL itself at the smaller decode size.
        // The view is still resized to itemWidth by itemHeight afterwards.
        resourceImageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setSize(smallItemWidth, smallItemHeight)
                .setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def)
                .build();
    }

    /**
     * Appends as given, with no filler items added, so the folder row alignment done by
     * setResources is not redone here.
     */
    public void addResources(List<ResourceVo> items) {
        resources.addAll(items);
    }

    /**
     * Pads the leading folders so the next item starts a new row. Example with two columns: three
     * folders then courses gives folderCount 3; 3 % 2 = 1, so one filler is inserted at index 3
     * and courses begin at index 4. With three columns, four folders get two fillers. A null list
     * empties the adapter.
     */
    public void setResources(List<ResourceVo> items) {
        if(items != null) {
            int columnCount = 2;
            // type 4: three-column grid
            if(listType == 4) {
                columnCount = 3;
            }
            // type 3: single-column list, no filler items needed
            if(listType != 3) {
                // Only the unbroken run of type-0 items at the head is counted; a folder that
                // comes after any other type is ignored.
                int folderCount = 0;
                for(int i=0;i < items.size();i++) {
                    if(items.get(i).getType() == 0) {
                        folderCount++;
                    } else {
                        break;
                    }
                }
                while (folderCount % columnCount != 0) {
                    ResourceVo emptyVo = new ResourceVo();
                    emptyVo.setType(-1);
                    // Fillers go into the caller's own list at the end of the folder run, before
                    // it is copied.
                    items.add(folderCount, emptyVo);
                    folderCount++;
                }
            }
            // Copies the list, now including any fillers, so later changes to the caller's list do
            // not alter the adapter's contents.
            resources = new ArrayList<ResourceVo>(items);
        } else {
            resources.clear();
        }
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the recycled view's tag; a fresh view is inflated and tagged
        // only when nothing is passed in.
        ViewHolder2 holder2 = null;
        ResourceVo resourceVo = resources.get(position);
        if(convertView != null) {
            holder2 = (ViewHolder2) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_discovery_res_list_item, null);
            holder2 = new ViewHolder2(convertView);
            convertView.setTag(holder2);
        }
        // Covers folders (type 0) and fillers (type -1, from setResources); both get grid padding
        // so a filler takes up exactly one cell.
        if(resourceVo.getType() <= 0) {
            holder2.courseRoot.setVisibility(View.GONE);
            holder2.audioRoot.setVisibility(View.GONE);
            // two-column grid
            if(listType != 3 && listType != 4) {
                // Two-column case: even positions are the left column and odd positions the right.
                // Only the first row (positions 0 and 1) gets top padding, and the outer side of
                // each cell gets the larger margin.
                int horMargin = DensityUtils.dip2px(activity, 8);
                int verMargin = DensityUtils.dip2px(activity, 4);
                if (position % 2 == 0) {
                    if (position != 0) {
                        holder2.folderRoot.setPadding(horMargin, 0, verMargin, horMargin);
                    } else {
                        holder2.folderRoot.setPadding(horMargin, horMargin, verMargin, horMargin);
                    }
                } else {
                    if (position == 1) {
                        holder2.folderRoot.setPadding(verMargin, horMargin, horMargin, horMargin);
                    } else {
                        holder2.folderRoot.setPadding(verMargin, 0, horMargin, horMargin);
                    }
                }
            } else if(listType == 3) {
                // Single column: only the first item has top padding, so the gap between stacked
                // items stays one margin.
                int margin = DensityUtils.dip2px(activity, 8);
                if(position == 0) {
                    holder2.folderRoot.setPadding(margin, margin, margin, margin);
                } else {
                    holder2.folderRoot.setPadding(margin, 0, margin, margin);
                }
            } else if(listType == 4) {
                int horMargin = DensityUtils.dip2px(activity, 8);
                int verMargin = DensityUtils.dip2px(activity, 4);
                // Three-column case: position % 3 gives the column. Left and right cells get the 8
                // dp margin on their outer side, the middle cell gets 4 dp on both sides, and
                // positions 0 to 2 alone get top padding.
                if (position % 3 == 0) {
                    if (position != 0) {
                        holder2.folderRoot.setPadding(horMargin, 0, verMargin, horMargin);
                    } else {
                        holder2.folderRoot.setPadding(horMargin, horMargin, verMargin, horMargin);
                    }
                } else if(position % 3 == 1) {
                    if (position == 1) {
                        holder2.folderRoot.setPadding(verMargin, horMargin, verMargin, horMargin);
                    } else {
                        holder2.folderRoot.setPadding(verMargin, 0, verMargin, horMargin);
                    }
                } else {
                    if (position == 2) {
                        holder2.folderRoot.setPadding(verMargin, horMargin, horMargin, horMargin);
                    } else {
                        holder2.folderRoot.setPadding(verMargin, 0, horMargin, horMargin);
                    }
                }
            }
            // Fillers keep the folder cell INVISIBLE rather than GONE, so the cell keeps its size
            // and the grid stays aligned.
            if(resourceVo.getType() == 0) {
                holder2.folderRoot.setVisibility(View.VISIBLE);
                holder2.folderNameText.setText(resourceVo.getOriginName().trim());
            } else {
                holder2.folderRoot.setVisibility(View.INVISIBLE);
            }
        } else if(resourceVo.getType() == 2) {
            // Audio items show a name and creation time; the other two sub-layouts are hidden so a
            // recycled view does not show stale content.
            holder2.courseRoot.setVisibility(View.GONE);
            holder2.folderRoot.setVisibility(View.GONE);
            holder2.audioRoot.setVisibility(View.VISIBLE);
            holder2.audioNameText.setText(resourceVo.getOriginName().trim());
            holder2.createTimeText.setText(resourceVo.getCreateTime().trim());
        } else {
            holder2.audioRoot.setVisibility(View.GONE);
            holder2.folderRoot.setVisibility(View.GONE);
            holder2.courseRoot.setVisibility(View.VISIBLE);
            // Picks the thumbnail by type. Types 1, 5 and 16 to 19 load an image over the network;
            // types 3, 6 and 20 use fixed drawables. Types 24, 25 and any type not listed fall
            // through to the generic drawable.
            switch (resourceVo.getType()) {
                case 1:
                    // Appending an empty string turns a null URL into text, so trim never runs on
                    // null.
                    x.image().bind(holder2.courseImage, (resourceVo.getResourceUrl() + "").trim(), resourceImageOptions);
                    break;
                case 3:
                    holder2.courseImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_video));
                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                    x.image().bind(holder2.courseImage, (resourceVo.getThumbnailUrl() + "").trim(), courseImageOptions);
                    break;
                case 20:
                    holder2.courseImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_ppt));
                    break;
                case 24:
                case 25:
                default:
                    holder2.courseImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_other));
                    break;
                case 5:
                    x.image().bind(holder2.courseImage, (resourceVo.getThumbnailUrl() + "").trim(), courseImageOptions);
                    break;
                case 6:
                    holder2.courseImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_pdf));
                    break;
            }
            // Every course image is forced to the large size, whatever decode size was requested
            // above.
            holder2.courseImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            holder2.courseNameText.setText(resourceVo.getOriginName().trim());
        }
        return convertView;
    }
}
