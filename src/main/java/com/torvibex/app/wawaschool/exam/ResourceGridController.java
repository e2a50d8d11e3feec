/*
 * Builds the grid adapter that shows resource cards and opens a resource when its card is tapped,
 * extending the loading-dialog controller so callers can also show progress. Callers configure it
 * through setters (public flag, select listener, data loader, school info) and the optional
 * type-icon constructor flag, then call createAdapterHelper. Binding reads showTypeIcon and
 * schoolInfo each time, so later setter calls affect rows bound afterwards. Loading is handed to
 * the DataLoader. A tap checks the resource, tells the listener its id, then navigates to the
 * detail screen.
 */
package com.torvibex.app.wawaschool.exam;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.galtalin.app.views.ShapeTextView;

public class ResourceGridController extends LoadingDialogController {

    private Activity hostActivity;

    private GridView gridView;
    /**
     * Replaced on each createAdapterHelper call; stays null if the grid view was null.
     */
    private AdapterViewHelper adapterHelper;

    private boolean isPublic;
    private boolean showTypeIcon;

    private ResourceSelectListener listener;
    private DataLoader dataLoader;

    private SchoolInfo schoolInfo;

    public ResourceGridController(Activity activity, GridView gridView) {
        super(activity);
        this.hostActivity = activity;
        this.gridView = gridView;
    }

    public ResourceGridController(Activity activity, GridView gridView,
                                  boolean showTypeIcon) {
        this(activity, gridView);

        this.showTypeIcon = showTypeIcon;
    }

    /**
     * Each call creates a new AdapterViewHelper over the same grid; with a null grid it returns
     * whatever was built before, which is null if nothing was.
     */
    public AdapterViewHelper createAdapterHelper() {
        if (gridView != null) {
            adapterHelper = new AdapterViewHelper(
                    hostActivity, gridView, R.layout.resources_list_grid_item
            ) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base class supplies the row view; the rest binds one NewResourceInfo
                    // into it.
                    convertView = super.getView(position, convertView, parent);
                    NewResourceInfo newResourceInfo =
                            (NewResourceInfo) getDataAdapter().getItem(position);
                    // A null item returns the row without binding anything.
                    if (newResourceInfo == null) {
                        return convertView;
                    }

                    // The holder and its lookups are rebuilt on every bind; a lookup is null if
                    // the layout lacks that id, which the checks below allow for.
                    ResourceViewHolder viewHolder = new ResourceViewHolder();
                    viewHolder.authorView = ((TextView) convertView.findViewById(R.id.author_name));
                    viewHolder.avatarView = ((ImageView) convertView.findViewById(R.id.author_logo));
                    viewHolder.thumbnailView = ((ImageView) convertView.findViewById(R.id.video_thumbnail));
                    viewHolder.titleView = ((TextView) convertView.findViewById(R.id.video_title));
                    viewHolder.timeView = ((TextView) convertView.findViewById(R.id.video_time));
                    viewHolder.pointView = ((ShapeTextView) convertView.findViewById(R.id.video_praise_count));
                    viewHolder.commentView = ((ShapeTextView) convertView.findViewById(R.id.video_comment_count));
                    viewHolder.readView = ((ShapeTextView) convertView.findViewById(R.id.video_read_count));
                    viewHolder.typeIconView = ((ImageView) convertView.findViewById(R.id.type_icon));

                    // These three school views are used below without null checks, so the row
                    // layout must contain all three ids.
                    viewHolder.schoolLayout = convertView.findViewById(R.id.school_layout);
                    viewHolder.schoolLogoView = (ImageView) convertView.findViewById(R.id.school_logo);
                    viewHolder.schoolNameView = (TextView) convertView.findViewById(R.id.school_name);

                    convertView.setTag(viewHolder);

                    if (viewHolder.authorView != null) {
                        viewHolder.authorView.setText(newResourceInfo.getAuthorName());
                    }

                    if (viewHolder.avatarView != null) {
                        // The avatar path goes through UrlHelper.toFullUrl, while the thumbnail
                        // below is passed as stored.
                        MyApplication.getImageLoader(hostActivity).displayImage(
                                UrlHelper.toFullUrl(newResourceInfo.getHeadPicUrl()),
                                viewHolder.avatarView
                        );
                    }

                    if (viewHolder.thumbnailView != null) {
                        MyApplication.getImageLoader(hostActivity).displayImageWithPlaceholder(
                                newResourceInfo.getThumbnail(),
                                viewHolder.thumbnailView,
                                R.drawable.default_icon
                        );
                    }

                    if (viewHolder.titleView != null) {
                        viewHolder.titleView.setText(newResourceInfo.getTitle());
                    }

                    // Shows the update time, falling back to the creation time when the update
                    // time is null or empty, both of which TextUtils.isEmpty covers.
                    if (viewHolder.timeView != null) {
                        viewHolder.timeView.setText(
                                TextUtils.isEmpty(newResourceInfo.getUpdatedTime())
                                        ? newResourceInfo.getCreatedTime()
                                        : newResourceInfo.getUpdatedTime()
                        );
                    }

                    // Any nonzero praise count, negative included, selects the pressed icon; zero
                    // gets the default one.
                    int pointResId = newResourceInfo.getPointNumber() != 0
                            ? R.drawable.audit_praise_pressed
                            : R.drawable.audit_praise_default;

                    if (viewHolder.pointView != null) {
                        // Appending "" turns the int into text; passing the bare int to setText
                        // would be taken as a string resource id.
                        viewHolder.pointView.setText(newResourceInfo.getPointNumber() + "");
                        viewHolder.pointView.setCompoundDrawablesWithIntrinsicBounds(pointResId, 0, 0, 0);
                    }

                    if (viewHolder.commentView != null) {
                        viewHolder.commentView.setText(newResourceInfo.getCommentNumber() + "");
                    }

                    if (viewHolder.readView != null) {
                        viewHolder.readView.setText(newResourceInfo.getReadNumber() + "");
                    }

                    if (viewHolder.typeIconView != null) {
                        // The icon appears only for type 1 with showTypeIcon on; every other case
                        // uses GONE, which also frees its space.
                        if (newResourceInfo.getType() == 1
                                && showTypeIcon) {
                            viewHolder.typeIconView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.typeIconView.setVisibility(View.GONE);
                        }
                    }

                    // Visibility is set both ways on every bind, so a recycled row never keeps the
                    // previous state.
                    viewHolder.schoolLayout.setVisibility(schoolInfo == null
                            ? View.GONE : View.VISIBLE);
                    if (schoolInfo != null) {
                        viewHolder.schoolNameView.setText(schoolInfo.getSchoolName());
                        MyApplication.getImageLoader(hostActivity).displayImageWithPlaceholder(
                                UrlHelper.toFullUrl(schoolInfo.getSchoolLogo()),
                                viewHolder.schoolLogoView,
                                R.drawable.default_header
                        );
                    }

                    // onItemClick reads data back through the tag, which is why the tag is set
                    // again after data is filled in.
                    viewHolder.data = newResourceInfo;
                    convertView.setTag(viewHolder);
                    return convertView;
                }

                @Override
                public void loadData() {
                    if (dataLoader != null) {
                        dataLoader.loadData();
                    }
                }

                @Override
                public void onItemClick(
                        AdapterView parent, View view, int position, long id) {
                    // Reads the holder stored by getView; a row returned early for a null item
                    // carries whatever tag the view already had.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        return;
                    }
                    NewResourceInfo newResourceInfo = ((NewResourceInfo) viewHolder.data);
                    if (newResourceInfo != null) {
                        // A resource without a micro id only shows a toast; neither the listener
                        // nor navigation runs.
                        if (TextUtils.isEmpty(newResourceInfo.getMicroId())) {
                            TipsHelper.showToast(hostActivity, R.string.toast_tips_lqmicro_not_exist);
                            return;
                        }

                        // Optional; it hears about the selection before navigation starts.
                        if (listener != null) {
                            listener.onResourceSelected(newResourceInfo.getId());
                        }
                        CourseInfo courseInfo = newResourceInfo.getCourseInfo();
                        // isPublic is read at tap time, so setPublic takes effect on the next tap.
                        ActivityNavigator.openResourceDetail(
                                hostActivity,
                                newResourceInfo.getResourceUrl(),
                                courseInfo, isPublic
                        );
                    }
                }
            };
        }
        return adapterHelper;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setResourceSelectListener(ResourceSelectListener listener) {
        this.listener = listener;
    }

    public void setDataLoader(DataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    /**
     * Null hides the school strip on every row; otherwise every row shows this same school name
     * and logo.
     */
    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public interface ResourceSelectListener {
        public void onResourceSelected(String resourceId);
    }

    public interface DataLoader {
        public void loadData();
    }

    /**
     * Holds the looked-up child views, and through the inherited data field, the item bound to the
     * row.
     */
    static class ResourceViewHolder extends ViewHolder {

        public TextView authorView;
        public ImageView avatarView;

        public ImageView thumbnailView;
        public TextView titleView;
        public TextView timeView;

        public ImageView typeIconView;

        public ShapeTextView pointView;
        public ShapeTextView commentView;
        public ShapeTextView readView;

        public View schoolLayout;
        public ImageView schoolLogoView;
        public TextView schoolNameView;
    }
}
