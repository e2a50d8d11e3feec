/*
 * List adapter for the user's orders. Callers fill it with setOrders or addOrders, and getView
 * binds each MyOrderVo to a recycled row, picking the status text, its colour and both button
 * labels by status 0, 1 or 2. Each bind attaches new DeleteOrderClickListener and
 * PayOrderClickListener objects. These call back into cancelOrDeleteOrder and joinCourse, which
 * send requests to the server and then update the list or tell the owning screen to refresh. The
 * activity field is package-visible so those listeners can build dialogs and start screens.
 */
package com.galtalin.intleducation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.module.user.vo.MyOrderVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyOrderAdapter extends InputHelperAdapter {
	
	/**
	 * Indexed by order status 0 to 2; getView checks the range before it indexes.
	 */
	private static final int[] ORDER_STATUS_TEXT_IDS = new int[] {
			R.string.order_status_0, R.string.order_status_1, R.string.order_status_2
	};

	/**
	 * Cover size in pixels, fixed once in the constructor from the screen width.
	 */
	private int itemWidth;
	private int itemHeight;
	
	/**
	 * Uses the same indexing as ORDER_STATUS_TEXT_IDS, so each status text gets a matching colour.
	 */
	private static final int[] ORDER_STATUS_COLORS = new int[] {
			R.color.com_text_red, R.color.com_text_lq_green,  R.color.text_gray
	};
	
	private LayoutInflater inflater;
	/**
	 * setOrders replaces this with a copy, so later changes to the caller's list do not reach the
	 * adapter.
	 */
	private List<MyOrderVo> orders;
	Activity activity;

	ImageOptions imageOptions;
	/**
	 * Told through onFinished after a course is joined so the owner can reload; may be null.
	 */
	private Callback2 refreshListener;

	public MyOrderAdapter(Activity activity, Callback2 refreshListener) {
		this.activity = activity;
		this.refreshListener = refreshListener;
		inflater = LayoutInflater.from(activity);
		orders = new ArrayList<MyOrderVo>();
		// The cover is a quarter of the screen width. For example, a 1080-pixel display gives 270,
		// and the next line gives a height of 270*297/210 = 381 after integer division, keeping a
		// 210:297 portrait shape.
		itemWidth =  activity.getWindowManager().getDefaultDisplay().getWidth() / 4;
		itemHeight = itemWidth * 297 / 210;
		// Covers are cropped to fill the frame and show the default cover while loading or on
		// failure.
		imageOptions = new ImageOptions.Builder()
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setCrop(false)
		    .setLoadingDrawableId(R.drawable.default_cover_h)
		    .setFailureDrawableId(R.drawable.default_cover_h)
		    .build();
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final MyOrderVo order = orders.get(index);
		MyOrderViewHolder holder;
		// A recycled row keeps its holder in the tag; a new row is inflated without a parent and
		// gets a holder tagged on.
		if (view != null) {
			holder = (MyOrderViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.mod_user_my_order_list_item, null);
			holder = new MyOrderViewHolder(view);
			view.setTag(holder);
		}
		holder.organNameText.setText(order.getOrganName());
		holder.courseNameText.setText(order.getCourseName());
		holder.teacherNameText.setText(order.getTeachersName());
		// The price gets a yuan-sign prefix; for example, a price of 99 shows as ￥99.
		holder.coursePriceText.setText(new StringBuffer().append("￥").append(order.getPrice()));
		// Cleared first because a recycled row may still show an earlier order's status. Statuses
		// outside 0 to 2 leave the text blank and the buttons as the recycled row had them.
		holder.statusText.setText("");
		if (order.getStatus() >= 0 && order.getStatus() < 3) {
			holder.statusText.setText(activity.getResources().getString(ORDER_STATUS_TEXT_IDS[order.getStatus()]));
			holder.statusText.setTextColor(activity.getResources().getColor(ORDER_STATUS_COLORS[order.getStatus()]));
			// These defaults are reset on every bind, so a row last styled for an expired order
			// starts green and visible again.
			holder.deleteButton.setBackgroundResource(R.drawable.btn_green_stroke_bg);
			holder.deleteButton.setTextColor(activity.getResources().getColor(R.color.com_text_green));
			holder.deleteButton.setVisibility(View.VISIBLE);
			//等待付款
			if(order.getStatus()==0){
				holder.rebuyButton.setVisibility(View.VISIBLE);
				holder.rebuyButton.setText(activity.getResources().getString(R.string.cancel_order));
				holder.deleteButton.setText(activity.getResources().getString(R.string.to_pay));
			//交易成功
			}else if(order.getStatus()==1){
				holder.rebuyButton.setVisibility(View.VISIBLE);
				holder.rebuyButton.setText(activity.getResources().getString(R.string.delete_order));
				// An expired purchase hides the action button; the gray style is still applied to
				// it.
				if(order.isIsExpire()){
					holder.deleteButton.setVisibility(View.GONE);
					holder.deleteButton.setBackgroundResource(R.drawable.shape_circle_gray_stroke_h1);
					holder.deleteButton.setTextColor(activity.getResources().getColor(R.color.com_text_gray));
				}
				// The label follows whether the course was joined, matching the branch
				// PayOrderClickListener takes on click.
				if(order.isIsJoin()){
					holder.deleteButton.setText(activity.getResources().getString(R.string.to_learn));
				} else {
					holder.deleteButton.setText(activity.getResources().getString(R.string.to_join));
				}
			//交易关闭	
			}else if(order.getStatus()==2){
				// A closed order offers only delete, on the action button, and the other button is
				// hidden.
				holder.deleteButton.setText(activity.getResources().getString(R.string.delete_order));
				holder.rebuyButton.setVisibility(View.GONE);
				
			}
		}
		// Listeners are recreated on every bind, so they capture this row's order and not one left
		// from a recycled view.
		DeleteOrderClickListener rebuyButtonClick = new DeleteOrderClickListener(this, order, holder);
		holder.rebuyButton.setOnClickListener(rebuyButtonClick);
		
		PayOrderClickListener payButtonClick = new PayOrderClickListener(this, order, holder);
		holder.deleteButton.setOnClickListener(payButtonClick);
		// Loads the thumbnail into the cover asynchronously with the shared options.
		x.image().bind(holder.courseImage,  order.getThumbnailUrl(), imageOptions);
		// Applies the cover size from the constructor to the frame on every bind.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
		holder.coverLayout.setLayoutParams(layoutParams);
		return view;
	}
	
	public void addOrders(List<MyOrderVo> courses) {
		// Appends a further page; courses must not be null, and the caller must call
		// notifyDataSetChanged.
		orders.addAll(courses);
	}
	
	public void setOrders(List<MyOrderVo> courses) {
		// A null list empties the adapter, and otherwise a copy is taken; neither path redraws the
		// list, so the caller must call notifyDataSetChanged.
		if (courses != null) {
			orders = new ArrayList<MyOrderVo>(courses);
		} else {
			orders.clear();
		}
	}
	
	/**
	 * Sends one GET with the order id to the cancel endpoint for status 0, or to the delete
	 * endpoint otherwise. On code 0 it shows a success toast. A successful or closed order is then
	 * removed from the list and the activity result is set to RESULT_OK. A cancelled unpaid order
	 * stays in the list but becomes status 2. Either way, the list is redrawn. Network errors and
	 * non-zero codes only show a toast.
	 */
	final void cancelOrDeleteOrder(final MyOrderVo order, final MyOrderViewHolder holder) {
		RequestVo requestVo = new RequestVo();
		requestVo.addParams("id", order.getId());
		RequestParams params = new RequestParams((order.getStatus() == 0 ? ApiConfig.CANCEL_ORDER_URL : ApiConfig.DELETE_ORDER_URL)
				+ requestVo.getParams());
		// Connect timeout in milliseconds, so 10 seconds.
		params.setConnectTimeout(10000);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException ex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.show(activity, 
						activity.getResources().getString(R.string.net_error_tip));
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				// The body is parsed into a ResponseVo, and code 0 means the server accepted the
				// request.
				ResponseVo<String> response = JSON.parseObject(result, new TypeReference<ResponseVo<String>>(){});
				if (response.getCode() == 0) {
					// The status is read before it is changed below, so the toast names the action
					// that was actually taken.
					ToastUtils.show(activity, 
							activity.getResources().getString(order.getStatus() == 0 ? R.string.cancel_order : R.string.delete_order) + activity.getResources().getString(R.string.success));
					if (order.getStatus() == 2 || order.getStatus() == 1){
						// Activity.RESULT_OK tells the caller that an order was
						// removed.
						activity.setResult(Activity.RESULT_OK);
					//如果状态是2（已关闭）或者1（成功）的时候删除
						orders.remove(order);
					} else {
					// A cancelled order stays in place as closed, which turns its action button
					// into delete on the next redraw.
					order.setStatus(2);
					}
					notifyDataSetChanged();
				} else {
					// The server's code is appended so different failures can be told apart.
					ToastUtils.show(activity, 
							activity.getResources().getString(order.getStatus() == 0 ? R.string.cancel_order : R.string.delete_order) + activity.getResources().getString(R.string.failed) + " error code:" + response.getCode());
				}
			}
		});
	}

	/**
	 * Asks the server to add the user to a course, by course id. On code 0 it shows a toast, calls
	 * refreshListener.onFinished if one is set, and broadcasts JOIN_COURSE_ACTION to other
	 * receivers. Otherwise it shows a toast with the server's message.
	 */
	final void joinCourse(String courseId) {
		RequestVo requestVo = new RequestVo();
		requestVo.addParams("courseId", courseId);
		RequestParams params = new RequestParams(ApiConfig.JOIN_COURSE_URL + requestVo.getParams());
		params.setConnectTimeout(10000);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException ex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.show(activity, 
						activity.getResources().getString(R.string.net_error_tip));
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				ResponseVo<String> order = JSON.parseObject(result, new TypeReference<ResponseVo<String>>(){});
				if (order.getCode() == 0) {
					ToastUtils.show(activity, activity.getResources().getString(R.string.join_success));
					if (refreshListener != null) {
						refreshListener.onFinished();
					}
					activity.sendBroadcast(new Intent().setAction(ApiConfig.JOIN_COURSE_ACTION));
				} else {
					ToastUtils.show(activity, activity.getResources().getString(R.string.join_failed) + order.getMessage());
				}
			}
		});
	}
	
	/**
	 * Caches one row's views so getView does not look them up again; it is stored as the row's
	 * tag.
	 */
	class MyOrderViewHolder {
		FrameLayout coverLayout;
		ImageView courseImage;//课程封面
		TextView courseNameText;//课程名称
		TextView teacherNameText;//教师名称
		TextView coursePriceText;//课程价格
		TextView organNameText;//机构名称
		TextView statusText;//订单状态
		/**
		 * Holds cancel or delete, or is hidden, by status; clicks go to DeleteOrderClickListener.
		 */
		TextView rebuyButton;
		/**
		 * Holds pay, learn, join or delete, by status; clicks go to PayOrderClickListener.
		 */
		TextView deleteButton;
		public MyOrderViewHolder(View v) {
			coverLayout = (FrameLayout) v.findViewById(R.id.cover_lay);
			courseImage = (ImageView) v.findViewById(R.id.course_iv);
			courseNameText = (TextView) v.findViewById(R.id.course_name);
			teacherNameText = (TextView) v.findViewById(R.id.teacher_name);
			coursePriceText = (TextView) v.findViewById(R.id.course_price);
			TextView orderNumber = (TextView) v.findViewById(R.id.order_number_tv);//订单号
			TextView orderTime = (TextView) v.findViewById(R.id.order_create_time_tv);//订单时间
			organNameText = (TextView) v.findViewById(R.id.organ_name);
			statusText = (TextView) v.findViewById(R.id.status_tv);
			rebuyButton = (TextView) v.findViewById(R.id.rebuy_tv);
			deleteButton = (TextView) v.findViewById(R.id.delete_order_tv);
		}
	}
}
