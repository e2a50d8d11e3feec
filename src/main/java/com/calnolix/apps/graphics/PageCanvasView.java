package com.calnolix.apps.graphics;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 支持多页书绘制的画布，分页管理类 <br>
 * 添加一页时，会保存当前页和canvas(历史操作)，切换页面时，也会从新的一页中恢复canvas的状态绘制到画布上
 */
public class PageCanvasView extends CanvasView {
	/**
	 * Pages in display order; page number n is stored at list index n-1.
	 */
	private LinkedList<Page> pageContextList = new LinkedList<PageCanvasView.Page>();
	/**
	 * One-based number of the current page. It should match the position of currPage in the list.
	 */
	private int currPageIndex = 1;
	private Page currPage;
	private PageListener pageListener;

	public PageCanvasView(Context context) {
		super(context);
		init();
	}

	public PageCanvasView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PageCanvasView(final Context context, final AttributeSet attrs, final int flags) {
		super(context, attrs, flags);
		init();
	}

	/**
	 * Every view starts with exactly one page, built on the canvas's initial context.
	 */
	private void init() {
		currPage = new Page(getCanvasContext());
		pageContextList.addLast(currPage);
		currPageIndex = 1;
		// Posted so the creation callbacks run after construction, when a listener set right after
		// the constructor can still receive them.
		post(new Runnable() {
			@Override
			public void run() {
				afterPageCreated(null, currPage);
				if (pageListener != null) {
					pageListener.onPageCreated(null, currPage);
				}
			}
		});
	}

	/**
	 * 在当前页后添加一页
	 */
	public void addPage() {
		Page lastPage = currPage;
		// Must run before newCanvasContext so the strokes of the page being left stay in that
		// page's context.
		saveCanvasContext();// 保存之前页绘图上下文，将历史操作存入当前页context对象中。
		beforePageCreated(lastPage);
		if (pageListener != null) {
			pageListener.onPageCreating(lastPage);
		}
		// 添加新的页面context对象，新增一页中绘制的img为空白。
		newCanvasContext();
		currPage = new Page(getCanvasContext());
		// The one-based number is also the zero-based slot just after the current page. Example:
		// on page 2 of 3, the new page goes into slot 2 and becomes page 3, and the old page 3
		// becomes page 4.
		pageContextList.add(currPageIndex, currPage);
		currPageIndex++;
		invalidate();
		afterPageCreated(lastPage, currPage);
		if (pageListener != null) {
			pageListener.onPageCreated(lastPage, currPage);
		}
	}

	/**
	 * 在切换界面后的回调函数
	 * 
	 * @param lastPage
	 *            上一页
	 * @param newPage
	 *            切换的新页面
	 */
	protected void afterPageChanged(Page lastPage, Page newPage) {
		// do nothing
	}

	/**
	 * 添加新的页面后的回调函数
	 * 
	 * @param lastPage
	 *            新界面前的页面
	 * @param newPage
	 *            新添加的页面
	 */
	protected void afterPageCreated(Page lastPage, Page newPage) {
		// do nothing
	}

	/**
	 * 切换到下一个页面前的回调函数
	 * 
	 * @param lastPage
	 *            切换到下一页前的当前页
	 */
	protected void beforePageChanged(Page lastPage) {
		// do nothing
	}

	/**
	 * 添加新的页面前的回调函数
	 * 
	 * @param lastPage
	 *            新界面前的缓存历史操作后的页面
	 */
	protected void beforePageCreated(Page lastPage) {
		// do nothing
	}

	/**
	 * 获取当前页对象
	 * 
	 * @return 返回当前页
	 */
	public Page getCurrPage() {
		// Looks up by index instead of returning currPage, and returns null if the index is
		// outside 1..page count.
		return getPage(currPageIndex);
	}

	/**
	 * 获取当前页索引
	 * 
	 * @return 返回当前页索引
	 */
	public int getCurrPageIndex() {
		return currPageIndex;
	}

	/**
	 * 根据页码获取页对象
	 * 
	 * @param pageNumber
	 *            页码
	 * @return 返回索引处的页对象
	 */
	protected Page getPage(int pageNumber) {
		if (pageNumber > 0 && pageNumber <= pageContextList.size())
			return pageContextList.get(pageNumber - 1);
		else {
			return null;
		}
	}

	/**
	 * 获取当前页的总数
	 * 
	 * @return 返回总页码
	 */
	public int getPageCount() {
		return pageContextList.size();
	}

	/**
	 * 获取所有页面的id
	 * 
	 * @return 返回页面时间戳id列表
	 */
	public List<String> getPageIdList() {
		List<String> treeSet = new ArrayList<String>();
		for (Page p : pageContextList) {
			treeSet.add(p.getTimestamp());
		}
		return treeSet;
	}

	/**
	 * 获取所有存储的页对象
	 * 
	 * @return 返回list
	 */
	protected List<Page> getPageList() {
		// Returns the live list, so changes made through it change the paging here.
		return pageContextList;
	}

	/**
	 * 判断传入的参数是否是第一页
	 * 
	 * @param pageNumber
	 *            页码数
	 * @return true-是第一页 false-不是第一页
	 */
	public boolean isFirstPage(int pageNumber) {
		// Returns false for an empty list, whatever the number.
		return pageContextList.size() > 0 && pageNumber == 1;
	}

	/**
	 * 判断传入的参数是否是最后一页
	 * 
	 * @param pageNumber
	 *            页码数
	 * @return true-是最后一页 false-不是最后一页
	 */
	public boolean isLastPage(int pageNumber) {
		return pageContextList.size() > 0 && pageNumber == pageContextList.size();
	}

	/**
	 * 下一页
	 */
	public void nextPage() {
		if (isLastPage(currPageIndex)) {
			return;
		}
		Page lastPage = currPage;
		saveCanvasContext();// 保存之前页绘图上下文，将历史操作存入当前页context对象中。
		// The last-page check above keeps the incremented index in range, so getPage does not
		// return null here.
		currPage = getPage(++currPageIndex);
		beforePageChanged(lastPage);
		if (pageListener != null) {
			pageListener.onPageLeaving(lastPage);
		}
		// 恢复绘制过的内容。
		restoreCanvasContext(currPage.getCanvasContext());
		invalidate();
		afterPageChanged(lastPage, currPage);
		if (pageListener != null) {
			pageListener.onPageChanged(lastPage, currPage);
		}
	}

	/**
	 * 上一页
	 */
	public void prevPage() {
		if (isFirstPage(currPageIndex)) {
			return;
		}
		Page lastPage = currPage;
		saveCanvasContext();// 保存之前页绘图上下文，将历史操作存入当前页context对象中。
		// The first-page check above keeps the decremented index at 1 or more.
		currPage = getPage(--currPageIndex);
		beforePageChanged(lastPage);
		if (pageListener != null) {
			pageListener.onPageLeaving(lastPage);
		}
		// 恢复绘制过的内容。
		restoreCanvasContext(currPage.getCanvasContext());
		invalidate();
		afterPageChanged(lastPage, currPage);
		if (pageListener != null) {
			pageListener.onPageChanged(lastPage, currPage);
		}
	}

	/**
	 * 设置监听对象
	 * 
	 * @param pageListener
	 *            监听对象
	 */
	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * 页对象，记录页面的上下文信息以及页面名称和时间戳。
	 * 
	 */
	public static class Page {
		private String pageName;
		private String timestamp;
		private CanvasView.CanvasContext canvasContext;

		public Page(CanvasContext canvasContext) {
			// Millisecond clock value as text, used as the page id in getPageIdList.
			timestamp = String.valueOf(System.currentTimeMillis());
			this.canvasContext = canvasContext;
		}

		private CanvasView.CanvasContext getCanvasContext() {
			return canvasContext;
		}

		/**
		 * @return the pageName
		 */
		public String getPageName() {
			return pageName;
		}

		/**
		 * 获取唯一标示页面的时间戳
		 * @return 返回唯一标示页的时间戳字符串
		 */
		public String getTimestamp() {
			return timestamp;
		}

		/**
		 * 页名称设置
		 * @param pageName
		 *            页名称
		 */
		public void setPageName(String pageName) {
			this.pageName = pageName;
		}
	}

	/**
	 * 页监听对象
	 */
	public interface PageListener {
		/**
		 * 切换后回调
		 * 
		 * @param lastPage
		 *            上一页
		 * @param newPage
		 *            当前切换的页
		 */
		void onPageChanged(Page lastPage, Page newPage);

		/**
		 * 添加新的页面后回调
		 * 
		 * @param lastPage
		 *            新界面前的页面
		 * @param newPage
		 *            新添加的页面
		 */
		void onPageCreated(Page lastPage, Page newPage);

		/**
		 * 正在添加新的页面时回调。
		 * 
		 * @param lastPage the cached history operations page.
		 */
		void onPageCreating(Page lastPage);
		/**
		 * 切换到新的页面之前回调
		 * @param lastPage 切换前的当前页
		 */
		void onPageLeaving(Page lastPage);
	}

}
