/*
 * Plays a recorded course, made of timed pages and an event/audio track, and in slide mode shows
 * the same course as browsable pages, from either a local folder or a remote URL. onCreate reads
 * the launch extras, fixes the orientation and screen sizes, and binds the views. It then calls
 * showSlides, where a page index reader feeds SlideEditor, or loadCourse, where XmlLoader feeds
 * PlaybackController. For remote courses CourseCache downloads the index and then sections or
 * pages, and its listeners create the controller or resume it once the piece it waited for is
 * cached. Shared fields (pageEntries, audioEntries, sections, pageInfos and the pending indexes)
 * link these asynchronous callbacks, and messageHandler routes helper messages back to the
 * activity.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrador.pen.IRemoteRobotService;

import com.alibaba.fastjson.JSON;
import com.galtalin.apps.views.DragSortHListView;
import com.galtalin.apps.views.DragSortListView;
import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.iemaker.base.cache.CourseCache;
import com.calnolix.apps.iemaker.base.cache.PlaybackController;
import com.calnolix.apps.iemaker.base.cache.SlideEditor;
import com.calnolix.apps.iemaker.base.xml.CourseIndexReader;
import com.calnolix.apps.iemaker.base.xml.XmlLoader;
import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.CourseShareData;
import com.calnolix.apps.iemaker.base.data.NoteData;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.data.PageSendData;
import com.calnolix.apps.iemaker.base.data.SyncRecord;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.ooshare.SharePlayControler;
import com.calnolix.apps.iemaker.base.pen.PenServiceActivity;
import com.calnolix.apps.iemaker.base.slide_audio.AudioLayer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.VolumeControlPanel;
import com.mitaro.common.utils.LogUtils;
import com.mitaro.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses add behaviour through the empty hooks (onCollect, onPraise, onShareClicked,
 * onSlideSaved, onSlideChanged and others); the SlideSaver and SlideManager callbacks have empty
 * bodies here.
 */
public class PlaybackActivity extends PenServiceActivity implements SlideSaver.SlideSavedCallback, SlideManager.ProgressListener {

	/**
	 * Used in milliseconds by canTriggerAction: taps at 0 ms and 500 ms give one action, while a
	 * third tap at 700 ms is accepted because 700 - 0 > 600.
	 */
	private static final int FORCE_CLICKTIME = 600; // 设置按钮点击触发的时间间隔

	//evaluate params
	private int evaluateSchemeId;
	private String evaluateResult;
	protected View saveIcon;
	private String evaluateResId;
	private boolean evaluateMarkEnabled;
	private boolean showExerciseNode;
	private boolean showExerciseButton;
	/**
	 * Read from the "pageIndex" extra (0 when absent) and handed to SlideEditor.setPageIndex in
	 * both slide paths.
	 */
	private int pageIndex;
	private boolean editExercise;
	private int playbackSpeed;
	private boolean autoPlay;
	//root view
	protected View rootView;
	private View titleBar;
	/**
	 * Set only when onCreate has to request a different orientation; in the landscape case
	 * screenMinSize takes the larger display side, so the pair is the target width and height
	 * handed to PlaybackController.open.
	 */
	protected int screenMinSize;
	protected int screenMaxSize;
	protected CollectParams collectParams;
	protected boolean isSplit;
	private boolean isPlayOriginVoice;
	protected SlideInPlaybackParam slideParam;
	protected CourseShareData shareDataToSend;
	protected CourseShareData courseShareData;
	/**
	 * Started only for remote courses in loadCourse; cancelled by the prepared listener, by
	 * exitWithResult and by onDestroy.
	 */
	private PlaybackTimer timeoutChecker;
	private String courseTitle;
	private String courseDescription;
	//whiteboard and video canva
	private TouchView touchView = null;
	//course params
	protected String coursePath = null;
	/**
	 * Sum of the page durations of an online course, stored into courseProperty.totalDuration.
	 */
	private long totalDuration = 0L;
	private String firstPagePath = null;
	protected PlaybackController playbackController = null;
	private XmlLoader courseLoader = null;
	private ProgressBar progressBar = null;
	private CourseCache slideCache = null;
	/**
	 * Seek targets built by buildSections. In each SyncRecord, errorCode holds the page index,
	 * endTime the offset inside that page, status the index into audioEntries, startTime the
	 * absolute position on the seek bar and message the page name.
	 */
	private ArrayList<SyncRecord> sections = null;
	/**
	 * Index of the section the player is waiting for after a cache miss in pagePathProvider;
	 * SlideLoadCallback resumes playback when that section arrives and resets it to -1.
	 */
	private int pendingSectionIndex = -1;
	private ArrayList<NoteData> pageEntries = null;
	private ArrayList<AudioEntry> audioEntries = null;
	/**
	 * Cache folder from the "online_cache" extra, passed to every CourseCache this activity
	 * creates.
	 */
	private String onlineCachePath = null;
	//views
	private VolumeControlPanel volumePanel = null;
	private ImageView playButton = null;
	private TextView timeText = null;
	private TextView totalTimeText = null;
	private View topBar = null;
	private View backButton = null;
	protected View closeButton = null;
	protected View shareButton = null;
	protected View sharePlayButton = null;
	protected View collectButton = null;
	protected View praiseButton = null;
	protected View controlBar = null;
	protected View rewindButton = null;
	protected View forwardButton = null;
	protected View volumeButton = null;
	protected ViewGroup toolbarContainer = null;
	private SeekbarView seekBar = null;
	private View slideLeftBar = null;
	private View prevButton = null;
	private View nextButton = null;
	private View playbackButton = null;
	protected NormalProperty courseProperty = null;
	//hide menu timer
	private Timer hideTimer = null;
	// stateFlag
	public boolean isPaused = false;
	// whether wb slide cache
	private boolean cacheReady = false;
	//wb can render
	public boolean touchRenderReady = true;
	/**
	 * Created lazily, by showSlides for local courses or by the first onPageCached for remote
	 * ones; many paths do nothing while it is null.
	 */
	protected SlideEditor pageController = null;
	private DragSortListView thumbList = null;
	private DragSortHListView thumbHorizontalList = null;
	private View thumbListGroup = null;
	private FrameLayout menuLayout = null;
	private ImageView stateButton = null;
	private AttachedBarListener attachedBarListener = null;
	protected LinearLayout attachedBar = null;
	/**
	 * From "playback_type": 16 forces playback mode, 18 and 19 force slide mode, and 18 also hides
	 * playbackButton.
	 */
	private int playbackType = 0;
	//slide params
	protected boolean isShowSlide = false;
	private boolean hasResourceFolder = true;
	/**
	 * When false, onFinished keeps the activity open at the end of playback.
	 */
	private boolean exitAfterCompletion = true;
	/**
	 * Kept true here, so both editor set-ups enable nested insert and turn off dragging and
	 * deleting.
	 */
	private boolean canNavigateSlides = true;
	protected int orientation = 0;
	//share manager
	protected ShareManager shareManager = null;
	private SharePlayControler sharePlayControler = null;
	private boolean editMode = true;
	private boolean isInteractive = true;

	/**
	 * Message codes: 505 asks the share manager for its session, 509 passes arg1 to the share-play
	 * dialog, 511 carries a Bundle from the slide editor, and every other code goes to
	 * pageController.handleMessage.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 505:
				if (shareManager != null) {
					shareManager.getShareSession();
				}
				break;
			case 509:
				int state = msg.arg1;
				syncSharePlay(state);
				break;
			case 511:
				// For code 511, msg.obj must be a Bundle; the keys read are isSendOperation, path,
				// title, description, finish and deleteCourse.
				Bundle customerData = (Bundle) msg.obj;
				if (customerData.getBoolean("isSendOperation")) {
					// A send operation goes to the onSlideSaved hook with a null revision key and
					// a null evaluation holder.
					onSlideSaved(null,
							customerData.getString("path"), customerData.getString("title"), customerData.getString("description"),
							null);
				} else {
					if (customerData.getBoolean("finish")) {
						if (customerData.getBoolean("deleteCourse")) {
							onCourseDeleted(customerData.getString("path"));
						}
						// The finish branch returns courseProperty plus every key of the incoming
						// bundle as RESULT_OK extras.
						Intent data = new Intent();
						data.putExtra("courseProperty", courseProperty);
						data.putExtras(customerData);
						setResult(RESULT_OK, data);
						finish();
					} else {
						// Neither a send nor a finish: the bundle is treated as a request to edit
						// the saved course.
						onSlideEditRequested(customerData.getString("path"), customerData.getString("title"), customerData.getString("description"));
					}
				}
				break;
			default:
				if (null != pageController) {
					pageController.handleMessage(msg);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Starts at construction time, so canTriggerAction rejects an action in the first 600 ms after
	 * the activity is created.
	 */
	long lastActionTime = System.currentTimeMillis();

	/**
	 * Local playback path, reached from loadCourse. It opens the controller only if loadCourse
	 * already created it and rendering is allowed, then sets up the seek bar from the parsed
	 * entries.
	 */
	private XmlLoader.LoadCallback courseLoadCallback = new XmlLoader.LoadCallback() {
		@Override
		public void onLoaded(XmlLoader loader, String courseId, boolean succ) {
			if (succ && !isFinishing()) {
				pageEntries = loader.getPrimaryItems();
				audioEntries = loader.getSecondaryItems();
				if (playbackController != null && touchRenderReady) {
					playbackController.open(touchView, coursePath, pageEntries,
							audioEntries, screenMinSize, screenMaxSize, progressBar);
				}
				if (seekBar != null && pageEntries != null
						&& pageEntries.size() > 0) {
					// The total is the sum of the page durations; for example 30000 and 45000 give
					// 75000, which becomes both the seek bar length and the total time text.
					int duration = 0;
					for (int i = 0; i < pageEntries.size(); i++) {
						duration = (int) (duration + pageEntries.get(i).duration);
					}
					sections = buildSections(audioEntries, pageEntries);
					// Each section's absolute start is handed to the seek bar as a marker; with no
					// sections the list stays null.
					ArrayList<Long> indexOffset = null;
					if (sections != null && sections.size() > 0) {
						indexOffset = new ArrayList<Long>();
						for (int i = 0; i < sections.size(); i++) {
							indexOffset.add(sections.get(i).startTime);
						}
					}
					long total = duration;
					seekBar.initSeekBar(total, indexOffset);
					totalTimeText.setText(BaseUtils.formatTime(total));
				}
			}
		}
	};

	/**
	 * Dragging pauses playback. Releasing the bar snaps to a section start, or resumes from the
	 * paused point when no section fits.
	 */
	private SeekbarView.OnSeekBarChangeListener seekBarChangeListener = new SeekbarView.OnSeekBarChangeListener() {

		@Override
		public void onStartTrackingTouch() {
			// Only a playing controller (state 1) is paused; the auto-hide timer stays off while
			// the finger is down.
			if (playbackController != null
					&& playbackController.getPlayState() == 1) {
				playbackController.pauseAllPlayers();
			}
			cancelHideTimer();
		}

		@Override
		public void onStopTrackingTouch(long msec) {
			resetHideTimer();
			if (playbackController != null) {
				int stat = playbackController.getPlayState();
				if (progressBar != null) {
					BaseUtils.log("mOnSeekBarChangeListener", "mProgress gone 460");
					progressBar.setVisibility(View.GONE);
				}
				BaseUtils.log("onStopTrackingTouch", stat + "");
				// Jumps only from the paused state (2), which is the state onStartTrackingTouch
				// leaves a playing controller in.
				if (stat == 2) {
					if (sections != null && sections.size() > 0) {
						boolean matched = false;
						// Takes the first section that starts at or after the release point. With
						// starts 0, 12000 and 30000, a release at 15000 plays from the 30000
						// section; a release past 30000 matches none and resumes instead.
						for (int i = 0; i < sections.size(); i++) {
							if (sections.get(i).startTime >= msec) {
								SyncRecord record = sections.get(i);
								playbackController.playFrom(record.errorCode,
										record.endTime, record.status);
								String log = "trackid=" + record.errorCode + " offset="
										+ record.endTime + " RecordId=" + record.status;
								BaseUtils.log("onStopTrackingTouch", log);
								matched = true;
								break;
							}
						}
						if (!matched) {
							playbackController.resume();
						}
					} else {
						playbackController.resume();
					}
				}
			}
		}
	};

	/**
	 * 事件播放监听
	 */
	private PlaybackController.FinishListener playbackEndListener = new PlaybackController.FinishListener() {

		// Called when playback reaches the end of the course.
		@Override
		public void onFinished(PlaybackController ctrl, String courseId) {
			if (!exitAfterCompletion) {
				//不退出播放页
				return;
			}
			// Playback-only mode returns RESULT_OK with courseProperty; slide mode goes back to
			// the page view.
			if (!isShowSlide) {
				Intent data = new Intent();
				data.putExtra("courseProperty", courseProperty);
				setResult(RESULT_OK, data);
				finish();
			} else {
				showSlides();
			}
		}
	};

	/**
	 * 音频准备监听
	 */
	private PlaybackController.PreparedListener preparedListener = new PlaybackController.PreparedListener() {

		@Override
		public void onPrepared() {
			// The first prepared event means playback started, so the remote timeout is stopped.
			LogUtils.logError("", "playback onPrepared");
			cancelTimeoutTimer();
		}
	};

	/**
	 * Remote playback step one: once the course index file is downloaded, it is parsed and the
	 * result goes to onlineCourseLoadCallback.
	 */
	private CourseCache.CourseIndexListener courseDownloadListener = new CourseCache.CourseIndexListener() {
		@Override
		public void onIndexReady(String courseId, String indexFile) {
			if (isFinishing()) {
				return;
			}
			if (!isFinishing()) {
				courseLoader = new XmlLoader(PlaybackActivity.this, messageHandler);
				courseLoader.load(indexFile, onlineCourseLoadCallback);
			}
		}
	};

	/**
	 * Remote playback step two. It computes the total duration, fills courseProperty, builds
	 * sections and hands the entries to an existing controller. It then starts caching sections;
	 * SlideLoadCallback creates the controller when the first one is cached.
	 */
	private XmlLoader.LoadCallback onlineCourseLoadCallback = new XmlLoader.LoadCallback() {
		@Override
		public void onLoaded(XmlLoader loader, String courseId, boolean succ) {
			if (succ && !isFinishing()) {
				pageEntries = loader.getPrimaryItems();
				audioEntries = loader.getSecondaryItems();
				if (pageEntries != null && pageEntries.size() > 0) {
					if (seekBar != null) {
						totalDuration = 0L;
						for (int i = 0; i < pageEntries.size(); i++) {
							totalDuration += pageEntries.get(i).duration;
						}
						//set course property
						if (courseProperty == null) {
							courseProperty = new NormalProperty();
							courseProperty.coursePath = coursePath;
							courseProperty.title = courseTitle;
							courseProperty.lastPlayTime = System.currentTimeMillis();
						}
						// lastPlayTime is refreshed on every load, also for a courseProperty
						// created in onCreate.
						courseProperty.lastPlayTime = System.currentTimeMillis();
						courseProperty.totalDuration = totalDuration;
						sections = buildSections(audioEntries, pageEntries);
						ArrayList<Long> indexOffset = null;
						if (sections != null && sections.size() > 0) {
							indexOffset = new ArrayList<Long>();
							for (int i = 0; i < sections.size(); i++) {
								indexOffset.add(sections.get(i).startTime);
							}
						}
						seekBar.initSeekBar(totalDuration, indexOffset);
						totalTimeText.setText(BaseUtils.formatTime(totalDuration));
					}
					if (playbackController != null) {
						playbackController.setData(touchView, coursePath, pageEntries,
								audioEntries, screenMinSize, screenMaxSize);
					}
					if (slideCache != null) {
						NoteData firstPage = pageEntries.get(0);
						if (firstPage != null && firstPage.path != null) {
							// A single SlideLoadCallback instance serves every later load.
							if (slideLoadCallback == null) {
								slideLoadCallback = new SlideLoadCallback(firstPage.path, -1);
							} else {
								slideLoadCallback.setSlidePath(firstPage.path, -1);
							}
							slideCache.cacheSections(sections, slideLoadCallback);
						} else {
							// A first page without a path stops the flow here with an
							// invalid-course toast, and nothing is cached.
							BaseUtils.showToast(PlaybackActivity.this, getString(
									ResourceHelper.getStringId(PlaybackActivity.this, "invalid_course")));
						}
					}
				} else {
					BaseUtils.showToast(PlaybackActivity.this, getString(
							ResourceHelper.getStringId(PlaybackActivity.this, "invalid_course")));
				}
			}
		}
	};

	private SlideLoadCallback slideLoadCallback = null;

	/**
	 * The controller asks this for the local file of each page. A null result means "not cached
	 * yet": playback pauses, the progress bar shows and caching restarts from the matching
	 * section. The "CacheError" marker is shown as a toast and returned unchanged.
	 */
	private PlaybackController.PathResolver pagePathProvider = new PlaybackController.PathResolver() {

		@Override
		public String resolve(int pos, String path) {
			String cachePath = null;
			if (slideCache != null) {
				cachePath = slideCache.getCachedPath(path);
				if (cachePath == null) {
					if (playbackController != null) {
						playbackController.pause();
						if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
							progressBar.setVisibility(View.VISIBLE);
						}
					}
					// pos is compared with each section's status (its audio entry index); the
					// match becomes pendingSectionIndex, and SlideLoadCallback.onSectionCached
					// plays from it once it is cached.
					for (int i = 0; i < sections.size(); i++) {
						if (sections.get(i).status == pos) {
							pendingSectionIndex = i;
							slideCache.cacheSectionsFrom(pendingSectionIndex);
							break;
						}
					}
					return cachePath;
				} else if (cachePath.equals("CacheError")) {
					ToastUtils.showShortToastRes(PlaybackActivity.this,
							ResourceHelper.getStringId(PlaybackActivity.this, "load_page_error"));
				}
			}
			return cachePath;
		}
	};

	/**
	 * Fired when remote playback has not prepared in time; the work is posted to messageHandler so
	 * the toast and exitWithResult run on that handler's thread.
	 */
	private PlaybackTimer.TimeoutListener timeoutListener = new PlaybackTimer.TimeoutListener() {
		@Override
		public void onTimeout() {
			messageHandler.post(new Runnable() {
				@Override
				public void run() {
					int resId = ResourceHelper.getStringId(PlaybackActivity.this, "ecourse_playback_timeout_tips");
					String tips = getResources().getString(resId);
					BaseUtils.showToast(PlaybackActivity.this, tips);
					exitWithResult(null);
				}
			});
		}
	};

	/**
	 * Page tree of the slide view, filled by courseParseListener or onlinePageIndexCallback and
	 * cleared by clearPages.
	 */
	private List<PageInfo> pageInfos = null;
	/**
	 * Page and sub-page the editor is waiting for after a cache miss in localPathProvider; both
	 * return to -1 when onPageCached delivers them.
	 */
	private int pendingPageIndex = -1;
	private int pendingSubIndex = -1;

	/**
	 * Local slide path: receives the parsed page_index.xml, copies the launch options onto the
	 * existing editor, rewrites relative paths and binds the pages to the canvas.
	 */
	private CourseIndexReader.CourseIndexCallback courseParseListener = new CourseIndexReader.CourseIndexCallback() {

		// Prefixes relative names with the course folder, recursing into sub-pages. name goes
		// under Pdf, label goes under Video unless it starts with "http", and audio node paths go
		// under Audio.
		private void resolvePaths(List<PageInfo> subPages) {
			if (subPages == null || subPages.size() <= 0) {
				return;
			}
			for (int i = 0; i < subPages.size(); i++) {
				PageInfo pageInfo = subPages.get(i);
				if (pageInfo.name != null) {
					pageInfo.name = coursePath + "/Pdf/" + pageInfo.name;
				}
				if (pageInfo.label != null && !pageInfo.label.startsWith("http")) {
					pageInfo.label = coursePath + "/Video/" + pageInfo.label;
				}
				if (pageInfo.audioNode != null && pageInfo.audioNode.getNodes() != null) {
					List<AudioRecorderNode> nodes = pageInfo.audioNode.getNodes();
					for (int j = 0; j < nodes.size(); j++) {
						AudioRecorderNode node = nodes.get(j);
						if (node.getPath() != null) {
							node.setPath(coursePath + "/Audio/" + node.getPath());
						}
					}
				}
				if (pageInfo.subPages != null) {
					resolvePaths(pageInfo.subPages);
				}
			}
		}

		@Override
		public void onLoaded(boolean succ, List<PageInfo> list,
				String message) {
			// Results that arrive without an editor are dropped; showSlides creates the editor
			// before it starts this reader.
			if (pageController == null) {
				return;
			}
			// The options are set again because showSlides may reuse an editor configured for a
			// previous course.
			pageInfos = list;
			pageController.setShowExerciseNode(showExerciseNode);
			pageController.setShowExerciseButton(showExerciseButton);
			pageController.setSlideSavedCallback(PlaybackActivity.this);
			pageController.setPageIndex(pageIndex);
			pageController.setEditExercise(editExercise);
			if (showExerciseNode && pageInfos != null && pageInfos.size() > 0) {
				if (pageInfos.get(0).exerciseNode != null) {
					pageInfos.get(0).exerciseNode.setAnswer(getIntent().getStringExtra("exerciseAnswerString"));
				}
			}
			// When exercises are edited, each top-level page's revision is set to its position, 0,
			// 1, 2 and so on.
			if (editExercise) {
				for (int i = 0; i < pageInfos.size(); i++) {
					PageInfo pageInfo = pageInfos.get(i);
					pageInfo.setRevision(i);
				}
			}
			// Audio path providers are attached before the paths are rewritten, and both steps
			// finish before the editor binds the pages.
			attachPageAudio(pageInfos);
			resolvePaths(pageInfos);
			// Thumbnails get a base folder only for local courses; a remote course passes null.
			String thumbBasePath = isRemotePath(coursePath) ? null : coursePath;
			renderSlides(touchView, pageInfos, thumbBasePath, toolbarContainer, thumbList, thumbHorizontalList, menuLayout, stateButton);
		}
	};

	/**
	 * Remote slide path. onIndexReady parses the downloaded page index and onlinePageIndexCallback
	 * starts caching pages. Each onPageCached call then either builds the editor (the first call)
	 * or delivers the page the editor was waiting for.
	 */
	private CourseCache.PageIndexListener fileReadyListener = new CourseCache.PageIndexListener() {

		// Unlike resolvePaths, this rewrites only audio node paths and leaves "http" paths
		// untouched.
		private void resolveAudioPaths(AudioLayer audioLayer) {
			List<AudioRecorderNode> nodes = audioLayer.getNodes();
			for (int i = 0; i < nodes.size(); i++) {
				AudioRecorderNode node = nodes.get(i);
				if (node.getPath() != null && !node.getPath().startsWith("http")) {
					node.setPath(coursePath + "/Audio/" + node.getPath());
				}
			}
		}

		@Override
		public void onIndexReady(String courseId, String indexFile) {
			if (isFinishing()) {
				return;
			}
			// A missing index file ends the flow silently.
			if (new File(indexFile).exists()) {
				CourseIndexReader reader = new CourseIndexReader(indexFile);
				reader.setTag(slideParam != null ? slideParam.tag : null);
				reader.setCallback(onlinePageIndexCallback);
				reader.start();
			}
		}

		@Override
		public void onPageCached(int cachedPageIndex, int cachedSubIndex, boolean succ) {
			if (isFinishing()) {
				return;
			}
			// The first cached page, successful or not, creates a read-only editor and binds the
			// slides through localPathProvider.
			if (pageController == null) {
				pageController = new SlideEditor(PlaybackActivity.this, shareManager, messageHandler);
				pageController.setTitle(courseTitle);
				pageController.setCourseDescription(courseDescription);
				pageController.setOrientation(orientation);
				pageController.setPlaybackProvider(slideIndexListener);
				if (slideParam != null) {
					pageController.setAspectRatio(slideParam.aspectRatio);
				}
				pageController.setPenStatusHelper(getPenHelper());
				pageController.setEditable(false);
				pageController.setNestedInsert(canNavigateSlides);
				pageController.setDraggable(!canNavigateSlides);
				pageController.setDeletable(!canNavigateSlides);
				pageController.setInteractive(isInteractive);
				pageController.setPlaybackSpeed(playbackSpeed);
				pageController.setAutoPlay(autoPlay);
				if (collectParams != null) {
					pageController.setThumbQuery(collectParams.updateTime);
				}
				pageController.loadEvaluate(evaluateSchemeId, evaluateResult);
				pageController.setEvaluateResId(evaluateResId);
				pageController.setEvaluateMarkEnabled(evaluateMarkEnabled);
				pageController.loadEvaluateResults();
				pageController.setShowExerciseNode(showExerciseNode);
				pageController.setShowExerciseButton(showExerciseButton);
				pageController.setSlideSavedCallback(PlaybackActivity.this);
				pageController.setPageIndex(pageIndex);
				pageController.setEditExercise(editExercise);
				if (pageInfos != null && pageInfos.size() > 0) {
					if (showExerciseNode) {
						if (pageInfos.get(0).exerciseNode != null) {
							pageInfos.get(0).exerciseNode.setAnswer(getIntent().getStringExtra("exerciseAnswerString"));
						}
					}
					for (int i = 0; i < pageInfos.size(); i++) {
						PageInfo pageInfo = pageInfos.get(i);
						if (editExercise) {
							pageInfo.setRevision(i);
						}
						if (pageInfo != null && pageInfo.audioNode != null && pageInfo.audioNode.getNodes() != null) {
							resolveAudioPaths((AudioLayer) pageInfo.audioNode);
						}
						if (pageInfo != null && pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
							for (PageInfo subPageInfo : pageInfo.subPages) {
								if (subPageInfo != null && subPageInfo.audioNode != null && subPageInfo.audioNode.getNodes() != null) {
									resolveAudioPaths((AudioLayer) subPageInfo.audioNode);
								}
							}
						}
					}
				}
				renderSlidesWithProgress(touchView, pageInfos, coursePath, thumbList, thumbHorizontalList, localPathProvider, progressBar);
			} else {
				// Only the page requested through localPathProvider matters here: the progress bar
				// goes, the page is redrawn and the pending indexes reset to -1.
				if (pendingPageIndex == cachedPageIndex && pendingSubIndex == cachedSubIndex && !isFinishing()) {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					pageController.refreshCurrentPage();
					pendingPageIndex = -1;
					pendingSubIndex = -1;
				}
			}
		}

		// Any cache error shows its message and closes the activity 500 ms later.
		@Override
		public void onError(int errorCode, String msg) {
			if (isFinishing()) {
				return;
			}
			BaseUtils.showToast(PlaybackActivity.this, msg);
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
		}
	};

	/**
	 * Forwards page changes from the editor to the onSlideChanged hook and gives the editor the
	 * launch slideParam.
	 */
	private SlideEditor.PlaybackProvider slideIndexListener = new SlideEditor.PlaybackProvider() {
		@Override
		public void onPlaybackEvent(int pageIndex) {
			PlaybackActivity.this.onSlideChanged(pageIndex);
		}

		@Override
		public SlideInPlaybackParam getPlaybackParam() {
			return slideParam;
		}
	};

	/**
	 * Stores the online page tree and starts caching every page. The succ flag is not read, and
	 * attachPageAudio only acts once pageController exists.
	 */
	private CourseIndexReader.CourseIndexCallback onlinePageIndexCallback = new CourseIndexReader.CourseIndexCallback() {
		@Override
		public void onLoaded(boolean succ, List<PageInfo> list, String message) {
			pageInfos = list;
			attachPageAudio(pageInfos);
			if (slideCache != null) {
				slideCache.cachePages(pageInfos, hasResourceFolder);
			}
		}
	};

	/**
	 * The editor asks this for a page's local file. URLs are looked up under
	 * BaseUtils.getUrlCacheKey and local paths as given. On a miss the page is recorded as
	 * pending, caching restarts from it and null is returned until onPageCached refreshes it.
	 */
	private SlideEditor.LocalPathProvider localPathProvider = new SlideEditor.LocalPathProvider() {
		@Override
		public String getLocalCachePath(int pageIndex, int subPageIndex, String path) {
			BaseUtils.log("playbackslide", "getLocalCachePath pageIndex=" + pageIndex + " subpageIndex=" + subPageIndex);
			String cachePath;
			if (slideCache != null) {
				String key = path != null && path.startsWith("http") ? BaseUtils.getUrlCacheKey(path) : path;
				cachePath = slideCache.getCachedPath(key);
				if (cachePath == null) {
					pendingPageIndex = pageIndex;
					pendingSubIndex = subPageIndex;
					slideCache.cachePagesFrom(pendingPageIndex, pendingSubIndex, hasResourceFolder);
				} else if (cachePath.equals("CacheError")) {
					ToastUtils.showShortToastRes(PlaybackActivity.this,
							ResourceHelper.getStringId(PlaybackActivity.this, "load_page_error"));
				}
			} else {
				cachePath = null;
			}
			return cachePath;
		}
	};

	/**
	 * When share play stops, a clone of the current page gets refreshed paths and is sent to the
	 * share manager, so the editor's own page object is not handed over.
	 */
	private SharePlayControler.StopListener sharePlayStopListener = new SharePlayControler.StopListener() {
		@Override
		public void onStop() {
			if (pageController == null) {
				return;
			}
			PageInfo info = (PageInfo) pageController.getCurrentPage().clone();
			pageController.refreshPagePath(info);
			if (shareManager != null) {
				shareManager.syncPageInfo(info);
			}
		}
	};

	/**
	 * The checker is set to null so that startTimeoutCheck builds a new one next time.
	 */
	private void cancelTimeoutTimer() {
		if (timeoutChecker != null) {
			timeoutChecker.cancelTimer();
			timeoutChecker = null;
		}
	}

	/**
	 * Must run after setContentView. controlBar, seekBar, backButton, closeButton, the share,
	 * collect and praise buttons, touchView, playButton, rewindButton and forwardButton are used
	 * without null checks, so the layout must contain them.
	 */
	private void bindViews() {
		rootView = findViewById(ResourceHelper.getId(this, "root"));
		touchView = (TouchView) findViewById(ResourceHelper.getId(this, "touch_view"));
		if (touchView != null) {
			touchView.setShareManager(shareManager);
		}
		progressBar = (ProgressBar) findViewById(ResourceHelper.getId(this, "pgr"));
		topBar = findViewById(ResourceHelper.getId(this, "top_bar"));
		backButton = findViewById(ResourceHelper.getId(this, "back_btn"));
		saveIcon = findViewById(ResourceHelper.getId(this, "save_icon"));
		TextView markButton = (TextView) findViewById(ResourceHelper.getId(this, "mark_btn"));

		closeButton = findViewById(ResourceHelper.getId(this, "close_btn"));
		shareButton = findViewById(ResourceHelper.getId(this, "share_btn"));
		sharePlayButton = findViewById(ResourceHelper.getId(this, "shareplay_btn"));//投影功能
		collectButton = findViewById(ResourceHelper.getId(this, "collect_btn"));
		praiseButton = findViewById(ResourceHelper.getId(this, "praise_btn"));

		controlBar = findViewById(ResourceHelper.getId(this, "control_bar"));
		controlBar.setBackgroundColor(getResources().getColor(
				ResourceHelper.getColorId(this, "translucent_black")));

		seekBar = (SeekbarView) findViewById(ResourceHelper.getId(this, "seekbar_view"));
		bindSeekBar(seekBar);

		playButton = (ImageView) findViewById(ResourceHelper.getId(this, "play_btn"));
		timeText = (TextView) findViewById(ResourceHelper.getId(this, "time"));
		totalTimeText = (TextView) findViewById(ResourceHelper.getId(this, "total_time"));

		rewindButton = findViewById(ResourceHelper.getId(this, "rewind_btn"));
		forwardButton = findViewById(ResourceHelper.getId(this, "forward_btn"));

		slideLeftBar = findViewById(ResourceHelper.getId(this, "slide_left_bar"));
		prevButton = findViewById(ResourceHelper.getId(this, "prev_btn"));
		nextButton = findViewById(ResourceHelper.getId(this, "next_btn"));

		playbackButton = findViewById(ResourceHelper.getId(this, "playback_btn"));

		titleBar = findViewById(ResourceHelper.getId(this, "title_bar"));
		toolbarContainer = (ViewGroup) findViewById(ResourceHelper.getId(this, "toolbarContainer"));
		thumbList = (DragSortListView) findViewById(ResourceHelper.getId(this, "thumb_list"));
		thumbHorizontalList = (DragSortHListView) findViewById(ResourceHelper.getId(this, "thumnails_list_h"));
		thumbListGroup = findViewById(ResourceHelper.getId(this, "thumb_list_grp"));
		menuLayout = (FrameLayout) findViewById(ResourceHelper.getId(this, "menu_layout"));
		stateButton = (ImageView) findViewById(ResourceHelper.getId(this, "state_button"));
		attachedBar = (LinearLayout) findViewById(ResourceHelper.getId(this, "attached_bar"));
		// A listener registered before the views existed is attached here; later registrations
		// attach at once in setAttachedBarListener.
		if (attachedBarListener != null) {
			attachedBarListener.attachToBar(attachedBar);
		}

		// Remote courses never show the save icon; local ones show it only in edit mode.
		View topSaveIcon = findViewById(ResourceHelper.getId(this, "save_icon"));
		if (topSaveIcon != null) {
			if (isRemotePath(coursePath)) {
				topSaveIcon.setVisibility(View.GONE);
			} else {
				topSaveIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
			}
		}

		if (showExerciseButton) {
			View exerciseBtn = findViewById(ResourceHelper.getId(this, "exercise_btn"));
			exerciseBtn.setVisibility(View.VISIBLE);
			exerciseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onExerciseClicked();
				}
			});
			// In landscape (orientation 0) the exercise button takes the place of the playback
			// button.
			if (orientation == 0) {
				playbackButton.setVisibility(View.GONE);
			}
		}

		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};

		// The save icon shares the back handling, so in slide mode a tap reaches
		// pageController.checkAndSave through handleBackPressed.
		View topSaveBtn = findViewById(ResourceHelper.getId(this, "save_icon"));
		if (topSaveBtn != null) {
			topSaveBtn.setOnClickListener(backListener);
		}
		View topBackButton = findViewById(ResourceHelper.getId(this, "back_icon"));
		if (topBackButton != null) {
			topBackButton.setOnClickListener(backListener);
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDataToSend = courseShareData;
				onShareClicked();
			}
		});
		sharePlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareplayNotice();
			}
		});
		collectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCollect(collectParams);
			}
		});
		praiseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPraise(collectParams);
			}
		});

		// A tap on the canvas toggles the bars only when a controller exists and the thumbnail
		// list or its group is hidden, which is the playback view.
		touchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playbackController != null
						&& ((thumbList != null && thumbList.getVisibility() != View.VISIBLE)
						|| (thumbListGroup != null && thumbListGroup.getVisibility() != View.VISIBLE))) {
					if (controlBar != null) {
						if (controlBar.getVisibility() == View.VISIBLE) {
							hideControls();
						} else {
							showControls();
						}
					}
				}
			}
		});

		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlayback();
			}
		});

		rewindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previousSection();
			}
		});

		forwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextSection();
			}
		});

		// Guarded because bindViews does not look up volumeButton or volumePanel.
		if (volumeButton != null) {
			volumeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resetHideTimer();
					if (volumePanel != null) {
						if (volumePanel.getVisibility() != View.VISIBLE) {
							showVolumePanel();
						} else {
							hideVolumePanel();
						}
					}
				}
			});
		}

		if (prevButton != null) {
			prevButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != pageController) {
						pageController.showPreviousPage();
					}
				}
			});
		}

		if (nextButton != null) {
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != pageController) {
						pageController.showNextPage();
					}
				}
			});
		}

		if (playbackButton != null) {
			// Type 18 hides the button that switches from slides to playback.
			if (playbackType == 18) {
				playbackButton.setVisibility(View.GONE);
			}
			playbackButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadCourse();
				}
			});
		}
	}

	/**
	 * find nearest section key frame by current pos
	 */
	private int getCurrentSectionIndex() {
		// Worked example: with section statuses 0, 5 and 9 and a current action index of 7, the
		// first status above 7 is at i = 2, so the result is 1. An index of 0 or below gives 0,
		// and an index past every status gives the last section.
		int currentPos = 0;
		if (playbackController != null) {
			currentPos = playbackController.getCurrentActionIndex();
		}
		if (currentPos <= 0) {
			return 0;
		}

		if (sections != null && sections.size() > 0) {
			long temp = currentPos;
			for (int i = 0; i < sections.size(); i++) {
				if (sections.get(i).status > temp) {
					return i - 1;
				}
			}
		}

		return sections.size() - 1;
	}

	/**
	 * 构建事件组
	 * 
	 * @param audioEntries
	 */
	private ArrayList<SyncRecord> buildSections(ArrayList<AudioEntry> audioEntries, ArrayList<NoteData> pageNode) {
		// Only entries whose JSON sortid is pdfpage, whiteboard, videothumb or audio become
		// sections. A path change moves the current page to the first page with that path; an
		// unknown path keeps the previous page. Entries with bad JSON are skipped, and null is
		// returned when none qualify.
		ArrayList<SyncRecord> list = null;
		if (pageNode != null && pageNode.size() > 0) {
			String newPath = null;
			int currentSection = 0;
			// audioEntries must be non-null whenever pageNode has items.
			for (int i = 0; i < audioEntries.size(); i++) {
				AudioEntry entry = audioEntries.get(i);
				try {
					JSONObject json = new JSONObject(entry.json);
					String sortid = json.getString("sortid");
					if (sortid.equals("pdfpage") || sortid.equals("whiteboard")
							|| sortid.equals("videothumb") || sortid.equals("audio")) {
						SyncRecord record = new SyncRecord();
						record.status = i;
						if (entry.path != null
								&& (newPath == null || !entry.path.equals(newPath))) {
							newPath = entry.path;
							for (int index = 0; index < pageNode.size(); index++) {
								if (pageNode.get(index).path != null && pageNode.get(index).path.equals(newPath)) {
									currentSection = index;
									break;
								}
							}
						}
						record.errorCode = currentSection;
						// Worked example: page durations 10000 and 20000 with an entry on page 1
						// at offset 3000 give errorCode 1, endTime 3000 and startTime 13000.
						long startTime = entry.offset;
						record.endTime = startTime;
						if (currentSection > 0) {
							for (int j = 0; j < currentSection; j++) {
								startTime += pageNode.get(j).duration;
							}
						}
						record.startTime = startTime;
						if (!json.isNull("pagename")) {
							record.message = json.getString("pagename");
						}

						if (list == null) {
							list = new ArrayList<SyncRecord>();
						}
						list.add(record);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * hide controller menu
	 */
	private void hideControls() {
		// Cancelling the timer at the end stops a scheduled HideControlsTask from running after a
		// manual hide.
		if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
			topBar.setVisibility(View.GONE);
		}
		if (controlBar != null && controlBar.getVisibility() == View.VISIBLE) {
			controlBar.setVisibility(View.GONE);
		}
		hideVolumePanel();
		cancelHideTimer();
	}

	/**
	 * 音量调节菜单隐藏
	 */
	private void hideVolumePanel() {
		if (volumePanel != null) {
			volumePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * The "http" prefix test already covers "https" URLs; an empty or null path counts as local.
	 */
	private boolean isRemotePath(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return path.startsWith("http") || path.startsWith("https");
	}

	// ignores actions triggered within FORCE_CLICKTIME of the last accepted one
	private synchronized boolean canTriggerAction() {
		// lastActionTime moves only when an action is accepted, so rapid taps do not extend the
		// blocked window.
		long now = System.currentTimeMillis();
		if (now - lastActionTime > FORCE_CLICKTIME) {
			lastActionTime = now;
			return true;
		}
		return false;
	}

	private boolean isShareConnected() {
		return shareManager != null && shareManager.getShareSession() != null;
	}

	/**
	 * Switches from the slide view to playback, or to share play when a share session exists.
	 * Nothing happens while an editor exists without a current page.
	 */
	private void loadCourse() {
		if (pageController != null && pageController.getCurrentPage() == null) {
			return;
		}
		if (isShareConnected()) {
			if (pageController != null) {
				pageController.prepareForShare();
			}
			startSharePlay(coursePath);
		} else {
			if (isRemotePath(coursePath)) {
				// The timeout only guards remote playback; onPrepared cancels it.
				startTimeoutCheck();
			}

			if (titleBar != null) {
				titleBar.setVisibility(View.GONE);
			}
			if (slideLeftBar != null) {
				slideLeftBar.setVisibility(View.GONE);
			}
			if (attachedBar != null && orientation == 0) {
				attachedBar.setVisibility(View.GONE);
			}
			if (nextButton != null) {
				nextButton.setVisibility(View.GONE);
			}
			if (prevButton != null) {
				prevButton.setVisibility(View.GONE);
			}
			if (thumbList != null) {
				thumbList.setVisibility(View.GONE);
			}
			if (thumbListGroup != null) {
				thumbListGroup.setVisibility(View.GONE);
			}

			if (menuLayout != null) {
				menuLayout.setVisibility(View.GONE);
			}

			showEvaluateResult(false);
			showControls();
			if (touchView != null) {
				// Assumes RelativeLayout parameters. The canvas is made full-screen and read-only,
				// gets a watermark and a 1:1 ratio, and is left INVISIBLE at this point.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
				if (params != null) {
					params.setMargins(0, 0, 0, 0);
					params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
					params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
					touchView.setLayoutParams(params);
				}
				touchView.setTouchable(false);
				touchView.showWatermark(true);
				touchView.setCanvasRatio(1f);
				touchView.setVisibility(View.INVISIBLE);
			}
			if (pageController != null) {
				pageController.exitEditMode();
				pageController.resetState();
			}
			// Set before any open call so that the controller is allowed to draw on the canvas.
			touchRenderReady = true;
			// Entries already loaded, as on a second playback from the slide view, reopen the
			// existing controller with no reload.
			if (playbackController != null && audioEntries != null && pageEntries != null) {
				playbackController.open(touchView, coursePath, pageEntries,
						audioEntries, screenMinSize, screenMaxSize, progressBar);
				return;
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (isRemotePath(coursePath)) {
				loadOnlineCourse(coursePath);
			} else {
				// coursePath always ends with a separator after onCreate or switchCourse, so
				// "/x/c/" becomes "/x/c/course_index.xml".
				String courseIndexPath = coursePath + "course_index.xml";
				if (playbackController == null) {
					// The local controller is built before the index is read so that
					// courseLoadCallback can open it; this path sets no prepared listener and no
					// path resolver.
					playbackController = new PlaybackController(this, messageHandler);
					playbackController.setPlaybackRate(slideParam.aspectRatio);
					playbackController.setFinishListener(playbackEndListener);
					playbackController.setSeekBar(seekBar);
					playbackController.setTimeText(timeText, totalTimeText);
					playbackController.setPlayButton(playButton);
				}
				courseLoader = new XmlLoader(this, messageHandler);
				courseLoader.load(courseIndexPath, courseLoadCallback);
			}
		}
	}

	/**
	 * One CourseCache is created lazily and reused by both the playback and the slide flows.
	 */
	private void loadOnlineCourse(String courseUrl) {
		if (slideCache == null) {
			slideCache = new CourseCache(this,
					messageHandler,
					new CacheErrorHandler(),
					onlineCachePath,
					collectParams != null ? collectParams.updateTime : null);
		}
		slideCache.loadCourseIndex(courseUrl, courseDownloadListener);
	}

	/**
	 * The progress bar stays up until the first page or section arrives through the cache
	 * listeners or showSlides.
	 */
	private void loadOnlineSlideCache(String url) {
		if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (slideCache == null) {
			slideCache = new CourseCache(this,
					messageHandler,
					new CacheErrorHandler(),
					onlineCachePath,
					collectParams != null ? collectParams.updateTime : null);
		}
		slideCache.loadPageIndex(url, fileReadyListener);
	}

	/**
	 * Used by switchCourse so that showSlides reads the new course's page index instead of reusing
	 * the old pages.
	 */
	private void clearPages() {
		if (pageController != null) {
			pageController.resetState();
		}
		pageInfos = null;
	}

	/**
	 * Recurses through sub-pages so that every audio layer gets the editor's path provider.
	 */
	private void attachPageAudio(List<PageInfo> pageInfos) {
		if (pageInfos != null && pageInfos.size() > 0 && pageController != null) {
			for (PageInfo pageInfo : pageInfos) {
				if (pageInfo.audioNode != null) {
					pageInfo.audioNode.setPathProvider(pageController.getPathProvider());
				}
				if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
					attachPageAudio(pageInfo.subPages);
				}
			}
		}
	}

	private void bindSeekBar(SeekbarView seekBar) {
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
	}

	/**
	 * Binding needs the size of the "touch_parent" view (0 x 0 when it is not found). If the
	 * canvas has not been laid out yet, binding waits for its first layout, and the one-shot
	 * listener then removes itself.
	 */
	private void renderSlides(final TouchView touchView,
			final List<PageInfo> pageInfos,
			final String path,
			final ViewGroup menuContainer,
			final DragSortListView thumbList,
			final DragSortHListView thumbHorizontalList,
			final FrameLayout menuLayout,
			final ImageView stateButton) {
		if (touchView.isAlreadyLayout()) {
			View parentView = findViewById(ResourceHelper.getId(this, "touch_parent"));
			int parentWidth = 0;
			int parentHeigth = 0;
			if (parentView != null) {
				parentWidth = parentView.getWidth();
				parentHeigth = parentView.getHeight();
			}
			pageController.bindEditor(touchView, pageInfos, path, menuContainer,
					thumbList, thumbHorizontalList, menuLayout, stateButton, parentWidth, parentHeigth);
			pageController.setPlaybackProvider(slideIndexListener);
			touchView.setLayoutFinishListener(null);
		} else {
			touchView.setLayoutFinishListener(new TouchView.TouchViewLayoutFinishListener() {
				@Override
				public void onLayoutFinish(int width, int height) {
					View parentView = findViewById(ResourceHelper.getId(PlaybackActivity.this, "touch_parent"));
					int parentWidth = 0;
					int parentHeigth = 0;
					if (parentView != null) {
						parentWidth = parentView.getWidth();
						parentHeigth = parentView.getHeight();
					}
					pageController.bindEditor(touchView, pageInfos, path, menuContainer,
							thumbList, thumbHorizontalList, menuLayout, stateButton, parentWidth, parentHeigth);
					pageController.setPlaybackProvider(slideIndexListener);
					touchView.setLayoutFinishListener(null);
				}
			});
		}
	}

	/**
	 * Same layout wait as renderSlides, but binds cached remote pages through localPathProvider
	 * and the progress bar.
	 */
	private void renderSlidesWithProgress(final TouchView touchView,
			final List<PageInfo> pageInfos,
			final String path,
			final DragSortListView thumbList,
			final DragSortHListView thumbHorizontalList,
			final SlideEditor.LocalPathProvider localPathProvider,
			final ProgressBar progress) {
		if (touchView.isAlreadyLayout()) {
			View parentView = findViewById(ResourceHelper.getId(this, "touch_parent"));
			int parentWidth = 0;
			int parentHeigth = 0;
			if (parentView != null) {
				parentWidth = parentView.getWidth();
				parentHeigth = parentView.getHeight();
			}
			pageController.bindWithSlides(touchView, pageInfos, path,
					thumbList, thumbHorizontalList, localPathProvider, progress, parentWidth, parentHeigth);
			pageController.setPlaybackProvider(slideIndexListener);
			touchView.setLayoutFinishListener(null);
		} else {
			touchView.setLayoutFinishListener(new TouchView.TouchViewLayoutFinishListener() {
				@Override
				public void onLayoutFinish(int width, int height) {
					View parentView = findViewById(ResourceHelper.getId(PlaybackActivity.this, "touch_parent"));
					int parentWidth = 0;
					int parentHeigth = 0;
					if (parentView != null) {
						parentWidth = parentView.getWidth();
						parentHeigth = parentView.getHeight();
					}
					pageController.bindWithSlides(touchView, pageInfos, path,
							thumbList, thumbHorizontalList, localPathProvider, progress, parentWidth, parentHeigth);
					pageController.setPlaybackProvider(slideIndexListener);
					touchView.setLayoutFinishListener(null);
				}
			});
		}
	}

	/**
	 * A remote root drops a ".zip" extension, so "…/course.zip" becomes "…/course". A local course
	 * uses its folder name as the title, since File.getName ignores the trailing separator.
	 */
	private void startSharePlay(String path) {
		if (path != null) {
			String title;
			if (path.startsWith("http")) {
				String rootPath = path.endsWith(".zip") ? path.substring(0, path.lastIndexOf(".")) : path;
				shareManager.setRemoteRoot(rootPath);
				title = courseTitle;
			} else {
				shareManager.setLocalPath(path);
				title = new File(path).getName();
			}
			showSharePlayDialog(title);
		}
	}

	/**
	 * Forwards arg1 of message 509 to the open share-play dialog; the call is ignored when no
	 * dialog is showing.
	 */
	private void syncSharePlay(int state) {
		if (null != sharePlayControler) {
			sharePlayControler.syncShareplayStatus(state);
		}
	}

	/**
	 * 显示菜单
	 */
	private void showControls() {
		if (topBar != null) {
			if (topBar.getVisibility() != View.VISIBLE) {
				topBar.setVisibility(View.VISIBLE);
			}
		}

		if (controlBar != null) {
			if (controlBar.getVisibility() != View.VISIBLE) {
				controlBar.setVisibility(View.VISIBLE);
			}
		}

		resetHideTimer();
	}

	/**
	 * At most one dialog exists; dismissing it clears the field so that the next call builds a new
	 * one.
	 */
	private void showSharePlayDialog(String title) {
		if (sharePlayControler == null) {
			sharePlayControler = new SharePlayControler(
					PlaybackActivity.this,
					title,
					shareManager,
					sharePlayStopListener);
			sharePlayControler.setCancelable(false);
			sharePlayControler.show();
			sharePlayControler.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					sharePlayControler = null;
				}
			});
		}
	}

	/**
	 * With a live share session, confirming closes the activity with result code 10 and
	 * courseProperty; otherwise a toast reports that no receiver is connected.
	 */
	private void showShareplayNotice() {
		//1.先判断投影是否打开成功
		boolean isShareConnected = shareManager != null && shareManager.getShareSession() != null;
		//2.投影连接成功,退出拍客投影
		if (isShareConnected) {
			String msg = getString(ResourceHelper.getStringId(this, "course_shareplay_notice"));
			BaseUtils.showConfirmDialog(PlaybackActivity.this, msg,
					ResourceHelper.getStringId(this, "confirm"), new BaseUtils.DialogOptionEvent() {
						@Override
						public void onConfirm(DialogInterface dialog) {
							Intent data = new Intent();
							data.putExtra("courseProperty", courseProperty);
							setResult(10, data);
							finish();
						}
					}, ResourceHelper.getStringId(this, "cancel"));
		} else {
			ToastUtils.showShortToastRes(PlaybackActivity.this,
					ResourceHelper.getStringId(this, "no_connected_receiver_msg"));
		}
	}

	/**
	 * 音量管理菜单显示
	 */
	private void showVolumePanel() {
		// The panel is refreshed before it is shown so that it reflects the current volume.
		if (volumePanel != null) {
			volumePanel.update();
			volumePanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The same checker is restarted until cancelTimeoutTimer discards it.
	 */
	private void startTimeoutCheck() {
		if (timeoutChecker == null) {
			timeoutChecker = new PlaybackTimer(timeoutListener);
		}
		timeoutChecker.startTimer();
	}

	/**
	 * Does the same work as onPause without setting isPaused, for subclasses that pause on their
	 * own events.
	 */
	protected void pausePlayback() {
		if (playbackController != null) {
			playbackController.pauseAll();
		}
		cancelHideTimer();
		if (pageController != null) {
			pageController.releaseMedia();
		}
	}

	/**
	 * Adds a missing trailing separator, so "/x/c" becomes "/x/c/", then reloads the slide view
	 * from the new folder; empty input is ignored.
	 */
	protected void switchCourse(String coursePath) {
		if (!TextUtils.isEmpty(coursePath)) {
			clearPages();
			this.coursePath = coursePath.endsWith(File.separator) ? coursePath : coursePath + File.separator;
			showSlides();
		}
	}

	/**
	 * In slide mode, back first leaves playback for the slide view; if the slides are already
	 * showing, the editor's checkAndSave decides how to leave. In playback-only mode it exits with
	 * a result.
	 */
	protected void handleBackPressed() {
		BaseUtils.log("PlaybackActivity", "onBackPressed");
		if (isShowSlide) {
			if (playbackController != null) {
				// Only a non-idle controller is released; an idle one is kept.
				if (playbackController.getPlayState() != 0) {
					playbackController.release();
				}
				//show draw thumb or draw
				if (thumbList != null && thumbList.getVisibility() != View.VISIBLE) {
					showSlides();
					return;
				}
				if (thumbListGroup != null && thumbListGroup.getVisibility() != View.VISIBLE) {
					showSlides();
					return;
				}
			}
			if (pageController != null) {
				pageController.checkAndSave();
				return;
			}
			super.onBackPressed();
		} else {
			exitWithResult(null);
		}
	}

	/**
	 * True when an editor exists and its isSaved() returns true.
	 */
	protected boolean isPageControllerBusy() {
		return pageController != null && pageController.isSaved();
	}

	/**
	 * Empty hooks, overridden by subclasses.
	 */
	protected void onCollect(CollectParams collectParams) {
	}

	public void onCourseDeleted(String coursePath) {
	}

	protected void onExerciseClicked() {
	}

	protected void onSlideChanged(int page) {
	}

	/**
	 * 播放暂停事件
	 */
	public void togglePlayback() {
		// Debounced by canTriggerAction, then the bars are shown.
		if (!canTriggerAction()) {
			return;
		}
		showControls();
		if (playbackController != null) {
			// 2: paused, 1: playing, 0: idle
			int playState = playbackController.getPlayState();
			if (playState == 2) {
				playbackController.resume();
			} else if (playState == 1) {
				playbackController.pauseAll();
			} else if (playState == 0) {
				// Starts from page 0, offset 0 and audio entry 0.
				playbackController.playFrom(0, 0L, 0);
			}
		} else if (cacheReady) {
			// With no controller, a remote course can start only after a section is cached; the
			// controller gets the same listeners and path resolver as in SlideLoadCallback.
			if (!isFinishing()) {
				BaseUtils.log("PlaybackActivity", "start playback");
				playbackController = new PlaybackController(this, messageHandler);
				playbackController.setPlaybackRate(slideParam.aspectRatio);
				playbackController.setFinishListener(playbackEndListener);
				playbackController.setPreparedListener(preparedListener);
				playbackController.setSeekBar(seekBar);
				playbackController.setTimeText(timeText, totalTimeText);
				playbackController.setPlayButton(playButton);
				playbackController.setPathResolver(pagePathProvider);
			}
			if (playbackController != null && touchRenderReady) {
				playbackController.open(touchView, coursePath, pageEntries, audioEntries,
						screenMinSize, screenMaxSize, progressBar);
			}
		}
	}

	@Override
	public void onSlideSaved(String revisionKey, String coursePath,
			String courseTitle, String description, SlideManager.EvaluateHolder holder) {
	}

	protected void onPraise(CollectParams collectParams) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch down outside toolbarContainer's horizontal span closes it; only X is compared.
		// For a container at x = 100 with width 300, touches below 100 or above 400 close it.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			int currentX = (int) ev.getRawX();
			if ((toolbarContainer.getVisibility() == View.VISIBLE)) {
				int foldWidth = toolbarContainer.getWidth();
				int foldLoc[] = new int[2];
				toolbarContainer.getLocationOnScreen(foldLoc);
				int foldStartX = foldLoc[0];
				int foldEndX = foldStartX + foldWidth;
				if (currentX < foldStartX || currentX > foldEndX) {
					toolbarContainer.setVisibility(View.GONE);
				}
			}
		}
		boolean result = super.dispatchTouchEvent(ev);
		// The editor sees every event after normal dispatch, whether or not a view consumed it.
		if (pageController != null) {
			pageController.handleTouch(ev);
		}
		return result;
	}

	@Override
	public void onProgress(int progress) {
	}

	public void onSlideEditRequested(String coursePath, String courseTitle,
			String description) {
	}

	/**
	 * 播放控制按钮 播放快进
	 */
	public void nextSection() {
		// Moves to the section after the current one; at the last section nothing happens, and a
		// playing controller is paused before the jump.
		if (!canTriggerAction()) {
			return;
		}
		showControls();
		if (playbackController != null) {
			if (sections != null && sections.size() > 0) {
				int i = getCurrentSectionIndex();
				String log = "section Id = " + i + " / " + sections.size();
				BaseUtils.log("PlaybackActivity", log);
				if (i < sections.size() - 1) {
					SyncRecord record = sections.get(i + 1);
					if (playbackController.getPlayState() == 1) {
						playbackController.pauseAllPlayers();
					}
					playbackController.playFrom(record.errorCode, record.endTime,
							record.status);
				}
			}
		}
	}

	/**
	 * 播放控制按钮 播放快退
	 */
	public void previousSection() {
		// Moves to the section before the current one; nothing happens at section 0.
		if (!canTriggerAction()) {
			return;
		}
		showControls();
		if (playbackController != null) {
			if (sections != null && sections.size() > 0) {
				int i = getCurrentSectionIndex();
				if (i > 0) {
					SyncRecord record = sections.get(i - 1);
					if (playbackController.getPlayState() == 1) {
						playbackController.pauseAllPlayers();
					}
					playbackController.playFrom(record.errorCode, record.endTime,
							record.status);
				}
			}
		}
	}

	/**
	 * The listener is kept so that bindViews can attach it when the views are created later.
	 */
	public void setAttachedBarListener(AttachedBarListener listener) {
		attachedBarListener = listener;
		if (attachedBar != null) {
			listener.attachToBar(attachedBar);
		}
	}

	/**
	 * 分享
	 */
	protected void onShareClicked() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also forwarded to the editor, which may have launched the activity that
		// returned.
		if (null != pageController) {
			pageController.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// All back handling goes through handleBackPressed so that subclasses can call or override
		// it.
		handleBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// path and is_play_origin_voice are read before super.onCreate and again after it.
		Bundle params = getIntent().getExtras();
		if (params != null) {
			coursePath = params.getString("path");
			isRemotePath(coursePath);
			isPlayOriginVoice = params.getBoolean("is_play_origin_voice", false);
		}

		super.onCreate(savedInstanceState);

		if (params != null) {
			editMode = params.getBoolean("editMode", true);
			coursePath = params.getString("path");
			courseTitle = params.getString("title");
			courseDescription = params.getString("description");
			onlineCachePath = params.getString("online_cache");
			params.getInt("user_id");
			courseShareData = (CourseShareData) params.getParcelable("course_share_data");
			collectParams = (CollectParams) params.getParcelable("course_collect_params");
			params.getBoolean("show_share_play", true);
			orientation = getIntent().getIntExtra("orientation", 0);
			isShowSlide = params.getBoolean("is_show_slide", false);
			playbackType = params.getInt("playback_type", 0);
			isSplit = params.getBoolean("is_split", false);
			hasResourceFolder = params.getBoolean("has_resource_folder", true);
			// slideParam is stored under its class's simple name; a missing one is replaced by a
			// default instance.
			slideParam = (SlideInPlaybackParam) params.getParcelable(SlideInPlaybackParam.class.getSimpleName());
			if (slideParam == null) {
				slideParam = new SlideInPlaybackParam();
			}
			// A zero aspect ratio is replaced by an orientation default: 1.4142857 for orientation
			// 0 and 0.7070707 otherwise.
			if (slideParam != null && slideParam.aspectRatio == 0.0F) {
				slideParam.aspectRatio = orientation == 0 ? 1.4142857F : 0.7070707F;
			}
			isPlayOriginVoice = params.getBoolean("is_play_origin_voice", false);
			exitAfterCompletion = params.getBoolean("exitPlaybackAfterCompletion", true);
			evaluateSchemeId = params.getInt("evaluateSchemeId");
			evaluateResult = params.getString("evaluateResult");
			evaluateResId = params.getString("evaluateResId");
			evaluateMarkEnabled = params.getBoolean("evaluateMarkEnabled", false);
			showExerciseNode = params.getBoolean("showExerciseNode", false);
			showExerciseButton = params.getBoolean("showExerciseButton", false);
			pageIndex = params.getInt("pageIndex");
			editExercise = params.getBoolean("editExercise", false);
		}

		// A share manager exists only when slideParam enables sharing; onResume creates it later
		// if it is still missing.
		if (slideParam != null && slideParam.shareEnabled) {
			shareManager = ShareManager.create(this, messageHandler);
		}
		// The playback type overrides the "is_show_slide" extra.
		switch (playbackType) {
		case 16:
			isShowSlide = false;
			break;
		case 18:
		case 19:
			isShowSlide = true;
			break;
		default:
			break;
		}

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int sreeenOrientation = getResources().getConfiguration().orientation;
		// An orientation is requested only when the current screen does not match the course's
		// orientation.
		if (orientation == 1 && sreeenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenMinSize = Math.min(display.getWidth(), display.getHeight());
			screenMaxSize = Math.max(display.getWidth(), display.getHeight());
		}
		if (orientation == 0 && sreeenOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenMinSize = Math.max(display.getWidth(), display.getHeight());
			screenMaxSize = Math.min(display.getWidth(), display.getHeight());
		}
		// courseProperty records the path before the trailing separator is added.
		if (courseProperty == null) {
			courseProperty = new NormalProperty();
		}
		courseProperty.coursePath = coursePath;
		courseProperty.title = courseTitle;
		// coursePath must be present in the extras; a null here fails.
		if (!coursePath.endsWith(File.separator)) {
			coursePath += File.separator;
		}
		// Orientation 0 uses the landscape layout and any other value uses the "_p" layout.
		setContentView(ResourceHelper.getLayoutId(this,
				orientation == 0 ? "ecourse_activity_playback" : "ecourse_activity_playback_p"));

		bindViews();

		// Slide mode hides the share, collect and praise buttons; the share-play button starts
		// hidden in both modes, and original-voice playback also hides the other three.
		if (isShowSlide) {
			shareButton.setVisibility(View.GONE);
			collectButton.setVisibility(View.GONE);
			praiseButton.setVisibility(View.GONE);
			sharePlayButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
			collectButton.setVisibility(View.VISIBLE);
			praiseButton.setVisibility(View.VISIBLE);
			sharePlayButton.setVisibility(View.GONE);
			if (isPlayOriginVoice) {
				shareButton.setVisibility(View.GONE);
				collectButton.setVisibility(View.GONE);
				praiseButton.setVisibility(View.GONE);
			}
		}
		// The mode chosen above decides the first screen: slides or immediate playback.
		if (isShowSlide) {
			showSlides();
		} else {
			loadCourse();
		}
	}

	@Override
	protected void onDestroy() {
		// Sharing, the controller, the canvas and the editor are released before the base class is
		// destroyed, and the timeout timer is cancelled.
		if (shareManager != null) {
			shareManager.stopSharing();
			shareManager.release();
		}
		if (playbackController != null) {
			playbackController.release();
		}
		if (touchView != null) {
			touchView.destroy();
		}
		if (pageController != null) {
			pageController.release();
		}
		cancelTimeoutTimer();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are taken over only when a controller is not idle; then the bars and the
		// panel appear and the panel handles the key.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			if (playbackController != null && playbackController.getPlayState() != 0) {
				showControls();
				showVolumePanel();
				if (null != volumePanel) {
					return volumePanel.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 暂停画布
	 */
	@Override
	protected void onPause() {
		// The flag is set first so that cache callbacks arriving during the pause do not start
		// playback.
		isPaused = true;
		BaseUtils.onActivityPause(this);
		if (playbackController != null) {
			playbackController.pauseAll();
		}
		cancelHideTimer();
		if (pageController != null) {
			pageController.releaseMedia();
		}
		super.onPause();
	}

	/**
	 * 恢复画布
	 */
	@Override
	protected void onResume() {
		// shareManager is created on resume when sharing is enabled and none exists yet, and the
		// canvas is rebound to it.
		isPaused = false;
		if (shareManager == null && slideParam != null && slideParam.shareEnabled) {
			shareManager = ShareManager.create(this, messageHandler);
		}
		if (shareManager != null) {
			if (touchView != null) {
				touchView.setShareManager(shareManager);
			}
		}
		if (touchView != null) {
			touchView.resume();
		}
		BaseUtils.onActivityResume(this);
		super.onResume();
		// The pen status is refreshed 100 ms after resume, and only when an editor exists.
		messageHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (pageController != null) {
					getPenHelper().refreshPenStatus();
				}
			}
		}, 100);
	}

	@Override
	public void onStateChanged(int state, String address) {
		if (pageController != null) {
			// The pen icon is updated only when an editor exists; STATE_CONNECTED and state 6 show
			// it as connected, and disconnected or error states show it as disconnected.
			switch (state) {
			case IRemoteRobotService.STATE_DISCONNECTED:
				getPenHelper().updateStatusIcon(false);
				break;

			case IRemoteRobotService.STATE_CONNECTED:
			case 6:
				getPenHelper().updateStatusIcon(true);
				break;

			case IRemoteRobotService.STATE_ERROR:
				getPenHelper().updateStatusIcon(false);
				break;

			default:
				break;
			}
		}
	}

	protected void showEvaluateResult(boolean showEvaluateResult) {
		View markView = findViewById(ResourceHelper.getId(this, "evaluate_result"));
		if (markView != null) {
			// The result view appears only outside edit mode and only when it is requested.
			markView.setVisibility(!editMode && showEvaluateResult ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Switches the screen to the slide view: it shows the title bar, side bar and thumbnails,
	 * hides the playback bars and the progress bar, and makes the canvas touchable but invisible.
	 * Pages already loaded are shown again after the next layout. Otherwise the pages load from
	 * the remote cache or from the local page_index.xml.
	 */
	protected boolean showSlides() {
		if (titleBar != null) {
			titleBar.setVisibility(View.VISIBLE);
		}
		if (slideLeftBar != null) {
			slideLeftBar.setVisibility(View.VISIBLE);
		}
		if (nextButton != null) {
			nextButton.setVisibility(View.GONE);
		}
		if (prevButton != null) {
			prevButton.setVisibility(View.GONE);
		}
		if (slideParam != null && slideParam.hideNavigation) {
			if (prevButton != null) {
				prevButton.setVisibility(View.GONE);
			}
			if (nextButton != null) {
				nextButton.setVisibility(View.GONE);
			}
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (thumbList != null) {
			thumbList.setVisibility(View.VISIBLE);
		}
		if (thumbListGroup != null) {
			thumbListGroup.setVisibility(View.VISIBLE);
		}
		if (menuLayout != null) {
			menuLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
		}

		hideControls();
		if (touchView != null) {
			touchView.setTouchable(true);
			touchView.setVisibility(View.INVISIBLE);
		}

		// With pages already loaded, the canvas is shown and touch is re-enabled after its next
		// layout, and the method returns without reloading.
		if (pageController != null && pageInfos != null && pageInfos.size() > 0) {
			touchView.setLayoutFinishListener(new TouchView.TouchViewLayoutFinishListener() {
				@Override
				public void onLayoutFinish(int width, int height) {
					touchView.setVisibility(View.VISIBLE);
					pageController.enableTouch();
					touchView.setLayoutFinishListener(null);
				}
			});
			return true;
		}

		if (isRemotePath(coursePath)) {
			loadOnlineSlideCache(coursePath);
		} else {
			String pageIndexPath = coursePath + "page_index.xml";
			File indexFile = new File(pageIndexPath);
			// Without a local page_index.xml nothing is loaded and the slide view stays empty.
			if (indexFile.exists()) {
				if (pageController == null) {
					pageController = new SlideEditor(this, shareManager, messageHandler);
					pageController.setTitle(courseTitle);
					pageController.setCourseDescription(courseDescription);
					pageController.setOrientation(orientation);
					pageController.setPlaybackProvider(slideIndexListener);
					if (slideParam != null) {
						pageController.setAspectRatio(slideParam.aspectRatio);
					}
					pageController.setPenStatusHelper(getPenHelper());
					// Local slides are editable according to editMode, while remote slides are
					// always read-only.
					pageController.setEditable(editMode);
					pageController.setInteractive(isInteractive);
					pageController.setEvaluateResId(evaluateResId);
					pageController.setEvaluateMarkEnabled(evaluateMarkEnabled);
					pageController.loadEvaluateResults();
				}
				if (pageController != null) {
					pageController.setNestedInsert(canNavigateSlides);
					pageController.setDraggable(!canNavigateSlides);
					pageController.setDeletable(!canNavigateSlides);
					pageController.setPlaybackSpeed(playbackSpeed);
					pageController.setAutoPlay(autoPlay);
					if (collectParams != null) {
						pageController.setThumbQuery(collectParams.updateTime);
					}
					pageController.loadEvaluate(evaluateSchemeId, evaluateResult);
				}
				// The reader reports to courseParseListener, which binds the pages to the editor
				// configured above.
				CourseIndexReader reader = new CourseIndexReader(pageIndexPath);
				reader.setTag(slideParam != null ? slideParam.tag : null);
				reader.setCallback(courseParseListener);
				reader.start();
			}
		}
		return true;
	}

	/**
	 * restart the timer that hides the controls
	 */
	public void resetHideTimer() {
		// Every call replaces the Timer, so only the latest schedule hides the bars, 5000 ms after
		// the last interaction.
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		hideTimer = new Timer();
		hideTimer.schedule(new HideControlsTask(), 5 * 1000);
	}

	/**
	 * cancel the timer that hides the controls
	 */
	public void cancelHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	protected void exitWithResult(final String json) {
		cancelTimeoutTimer();

		// A controller that never left idle is only marked released, and one that did is released
		// fully.
		if (playbackController != null) {
			if (playbackController.getPlayState() != 0) {
				playbackController.release();
			} else {
				playbackController.setReleased(true);
			}
		}

		Handler handler = new Handler();
		// The result is posted with no delay, so it runs after the current message finishes. A
		// non-null json is parsed with fastjson into PageSendData and stored under "slide_page".
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				if (courseProperty != null) {
					bundle.putParcelable("courseProperty", courseProperty);
				}
				if (json != null) {
					bundle.putSerializable("slide_page", JSON.parseObject(json, PageSendData.class));
				}
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}
		}, 0);
	}

	/**
	 * Lets a host place extra views in the attached bar, either at bind time or when the listener
	 * is registered.
	 */
	public interface AttachedBarListener {
		void attachToBar(LinearLayout bar);
	}

	/**
	 * 隐藏控制菜单任务
	 */
	private class HideControlsTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cancelHideTimer();
					hideControls();
				}
			});
		}
	}

	/**
	 * Drives remote playback from section caching. The first callback creates and opens the
	 * controller, and a later callback for the pending section plays from it.
	 */
	private class SlideLoadCallback implements CourseCache.SectionCacheListener {

		public SlideLoadCallback(String firstPagePath, int index) {
		}

		@Override
		public void onCacheStart() {
		}

		@Override
		public void onSectionCached(int index, boolean succ) {
			if (succ) {
				cacheReady = true;
			}
			// After the first section is cached, firstPagePath is looked up in the cache using
			// that section's page name and stored in courseProperty.
			if (index == 0 && succ && sections != null && sections.size() > 0) {
				firstPagePath = slideCache.getCachedPath(sections.get(0).message);
				//set course property
				if (courseProperty == null) {
					courseProperty = new NormalProperty();
					courseProperty.coursePath = coursePath;
					courseProperty.title = courseTitle;
					if (totalDuration > 0) {
						courseProperty.totalDuration = totalDuration;
					}
					courseProperty.lastPlayTime = System.currentTimeMillis();
				}
				courseProperty.firstPagePath = firstPagePath;
			}
			// The first callback that finds no controller builds one, unless the activity is
			// paused; while paused, a later callback has to build it.
			if (playbackController == null && !isFinishing()) {
				BaseUtils.log("PlaybackActivity", "start playback");
				if (!isPaused) {
					playbackController = new PlaybackController(PlaybackActivity.this, messageHandler);
					playbackController.setPlaybackRate(slideParam.aspectRatio);
					playbackController.setFinishListener(playbackEndListener);
					playbackController.setPreparedListener(preparedListener);
					playbackController.setSeekBar(seekBar);
					playbackController.setTimeText(timeText, totalTimeText);
					playbackController.setPlayButton(playButton);
					playbackController.setPathResolver(pagePathProvider);
					if (touchRenderReady) {
						playbackController.open(touchView, coursePath, pageEntries,
								audioEntries, screenMinSize, screenMaxSize, progressBar);
					}
				}
			} else {
				// Only the section requested through pagePathProvider resumes playback; the
				// pending index is cleared only after playFrom has run.
				if (pendingSectionIndex == index && !isFinishing()) {
					if (progressBar != null) {
						BaseUtils.log("onCacheProgress", "mProgress gone 748");
						progressBar.setVisibility(View.GONE);
					}
					SyncRecord record = sections.get(index);
					if (!isPaused) {
						playbackController.playFrom(record.errorCode, record.endTime,
								record.status);
						pendingSectionIndex = -1;
					}
				}
			}
		}

		@Override
		public void onCacheComplete() {
		}

		@Override
		public void onCacheCancelled() {
		}

		public void setSlidePath(String path, int index) {
		}
	}

	private class CacheErrorHandler implements CourseCache.CacheErrorListener {
		@Override
		public void onError(int errorCode, String msg) {
			if (isFinishing()) {
				return;
			}
			// Only error code 0 shows a toast and closes the activity 500 ms later; other codes
			// are ignored here.
			if (errorCode == 0) {
				BaseUtils.showToast(PlaybackActivity.this, msg);

				messageHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 500);
			}
		}
	}
}
