/*
 * Shows the order details for one course before payment, and creates the order when the user
 * presses pay. onCreate binds the views, then gets the course in one of two ways: from a
 * serialized CourseVo extra, or, when only a signId extra is given, by fetching it from the course
 * details endpoint. With neither extra it shows an error toast and finishes. showCourse fills the
 * price, name, organ, teachers and thumbnail views from the course field, which both paths set
 * first. onClick sends the course price, signId and current user to PayManager. On success it
 * marks the pay way screen as coming from an order and launches it with the returned order id.
 */
package com.torvibex.app.wawaschool.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.torvibex.app.wawaschool.R;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.LogUtils;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;
import com.galtalin.intleducation.lqpay.callback.PayCallback;
import com.galtalin.intleducation.module.discovery.vo.CourseDetailsVo;
import com.galtalin.intleducation.module.discovery.vo.CourseVo;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrderDetailActivity extends MyBaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private TextView organNameView;
    private TextView teachersNameView;
    private ImageView thumbnailView;
    private TextView nameView;
    private TextView priceView;
    private TextView payPriceView;
    private TextView totalPriceView;
    private TextView payButton;
    private FrameLayout imageContainer;

    /*Intent传过来的参数*/
    private CourseVo course;
    /**
     * Sign id sent with the order; it is replaced by the course's own id whenever a course is
     * shown.
     */
    private String signId;

    /**
     * Thumbnail size in pixels, computed once in initViews and used by both the image options and
     * the container layout.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * One options object shared by every thumbnail bind on this screen.
     */
    ImageOptions imageOptions;

    /**
     * Sends dataType 1 and signId as id, appended as a query string to the course details URL,
     * with a 10 second connect timeout. Only a response with code 0 and a non-empty course list
     * fills the screen, using the first course. Any other outcome leaves the views empty, and
     * errors are only logged.
     */
    private void loadCourseDetails() {
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("dataType", 1);
        requestVo.addParams("id", signId);
        RequestParams requestParams = new RequestParams(ApiConfig.COURSE_DETAILS_URL + requestVo.getParams());
        requestParams.setConnectTimeout(10000);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // fastjson parses the whole response body into CourseDetailsVo through an
                // anonymous TypeReference.
                CourseDetailsVo courseDetailsVo = JSON.parseObject(result,
                        new TypeReference<CourseDetailsVo>() {
                        });
                if (courseDetailsVo.getCode() == 0) {
                    List<CourseVo> courses = courseDetailsVo.getCourse();
                    if (courses != null && courses.size() > 0) {
                        course = courses.get(0);
                        showCourse();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.log("OrderDetailActivity", "获取课程详情失败:type" +
                        ",msg:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initViews() {
        topBar.setBack(true);
        topBar.showBottomSplitView(false);
        payButton.setOnClickListener(this);
        // A quarter of the display width; for example, a 1080 pixel wide screen gives 270, and the
        // next line makes the height 270 * 297 / 210 = 381 after integer division.
        imageWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 4;
        imageHeight = imageWidth * 297 / 210;
        // The thumbnail is center-cropped with no extra crop step, decoded at the computed size,
        // and shows the same default drawable while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(false)
                .setSize(imageWidth, imageHeight)
                .setLoadingDrawableId(R.drawable.bg_default_book)
                .setFailureDrawableId(R.drawable.bg_default_book)
                .build();
    }

    /**
     * Does nothing while course is null. It takes signId from the course so the later pay request
     * uses the id of the course actually shown, and writes the same price, prefixed with the yuan
     * sign, into three views.
     */
    private void showCourse() {
        if (course != null) {
            signId = course.getId();
            priceView.setText(new StringBuffer().append("￥").append(course.getPrice()));
            nameView.setText(course.getName());
            organNameView.setText(course.getOrganName());
            teachersNameView.setText(course.getTeachersName());
            payPriceView.setText(new StringBuffer().append("￥").append(course.getPrice()));
            totalPriceView.setText(new StringBuffer().append("￥").append(course.getPrice()));
            topBar.setTitle(getResources().getString(R.string.title_order_details));
            // The thumbnail URL is trimmed before binding, and a null URL is passed through as
            // null.
            x.image().bind(thumbnailView, course.getThumbnailUrl() == null ? null : course.getThumbnailUrl().trim(), imageOptions);
            // Resizes the frame around the thumbnail to the same width and height used to decode
            // the image.
            imageContainer.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        }
    }

    /**
     * Only the pay button is handled, and only once a course is present; a click before
     * loadCourseDetails has filled the course does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                if (course != null) {
                    PayRequest.PayOrderBuilder builder = new PayRequest.PayOrderBuilder(this);
                    builder.setPrice(String.valueOf(course.getPrice()));
                    builder.setSignId(signId);
                    builder.setMemberId(CurrentUser.getMemberId());
                    builder.setUserName(CurrentUser.getUserName());
                    // This request carries price, signId, member id and user name, but no pay way;
                    // the pay way is chosen on the next screen.
                    PayManager payManager = PayManager.getInstance(builder.build());
                    payManager.pay(new PayCallback() {
                        @Override
                        public void onStart() {
                            // The loading dialog stays up until one of the two callbacks below
                            // dismisses it.
                            showProgressDialog(getString(R.string.loading));
                        }

                        @Override
                        public void onSuccess(String orderId) {
                            dismissLoadingDialog();
                            // fromType is static on the pay way screen and is not sent in the
                            // intent, so it must be set before launch to get the order-flow result
                            // buttons.
                            PayWaySelectActivity.setFromType(PayWaySelectActivity.FROM_ORDER);
                            PayWaySelectActivity.launch(orderId, String.valueOf(course.getPrice()),
                                    course.getName(), signId, OrderDetailActivity.this);
                        }

                        @Override
                        public void onFailure() {
                            // On failure only the dialog closes; the user stays on this screen
                            // with no message.
                            dismissLoadingDialog();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        topBar = (TopBar) findViewById(R.id.tb_top);
        organNameView = (TextView) findViewById(R.id.tv_brief_company);
        teachersNameView = (TextView) findViewById(R.id.tv_teacher);
        thumbnailView = (ImageView) findViewById(R.id.iv_image);
        nameView = (TextView) findViewById(R.id.tv_brief_name);
        priceView = (TextView) findViewById(R.id.tv_name_brief_price);
        payPriceView = (TextView) findViewById(R.id.tv_pay_money);
        totalPriceView = (TextView) findViewById(R.id.tv_money);
        payButton = (TextView) findViewById(R.id.tv_pay);
        imageContainer = (FrameLayout) findViewById(R.id.fl_image_container);

        // When both extras are present the serialized course wins, and its id overwrites the
        // signId extra.
        course = (CourseVo) getIntent().getSerializableExtra("CourseVo");
        signId = getIntent().getStringExtra("signId");

        initViews();

        if (course != null) {
            signId = course.getId();
            showCourse();
        } else if (signId != null) {
            loadCourseDetails();
        } else {
            ToastUtils.showToast(activity, getResources().getString(R.string.error_unknown));
            finish();
        }
    }
}
