/*
 * Runs a slide editor screen: it builds an ordered list of pages (images, whiteboards, audio and
 * video pages) from a slide folder, picked media or the camera, shows the current page in a
 * TouchView for drawing and overlays, and keeps thumbnails in step with that list. setupSlideView
 * must run first; it prepares the session temp folder, inflates the layout and menus, and the
 * first valid layout of the touch view calls startSlides with a known page size. Every insert,
 * jump or page turn follows the same order: bake the strokes of the leaving page into a cached
 * image, release its overlays, change slidePages and currentPageIndex, redraw, then tell the
 * CourseRecorder about the leaving snapshot and the new page while recording. Copies of media run
 * on a small thread pool counted by pendingTasks, and SaveSlideTask waits for that count to reach
 * zero before exportSlide writes the folder and the activity result is set.
 */
package com.calnolix.apps.iemaker.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.root.robot_pen_sdk.PenManager;
import com.libs.yilib.pickimages.MediaInfo;
import com.galtalin.apps.views.DragSortDeleteAdapter;
import com.galtalin.apps.views.DragSortHListView;
import com.galtalin.apps.views.DragSortListView;
import com.galtalin.apps.views.RayMenu;
import com.galtalin.client.pojo.ResourceInfo;
import com.galtalin.tools.DialogHelper;
import com.galtalin.tools.ResourceHelper;
import com.galtalin.tools.ScreenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mitaro.common.utils.ImageLoaderHelper;
import com.mitaro.common.utils.ImageUtils;
import com.mitaro.common.utils.ToastUtils;
import com.calnolix.apps.iemaker.base.child.Child;
import com.calnolix.apps.iemaker.base.child.ChildManager;
import com.calnolix.apps.iemaker.base.xml.CourseIndexReader;
import com.calnolix.apps.iemaker.base.coursenode.CourseNodeView;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateTextUtils;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseLayer;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseNodeView;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.ooshare.ShareTarget;
import com.calnolix.apps.iemaker.base.recording.CourseRecorder;
import com.calnolix.apps.iemaker.base.recording.export.SlideExporter;
import com.calnolix.apps.iemaker.base.slide_audio.AudioLayer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioNode;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorder;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;
import com.calnolix.apps.iemaker.base.textnode.TextPointerView;
import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.CourseEntryDialog;
import com.calnolix.apps.iemaker.base.widget.CourseStartDialog;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.LocalImported;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;
import oc.apps.DialogLayoutHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SlideManager extends PageEditorBase implements ChildManager.ChildActionListener {
	/**
	 * Sorts page file names by the numbers in them, not by text, so that "pdf_page_2.jpg" comes
	 * before "pdf_page_10.jpg" even though plain string order would put "10" first.
	 */
	private static Comparator<String> pageNameComparator = new Comparator<String>(){
		// Drops any leading underscores, keeps the text before the next underscore and parses it
		// as a long; anything that is not a number gives -1. For example "_12_3" becomes "12_3",
		// then "12", giving 12, while "abc" gives -1.
		private long parseNumber(String name) {
			while (name.startsWith("_")) {
				name = name.substring(1);
			}
			int pos = name.indexOf('_');
			if (pos > 0) {
				name = name.substring(0, pos);
			}
			long n = -1;
			if (name != null) {
				try {
					n = Long.valueOf(name);
				} catch (NumberFormatException e) {}
			}
			return n;
		}
		
		// Reads numbers from the front of the name one underscore segment at a time and stops at
		// the first segment that is not a number or when no later underscore is left. For "3_2":
		// parseNumber gives 3, the remainder becomes "_2", parseNumber strips the underscore and
		// gives 2, and "_2" has its underscore at position 0, so the loop ends with [3, 2].
		private ArrayList<Long> parseNumberList(String name) {
			ArrayList<Long> numberlist = null;
			long value = -2;
			do {
				value = parseNumber(name);
				if (value >= 0) {
					if (numberlist == null) {
						numberlist = new ArrayList<Long>();
					}
					numberlist.add(value);
					int pos = name.indexOf("_");
					// The remainder keeps its leading underscore; parseNumber strips it on the
					// next pass, and an underscore at position 0 is what ends the loop on the last
					// segment.
					if (pos > 0) {
						name = name.substring(pos);
					} else {
						break;
					}
				}
			} while (value >= 0);
			return numberlist;
		}
		
		// Takes the file name between the last '/' and the last '.', then cuts off everything up
		// to and including "pdf_page_", so "/slides/pdf_page_3_2.jpg" becomes "3_2".
		private String extractName(String path) {
			int i1 = path.lastIndexOf('/');
			int i2 = path.lastIndexOf('.');
			// When the last dot sits before the last slash (a dot in a folder name) or there is no
			// dot at all, the name runs to the end of the path.
			if (i2 <= i1) {
				i2 = path.length();
			}
			String name = null;
			try {
				name = path.subSequence(i1 + 1, i2).toString();
				if (name != null) {
					final String prefix = "pdf_page_";
					int index = name.indexOf(prefix) + prefix.length();
					if (index < name.length()) {
						name = name.substring(index);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return name;
		}
		
		// Compares the two number lists element by element, treating a missing element as 0.
		// "pdf_page_2" against "pdf_page_10" gives [2] and [10], so 2 < 10 returns -1;
		// "pdf_page_3" against "pdf_page_3_2" gives [3] and [3, 2], and the padded 0 < 2 returns
		// -1, so a split page sorts after its parent.
		@Override
		public int compare(String name1, String name2) {
			String n1 = extractName(name1);
			String n2 = extractName(name2);
			ArrayList<Long> lst1 = parseNumberList(n1);
			ArrayList<Long> lst2 = parseNumberList(n2);
			int size = Math.max(lst1.size(), lst2.size());
			int ret = 0;
			for (int i = 0; i < size; i++) {
				long l1 = 0;
				if (i < lst1.size()) {
					l1 = lst1.get(i);
				}
				long l2 = 0;
				if (i < lst2.size()) {
					l2 = lst2.get(i);
				}
				if (l1 < l2) {
					ret = -1;
					break;
				} else if (l1 > l2) {
					ret = 1;
					break;
				}
			}
			return ret;
		}
	};
	
	/**
	 * Parsed from the intent extras in setupSlideView; many paths check it for null, and its
	 * pageRatio is filled with a default there when it arrives as 0.
	 */
	protected SlideInputParam slideInputParam;
	protected SaveDialog saveDialog;
	/**
	 * Created on first need and filled with "slidePath", "coursePath" and "load_file_title";
	 * SaveSlideTask and the save dialogs hand it to setResult.
	 */
	protected Intent resultIntent;
	protected boolean needDirectory;
	/**
	 * Folder that new slide folders are created under when no saved path exists; when empty, the
	 * first folder from sourceListener.getSlidesFolderList is used instead.
	 */
	private String slideRootPath;
	protected String coursePath;
	protected int screenWidth;
	protected String courseTitle;
	protected int screenHeight;
	/**
	 * Set once by getSessionTime; the same value names the temp folder, the default slide folder
	 * and the recorder timestamp.
	 */
	protected long sessionTime;
	protected long recordDuration;
	/**
	 * Becomes true once a paused recording is resumed and is passed to the save dialog.
	 */
	private boolean useOriginalTitle;
	private boolean finishAfterSave;
	/**
	 * Taken from the recorder's finish listener when the save dialog is in send mode and passed on
	 * to slideCallback after the slides are written.
	 */
	private PageEditorBase.EvaluateHolder pendingCallback;
	private ExerciseLayer exerciseNodeController;
	protected View saveIcon;
	/**
	 * Chooses in startSlides between the course entry dialog and an immediate whiteboard page when
	 * the input parameters already name a source.
	 */
	private boolean showCourseEntry;
	protected View viewCourseBtn;
	private CourseEntryDialog courseEntryDialog;
	protected PenSettingView penSettingView;
	protected int insertMode;
	public int currentMode = 0;
	/**
	 * Stay -1 until the touch view reports its first non-zero layout size; layoutFinishListener
	 * then fills both and starts the slides, so that start happens once.
	 */
	protected int pageWidth = -1;
	protected int pageHeight = -1;
	/**
	 * Index into slidePages of the page on screen; inserts, drags, deletes and page turns all move
	 * it and must keep it inside the list.
	 */
	protected int currentPageIndex = 0;
	protected View prevBtn = null;
	protected View nextBtn = null;
	protected View recordBtn = null;
	protected View pauseBtn = null;
	
	/**
	 * Last chosen pen, eraser and colour settings; refreshPageView reapplies them to the touch
	 * view on every page change.
	 */
	protected int penWidth = PenSettingView.getDefaultPenWidth();
	protected int eraserWidth = 30;
	protected int penColor = PenSettingView.colors[0];
	
	protected String sourcePath = null;
	/**
	 * Created by startSlides; its order is the thumbnail order and the export order, where page i
	 * is written as pdf_page_(i+1).
	 */
	protected ArrayList<PageInfo> slidePages = null;
	/**
	 * The single open media player, dismissed before any page change so playback never outlives
	 * its page.
	 */
	protected VideoAudioPlayDialog mediaDialog = null;
	
	/**
	 * Created on the first startRecording; its state is 0 when stopped, 1 while recording and 2
	 * when paused.
	 */
	protected CourseRecorder recorder = null;
	
	/**
	 * When set, the recorder also receives video play and stop events on resume and pause.
	 */
	protected VideoView	videoView = null;
	/**
	 * Session temp folder ending with a separator, set by prepareTempDir; painted snapshots,
	 * copied media and camera photos go here and destroySlides deletes it.
	 */
	protected String cacheDir = null;
	/**
	 * File name of the last image page shown; the text before its first dot prefixes generated
	 * cache names, with "pdf_page_0.jpg" used when nothing has been shown yet.
	 */
	protected String currentImageName = null;
	/**
	 * Number of copy tasks still running; raised in submitCopyTask and lowered by each task under
	 * the lock on this object, and SaveSlideTask waits for it to reach 0.
	 */
	protected int pendingTasks = 0;
	/**
	 * A pool of three threads made on the first copy and shut down in destroySlides.
	 */
	protected ExecutorService executor = null;
	
	//Sharing.
	protected SmartHub smartHub = null;

	//Save the course.
	protected TextView durationText = null;	//RecordDuration.
	protected SlideSourceListener sourceListener = null;
	protected SlideSaveListener saveListener = null;
	protected SlideSavedCallback slideCallback = null;
	protected String slideName = null;
	/**
	 * True when showSaveDialog paused an active recording, so cancelling the dialog resumes it and
	 * startRecording resumes rather than starting a new course.
	 */
	protected boolean pendingSaveFlag = false;
	protected String courseTag = null;
	/**
	 * Audio file given to the recorder as its source; null makes startRecording configure the
	 * recorder with its other source mode.
	 */
	protected String audioPath = null;

	protected DragSortListView thumbListView = null;
	protected DragSortHListView thumbHListView = null;
	protected ThumbAdapter thumbAdapter = null;
	/**
	 * Folder the slides were loaded from or last saved to; when set, exiting saves there without
	 * asking for a location.
	 */
	protected String savedSlidePath = null;
	protected Bitmap tempBitmap = null;
	protected CourseRecorder.AudioTrimmer recorderCallback = null;
	/**
	 * When true, SaveSlideTask neither sets the activity result nor finishes the activity.
	 */
	protected boolean cancelled = false;
	/**
	 * In this mode the first record tap opens a media pick (request 17) for the audio to record
	 * over, and the default menu leaves out the media and material items.
	 */
	boolean recordOnly = false;
	/**
	 * Chooses the default menu: 18 adds the pointer and audio record items and drops the audio,
	 * video and material items that other values get.
	 */
	protected int slideType = 19;
	/**
	 * Set when the user pauses or opens the original voice, so returning to the screen shows a
	 * pause prompt instead of resuming on its own; start and stop clear it.
	 */
	private boolean manualStop = false;
	/**
	 * Target file of the last camera launch, used when the camera result carries no Uri.
	 */
	private String cameraImagePath = null;
	AlertDialog stopAlertDialog = null;
	
	/**
	 * handleBack exits directly only when saving is enabled and discarding is not allowed;
	 * otherwise it shows the new save dialog.
	 */
	private boolean saveEnabled = true;
	private boolean canDiscard = false;
	
	/**
	 * Page swipes work only while no drawing tool is active, so strokes are never read as swipes.
	 */
	protected TouchView.GestureListener gestureListener = new TouchView.GestureListener() {
		@Override
		public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
			if (drawMode == BasePaintView.MODE_NONE) {
				// A leftward swipe past both the fling distance and velocity goes to the next page
				// (2), a rightward one to the previous page (1).
				if (start.getX() - end.getX() > touchView.getFlingDistance()
						&& Math.abs(velocityX) > touchView.getFlingVelocity()) {
					turnPage(2);
					return true;
				}
				if (end.getX() - start.getX() > touchView.getFlingDistance()
						&& Math.abs(velocityX) > touchView.getFlingVelocity()) {
					turnPage(1);
					return true;
				}
			}
			return false;
		}

		// Converts the tap to page coordinates and, in audio record or text pointer mode, places a
		// recorder (kind 0 or 1) at that point, or in text node mode a text pointer; each mode
		// ends after one placement, and every path returns false.
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			PointF pt = touchView.toPageCoordinate(x, y);
			int px = (int) pt.x;
			int py = (int) pt.y;
			PageInfo info = getCurrentPage();
			// The page's audio layer is made on the first tap that needs it, and only when the
			// audio folder exists.
			if ((audioRecordMode || textPointerMode) && info.audioNode == null && audioDir != null) {
				info.audioNode = new AudioLayer(shareHelper);
			}
			if (info.audioNode != null) {
				info.audioNode.setUserProvider(getUserProvider());
				info.audioNode.setInteractionMode(interactionMode);
			}
			long now = System.currentTimeMillis();
			if (audioRecordMode && info.audioNode != null) {
				info.audioNode.addRecorder(activity, touchView, coordinateConverter, px, py, now, audioDir, 0, interactionMode);
				audioRecordMode = false;
			} else if (textPointerMode && info.audioNode != null) {
				info.audioNode.addRecorder(activity, touchView, coordinateConverter, px, py, now, audioDir, 1, interactionMode);
				textPointerMode = false;
			} else {
				// Without text node mode or a text layer the tap is ignored and hideViews is
				// skipped.
				if (!textNodeMode) {
					return false;
				}
				if (info.textNode == null) {
					return false;
				}
				info.textNode.addTextPointer(activity, touchView, px, py, coordinateConverter, String.valueOf(now), interactionMode);
				textNodeMode = false;
			}
			hideViews();
			return false;
		}
	};
	
	/**
	 * super.dispatchMessage runs first, then codes 500, 510, 507 and 508 are handled here and all
	 * others go to onHandleMessage.
	 */
	protected Handler messageHandler = new Handler() {
		@Override
		public void dispatchMessage(Message message) {
			super.dispatchMessage(message);
			int what = message.what;
			if (what == 500) {
				pauseBtn.setVisibility(View.GONE);
				// arg1 of 1 asks exitWithSlide to hand the saved slides on through the callbacks
				// instead of finishing directly.
				exitWithSlide(message.arg1 == 1);
			} else if (what == 510) {
				//Background music finished.
				String name = null;
				if (message.obj != null) {
					name = BaseUtils.getFileName((String) message.obj);
				}
				if (recorder != null) {
					// A clone is used so its name can point at the baked snapshot without changing
					// the live page, since getPageSavePath only returns a path.
					PageInfo info = (PageInfo) getCurrentPage().clone();
					info.name = getPageSavePath(currentPageIndex);
					recorder.setLastPage(info);
				}
				BaseUtils.showTwoButtonDialog(activity,
						activity.getString(ResourceHelper.getStringId(activity, "playback_bgmusic_complete_msg"), name),
						ResourceHelper.getStringId(activity, "confirm"), new BaseUtils.ConfirmListener() {
							@Override
							public void onConfirm(DialogInterface dialog) {
								showSaveDialog(true);
							}
				}, ResourceHelper.getStringId(activity, "delete"), new BaseUtils.ConfirmListener() {
							@Override
							public void onConfirm(DialogInterface dialog) {
								String path = recorder.getCoursePath();
								// The trailing separator is removed so stopRecording gets a folder
								// path without it, the same form the save dialog's discard uses.
								String target = path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
								stopRecording(true, target, false);
								if (durationText != null) {
									durationText.setText("00:00:00");
								}
							}
				});
			} else if (what == 507) {
				if (message.obj != null) {
					NormalProperty property = (NormalProperty) message.obj;
					// Forwards the saved course path, title, current tag and duration carried by
					// the message.
					if (saveListener != null) {
						saveListener.onSlideSave(property.path, property.title, courseTag, property.duration);
					}
				}
			} else if (what == 508) {
				if (message.obj != null) {
					String path = (String) message.obj;
					if (saveListener != null) {
						saveListener.onImageCached(path);
					}
				}
			} else {
				onHandleMessage(message);
			}
		}
	};
	
	/**
	 * Type 1 inserts a video page using the tags argument as its cover path, type 0 an image page,
	 * and type 2 inserts the pages of a slide folder after the current page.
	 */
	private ResourcePickerDialog.ResourceItemClickCallback resourceClickCallback = new ResourcePickerDialog.ResourceItemClickCallback() {
		@Override
		public void onClick(Dialog dialog, String path, String tags, int type, int index) {
			if (type == 1) {
				insertVideoPageWithCover(path, tags);
			} else if (type == 0) {
				insertImagePage(path);
			} else if (type == 2) {
				sourcePath = path;
				insertMode = 0;
				// cacheWidget starts a new pen page first, and copyFile turns on fitting of each
				// loaded page to the page ratio.
				loadSlideFolder(true, true);
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	
	/**
	 * When the player closes, the share manager is rebuilt if sharing is enabled, rebound to the
	 * touch view, and told which page is on screen again.
	 */
	private VideoAudioPlayDialog.VideoDialogStopListener videoStopListener = new VideoAudioPlayDialog.VideoDialogStopListener() {
		@Override
		public void onStop() {
			mediaDialog = null;
			if (slideInputParam != null && slideInputParam.shareEnabled) {
				shareHelper = ShareManager.create(activity, messageHandler);
			}
			if (touchView != null) {
				touchView.setShareManager(shareHelper);
			}
			int index = currentPageIndex;
			if (slidePages != null && slidePages.size() > 0) {
				PageInfo info = getPageInfo(index);
				BaseUtils.log("slidePage", info.name);
				if (shareHelper != null) {
					shareHelper.updatePage(info);
				}
			}
		}
	};
	
	/**
	 * Routes the pen settings panel to the touch view and keeps the state icon showing the chosen
	 * colour.
	 */
	private PenSettingView.PenSettingHandler penSettingHandler = new PenSettingView.PenSettingHandler() {
		@Override
		public void close() {
			if (drawMode != BasePaintView.MODE_NONE) {
				applyDrawMode(BasePaintView.MODE_NONE);
			}
		}

		@Override
		public void onColorChange(int color) {
			// A colour of 0 is replaced by red so the pen never draws with a zero colour value.
			if (color == 0) {
				color = Color.RED;
			}
			penColor = color;
			applyPenColor(color);
			if (penSettingView != null) {
				int index = penSettingView.getPenColorIndex();
				// The state icon is looked up by the panel's colour index in the
				// "pen_color_state_icons" array, so that array must follow the panel's colour
				// order.
				int[] penColors = BaseUtils.getIntArray(activity, ResourceHelper.getArrayId(activity, "pen_color_state_icons"));
				stateIconView.setImageResource(penColors[index]);
			}
		}

		@Override
		public void onWidthChange(int width) {
			// A width of 0 or less falls back to the default pen width.
			if (width <= 0) {
				width = PenSettingView.getDefaultPenWidth();
			}
			penWidth = width;
			applyPenWidth(width);
		}

		@Override
		public void undo() {
			PaintView pv = touchView.getPaintView();
			if (pv != null) {
				pv.undo();
			}
		}
	};
	
	/**
	 * Routes the eraser panel; clearing everything also leaves eraser mode, while changing the
	 * width switches into it.
	 */
	private PenClearSettingView.PenClearSettingHandler eraserSettingHandler = new PenClearSettingView.PenClearSettingHandler() {
		@Override
		public void clearAll() {
			clearCanvas();
			if (drawMode == BasePaintView.MODE_ERASER_NORMAL) {
				applyDrawMode(BasePaintView.MODE_NONE);
			}
		}

		@Override
		public void close() {
			if (drawMode != BasePaintView.MODE_NONE) {
				applyDrawMode(BasePaintView.MODE_NONE);
			}
		}

		@Override
		public void onWidthChange(int width) {
			// A width of 0 or less becomes 6 pixels before it is applied.
			if (width <= 0) {
				width = 6;
			}
			eraserWidth = width;
			applyEraserWidth(width);
			applyDrawMode(BasePaintView.MODE_ERASER_NORMAL);
		}

		@Override
		public void undo() {
			PaintView pv = touchView.getPaintView();
			if (pv != null) {
				pv.undo();
			}
		}
	};
	
	private SmartHub.SmartHubChoiceCallback smartHubCallback = new SmartHub.SmartHubChoiceCallback() {
		@Override
		public void onChoiceChange(SmartHub hub, ShareTarget target) {
			PageInfo info = getPageInfo(currentPageIndex);
			if (shareHelper != null) {
				shareHelper.updatePage(info);
			}
		}
	};
	
	/**
	 * Returns false when the touch lands on a page element (the play button, a child item, an
	 * audio recorder, a course node, a text pointer or an exercise node) and true otherwise,
	 * including when there are no pages.
	 */
	private TouchView.TouchDownListener touchDownListener = new TouchView.TouchDownListener() {
		@Override
		public boolean onTouchDown(float x, float y) {
			boolean result = true;
			if (slidePages != null && slidePages.size() > 0) {
				PageInfo info = getCurrentPage();
				if (info != null) {
					if (info.type.equals(PageInfo.PAGE_TYPE.VIDEO) || info.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
						ImageView videoimg = (ImageView) touchView.findViewById(ResourceHelper.getViewId(activity, "video_btn"));
						if (videoimg != null) {
							Rect rect = new Rect();
							videoimg.getHitRect(rect);
							if (rect.contains((int) x, (int) y)) {
								return false;
							}
						}
					}
					// The play button and child item checks return before any layer selection
					// changes; the audio, course and text layers below always update their
					// selection, to null on a miss.
					if (info.childNode != null && info.childNode.hitTest((int) x, (int) y)) {
						return false;
					}
					if (info.audioNode != null) {
						AudioRecorder audioRecorder = info.audioNode.findRecorder(x, y);
						info.audioNode.setSelectedRecorder(audioRecorder);
						if (audioRecorder != null) {
							result = false;
						}
					}
					if (info.courseNode != null) {
						CourseNodeView nodeView = info.courseNode.findNodeView(x, y);
						info.courseNode.setSelectedNode(nodeView);
						if (nodeView != null) {
							result = false;
						}
					}
					if (info.textNode != null) {
						TextPointerView pointerView = info.textNode.findPointer(x, y);
						info.textNode.setSelectedPointer(pointerView);
						if (pointerView != null) {
							result = false;
						}
					}
					if (info.exerciseNode != null) {
						ExerciseNodeView exerciseView = info.exerciseNode.findNodeView(x, y);
						info.exerciseNode.setSelectedNode(exerciseView);
						if (exerciseView != null) {
							return false;
						}
					}
					return result;
				}
			}
			return true;
		}
	};
	
	private CourseRecorder.ChangeListener recorderEventListener = new CourseRecorder.ChangeListener() {};
	
	private TouchView.TouchViewLayoutFinishListener layoutFinishListener = new TouchView.TouchViewLayoutFinishListener() {
		@Override
		public void onLayoutFinish(int w, int h) {
			// Runs the start once: only the first layout with a positive size sets the page size
			// and loads the slides.
			if (pageWidth <= 0 || pageHeight <= 0) {
				if (w > 0 && h > 0) {
					pageWidth = w;
					pageHeight = h;
					startSlides();
				}
			}
		}
	};
	
	private DragSortHListView.DragSortHandler dragHandler = new DragSortHListView.DragSortHandler() {
		@Override
		public void onDragEnd(int from, int to) {
		}

		@Override
		public void dragTo(int from, int to) {
			// Keeps currentPageIndex on the same page after a move. For pages A B C with B current
			// (1), dragging C from 2 to 1 pushes B to 2, so current becomes 2.
			if(slidePages!=null){
				boolean changed = false;
				// Moving forward requires the target to be in range, moving back requires the
				// source to be in range; otherwise the list and the index are left as they were.
				if (from < to) {
					if (to < slidePages.size()) {
						PageInfo info = slidePages.remove(from);
						slidePages.add(to, info);
						changed = true;
					}
				} else if (from < slidePages.size()) {
					PageInfo info = slidePages.remove(from);
					slidePages.add(to, info);
					changed = true;
				}
				if (changed) {
					if (from == currentPageIndex) {
						currentPageIndex = to;
					} else if (from > currentPageIndex && to <= currentPageIndex) {
						currentPageIndex += 1;
					} else if (from < currentPageIndex && to >= currentPageIndex) {
						// For pages A B C with C current (2), dragging A from 0 to 2 shifts C to
						// 1, so the index drops by one.
						currentPageIndex -= 1;
					}
				}
				// Dropping ends the delete state that a drag started.
				if (thumbAdapter != null) {
					thumbAdapter.setDeleteStatus(false);
					thumbAdapter.notifyDataSetChanged();
				}
				refreshThumbs(true);
			}
		}

		@Override
		public void onItemDrag() {
			if (thumbAdapter != null) {
				thumbAdapter.setDeleteStatus(true);
				thumbAdapter.notifyDataSetChanged();
			}
		}
	};
	
	private AdapterView.OnItemClickListener thumbClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			gotoPage(position);
		}
	};
	
	private AdapterView.OnItemLongClickListener thumbLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// A long press shows the delete icons without changing the page.
			thumbAdapter.setDeleteStatus(true);
			thumbAdapter.notifyDataSetChanged();
			return true;
		}
	};
	
	/**
	 * Only stores the listeners and options; no views exist until setupSlideView runs.
	 */
	public SlideManager(Activity a, SlideSourceListener sourcel, SlideSaveListener saver, String name, int coursetype, boolean recordonly) {
		super(a);
		BaseUtils.log("camera", "new SlideManager");
		activity = a;
		sourceListener = sourcel;
		saveListener = saver;
		slideName = name;
		slideType = coursetype;
		recordOnly = recordonly;
	}
	
	public SlideManager(Activity a, SlideSourceListener sourcel, SlideSaveListener saver, String name, boolean recordonly) {
		this(a, sourcel, saver, name, 19, recordonly);
	}

	/**
	 * Add a whiteboard page.
	 */
	private void addWhiteboardPage(boolean showrec) {
		insertWhiteboardPage(true, showrec);
	}
	
	/**
	 * Inserts a whiteboard right after the current page; with pages A B C and B current (1) it
	 * lands at 2, while an empty list puts it at the current index. The leaving page is baked and
	 * its overlays released before the insert, and while recording its snapshot is sent to the
	 * recorder before the whiteboard.
	 */
	private void insertWhiteboardPage(boolean cacheWidget, boolean showrec) {
		if (cacheWidget) {
			getPenController().newPage();
		}
		//Dismiss video dialog if necessary.
		dismissMediaDialog();
		
		int oldpage = currentPageIndex;
		int currentpage = currentPageIndex + 1;
		if (slidePages.size() <= 0) {
			currentpage = currentPageIndex;
		}
		
		PageInfo info = null;
		// A positive target index means a page is on screen that must be snapshotted before it
		// leaves.
		if (currentpage > 0) {
			PageInfo oi = getCurrentPage();
			info = (PageInfo) oi.clone();
			//Save the canvas to image data
			String cachedpath = savePaintedPage(currentPageIndex);
			info.name = cachedpath;
			//Clear and save audio node.
			releasePageMedia(oi);
		} 
		
		PageInfo wbinfo = new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, null, pageWidth, pageHeight);
        fitPageSize(wbinfo);

		if (currentpage < slidePages.size()) {
			slidePages.add(currentpage, wbinfo);
		} else {
			slidePages.add(wbinfo);

			// An evaluation order and uuid are given only to a whiteboard appended at the end when
			// showrec asks for it and evaluation or recording is allowed.
			if ((isEvaluateEnabled() || isAllowRecord()) && showrec) {
				int idx = slidePages.size() - 1;
				wbinfo.setOrder(idx);
				String uuid = this.getEvaluateResult(idx);
				wbinfo.setUuid(uuid);
			}
		}
		currentPageIndex = currentpage;
		if (thumbAdapter != null) {
			//Update the thumbnails.
			thumbAdapter.notifyDataSetChanged();
		}
		refreshPageView(currentPageIndex, oldpage);
		// Recording state: 0 stopped, 1 started, 2 paused.
		if (recorder != null && recorder.getRecordingState() == 1) {
			if (info != null && recorder.needsNewPage()) {
				recorder.addPage(info);
			}
			recorder.addWhiteboardPage(null, 0, wbinfo.width, wbinfo.height, true, null);
		}
	}
	
	/**
	 * Audio pages open the player in audio mode; it receives the current recorder and share
	 * manager.
	 */
	private void showMediaDialog() {
		VideoAudioPlayDialog.MEDIA_TYPE mtype = VideoAudioPlayDialog.MEDIA_TYPE.VIDEO;
		PageInfo info = getCurrentPage();
		if (info.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
			mtype = VideoAudioPlayDialog.MEDIA_TYPE.AUDIO;
		}
		mediaDialog = new VideoAudioPlayDialog(activity, info.label, info.name, recorder, videoStopListener, mtype, true);
		mediaDialog.setShareManager(shareHelper);
		mediaDialog.show();
	}
	
	/**
	 * Asks whether to record over the chosen audio file and starts recording with it as the source
	 * on confirm.
	 */
	private void askSaveRecording(final String fpath) {
		if (fpath != null) {
			String name = BaseUtils.getFileName(fpath);
			BaseUtils.showConfirmDialog(activity,
					activity.getString(ResourceHelper.getStringId(activity, "playback_bgmusic_record_msg"),name),
					ResourceHelper.getStringId(activity, "confirm"), new BaseUtils.ConfirmListener() {
						@Override
						public void onConfirm(DialogInterface dlg) {
							startRecording(fpath);
						}
			}, ResourceHelper.getStringId(activity, "cancel"));
		}
	}
	
	/**
	 * When a recording is paused and the user did not pause it, loading is set so onLoadProgress
	 * resumes it after the new pages load and onResumeSlides does not resume it first.
	 */
	private void markPendingResume() {
		if (recorder != null && recorder.getRecordingState() == 2) {
			if (!manualStop) {
				loading = true; //Temporarily paused
			}
		}
	}
	
	/**
	 * Without the microphone permission it only asks (request 1) and returns, so the user must tap
	 * again after granting.
	 */
	private void onRecordClick() {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
		        != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity,
		        new String[]{Manifest.permission.RECORD_AUDIO}, 1);
			return;
		}
		int state = recorder != null ? recorder.getRecordingState() : 0;
		// Before any recording in record-only mode, the tap picks the audio to record over
		// (request 17), whose result reaches askSaveRecording.
		if (recordOnly && state == 0){
			startPickMedia(2, 17);
		} else {
			resumeRecording();
			// Both buttons are disabled for 1000 ms so a double tap cannot start and stop in one
			// go.
			recordBtn.setEnabled(false);
			pauseBtn.setEnabled(false);
			messageHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					recordBtn.setEnabled(true);
					pauseBtn.setEnabled(true);
				}
			}, 1000);
		}
	}
	
	/**
	 * Camera, image and whiteboard items always go in the vertical list and curve, laser and
	 * eraser in the horizontal list; the remaining items depend on slideType and recordOnly.
	 */
	private void addDefaultMenuItems(RayMenu rm) {
		RayMenu.MenuItem camera = new RayMenu.MenuItem();
		camera.id = 2;
		camera.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_camera");
		rm.addItem(RayMenu.MenuType.VERTICAL, camera);

		RayMenu.MenuItem img = new RayMenu.MenuItem();
		img.id = 1;
		img.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_img");
		rm.addItem(RayMenu.MenuType.VERTICAL, img);

		RayMenu.MenuItem whiteboard = new RayMenu.MenuItem();
		whiteboard.id = 3;
		whiteboard.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_whiteboard");
		rm.addItem(RayMenu.MenuType.VERTICAL, whiteboard);
		
		if(slideType != 18 &&  !recordOnly){
			RayMenu.MenuItem audio = new RayMenu.MenuItem();
			audio.id = 9;
			audio.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_audio");
			rm.addItem(RayMenu.MenuType.VERTICAL, audio);
			
			RayMenu.MenuItem video = new RayMenu.MenuItem();
			video.id = 8;
			video.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_video");
			rm.addItem(RayMenu.MenuType.VERTICAL, video);
			
			RayMenu.MenuItem publicMaterial = new RayMenu.MenuItem();
			publicMaterial.id = 11;
			publicMaterial.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_material_public");
			rm.addItem(RayMenu.MenuType.VERTICAL, publicMaterial);
			
			RayMenu.MenuItem personalMaterial = new RayMenu.MenuItem();
			personalMaterial.id = 10;
			personalMaterial.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_material_personal");
			rm.addItem(RayMenu.MenuType.VERTICAL, personalMaterial);

			RayMenu.MenuItem schoolMaterial = new RayMenu.MenuItem();
			schoolMaterial.id = 15;
			schoolMaterial.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_material_school");
			rm.addItem(RayMenu.MenuType.VERTICAL, schoolMaterial);
		}

		if(slideType == 18){
			RayMenu.MenuItem pointerRecord = new RayMenu.MenuItem();
			pointerRecord.id = 13;
			pointerRecord.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_audio");
			rm.addItem(RayMenu.MenuType.VERTICAL, pointerRecord);

			RayMenu.MenuItem audioRecord = new RayMenu.MenuItem();
			audioRecord.id = 12;
			audioRecord.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_recorder");
			rm.addItem(RayMenu.MenuType.HORIZONTAL, audioRecord);
		}
		
		RayMenu.MenuItem curve = new RayMenu.MenuItem();
		curve.id = 4;
		curve.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_curve");
		rm.addItem(RayMenu.MenuType.HORIZONTAL, curve);

		RayMenu.MenuItem laser = new RayMenu.MenuItem();
		laser.id = 5;
		laser.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_laser");
		rm.addItem(RayMenu.MenuType.HORIZONTAL, laser);

		RayMenu.MenuItem eraser = new RayMenu.MenuItem();
		eraser.id = 6;
		eraser.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_earser");
		rm.addItem(RayMenu.MenuType.HORIZONTAL, eraser);
	}
	
	/**
	 * Remove temp cached files.
	 */
	private void clearTempFiles() {
		BaseUtils.deleteRecursively(cacheDir);
	}
	
	/**
	 * Uses the menu and sub menu ids supplied in the input parameters instead of the defaults.
	 */
	private void addParamMenuItems(RayMenu rm) {
		if (slideInputParam != null) {
			addMenuItems(rm, slideInputParam.menuIds, slideInputParam.subMenuIds);
		}
	}
	
	/**
	 * Save the painted page to the cache folder and return its path.
	 * @param index page index
	 * @return the cached path, or the page's own path when nothing was saved
	 */
	private String getPageSavePath(int index) {
		if (slidePages != null && slidePages.size() > 0) {
			if (index < slidePages.size()) {
				PageInfo pageinfo = getPageInfo(index);
				BasePaintView pv = touchView.getPaintView();
				Bitmap cachebmp = touchView.getImageBitmap();
				if (pv.isEdited()) {
					String cachedpath = null;
					BaseUtils.createDir(cacheDir);
					Bitmap pbitmap = pv.getCanvasBitmap();
					String cachename;
					if (TextUtils.isEmpty(currentImageName)) {
						currentImageName = "pdf_page_0.jpg";
					}
					if (TextUtils.isEmpty(pageinfo.name)) {
						cachename = currentImageName.substring(0, currentImageName.indexOf("."))+"_"+System.currentTimeMillis()+".jpg";
					} else {
						cachename = BaseUtils.getFileName(pageinfo.name);
					}
					BaseUtils.log("cachePaintView", "cache name=" + cachename);
					if (pbitmap != null && !pbitmap.isRecycled()) {
						cachedpath = cacheDir + cachename;
						// The page image and the strokes are merged over white, and the merged
						// copy is recycled once written.
						Bitmap bmp = BaseUtils.mergeBitmaps(cachebmp, pbitmap, Color.WHITE);
						boolean ret = BaseUtils.saveBitmap(bmp, cachedpath);
						bmp.recycle();
						bmp = null;
						if (!ret) {
							cachedpath = null;
						}
					}
					if (cachedpath != null) {
						return cachedpath;
					} else {
						return pageinfo.name;
					}
				} else {
					return pageinfo.name;
				}
			}
		}
		return null;
	}
	
	/**
	 * The count is raised before the task is submitted so a waiting save can never see 0 while the
	 * copy is queued.
	 */
	private void submitCopyTask(Runnable task) {
		if (task != null) {
			if (executor == null) {
				executor = Executors.newFixedThreadPool(3);
			}
			synchronized (this) {
				pendingTasks++;
			}
			executor.submit(task);
		}
	}
	
	/**
	 * Returns the cache path of a copy of a local file or http URL, or null when the source is
	 * missing, the cache file already exists, or the download or decode fails.
	 */
	private String copyImageToCache(String imagePath, String cachename) {
		if (imagePath != null) {
			File f = new File(imagePath);
			if (f.exists() || imagePath.startsWith("http")) {
				String cachedpath = cacheDir + cachename;
				File cachefile = new File(cachedpath);
				if (cachefile.exists()) {
					return null;
				}
				if (imagePath.startsWith("http")) {
					if (BaseUtils.downloadFile(imagePath, new File(cachedpath))) {
						return cachedpath;
					}
				} else {
					// Local images are decoded within 1280 by 1280 and written again, so the cache
					// holds a bounded image rather than the original file.
					tempBitmap = BitmapDecoder.decode(imagePath, 1280, 1280);
					if (tempBitmap != null && !tempBitmap.isRecycled()) {
						String suffix = BaseUtils.getFileExtension(imagePath);
						// The extension test uses contains, so "JPG" and "jpeg" both keep JPEG
						// encoding and "PNG" keeps PNG.
						if(suffix.toLowerCase().contains("jpg") || suffix.toLowerCase().contains("jpeg")) {
							BaseUtils.saveBitmap(tempBitmap, cachedpath);
						} else if(suffix.toLowerCase().contains("png")) {
							BaseUtils.saveAsPng(tempBitmap, cachedpath);
						} else {
							// BMP and other sources are stored as PNG, so the returned path ends in ".png".
							cachedpath = cachedpath.substring(0, cachedpath.lastIndexOf(".")) + ".png";
							BaseUtils.saveAsPng(tempBitmap, cachedpath);
						}
						tempBitmap.recycle();
						tempBitmap = null;
						System.gc();
						return cachedpath;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Rebuilds the toolbar only when the mode actually changes, showing the pen panel for curves
	 * and the eraser panel for the eraser, but always passes the mode to the touch view.
	 */
	private void applyDrawMode(int mode) {
		if (drawMode != mode) {
			drawMode = mode;
			recorderContainer.removeAllViews();
			switch (mode) {
			case BasePaintView.MODE_NONE:
				this.hideViews();
				break;
			case BasePaintView.MODE_DRAW_CURVE:
				enterPaintMode();
				break;
			case BasePaintView.MODE_ERASER_NORMAL:
				enterSlideMode();
				break;
			}
		}
		if (touchView != null) {
			touchView.setDrawMode(mode);
		}
	}
	
	/**
	 * The photo goes to a millisecond-named file in cacheDir; the result arrives with request code
	 * 12, where this path is the fallback when no Uri comes back.
	 */
	private void launchCamera() {
		String filename = Long.toString(System.currentTimeMillis()) + ".jpg";
		BaseUtils.createDir(cacheDir);
		cameraImagePath = BaseUtils.joinPath(cacheDir, filename);
		ImageUtils.takePhoto(activity, new File(cameraImagePath), 12);
		BaseUtils.log("camera", "cameraImageView() mCameraImagePath=" + cameraImagePath);
	}
	
	private void applyPenColor(int color) {
		if (touchView != null) {
			touchView.setLineColor(color);
		}
	}
	
	private void clearCanvas() {
		if (touchView != null) {
			PaintView pv = touchView.getPaintView();
			if (pv != null) {
				pv.clearCanvas(true);
			}
		}
	}
	
	private void applyPenWidth(int width) {
		if (touchView != null) {
			touchView.setLineWidth(width);
		}
	}
	
	private void applyEraserWidth(int width) {
		if (touchView != null) {
			touchView.setEraserWidth(width);
		}
	}

	/**
	 * Copy each page file asynchronously.
	 * @param label source file
	 * @param pagefile target file name in the cache folder
	 */
	private void copyPageFile(final String label, String pagefile, final PageInfo pi) {
		if (label != null) {
			File file = new File(label);
			if (file.exists()) {
				final String target = cacheDir + pagefile;
				if (!new File(target).exists()) {
					Runnable task = new Runnable(){
						@Override
						public void run() {
							File target_f = new File(target);
							File source_f = new File(label);
							if (BaseUtils.copyFile(source_f, target_f) >= 0) {
		        				pi.label = target_f.getPath();
							}
							synchronized (SlideManager.this) {
								if (pendingTasks > 0) {
									pendingTasks--;
								}
							}
						}
					};
					submitCopyTask(task);
				}
			}
		}
	}
	
	/**
	 * Needs the content view and rayMenu from setupSlideView first; the navigation, record and
	 * pause buttons must exist in the layout because they are used without null checks.
	 */
	private void initViews() {
		setupTouchRoot();

		rootView = (ViewGroup) activity.findViewById(ResourceHelper.getViewId(activity, "touch_view_layer"));
		//TouchView.
		touchView = (TouchView)activity.findViewById(ResourceHelper.getViewId(activity, "touch_view"));
		touchView.setPenPointChangeListener(getPenController());
		touchView.setLayoutFinishListener(layoutFinishListener);
		//Navigation.
		prevBtn = activity.findViewById(ResourceHelper.getViewId(activity, "prev_btn"));
		nextBtn = activity.findViewById(ResourceHelper.getViewId(activity, "next_btn"));
		if (slideInputParam != null && slideInputParam.hideNavButtons) {
			if (prevBtn != null) {
				prevBtn.setVisibility(View.INVISIBLE);
			}
			if (nextBtn != null) {
				nextBtn.setVisibility(View.INVISIBLE);
			}
		}
		//Record.
		recordBtn = activity.findViewById(ResourceHelper.getViewId(activity, "record_btn"));
		pauseBtn = activity.findViewById(ResourceHelper.getViewId(activity, "pause_btn"));
		saveIcon = activity.findViewById(ResourceHelper.getViewId(activity, "save_icon"));
		viewCourseBtn = activity.findViewById(ResourceHelper.getViewId(activity, "view_course"));
		//Share box.
		smartHub = (SmartHub)activity.findViewById(ResourceHelper.getViewId(activity, "sharebox_btn"));
		if (smartHub != null) {
			smartHub.setChoiceCallback(smartHubCallback);
			if (shareHelper != null) {
				shareHelper.bindSmartHub(smartHub);
				smartHub.setShareManager(shareHelper);
			}
		}
		//Recorder.
		recorderContainer = (ViewGroup)activity.findViewById(ResourceHelper.getViewId(activity, "toolbarContainer"));
		durationText = (TextView)activity.findViewById(ResourceHelper.getViewId(activity, "duration_txt"));
		//Thumbnails.
		thumbListView = (DragSortListView)activity.findViewById(ResourceHelper.getViewId(activity, "thumb_list"));
		if (thumbListView != null) {
			thumbAdapter=new ThumbAdapter(activity,ResourceHelper.getDrawableId(activity, "ecourse_thumb_delete"),null,ResourceHelper.getLayoutId(activity, "ecourse_thumb_item_h"));
			thumbAdapter.setDragDeleteHandler(thumbAdapter.deleteHandler);
		    thumbListView.setDragHandler(dragHandler);
			thumbListView.setAdapter(thumbAdapter);
			thumbListView.setOnItemClickListener(thumbClickListener);
			thumbListView.setOnItemLongClickListener(thumbLongClickListener);
		}
		thumbHListView = (DragSortHListView)activity.findViewById(ResourceHelper.getViewId(activity, "thumnails_list_h"));
		if(thumbHListView != null) {
			// When both thumbnail lists exist, this adapter replaces the vertical one in
			// thumbAdapter, so later refreshes reach only the horizontal list.
			thumbAdapter=new ThumbAdapter(activity,ResourceHelper.getDrawableId(activity, "ecourse_thumb_delete"),null,ResourceHelper.getLayoutId(activity, "ecourse_thumb_item_p"));
			thumbAdapter.setDragDeleteHandler(thumbAdapter.deleteHandler);
			thumbHListView.setAdapter(thumbAdapter);
			thumbHListView.setOnItemLongClickListener(thumbLongClickListener);
			thumbHListView.setOnItemClickListener(thumbClickListener);
			thumbHListView.setDragHandler(dragHandler);
		}
		if(recorder != null)
			recorder.setTimeView(durationText);
		if (touchView != null) {
			touchView.setShareManager(shareHelper);
			touchView.setTouchDownListener(touchDownListener);
		}
		final View backIcon = activity.findViewById(ResourceHelper.getViewId(activity, "back_icon"));
		if(backIcon != null){
			backIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissMediaDialog();
					handleBack();
				}
			});
		}

		if (saveIcon != null) {
			saveIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			});
		}
		prevBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (touchView == null) {
					return;
				}
				turnPage(1);
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchView == null) {
					return;
				}
				turnPage(2);
			}
		});
		recordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A card state of 0 allows recording; a positive state shows the "sdcard_full"
				// message and a negative one the "sdcard_mount" message.
				int state = BaseUtils.getSdCardState();
				if (state == 0) {
					onRecordClick();
				} else {
					if (state > 0) {
						BaseUtils.showAlert(activity, activity.getString(ResourceHelper.getStringId(activity, "sdcard_full")), null);
					} else if (state < 0) {
						BaseUtils.showAlert(activity, activity.getString(ResourceHelper.getStringId(activity, "sdcard_mount")), null);
					}
				}
			}
		});
		pauseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the pause as the user's so returning to the screen asks before resuming.
				manualStop = true;
				finishRecordingState();
			}
		});
		if(slideInputParam != null && slideInputParam.originalVoicePath != null){
			// Shown only when the input names an original voice file, which opens in
			// PlaybackActivity with playback type 16 and stays open after it ends.
			View originView = activity.findViewById(ResourceHelper.getViewId(activity, "ecourse_origin_voice_btn"));
			originView.setVisibility(View.VISIBLE);
			originView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					manualStop = true;
					Intent intent = new Intent(activity, PlaybackActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("path",slideInputParam.originalVoicePath);
					bundle.putInt("orientation", screenOrientation);
					bundle.putInt("playback_type", 16);
					bundle.putBoolean("is_play_origin_voice", true);
					bundle.putBoolean("exitPlaybackAfterCompletion", false);
					bundle.putParcelable(SlideInPlaybackParam.class.getSimpleName(), new SlideInPlaybackParam());
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			});
			if (rayMenu != null) {
				// The button is scaled by the same factor as the menu items so their sizes match.
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)originView.getLayoutParams();
				lp.width *= rayMenu.getItemViewScale();
				lp.height *= rayMenu.getItemViewScale();
				originView.setLayoutParams(lp);
			}
		}
	}
	
	/**
	 * Removes the page's child, audio, course, text and exercise views from the screen and
	 * releases audio recorders; refreshPageView attaches them again when the page returns.
	 */
	protected void releasePageMedia(PageInfo info) {
		if (info != null) {
			if (info.childNode != null) {
				info.childNode.removeAllChildViews();
			}
			if (info.audioNode != null) {
				info.audioNode.releaseRecorders();
				info.audioNode.clearNodes();
				removeAudioNodes();
			}
			if (info.courseNode != null) {
				info.courseNode.clearNodeViews();
				removeCourseNodes();
			}
			if (info.textNode != null) {
				info.textNode.clearNodes();
				removeTextPointers();
			}
			if (info.exerciseNode != null) {
				info.exerciseNode.clearNodes();
				removeExerciseNodes();
			}
		}
	}
	
	/**
	 * Shows page index after releasing the overlays of page pageindex. An index outside the list
	 * is clamped for drawing only, so with 3 pages index 5 shows page 2 while currentPageIndex
	 * keeps its value.
	 */
	private void refreshPageView(int index, int pageindex) {
		if (touchView == null) {
			return;
		}
		if (slidePages != null && slidePages.size() > 0) {
			if (pageindex >= 0 && pageindex < slidePages.size()) {
				releasePageMedia(getPageInfo(pageindex));
			}
			//If page index is wrong.
			if (index < 0) {
				index = 0;
			} else if (index >= slidePages.size()) {
				index = slidePages.size() - 1;
			}
			touchView.clearZoom();
			touchView.setShareManager(shareHelper);
			touchView.setRecorder(recorder);
			touchView.setLineColor(penColor);
			touchView.setLineWidth(penWidth);
			touchView.setEraserWidth(eraserWidth);
			touchView.setDrawMode(drawMode);
			Bitmap bmp = touchView.getImageBitmap();
			// The old page bitmap is recycled before the new one is decoded so two full page
			// images are not held at once.
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
				System.gc();
			}
			PageInfo info = getPageInfo(index);
			//Fit the size of the page.
			if (info.width > 0 && info.height > 0) {
		        // rootWidth and rootHeight are filled from the root view's width and height
		        // the first time and reused after that.
		        if (rootWidth <= 0) {
	        		rootWidth = rootView.getWidth();
		        }
		        if (rootHeight <= 0) {
		        	rootHeight = rootView.getHeight();
		        }
		        PageLayout.fitTo(touchView, rootWidth, rootHeight, info.width, info.height);
			}
			PageBitmap pageBitmap = loadPageBitmap(index);
			// A whiteboard without an image gets a blank canvas sized to the touch view.
			if (pageBitmap.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD) && pageBitmap.bitmap == null) {
				touchView.setImageBitmapWidthAndHeight(touchView.getWidth(), touchView.getHeight(), -1, -1);
			} else {
				touchView.setImageBitmap(pageBitmap.bitmap, pageBitmap.scale, -1, -1);
			}
			touchView.setBackgroundColor(Color.WHITE);
			pageBitmap.bitmap = null;	//No need to hold reference.

			//Display video icon.
			ImageView videoimg = (ImageView)touchView.findViewById(ResourceHelper.getViewId(activity, "video_btn"));
			// The play button is added once under its view id and reused, and removed on image and
			// whiteboard pages.
			if (info.type.equals(PageInfo.PAGE_TYPE.VIDEO) || info.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
				if (videoimg == null) {
					videoimg = new ImageView(activity);
					videoimg.setId(ResourceHelper.getViewId(activity, "video_btn"));
					videoimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					touchView.addView(videoimg, lp);
					videoimg.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(final View v) {
							showMediaDialog();
							// Disabled for 1000 ms so a double tap does not open two players.
							v.setEnabled(false);
							v.postDelayed(new Runnable(){
								@Override
								public void run() {
									v.setEnabled(true);
								}
							}, 1000);
						}
					});
				}
				videoimg.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_play_icon"));
			} else {
				if (videoimg != null) {
					touchView.removeView(videoimg);
				}
			}
			updatePlaybackButton(ResourceHelper.getViewId(activity, "menu_layout"), info.hasTitle(), info);
			updateMenuItemState();
			if (touchView != null) {
				if (info.childNode != null) {
					info.childNode.restoreChildViews();
					touchView.onAddNewChild();
				}
				if (info.audioNode != null) {
					info.audioNode.setShareManager(shareHelper);
					info.audioNode.attachTo(activity, touchView, coordinateConverter);
				}
				if (info.courseNode != null) {
					info.courseNode.addAllNodes(activity, touchView, coordinateConverter);
				}
				if (info.textNode != null) {
					info.textNode.addAllNodes(activity, touchView, coordinateConverter, getUserProvider());
				}
				if (info.exerciseNode != null) {
					// In read-only mode exercises are attached as pending nodes using pendingMode,
					// otherwise as editable nodes with the page revision.
					if (readOnly) {
						info.exerciseNode.addPendingNodes(activity, touchView, pendingMode, info.getRevision(), coordinateConverter, messageHandler);
					} else {
						info.exerciseNode.addNodes(activity, touchView, coordinateConverter, info.getRevision(), messageHandler);
					}
				}
			}
			touchView.invalidate();
			if (thumbAdapter != null) {
				thumbAdapter.notifyDataSetChanged();
			}
			if (thumbListView != null) {
				thumbListView.setSelection(index);
			}
			if (thumbHListView != null) {
				thumbHListView.setSelection(index);
			}
			if (shareHelper != null) {
				shareHelper.updatePage(info);
			}
		}
	}
	
	/**
	 * Fit page size to maximum width or height.
	 * @param info
	 */
	private void fitPageSize(PageInfo info) {
		if (info == null) {
			return;
		}
		if (slideInputParam != null) {
			if (slideInputParam.pageRatio <= 0.0f) {
				return;
			}
			if (pageWidth != 0 && pageHeight != 0) {
				float ratio = (float)pageWidth / pageHeight;
				if (slideInputParam.pageRatio > ratio) {
					info.width = pageWidth;
					info.height = (int)(pageWidth / slideInputParam.pageRatio);
				} else {
					info.height = pageHeight;
					info.width = (int)(pageHeight * slideInputParam.pageRatio);
				}
			}
		}
	}
	
	/**
	 * Lists the jpg, jpeg, png and bmp files in sourcePath whose names contain "pdf_page_" and
	 * returns them as image pages in number order. The list is empty when nothing matches and null
	 * when the folder is missing.
	 */
	private ArrayList<PageInfo> loadPagesFromDir(String slidePath) {
		ArrayList<PageInfo> pages = null;
		if (slidePath != null) {
			File folder = new File(slidePath);
			if (folder.exists()) {
				pages = new ArrayList<PageInfo>();
				File f = new File(sourcePath);
				if (f.exists()) {
					// A trailing separator is added so sourcePath plus a file name forms a valid
					// path.
					if (!sourcePath.endsWith(File.separator)) {
						sourcePath += File.separator;
					}
					File[ ] flist = f.listFiles(new FileFilter(){
						@Override
						public boolean accept(File f) {
							if (f.getName().toLowerCase().endsWith(".jpg")
								|| f.getName().toLowerCase().endsWith(".jpeg")
								|| f.getName().toLowerCase().endsWith(".png")
								|| f.getName().toLowerCase().endsWith(".bmp")) {
								if (f.getName().toLowerCase().contains("pdf_page_")) {
									return true;
								}
							}
							return false;
						}
					});
					ArrayList<String> names = null; 
					if (flist != null) {
						for (int i = 0; i < flist.length; i++) {
							if (names == null) {
								names = new ArrayList<String>();
							}
							names.add(flist[i].getName());
						}
					}
					if (names != null && names.size() > 0) {
						Collections.sort(names, pageNameComparator);
						for (int i = 0; i < names.size(); i++) {
							String name = names.get(i);
							PageInfo itemfo = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, sourcePath+name, pageWidth, pageHeight);
					        fitPageSize(itemfo);
							pages.add(itemfo);
						}
					}
				}
			}
		}
		return pages;
	}

	/**
	 * With a "page_index.xml" file the index reader delivers the pages to the callback; without it
	 * the folder is scanned and the callback is called right away with success. It returns false,
	 * without calling the callback, only when the path is null or missing.
	 */
	private boolean loadSlideIndex(String slidePath, CourseIndexReader.Callback callback) {
		if (slidePath != null) {
			File folder = new File(slidePath);
			if (folder.exists()) {
				String indexfile = BaseUtils.joinPath(slidePath, "page_index.xml");
				if (new File(indexfile).exists()) {
					CourseIndexReader reader = new CourseIndexReader(indexfile);
					reader.setUser(slideInputParam != null ? slideInputParam.user : null);
					reader.setCallback(callback);
					reader.read();
				} else {
					ArrayList<PageInfo> pages = loadPagesFromDir(slidePath);
					if (callback != null) {
						callback.onIndexLoaded(true, pages, null);
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs once, when the page size is known, because every new page is fitted to it. A media
	 * source (type 2) is appended, another input source opens the entry dialog or a whiteboard, a
	 * load path opens the existing slides, and otherwise the start dialog asks what to do.
	 */
	private void startSlides() {
		this.slidePages = new ArrayList<PageInfo>();
		if (slideInputParam != null && slideInputParam.hasSource) {
			//Load automatically.
			if (slideInputParam.sourceType == 2) {
				if (slideInputParam.sourceMedia != null && slideInputParam.sourceMedia.size() > 0) {
					appendResourcesTask(toResourceInfos(slideInputParam.sourceMedia), false, true);
				}
			} else if (showCourseEntry) {
				showCourseEntryDialog();
			} else {
				addWhiteboardPage(true);
			}
		} else if (sourcePath != null) {
			//Load as existing.
			loadSlideFolder(false, false);
		} else {
			//Start dialog first.
			showStartDialog();
		}
	}

	/**
	 * Decodes the page image at the touch view's size, or the screen size before layout. scale is
	 * the decoded width over the file's width, so a 2000 pixel image decoded at 1000 gives 0.5; it
	 * stays 0 when decoding fails.
	 */
	private PageBitmap loadPageBitmap(int index) {
		PageInfo info =  getPageInfo(index);
		PageBitmap pageBitmap = new PageBitmap();
		pageBitmap.type = info.type;
		pageBitmap.path = info.name;
		int reqw = 0, reqh = 0;
		if (touchView.getWidth() > 0) {
			reqw = touchView.getWidth();
		} else {
			reqw = screenWidth;
		}
		if (touchView.getHeight() > 0) {
			reqh = touchView.getHeight();
		} else {
			reqh = screenHeight;
		}
		pageBitmap.bitmap = BitmapDecoder.decode(pageBitmap.path, reqw, reqh);
		if (pageBitmap.bitmap != null) {
			BitmapFactory.Options opts = BaseUtils.getImageOptions(pageBitmap.path);
			if (opts != null && opts.outWidth > 0) {
				pageBitmap.scale = (float)pageBitmap.bitmap.getWidth() / opts.outWidth;
			}
		}
		if (pageBitmap.type.equals(PageInfo.PAGE_TYPE.IMAGE)) {
			// Only image pages update currentImageName, so generated cache names follow the last
			// real image shown.
			currentImageName = BaseUtils.getFileName(pageBitmap.path);
		}
		return pageBitmap;
	}
	
	private void showCourseEntryDialog() {
		// The dialog is built once and shown again on later calls; cancelling it finishes the
		// activity.
		if (courseEntryDialog != null) {
			courseEntryDialog.show();
			return;
		}
		//Okay.
		DialogInterface.OnClickListener startListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addWhiteboardPage(true);
				dialog.dismiss();
			}
		};
		//Album.
		DialogInterface.OnClickListener pdfListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startPickMedia(0, 14);
			}
		};
		//Camera.
		DialogInterface.OnClickListener cameraListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				launchCamera();
			}
		};

		CourseEntryDialog entryDialog = new CourseEntryDialog(activity, startListener, pdfListener, cameraListener);
		entryDialog.setCanceledOnTouchOutside(false);
		entryDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
		entryDialog.show();
		courseEntryDialog = entryDialog;
	}
	
	/**
	 * Wraps each picked path as a type 2 resource, the type loadResource treats as an image;
	 * returns null for a null or empty list.
	 */
	public static List<ResourceInfo> toResourceInfos(List<MediaInfo> source) {
		List<ResourceInfo> resourcesList = null;
		if(source != null && source.size() > 0) {
			resourcesList = new ArrayList<ResourceInfo>();
			for (int i = 0; i < source.size(); i++) {
				ResourceInfo resourceInfo=new ResourceInfo();
				resourceInfo.setType(2);// 2: picture
				resourceInfo.setImgPath(source.get(i).mPath);
				resourcesList.add(resourceInfo);
			}
		}
		return resourcesList;
	}
	
	private void showPauseAlert() {
		// Only one pause prompt is shown at a time; confirming resumes the recording and every way
		// out clears the reference.
		if(stopAlertDialog!=null&&stopAlertDialog.isShowing())
			return;
		stopAlertDialog = new AlertDialog.Builder(activity)
		.setMessage(ResourceHelper.getStringId(activity, "record_pause_alert"))
		.setPositiveButton(ResourceHelper.getStringId(activity, "confirm"), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				resumeRecording();
				stopAlertDialog=null;
			}
		}).setNegativeButton(ResourceHelper.getStringId(activity, "cancel"), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				stopAlertDialog=null;
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				stopAlertDialog=null;
			}
		}).show();
	}
	
	private void dismissEntryDialog() {
		if (courseEntryDialog != null && courseEntryDialog.isShowing()) {
			courseEntryDialog.dismiss();
		}
	}
	
	/**
	 * Course start dialog.
	 */
	private void showStartDialog() {
		CourseStartDialog.PdfClickListener pdfListener = new CourseStartDialog.PdfClickListener(){
			@Override
			public void onClick(Dialog dialog) {
				ResourcePickerDialog picker = new ResourcePickerDialog(activity, 2, resourceClickCallback, new LocalImported.SlidesHandler() {
					@Override
					public ArrayList<NormalProperty> getSlidesFolderList() {
						if (sourceListener != null) {
							return sourceListener.getSlidesFolderList();
						}
						return null;
					}
					@Override
					public ArrayList<NormalProperty> getSlidesListByFolderPath(String path) {
						if (sourceListener != null) {
							return sourceListener.getSlidesListByFolderPath(path);
						}
						return null;
					}
				});
				DialogLayoutHelper.setDialogSize(picker, 0, 0, 3);
				picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						//If no slides present, show this dialog again.
						if (slidePages == null || slidePages.size() <= 0) {
							showStartDialog();
						}
					}
				});
				picker.setCanceledOnTouchOutside(false);
				picker.show();
			}
		};
		CourseStartDialog.WhiteboardClickListener whiteboardListener = new CourseStartDialog.WhiteboardClickListener(){
			@Override
			public void onClick(Dialog dialog) {
				newWhiteboardPage();
			}
		};
		Dialog dialog = new CourseStartDialog(activity, pdfListener, whiteboardListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				//Finish activity.
				activity.finish();
			}
		});
		dialog.show();
	}
	
	private void setupRayMenu() {
		RayMenu ray = new RayMenu(activity, (FrameLayout)activity.findViewById(ResourceHelper.getViewId(activity, "menu_layout")));
		ray.setItemViewScale(0.8F);
		// The menus from the input parameters are used when either id array has entries; otherwise
		// the defaults are added.
		if ((slideInputParam != null && slideInputParam.menuIds != null && slideInputParam.menuIds.length > 0)
			|| (slideInputParam != null && slideInputParam.subMenuIds != null && slideInputParam.subMenuIds.length > 0)) {
			addParamMenuItems(ray);
		} else {
			addDefaultMenuItems(ray);
		}
		RayMenu.MenuItem cancel = new RayMenu.MenuItem();
		cancel.id = 0;
		cancel.icon = ResourceHelper.getDrawableId(activity, "ecourse_menu_menu_close");
		ray.addRootItem(cancel);
		ray.setMenuItemClickListener(menuClickListener);
		ray.setAutoCloseAfterClick(false);
		ray.build();
		ray.open();
		
		stateIconView=(ImageView) activity.findViewById(ResourceHelper.getViewId(activity, "state_button"));
		stateIconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
					return;
				}
				try {
					int action = (Integer) v.getTag();
					// While in interaction mode the state button ignores actions 13, 12 and 16.
					if (interactionMode > 0) {
						if (action == 13 || action == 12 || action == 16) {
							return;
						}
					}
					handleStateClick(action);
				} catch (NumberFormatException e) {
				}
			}
		});
		ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams)stateIconView.getLayoutParams();
		// The state icon is scaled by the menu's 0.8 item scale.
		slp.width *= ray.getItemViewScale();
		slp.height *= ray.getItemViewScale();
		stateIconView.setLayoutParams(slp);
		
		iconView = (ImageView)activity.findViewById(ResourceHelper.getViewId(activity, "pen_state_button"));
		getPenController().setIconView(iconView);
		getPenController().setIconEnabled(true);
		// rayMenu is set only after the menu is built and opened; initViews reads it to scale the
		// original voice button.
		rayMenu = ray;
	}
	
	/**
	 * Every touch passing through the root layout checks whether the thumbnails should leave the
	 * delete state.
	 */
	private void setupTouchRoot() {
		SlideLinearLayout localLayout = (SlideLinearLayout)activity.findViewById(ResourceHelper.getViewId(activity, "root"));
		localLayout.setOnDispatchTouchListener(new SlideLinearLayout.OnDispatchTouchListener() {
			@Override
			public void onDispatchTouch(MotionEvent event) {
				dismissDeleteOnOutsideTouch(event);
			}
		});
	}
	
	/**
	 * Action 5 leaves drawing mode, and actions 4, 6, 12 and 13 toggle the settings panel; other
	 * actions do nothing.
	 */
	private void handleStateClick(int action) {
		switch (action) {
		case 5:
			applyDrawMode(BasePaintView.MODE_NONE);
			break;
		case 4:
		case 6:
		case 12:
		case 13:
			onStateButtonClick();
			break;
		}
	}

	/**
	 * Builds "<rootDir>/temp/<sessionTime>/" with an Audio folder and a ".nomedia" file, so
	 * Android's media scanner skips the cached images.
	 */
	private void prepareTempDir() {
		File f = new File(BaseUtils.rootDir, "temp");
		f = new File(f, String.valueOf(getSessionTime()));
		if (f.exists()) {  //Clear old contents in case the session time repeats.
			BaseUtils.deleteRecursively(f.getPath());
		}
		cacheDir = f.getPath();
		// audioDir is built before cacheDir gets its trailing separator; joinPath combines the two
		// parts.
		audioDir = BaseUtils.joinPath(cacheDir, "/Audio/");
		if (!cacheDir.endsWith(File.separator)) {
			cacheDir += File.separator;
		}
		BaseUtils.createDir(cacheDir);
		BaseUtils.createDir(audioDir);
		BaseUtils.createNoMediaFile(cacheDir + ".nomedia");
	}

	/**
	 * Insert an audio page after the current page.
	 * @param label
	 */
	private void insertAudioPage(String label) {
		BaseUtils.log("SlideActivity","insertAudioPageToCurrent "+label);
		getPenController().newPage();
		//Dismiss video dialog if necessary.
		dismissMediaDialog();

		PageInfo info = null;
		int currentpage = currentPageIndex;
		if (this.slidePages == null) {
			this.slidePages = new ArrayList<PageInfo>();
		}
		if (slidePages.size() > 0) {
			currentpage = currentPageIndex + 1;
		}
		if (currentpage > 0) {
			PageInfo oi = getCurrentPage();
			info = (PageInfo) oi.clone();
			//Save the canvas to image data.
			String cachedpath = savePaintedPage(currentPageIndex);
			info.name = cachedpath;
			//Save audio node list.
			releasePageMedia(oi);
		}
		if (TextUtils.isEmpty(currentImageName)) {
			currentImageName = "pdf_page_0.jpg";
		}
		String imagename = currentImageName.substring(0, currentImageName.indexOf("."))+"_"+System.currentTimeMillis()+".jpg";
		String cachedpath = cacheDir + imagename;
		BaseUtils.copyRawResource(activity, ResourceHelper.getRawId(activity, "ecourse_audio_page"), cachedpath);
		// When the placeholder could not be written the page has no image path.
		if (!new File(cachedpath).exists()) {
			cachedpath = null;
		}
		
		if (touchView != null) {
			touchView.clearZoom();
		}
		
		if (TextUtils.isEmpty(currentImageName)) {
			currentImageName = "pdf_page_0.jpg";
		}
		
		PageInfo audioinfo = new PageInfo(PageInfo.PAGE_TYPE.AUDIO, label, cachedpath, pageWidth, pageHeight);
        fitPageSize(audioinfo);
        
        //Copy for file protection.
        if (!label.startsWith("http")) {
			String pagefile = BaseUtils.getFileName(label).toLowerCase();
			this.copyPageFile(label, pagefile, audioinfo);
        }

		if (currentpage < slidePages.size()) {
			slidePages.add(currentpage, audioinfo);
		} else {
			slidePages.add(audioinfo);
		}
		currentPageIndex = currentpage;
		if (thumbAdapter != null) {
			//Update the thumbnails.
			thumbAdapter.notifyDataSetChanged();
		}
		refreshCurrentPage();
		if (recorder != null && recorder.getRecordingState() == 1) {
			if (info != null && recorder.needsNewPage()) {
				recorder.addPage(info);
			}
			recorder.addPdfPageWithChildren(audioinfo.name, 0, audioinfo.width, audioinfo.height, false, null);
		}
	}

	/**
	 * Inserts an image page after the current one from a cached copy of the file; the label must
	 * contain a dot, since the copy keeps its extension.
	 */
	private void insertImagePage(String label) {
		BaseUtils.log("SlideActivity","insertImagePageToCurrent "+label);
		getPenController().newPage();
		//Dismiss video dialog if necessary.
		dismissMediaDialog();

		PageInfo info = null;
		int currentpage = currentPageIndex;
		if (this.slidePages == null) {
			this.slidePages = new ArrayList<PageInfo>();
		}
		if (slidePages.size() > 0) {
			currentpage = currentPageIndex + 1;
		}
		if (currentpage > 0) {
			PageInfo oi = getCurrentPage();
			info = (PageInfo) oi.clone();
			//Save the canvas to image data.
			String cachedpath = savePaintedPage(currentPageIndex);
			info.name = cachedpath;
			//Save audio node list.
			releasePageMedia(oi);
		}
		if (TextUtils.isEmpty(currentImageName)) {
			currentImageName = "pdf_page_0.jpg";
		}
		String extension = label.substring(label.lastIndexOf("."));
		String imagename = currentImageName.substring(0, currentImageName.indexOf("."))+"_"+System.currentTimeMillis()+extension;
		//Copy the image.
		String cachedpath = copyImageToCache(label, imagename);

		// When copyImageToCache returns null (for example the cache file already exists) the page
		// is added without an image path.
		PageInfo imageinfo = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, cachedpath, pageWidth, pageHeight);
        fitPageSize(imageinfo);

		if (currentpage < slidePages.size()) {
			slidePages.add(currentpage, imageinfo);
		} else {
			slidePages.add(imageinfo);
		}
		currentPageIndex = currentpage;
		if (thumbAdapter != null) {
			//Update the thumbnails.
			thumbAdapter.notifyDataSetChanged();
		}
		refreshCurrentPage();
		if (recorder != null && recorder.getRecordingState() == 1) {
			if (info != null && recorder.needsNewPage()) {
				recorder.addPage(info);
			}
			recorder.addPdfPageWithChildren(cachedpath, 0, imageinfo.width, imageinfo.height, false, null);
		}
	}

	/**
	 * Goto page at index.
	 * @param index
	 */
	private void gotoPage(int index) {
		if (slidePages == null || slidePages.size() <= 0) {
			return;
		}
		if (index < 0 || index >= slidePages.size()) {
			return;
		}
		if (index == currentPageIndex) {
			//If it's on itself, just don't move.
			return;
		}
		
		getPenController().newPage();
		//Dismiss video dialog if necessary.
		dismissMediaDialog();
		int oldpage = currentPageIndex;
		PageInfo info = getPageInfo(oldpage);
		PageInfo cache = null;
		if (info != null) {
			//Save the previous page.
			cache = (PageInfo)info.clone();
			String cachedpath = savePaintedPage(oldpage);
			cache.name = cachedpath;
		}
		currentPageIndex = index;
		refreshPageView(index, oldpage);
		PageInfo currpage = getPageInfo(index);
		BaseUtils.log("slidePage", currpage.name);
		//record goto page.
		if (recorder != null && recorder.getRecordingState() == 1) {
			if (cache != null && recorder.needsNewPage()) {
				recorder.addPage(cache);
			}
			if (currpage.type == PageInfo.PAGE_TYPE.WHITEBOARD) {
				recorder.addWhiteboardPage(currpage.name, 0, currpage.width, currpage.height, currpage.locked, currpage.childNode != null ? currpage.childNode.getItems() : null);
			} else if (currpage.type == PageInfo.PAGE_TYPE.VIDEO) {
				recorder.addVideoThumbPage(currpage.name, currpage.label, 0, currpage.width, currpage.height, currpage.locked);
			} else {
				recorder.addPdfPageWithChildren(currpage.name, 0, currpage.width, currpage.height, currpage.locked, currpage.childNode != null ? currpage.childNode.getItems() : null);
			}
		}
		// The lock set when strokes were baked is reported to the recorder once and then cleared.
		currpage.locked = false;
	}
	
	/**
	 * Inserts the pages of the slide folder at sourcePath after the current page; the loader
	 * callback does the insert and redraw.
	 */
	private void loadSlideFolder(boolean cacheWidget, boolean copyFile) {
		if (cacheWidget) {
			getPenController().newPage();
		}
		//Dismiss video dialog if necessary.
		dismissMediaDialog();
		
		int currentpage = currentPageIndex + 1;
		if (slidePages.size() <= 0) {
			currentpage = currentPageIndex;
		}
		
		if (currentpage > 0) {
			PageInfo oi = getCurrentPage();
			PageInfo info = (PageInfo) oi.clone();
			String cachedpath = savePaintedPage(currentPageIndex);
			info.name = cachedpath;
			// Unlike the other inserts, the snapshot goes to the recorder whenever it is
			// recording, without asking needsNewPage.
			if (recorder != null && recorder.getRecordingState() == 1) {
				recorder.addPage(info);
			}
			releasePageMedia(oi);
		}	
		
		if (sourcePath != null && new File(sourcePath).exists()) {
			if (!sourcePath.endsWith(File.separator)) {
				sourcePath += File.separator;
			}
			final String slidePath = sourcePath;
			loadSlideIndex(slidePath, new SlideLoadCallback(slidePath, currentpage, copyFile));
		}
	}
	
	private void insertResources(List<ResourceInfo> list) {
		appendResources(list, true);
	}
	
	private void appendResources(List<ResourceInfo> list, boolean cacheWidget) {
		appendResourcesTask(list, cacheWidget, false);
	}
	
	/**
	 * Works out the insertion index, snapshots and releases the current page, then hands the list
	 * to ResourceLoadTask; results come back through loadResource and onLoadProgress.
	 */
	private void appendResourcesTask(List<ResourceInfo> list, boolean cacheWidget, boolean showrec) {
		if (cacheWidget) {
			getPenController().newPage();
		}
		dismissMediaDialog();
		int currentpage = currentPageIndex;
		if (slidePages == null) {
			slidePages = new ArrayList<PageInfo>();
		}
		if (slidePages.size() > 0) {
			currentpage++;
		}
		if (currentpage > 0) {
			PageInfo oi = getCurrentPage();
			PageInfo info = (PageInfo) oi.clone();
			info.name = savePaintedPage(currentPageIndex);
			if (recorder != null && recorder.getRecordingState() == 1 && info != null) {
				recorder.addPage(info);
			}
			releasePageMedia(oi);
		}
		if (TextUtils.isEmpty(currentImageName)) {
			currentImageName = "pdf_page_0.jpg";
		}
		new ResourceLoadTask(currentpage, list, showrec).execute(new Void[0]);
	}
	
	private void insertVideoPage(String label) {
		insertVideoPageWithCover(label, null);
	}
	
	/**
	 * Rejects local files over 52428800 bytes (50 MiB) with a message before any page changes.
	 */
	private void insertVideoPageWithCover(String label, String cover) {
		BaseUtils.log("SlideActivity", "insertVideoPageToCurrent " + label);
		getPenController().newPage();
		dismissMediaDialog();
		File file = new File(label);
		if (file.exists() && BaseUtils.getFileSize(file) > 52428800L) {
			ToastUtils.showToastRes(activity, ResourceHelper.getStringId(activity, "fileLarge"));
			return;
		}
		PageInfo info = null;
		if (slidePages == null) {
			slidePages = new ArrayList<PageInfo>();
		}
		int currentpage = slidePages.size() > 0 ? currentPageIndex + 1 : currentPageIndex;
		if (currentpage > 0) {
			PageInfo oi = getCurrentPage();
			info = (PageInfo) oi.clone();
			info.name = savePaintedPage(currentPageIndex);
			releasePageMedia(oi);
		}
		if (touchView != null) {
			touchView.clearZoom();
		}
		if (TextUtils.isEmpty(currentImageName)) {
			currentImageName = "pdf_page_0.jpg";
		}
		String imagename = currentImageName.substring(0, currentImageName.indexOf(".")) + "_" + System.currentTimeMillis() + ".jpg";
		PageInfo videoinfo;
		String thumbpath;
		if (label != null && !label.startsWith("http")) {
			// Without a cover, a local video gets a thumbnail written to the cache as its page
			// image; remote videos use the given cover as is, which may be null.
			if (cover == null) {
				Bitmap bmp = BaseUtils.createVideoThumbnail(label);
				thumbpath = BaseUtils.joinPath(cacheDir, imagename);
				if (bmp != null && !bmp.isRecycled()) {
					BaseUtils.saveBitmap(bmp, thumbpath);
				}
			} else {
				thumbpath = cover;
			}
			videoinfo = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, label, thumbpath, pageWidth, pageHeight);
			// The video is copied into the cache in the background and the page's label moves to
			// the copy when done.
			copyPageFile(label, BaseUtils.getFileName(label), videoinfo);
		} else {
			videoinfo = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, label, cover, pageWidth, pageHeight);
			thumbpath = cover;
		}
		fitPageSize(videoinfo);
		if (currentpage < slidePages.size()) {
			slidePages.add(currentpage, videoinfo);
		} else {
			slidePages.add(videoinfo);
		}
		currentPageIndex = currentpage;
		if (thumbAdapter != null) {
			thumbAdapter.notifyDataSetChanged();
		}
		refreshCurrentPage();
		if (recorder != null && recorder.getRecordingState() == 1) {
			if (info != null && recorder.needsNewPage()) {
				recorder.addPage(info);
			}
			recorder.addVideoThumbPage(thumbpath, label, 0, videoinfo.width, videoinfo.height, false);
		}
	}
	
	private void newWhiteboardPage() {
		insertWhiteboardPage(true, false);
	}
	
	@Override
	protected void onLoadProgress(int what, int arg) {
		// Progress 0 makes page arg current and records it by its type while recording; when
		// loading was set by markPendingResume and the recorder is paused, the recording resumes.
		if (what == 0) {
			//Maintain current page id.
			currentPageIndex = arg;
			refreshCurrentPage();
			PageInfo currpage = getCurrentPage();
			//record goto page.
			if (recorder != null) {
				int state = recorder.getRecordingState();
				if (state == 1) {
					if (currpage.type.equals(PageInfo.PAGE_TYPE.IMAGE)) {
						recorder.addPdfPageWithChildren(currpage.name, 0, currpage.width, currpage.height, false, null);
					} else if (currpage.type.equals(PageInfo.PAGE_TYPE.VIDEO)) {
						recorder.addVideoThumbPage(currpage.name, currpage.label, 0, currpage.width, currpage.height, false);
					} else if (currpage.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
						recorder.addAudioPage(currpage.name, 0, currpage.width, currpage.height, false);
					}
				} else if (loading && (state == 2)) {
					loading = false;
					resumeRecording();
				}
			}
		}
		if (thumbAdapter != null) {
			thumbAdapter.notifyDataSetChanged();
		}
	}
	
	public void evaluateList() {
		// Loaded evaluation texts become the recorder's page names and the thumbnails are
		// refreshed to show them.
		evaluate(new EvaluateTextUtils.TextCallback() {
			@Override
			public void onTextLoaded(List<String> txtlist) {
				if (txtlist != null) {
					if (recorder != null) {
						recorder.setPageNames(txtlist);
					}
					if (thumbAdapter != null) {
						thumbAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * Page audio results are handled even when cancelled, clearing the recorder's media; all other
	 * codes need RESULT_OK. Inserts are posted 10 ms later so they run after this callback
	 * returns.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AudioRecorder.REQUEST_PAGE_AUDIO) {
			if (slidePages != null && slidePages.size() > currentPageIndex) {
				PageInfo info = getCurrentPage();
				if (info.audioNode != null) {
					boolean hasVoice = false;
					if (resultCode == Activity.RESULT_OK) {
						ArrayList<MediaInfo> list = data.getParcelableArrayListExtra("pic_img_result");
						if (list != null && list.size() > 0) {
							info.audioNode.applyMediaPath(list.get(0).mPath);
							hasVoice = true;
						}
					}
					if (!hasVoice) {
						info.audioNode.clearMedia();
					}
				}
			}
			return;
		}
		
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 12) {
			//Camera.
			String path = null;
			if (data != null) {
				Uri imageUri = data.getData();
				if (imageUri != null) {
					path = ImageUtils.getPathFromUri(activity, imageUri);
				}
			}
			// Falls back to the file given to the camera when the result carries no Uri.
			if (path == null && cameraImagePath != null && new File(cameraImagePath).exists()) {
				path = cameraImagePath;
			}
			if (path == null) {
				return;
			}
			final String imagePath = path;
			messageHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					insertImagePage(imagePath);
				}
			}, 10);
			dismissEntryDialog();
		} else if (requestCode == 13) {
			final List<ResourceInfo> list = data.getParcelableArrayListExtra("resourseInfoList");
			if (list == null || list.size() <= 0) {
				return;
			}
			// Marks the paused recording for resumption before the resources load, so
			// onLoadProgress resumes it once the pages are in.
			markPendingResume();
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					insertResources(list);
				}
			}, 10);
		} else if (requestCode == 14) {
			final List<ResourceInfo> list = toResourceInfos(data.<MediaInfo>getParcelableArrayListExtra("pic_img_result"));
			if (list == null || list.size() <= 0) {
				return;
			}
			markPendingResume();
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					insertResources(list);
				}
			}, 10);
			dismissEntryDialog();
		} else if (requestCode == 15) {
			final List<MediaInfo> list = data.getParcelableArrayListExtra("pic_img_result");
			if(list == null || list.size() <= 0){
				return;
			}
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					insertAudioPage(list.get(0).mPath);
				}
			}, 10);
		} else if (requestCode == 16) {
			final List<MediaInfo> list = data.getParcelableArrayListExtra("pic_img_result");
			if(list == null || list.size() <= 0){
				return;
			}
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					insertVideoPage(list.get(0).mPath);
				}
			}, 10);
		} else if (requestCode == 17) {
			// Request 17 answers the record-only pick; the first file becomes the audio to record
			// over after confirmation.
			List<MediaInfo> list = data.getParcelableArrayListExtra("pic_img_result");
			if(list != null && list.size() > 0){
				askSaveRecording(list.get(0).mPath);
			}
		} else if (requestCode == 19) {
			// Request 19 carries a video file path, which is inserted only when it exists.
			final String videoPath = data.getStringExtra("videoPath");
			if(TextUtils.isEmpty(videoPath))
				return;
			if(!new File(videoPath).exists())
				return;
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					insertVideoPage(videoPath);
				}
			}, 10);
		}
	}
	
	/**
	 * Handle "Back" button click.
	 */
	public void handleBack() {
		dismissMediaDialog();
		if (recorder != null && recorder.getSegments().size() > 0) {
			showSaveDialog(false);
			return;
		}
		if (this.saveEnabled && (!canDiscard)) {
			exitSlide();
		} else {
			showNewSaveDialog();
		}
	}
	
	/**
	 * Setup slide view.
	 * @param orientation
	 */
	public void setupSlideView(int orientation) {
		this.setScreenOrientation(orientation);
		Display display = ((WindowManager)(activity.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		//Prepare the temp folders.
		prepareTempDir();
		Bundle bundle=activity.getIntent().getExtras();
		if (bundle != null) {
			sourcePath = bundle.getString("load_file_path");
			if (sourcePath != null) {
				if (!sourcePath.endsWith(File.separator)) {
					sourcePath += File.separator;
				}
				savedSlidePath = sourcePath;
			}
			bundle.getInt("load_file_pages");
			slideInputParam = (SlideInputParam)bundle.getParcelable(SlideInputParam.class.getSimpleName());
			if (slideInputParam != null && slideInputParam.pageRatio == 0.0f) {
				// A page ratio of 0 becomes 1.4142857 when screenOrientation is 0 and 0.7070707
				// otherwise.
				slideInputParam.pageRatio = screenOrientation == 0 ? 1.4142857F : 0.7070707F;
			}
			slideRootPath = bundle.getString("slideRootPath");
			courseTitle = bundle.getString("load_file_title");
		}
		
		int layout;
		if (orientation == 1) {
			layout = ResourceHelper.getLayoutId(activity, "ecourse_activity_slide_p");
		} else {
			layout = ResourceHelper.getLayoutId(activity, "ecourse_activity_slide");
		}
		activity.setContentView(layout);
		if (slideInputParam != null && slideInputParam.shareEnabled) {
			shareHelper = ShareManager.create(activity, messageHandler);
		}
		setupRayMenu();
		initViews();
		applyDrawMode(BasePaintView.MODE_NONE);
		evaluateList();
	}
	
	/**
	 * Stops without a target path, so no course is saved, then releases sharing, the touch view
	 * and the copy pool, deletes the temp folder and clears the image loader's caches.
	 */
	public void destroySlides() {
		dismissMediaDialog();
		stopRecording(true, null, false);
		if (shareHelper != null) {
			shareHelper.release();
			shareHelper.disconnect();
		}
		if (touchView != null) {
			touchView.destroy();
		}
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
		//Clear tmp files if necessary.
		clearTempFiles();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
	
	@Override
	protected void onCameraAction() {
		// Recording is paused before the camera opens.
		finishRecordingState();//Pause recording.
		launchCamera();
	}
	
	/**
	 * Pause slide show.
	 */
	public void onPauseSlides(){
		dismissMediaDialog();
		finishRecordingState();//Pause recording.
		
		// Audio recorders on the current page are released so they do not keep running while the
		// screen is away.
		pauseAudioAt(currentPageIndex);
		
		BaseUtils.releaseAudio(activity);
		
		BaseUtils.log("SlideActivity", "onPause");
	}
	
	@Override
	protected void onMaterialAction(int checkedid) {
		// Pauses recording and lets the source listener handle the material action.
		finishRecordingState();
		if(sourceListener!=null){
			sourceListener.onPageChanged(checkedid);
		}
	}
	
	/**
	 * Resume slide show.
	 */
	public void onResumeSlides() {
		BaseUtils.resumeAudio(activity);
		// Sharing is created on resume when it is enabled and none exists yet.
		if (shareHelper == null && slideInputParam != null && slideInputParam.shareEnabled) {
			shareHelper = ShareManager.create(activity, messageHandler);
		}
		if(slideInputParam != null && slideInputParam.hideSmartHub){
			if(smartHub != null)
				smartHub.setVisibility(View.INVISIBLE);
		}
		if (shareHelper != null && smartHub != null) {
			shareHelper.bindSmartHub(smartHub);
			smartHub.setShareManager(shareHelper);
			if (touchView != null) {
				touchView.setShareManager(shareHelper);
			}
		}
		if (touchView != null) {
			touchView.resume();
			touchView.setGestureListener(gestureListener);
		}

		if (recorder != null && recorder.getRecordingState() == 2) {
			if(manualStop) {
				showPauseAlert();
				return;
			}
			if (!loading) {
				messageHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						resumeRecording();
					}
				}, 10);
			}
		}
	}

	@Override
	protected void switchDrawTool(int checkedid) {
		super.switchDrawTool(checkedid);

		// The state icon follows the pen colour index after the tool switch.
		if (penSettingView != null) {
			int index = penSettingView.getPenColorIndex();
			int[] penColors = BaseUtils.getIntArray(activity, ResourceHelper.getArrayId(activity, "pen_color_state_icons"));
			stateIconView.setImageResource(penColors[index]);
		}
	}
	
	@Override
	protected void onVideoCapture() {
		if (cacheDir != null) {
			startVideoRecording(cacheDir);
		}
	}
	
	@Override
	protected void onWhiteboardAction() {
		BaseUtils.log("SlideActivity", "mBoardBtn click");
		newWhiteboardPage();
	}

	/**
	 * Returns true only when a running recording was paused here; the current page is baked and
	 * its snapshot passed to pauseRecording.
	 */
	protected boolean finishRecordingState() {
		if (recorder != null) {
			PageInfo cloned = null;
			if (slidePages != null && slidePages.size() > 0 && currentPageIndex >= 0) {
				//Save the current page only.
				PageInfo info = (PageInfo)getCurrentPage().clone();
				String cachedpath = savePaintedPage(currentPageIndex);
				info.name = cachedpath;
				cloned = info;
			}
			int state = recorder.getRecordingState();
			if (state == 1) {
				if (videoView != null) {
					recorder.addVideoStop();
				}
				recorder.pauseRecording(cloned);

				if (recorder.getRecordingState() == 2) {
					pauseBtn.setVisibility(View.GONE);
					if (recordBtn != null) {
						final ImageView imgview = (ImageView)recordBtn;
						imgview.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_btn_rec"));
						// After pausing, the record button goes straight to onRecordClick, without
						// the card check that stopRecording sets.
						recordBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onRecordClick();
							}
						});
					}
				}
				return true;
			}
		}
		return false;
	}
	
	protected void resumeRecording() {
		startRecording(audioPath);
	}
	
	/**
	 * Creates and sets up the recorder on first use, turns the record button into a stop button
	 * that opens the save flow, and sets the audio source. It returns early when already
	 * recording; otherwise it bakes the current page and starts a new course or resumes the paused
	 * one.
	 */
	protected void startRecording(String path) {
		manualStop = false;
		audioPath = path;
		String timestamp = BaseUtils.formatTimestamp(getSessionTime());

		if (recorder == null) {
			recorder = new CourseRecorder(activity, timestamp, messageHandler, slideName);
			recorder.setUsePcmRecorder(isEvaluateEnabled());
			recorder.setVerbose(isAllowRecord());
			recorder.setPageNames(getEvaluateResults());
			recorder.setPcmDir(cacheDir);
			recorder.setChangeListener(recorderEventListener);
			if (saveListener != null) {
				recorder.setSavedListener(new CourseRecorder.SavedListener(){
					@Override
					public boolean onSaved(String name) {
						return saveListener.onImageCached(name);
					}
				});
				recorder.setSaveListener(new CourseRecorder.SaveListener(){
					@Override
					public boolean onSaveRequested(String path, String title, String tag,
							long duration) {
						return saveListener.onSlideSave(path, title, tag, duration);
					}
				});
			}
			recorder.setTimeView(durationText);
			if (recorderCallback != null) {
				recorder.setTrimmer(recorderCallback);
			}
		}

		if (recordBtn != null) {
			final ImageView imgview = (ImageView)recordBtn;
			imgview.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_btn_stop"));
			recordBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissMediaDialog();
					handleBack();
				}
			});
		}

		if (path != null) {
			recorder.configureAudioSource(false, path);
		} else {
			recorder.configureAudioSource(true, null);
		}

		int state = recorder.getRecordingState();
		if (state == 1) {
			return;
		}
		
		int index = currentPageIndex;
		if (touchView != null) {
			touchView.setRecorder(recorder);
		}
		
		String imagepath = null;
		String videopath = null;
		PageInfo.PAGE_TYPE pagetype = null;
		if (slidePages != null && slidePages.size() > 0) {
			imagepath = getPageInfo(index).name;
			videopath = getPageInfo(index).label;
		}
		if (slidePages != null && slidePages.size() > index) {
			pagetype = getPageInfo(index).type;
		}
		if (currentPageIndex >= 0 && slidePages != null && slidePages.size() > 0) {
			//Save the canvas to image data.
			savePaintedPage(currentPageIndex);
			imagepath = getPageInfo(index).name;
			int oldpage = currentPageIndex;
			// The page is redrawn from its baked image so the strokes now live in the page image.
			refreshPageView(oldpage, oldpage);
		}
		// A new course starts only from the stopped state with no save pending; a paused or
		// save-interrupted recording resumes with the page's lock flag.
		if (state == 0 && !pendingSaveFlag) {
			courseTag = null;
			recorder.startCourse(videopath, imagepath, pagetype, getPageInfo(index).width, getPageInfo(index).height, 
					(slidePages != null && slidePages.size() > 0 && getPageInfo(index).childNode != null) ? getPageInfo(index).childNode.getItems() : null);
		} else {
			if (currentPageIndex >= 0 && slidePages != null && slidePages.size() > 0) {
				//Save the canvas to image data.
				savePaintedPage(currentPageIndex);
				imagepath = getPageInfo(index).name;
			}
			recorder.resumeCourse(videopath, imagepath, pagetype, getPageInfo(index).width, getPageInfo(index).height, getPageInfo(index).locked,
					(slidePages != null && slidePages.size() > 0 && getPageInfo(index).childNode != null) ? getPageInfo(index).childNode.getItems() : null);
			getPageInfo(index).locked = false;
			useOriginalTitle = true;
		}
		if (videoView != null) {
			int pos = videoView.getCurrentPosition();
			recorder.addVideoPlay(videopath, pos);
		}
		// The pause button appears only once the recorder reports it is recording.
		if (recorder.getRecordingState() == 1) {
			pauseBtn.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void startPickMedia(int type, int requestCode) {
		// Recording is paused before leaving for a picker.
		finishRecordingState();
		super.startPickMedia(type, requestCode);
	}
	
	protected void finishRecording(boolean record, String path) {
		stopRecording(record, path, true);
	}
	
	/**
	 * The course is finalised only with a non-empty path and at least one segment; the record
	 * button is reset either way, with the card check as its click handler.
	 */
	protected void stopRecording(boolean record, String path, boolean save) {
		manualStop = false;
		if (recorder != null) {
			recorder.getRecordingState();
			if (!TextUtils.isEmpty(path) && recorder.getSegments().size() > 0) {
				recorder.stopRecording(record, path, save, courseTitle, courseTag);
				if (recorder.getRecordingState() == 0) {
					pauseBtn.setVisibility(View.GONE);
				}
			}
			if (recordBtn != null) {
				final ImageView imgview = (ImageView)recordBtn;
				imgview.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_btn_rec"));
				recordBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int state = BaseUtils.getSdCardState();
						if (state == 0) {
							onRecordClick();
						} else {
							if (state > 0) {
								BaseUtils.showAlert(activity, activity.getString(ResourceHelper.getStringId(activity, "sdcard_full")), null);
							} else if (state < 0) {
								BaseUtils.showAlert(activity, activity.getString(ResourceHelper.getStringId(activity, "sdcard_mount")), null);
							}
						}
					}
				});
			}
		}
	}
	
	/**
	 * Export pages into the slide folder.
	 * @param file Target slide folder.
	 * @param record Recorded or not.
	 */
	protected void exportSlide(String file, boolean record) {
		String fpath = file;
		if (fpath.endsWith(File.separator)) {
			fpath = fpath.substring(0, fpath.length() - 1);
		}
		fpath += "~" + System.currentTimeMillis();
		BaseUtils.createDir(fpath);
		
		String pdfpath = BaseUtils.joinPath(fpath, "/Pdf/");
		String videopath = BaseUtils.joinPath(fpath, "/Video/");
		String audiopath = BaseUtils.joinPath(fpath, "/Audio/");
		BaseUtils.createDir(pdfpath);
		BaseUtils.createDir(videopath);
		if (record) {
			BaseUtils.createDir(audiopath);
		}

		if (!fpath.endsWith(File.separator)) {
			fpath += File.separator;
		}
		for (int i = 0; i < slidePages.size(); i++) {
			PageInfo info = getPageInfo(i);
			if (!TextUtils.isEmpty(info.name) && new File(info.name).exists()) {
				String pagefile = "pdf_page_" + (i + 1) + BaseUtils.getFileExtension(info.name);
				File pf = new File(pdfpath, pagefile);
				if (!pf.exists()) {
					// Files in the temp folder are moved, others are copied, so the user's own
					// files stay where they are.
					if (info.name.contains(cacheDir)) {
						new File(info.name).renameTo(pf);
					} else {
						BaseUtils.copyFile(new File(info.name), pf);
					}
					info.name = pf.getPath();
				}
				if (i == 0) {
					String indicfile = "head.jpg";
					File headFile = new File(fpath, indicfile);
					if (!headFile.exists()) {
						Bitmap b = BaseUtils.decodeScaled(info.name, 320, 0);
						if (b != null) {
							BaseUtils.saveBitmap(b, headFile.getPath());
						}
					}
				}
			}
			if ((info.type.equals(PageInfo.PAGE_TYPE.VIDEO) || info.type.equals(PageInfo.PAGE_TYPE.AUDIO))
					&& info.label != null && new File(info.label).exists()) {
				File f = new File(videopath, BaseUtils.getFileName(info.label));
				if (!f.exists()) {
					if (info.label.contains(cacheDir)) {
						new File(info.label).renameTo(f);
					} else {
						BaseUtils.copyFile(new File(info.label), f);
					}
				}
				info.label = f.getPath();
			}
			// Deleted audio inside the target folder is removed; kept audio is moved from the
			// audio temp folder or copied, and a node whose file is gone is marked deleted.
			if(info.audioNode != null && record) {
				for (AudioRecorderNode ni : info.audioNode.getNodes()) {
					if (ni.isDeleted()) {
						if (ni.getPath() != null && ni.getPath().contains(file)) {
							BaseUtils.deleteFile(ni.getPath());
						}
					} else {
						if (ni.getPath() != null) {
							File oldf = new File(ni.getPath());
							if (oldf.exists()) {
								File newf = new File(audiopath, oldf.getName());
								if (newf.exists()) {
									newf.delete();
								}
								if (ni.getPath().contains(audioDir)) {
									oldf.renameTo(newf);
									ni.setPath(newf.getPath());
								} else {
									BaseUtils.copyFile(oldf, newf);
								}
								ni.setPath(newf.getPath());
							} else {
								//File removed.
								ni.setDeleted(true);
							}
						}
					}
				}
			}
		}

		// SlideExporter writes the index of the pages into the new folder in their current order.
		SlideExporter exporter = new SlideExporter();
		exporter.setReadOnly(readOnly);
		exporter.setPendingMode(pendingMode);
		exporter.export(fpath, slidePages, record);

		File nwf = new File(file);
		if (nwf.exists()) {
			BaseUtils.deleteRecursively(file);
		}
		if (new File(fpath).renameTo(nwf)) {
			// A recorded save reports to the save listener; an unrecorded one reports to the
			// source listener, using the folder name as title when none is set.
			if (record && saveListener != null) {
				saveListener.onSlideSave(file, courseTitle, null, 0);
			} else if (!record && sourceListener != null) {
				String title = courseTitle;
				if (TextUtils.isEmpty(title)) {
					title = BaseUtils.getFileName(file);
				}
				sourceListener.onSlideStored(file, title, courseTag, canDiscard && this.recorder == null);
			}
		}

		// Paths were set inside the temp folder; replacing its name with the final one keeps them
		// valid, so "/s/Course~123/Pdf/pdf_page_1.jpg" becomes "/s/Course/Pdf/pdf_page_1.jpg".
		if (fpath.endsWith(File.separator)) {
			fpath = fpath.substring(0, fpath.length() - 1);
		}

		for (int i = 0; i < slidePages.size(); i++) {
			PageInfo info = getPageInfo(i);
			if (!TextUtils.isEmpty(info.name)) {
				info.name = info.name.replace(fpath, file);
			}
			if (!TextUtils.isEmpty(info.label)) {
				info.label = info.label.replace(fpath, file);
			}
			if(info.audioNode != null && info.audioNode.getNodes().size() > 0) {
				for (AudioRecorderNode ni : info.audioNode.getNodes()) {
					if (!TextUtils.isEmpty(ni.getPath())) {
						ni.setPath(ni.getPath().replace(fpath, file));
					}
				}
			}
		}
	}
	
	protected void exitSlide() {//Leave the slide editor.
		exitWithSlide(false);
	}

	/**
	 * Save the painted page into the cache folder and update the page path.
	 * @param pageid
	 */
	protected String savePaintedPage(int pageid) {
		if (slidePages != null && slidePages.size() > 0) {
			if (pageid < slidePages.size()) {
				PageInfo pageinfo = getPageInfo(pageid);
				BasePaintView pv = touchView.getPaintView();
				Bitmap cachebmp = touchView.getImageBitmap();
				if (pv.isEdited()) {
					BaseUtils.createDir(cacheDir);
					Bitmap pbitmap = pv.getCanvasBitmap();
					if (TextUtils.isEmpty(currentImageName)) {
						currentImageName = "pdf_page_0.jpg";
					}
					String basename;
					if (TextUtils.isEmpty(pageinfo.name)) {
						basename = currentImageName;
					} else {
						basename = BaseUtils.getFileName(pageinfo.name);
					}
					// An existing "cache_" prefix is removed first, so "cache_pdf_page_2.jpg"
					// saves as "cache_pdf_page_2..." rather than "cache_cache_...".
					String cachename = BaseUtils.uniqueFileName("cache_" + (basename.startsWith("cache_") ? basename.substring(6) : basename), cacheDir, ".jpg");
					BaseUtils.log("cachePaintView", "cache name=" + cachename);
					boolean ret = false;
					String cachedpath = null;
					if (pbitmap != null && !pbitmap.isRecycled()) {
						cachedpath = cacheDir + cachename;
						Bitmap bmp = BaseUtils.mergeBitmaps(cachebmp, pbitmap, Color.WHITE);
						ret = BaseUtils.saveBitmap(bmp, cachedpath);
						bmp.recycle();
					}
					if (ret) {
						pageinfo.name = cachedpath;
						pageinfo.locked = true;
						if (pageinfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {
							if (recorder != null && recorder.getRecordingState() == 1) {
								recorder.updateWhiteboardImage(cachedpath);
							}
						}
					}
				}
				return pageinfo.name;
			}
		}
		return null;
	}
	
	/**
	 * Bakes the current page, then finishes at once when nothing needs saving and the temp folder
	 * holds at most one entry. Otherwise it picks the saved path, or a folder named after the
	 * course or the session time under the root or first slide folder, and saves in the
	 * background.
	 */
	protected void exitWithSlide(boolean transfer) {
		savePaintedPage(currentPageIndex);
		File tempfile = new File(cacheDir);
		if (!needsSave() && (!tempfile.exists() || tempfile.list().length <= 1)) {
			activity.finish();
			return;
		}
		String path = this.savedSlidePath;
		if (path == null) {
			String filepath = null;
			if (recorder != null && !TextUtils.isEmpty(recorder.getCoursePath())) {
				filepath = new File(recorder.getCoursePath()).getName();
			}
			if (TextUtils.isEmpty(filepath)) {
				filepath = BaseUtils.formatTimestamp(getSessionTime());
			}
			if (sourceListener != null) {
				if (!TextUtils.isEmpty(slideRootPath)) {
					path = BaseUtils.joinPath(slideRootPath, filepath);
				} else {
					ArrayList<NormalProperty> list = sourceListener.getSlidesFolderList();
					if (list != null && list.size() > 0) {
						NormalProperty np = list.get(0);
						String fpath = np.path;
						path = BaseUtils.joinPath(fpath, filepath);
					}
				}
			}
		}
		if (resultIntent == null) {
			resultIntent = new Intent();
		}
		resultIntent.putExtra("slidePath", path);
		// Without any folder to save into, only the result extra is set and the activity stays
		// open.
		if (path != null) {
			new SaveSlideTask(transfer).execute(path);
		}
	}
	
	public void setRecorderCallback(CourseRecorder.AudioTrimmer trimmer) {
		this.recorderCallback = trimmer;
		if (recorder != null) {
			recorder.setTrimmer(trimmer);
		}
	}
	
	/**
	 * Builds the on-screen rectangle of the thumbnail list, preferring the horizontal one, and
	 * leaves the delete state when the touch falls outside it.
	 */
	public void dismissDeleteOnOutsideTouch(MotionEvent event) {
		View layout = thumbListView;
		if (thumbHListView != null) {
			layout = thumbHListView;
		}
		if(thumbAdapter.getDeleteStatus()) {
			Rect r = new Rect();
		   	layout.getDrawingRect(r);
		    int[] pos = new int[2];
		    layout.getLocationOnScreen(pos);
		    layout.getLocationInWindow(pos);
		    int statusBarHeight= ScreenHelper.getStatusBarHeight(activity);
		    r.left=pos[0];
		    r.top=pos[1]-statusBarHeight;
		    r.right=r.right+pos[0];
		    r.bottom=r.bottom + pos[1];
		    int x = (int)event.getX();
		    int y = (int)event.getY();
		    if (!r.contains(x, y)) {
		    	thumbAdapter.setDeleteStatus(false);
		        thumbAdapter.notifyDataSetChanged();
		    }
		}
	}

	@Override
	public void onChildChanged(Child child, int action) {
		// Any child change other than action 0 ends drawing mode so the item can be handled.
		if (action != 0 && drawMode != BasePaintView.MODE_NONE) {
			applyDrawMode(BasePaintView.MODE_NONE);
		}
	}
	
	public void setSaveEnabled(boolean saveEnabled) {
		this.saveEnabled = saveEnabled;
	}

	public void setFinishAfterSave(boolean finish){
		this.finishAfterSave = finish;
	}
	
	/**
	 * Picks the cover for the save dialog: "head.jpg" in the course folder, else the first
	 * recorded page image; with no recorded pages, the baked current page or its image. Returns
	 * null without a recorder.
	 */
	protected String findCoverPath(String path) {
		if(path==null){
			return null;
		}
		String ret = null;
		File f = new File(path, "head.jpg");
		if (!f.exists()) {
			if (recorder != null) {
				ArrayList<PageInfo> list = recorder.getPages();
				PageInfo info = null;
				if (list != null && list.size() > 0) {
					if (TextUtils.isEmpty(list.get(0).name)) {
						return ret;
					} else {
						info = list.get(0);
					}
				} else {
					if (touchView.getPaintView().isEdited()) {
						ret = savePaintedPage(currentPageIndex);
						return ret;
					}
					if (slidePages != null && slidePages.size() > 0) {
						info = getCurrentPage();
					} else {
						return ret;
					}
				}
				ret = info.name;
			}
		} else {
			ret = f.getPath();
		}
		return ret;
	}

	public void setNeedDirectory(boolean needDirectory) {
		this.needDirectory = needDirectory;
	}
	
	/**
	 * The first call fixes the time, so the temp folder, default names and recorder timestamp all
	 * agree.
	 */
	protected long getSessionTime() {
		if (this.sessionTime <= 0) {
			this.sessionTime = System.currentTimeMillis();
		}
		return sessionTime;
	}
	
	/**
	 * Set cancel state.
	 * @param cancelled
	 */
	protected void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	/**
	 * Returns null for a missing list or an index out of range.
	 */
	public PageInfo getPageInfo(int pageid) {
		if (slidePages != null && pageid >= 0 && pageid < slidePages.size()) {
			return slidePages.get(pageid);
		} else {
			return null;
		}
	}
	
	public void setSlideCallback(SlideSavedCallback callback) {
		this.slideCallback = callback;
	}
	
	@Override
	public void resetState(){
		// Leaves drawing and hides panels, and ends any pending audio or text pointer placement.
		applyDrawMode(BasePaintView.MODE_NONE);
		hideViews();
		textPointerMode = false;
		audioRecordMode = false;
	}
	
	public void onPageIndexChanged(int pageIndex){
	}
	
	protected View getRootView() {
		return activity != null ? activity.findViewById(ResourceHelper.getViewId(activity, "root")) : null;
	}
	
	/**
	 * Popup save dialog after recording.
	 */
	protected void showSaveDialog(boolean showTitle) {
		if (saveDialog != null && saveDialog.isShowing()) {
			return;
		}
		// Nothing is shown without a recorder.
		if (recorder == null) {
			return;
		}
		pendingSaveFlag = finishRecordingState();
		SaveDialog.GetFolderListHandler listHandler = new SaveDialog.GetFolderListHandler() {
			@Override
			public ArrayList<NormalProperty> getFolderList() {
				if (saveListener != null) {
					return saveListener.getFolderList();
				}
				return null;
			}
		};
		SaveDialog.SaveHandler saveHandler = new SaveDialog.SaveHandler() {
			@Override
			public void cancel() {
				int st = recorder.getRecordingState();
				if (pendingSaveFlag && st == 2) {
					resumeRecording();
				}
			}
			
			@Override
			public void discard(String path) {
				// Discarding stops without saving and resets the time display.
				String target = path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
				stopRecording(true, target, false);
				if (durationText != null) {
					durationText.setText("00:00:00");
				}
			}
			
			@Override
			public void dismiss() {
				PenManager.setEnabled(true);
			}
			
			@Override
			public void save(String path, String title, String tag, int op) {
				coursePath = path;
				courseTitle = title;
				courseTag = tag;
				if (resultIntent == null) {
					resultIntent = new Intent();
				}
				resultIntent.putExtra("coursePath", path);
				resultIntent.putExtra("load_file_title", title);
				// In send mode the finish listener collects the saved course details and callback
				// for slideCallback after the slides are written.
				if (saveDialog.isSendOperation()) {
					recorder.setFinishListener(new CourseRecorder.FinishListener(){
						@Override
						public void onFinish(String path, String title, String tag,
								long duration, com.calnolix.apps.iemaker.base.EvaluateHolder callback) {
							coursePath = path;
							courseTitle = title;
							courseTag = tag;
							recordDuration = duration;
							pendingCallback = callback;
						}
					});
				}
				courseTitle = title;
				courseTag = tag;
				finishRecording(true, path);
			}
			
			@Override
			public void send(String path, String title, String tags) {
			}
		};
		String path = recorder.getCoursePath();
		String coverpath = findCoverPath(path);
		saveDialog = new SaveDialog(activity, path, coverpath, saveHandler, listHandler, courseTitle, courseTag, showTitle);
		saveDialog.setNeedDirectory(needDirectory);
		saveDialog.setCanceledOnTouchOutside(true);
		saveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				saveDialog.hideSoftKeyboard();
			}
		});
		saveDialog.setUseOriginalTitle(useOriginalTitle);
		// Clearing the listener here drops one set by an earlier dialog before the new dialog is
		// shown.
		recorder.setFinishListener(null);
		saveDialog.show();
		// Pen input is off while the dialog is open and back on when it is dismissed.
		PenManager.setEnabled(false);
	}
	
	@Override
	public PageInfo getCurrentPage() {
		return getPageInfo(currentPageIndex);
	}
	
	public View getViewCourseView() {
		return viewCourseBtn;
	}
	
	/**
	 * Save flow for slides without a recording: discard returns the path and finishes, save stores
	 * the details and exits through exitWithSlide.
	 */
	protected void showNewSaveDialog() {
		SaveDialog.SaveHandler saveHandler = new SaveDialog.SaveHandler() {
			@Override
			public void cancel() {
			}

			@Override
			public void discard(String path) {
				if (resultIntent == null) {
					resultIntent = new Intent();
				}
				resultIntent.putExtra("slidePath", path);
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
			}
			
			@Override
			public void dismiss() {
				PenManager.setEnabled(true);
			}
			
			@Override
			public void save(String path, String title, String tag, int op) {
				coursePath = path;
				courseTitle = title;
				courseTag = tag;
				if (resultIntent == null) {
					resultIntent = new Intent();
				}
				resultIntent.putExtra("slidePath", path);
				resultIntent.putExtra("coursePath", path);
				resultIntent.putExtra("load_file_title", title);
				exitWithSlide(saveDialog.isSendOperation());
			}

			@Override
			public void send(String path, String title, String tags) {
			}
		};
		String path = this.savedSlidePath;
		if (path == null) {
			String filepath = BaseUtils.formatTimestamp(getSessionTime());
			if (sourceListener != null) {
				if (!TextUtils.isEmpty(slideRootPath)) {
					path = BaseUtils.joinPath(slideRootPath, filepath);
				} else {
					ArrayList<NormalProperty> list = sourceListener.getSlidesFolderList();
					if (list != null && list.size() > 0) {
						NormalProperty np = list.get(0);
						String fpath = np.path;
						path = BaseUtils.joinPath(fpath, filepath);
					}
				}
			}
		}
		saveDialog = new SaveDialog(activity, path, null, saveHandler, null, courseTitle, courseTag, true);
		saveDialog.setCanceledOnTouchOutside(true);
		saveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				saveDialog.hideSoftKeyboard();
			}
		});
		saveDialog.show();
		PenManager.setEnabled(false);
	}
    
	@Override
	public User getCurrentUser() {
		User user =  null;
		if(slideInputParam != null && slideInputParam.user != null){
			user = new User();
			user.userId = slideInputParam.user.userId;
			user.userName = slideInputParam.user.userName;
		}
		return user;
	}
	
	@Override
	public void enterSlideMode(){
		PenClearSettingView ptv = new PenClearSettingView(activity, eraserWidth, eraserSettingHandler);
		recorderContainer.removeAllViews();
		recorderContainer.addView(ptv);
		recorderContainer.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void enterPaintMode(){
		PenSettingView ptv = new PenSettingView(activity, penWidth, penColor, penSettingHandler);
		recorderContainer.removeAllViews();
		recorderContainer.addView(ptv);
		recorderContainer.setVisibility(View.VISIBLE);
		penSettingView = ptv;
	}
	
	/**
	 * Turn to the previous (1) or next (2) page.
	 */
	public void turnPage(int direction) {
		dismissMediaDialog();
		if (slidePages != null && slidePages.size() != 0) {
			getPenController().newPage();
			int oldpage = currentPageIndex;
			PageInfo cache = (PageInfo) getPageInfo(oldpage).clone();
			cache.name = savePaintedPage(oldpage);
			boolean moved = false;
			if (direction == 1) {
				if (currentPageIndex > 0) {
					currentPageIndex = currentPageIndex - 1;
					moved = true;
				}
			} else if (direction == 2 && currentPageIndex < slidePages.size() - 1) {
				currentPageIndex = currentPageIndex + 1;
				moved = true;
			}
			if (moved) {
				int index = currentPageIndex;
				refreshPageView(index, oldpage);
				PageInfo currpage = getPageInfo(index);
				BaseUtils.log("slidePage", currpage.name);
				if (recorder != null && recorder.getRecordingState() == 1) {
					if (cache != null && recorder.needsNewPage()) {
						recorder.addPage(cache);
					}
					if (currpage.type == PageInfo.PAGE_TYPE.WHITEBOARD) {
						recorder.addWhiteboardPage(currpage.name, direction, currpage.width, currpage.height, currpage.locked, currpage.childNode != null ? currpage.childNode.getItems() : null);
					} else if (currpage.type == PageInfo.PAGE_TYPE.VIDEO) {
						recorder.addVideoThumbPage(currpage.name, currpage.label, direction, currpage.width, currpage.height, currpage.locked);
					} else {
						recorder.addPdfPageWithChildren(currpage.name, direction, currpage.width, currpage.height, currpage.locked, currpage.childNode != null ? currpage.childNode.getItems() : null);
					}
				}
				currpage.locked = false;
			}
		}
	}
	
	/**
	 * Pause audio recorder or player at position index.
	 * @param index
	 */
	protected void pauseAudioAt(int index) {
		if (index < 0) {
			return;
		}
		if (slidePages == null || index >= slidePages.size()) {
			return;
		}
		PageInfo info = getPageInfo(index);
		if (info == null) {
			return;
		}
		if (info.audioNode != null) {
			info.audioNode.releaseRecorders();
		}
	}
	
	protected void refreshCurrentPage(){
		refreshPageView(currentPageIndex, currentPageIndex);
	}

	/**
	 * Builds a page from a loaded resource and inserts it at index. The extension comes from the
	 * path without any query, so "a.png?x=1" gives ".png"; audio (type 3) always uses ".jpg"
	 * because its image is the placeholder. Type 2 is an image, type 3 audio and type 4 video.
	 */
	@Override
	protected void loadResource(ResourceInfo info, int index, boolean appendPage) {
		String path = info.getImgPath();
		String suffix = null;
		if(!TextUtils.isEmpty(path) && path.lastIndexOf(".") >= 0) {
			suffix = path.substring(path.lastIndexOf("."));
		}
		if(!TextUtils.isEmpty(suffix) && suffix.contains("?")) {
			suffix = suffix.substring(0,suffix.indexOf("?"));
		}
		if(TextUtils.isEmpty(suffix) || info.getType() == 3) {
			suffix = ".jpg";
		}
		String imagename = currentImageName.substring(0, currentImageName.indexOf("."))+"_"+System.currentTimeMillis()+suffix;
		PageInfo resInfo = null;
		if(info.getType()==2){
			String cachedpath = copyImageToCache(path, imagename);
			resInfo = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, cachedpath, pageWidth, pageHeight);
		} else if (info.getType() == 3) {
			final String target = cacheDir + imagename;
			BaseUtils.copyRawResource(activity, ResourceHelper.getRawId(activity, "ecourse_audio_page"), target);
			resInfo = new PageInfo(PageInfo.PAGE_TYPE.AUDIO, info.getResourcePath(), target, pageWidth, pageHeight);
		} else if (info.getType() == 4) {
			String cachedpath = copyImageToCache(path, imagename);
			resInfo = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, info.getResourcePath(), cachedpath, pageWidth, pageHeight);
		}
        fitPageSize(resInfo);
		if (index < slidePages.size()) {
			slidePages.add(index, resInfo);
		} else {
			slidePages.add(resInfo);
			if (appendPage) {
				// In read-only mode an appended page gets revision revisionOffset plus its
				// position and takes the size of that revision's page when it has one.
				if (readOnly) {
					resInfo.setRevision(revisionOffset + slidePages.size() - 1);
					PageInfo pi = getPage(resInfo.getRevision());
					if (pi != null && pi.getWidth() > 0 && pi.getHeight() > 0) {
						resInfo.setWidth(pi.getWidth());
						resInfo.setHeight(pi.getHeight());
					}
					resInfo.exerciseNode = exerciseNodeController;
				}
				if (isEvaluateEnabled() || isAllowRecord()) {
					int idx = slidePages.size() - 1;
					resInfo.setOrder(idx);
					String uuid = this.getEvaluateResult(idx);
					resInfo.setUuid(uuid);
				}
			}
		}
	}
	
	/**
	 * Dismiss the media dialog.
	 */
	private void dismissMediaDialog() {
		// Safe to call with no dialog; the reference is always cleared.
		if (mediaDialog != null) {
			mediaDialog.dismiss();
		}
		mediaDialog = null;
	}
	
	private class ThumbAdapter extends DragSortDeleteAdapter {
		LayoutInflater inflater = null;
		/**
		 * Refuses to delete the only page; otherwise, after confirmation, moves off the deleted
		 * page first and then removes it.
		 */
		DragSortDeleteAdapter.DragSortDeleteHandler deleteHandler= new DragSortDeleteAdapter.DragSortDeleteHandler() {
			@Override
			public void onDeleteItem(final int i) {
				if(slidePages.size()<=1){
					final DialogHelper.WarningDialog wd=DialogHelper.builder(activity)
							.withStyle(ResourceHelper.getStyleId(activity, "normal_dialog"),false,0.65f,0.3f);
					wd.setContent(ResourceHelper.getStringId(activity, "delete_only_onepage"));
					wd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							wd.dismiss();
						}
					});
				}else {
					final DialogHelper.WarningDialog wd = DialogHelper.builder(activity)
							.withDefaultStyle();
					wd.setContent(ResourceHelper.getStringId(activity, "delete_query"));
					wd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (view.getId() == ResourceHelper.getViewId(activity, "confirm")) {
								if (currentPageIndex == i) {//Deleting the current page.
										// With pages A B C: deleting C while C (2) is current
										// shows B and the index becomes 1; deleting B while B (1)
										// is current shows C, the index is set back to 1, and
										// removing B leaves C at 1.
										if (currentPageIndex >= slidePages.size() - 1) {//Last page: move to the previous one.
											gotoPage(i - 1);
										} else {//Otherwise move to the next one.
											gotoPage(i + 1);
											currentPageIndex = currentPageIndex - 1;
										}
								} else if (i < currentPageIndex) {//Deleted page is before the current page.
									currentPageIndex = currentPageIndex - 1;
								}
								if (currentPageIndex < 0) {
									currentPageIndex = 0;
								}
								if (currentPageIndex > slidePages.size() - 1) {
									currentPageIndex = slidePages.size() - 1;
								}
								slidePages.remove(i);
								thumbAdapter.notifyDataSetChanged();
								refreshThumbs(true);
								}
							wd.dismiss();
							}
					});
				}
			}
		};
		int thumbLayoutId;
		
		public ThumbAdapter(Context context, int layoutId,
				RelativeLayout.LayoutParams p, int layout) {
			super(context, layoutId, p);
			thumbLayoutId = layout;
		}

		/**
		 * The vertical list sizes rows by width (297 wide gives 210 high), the horizontal one by
		 * height; the current page is highlighted.
		 */
		private void bindThumbView(View view, int position) {
			PageInfo info = getPageInfo(position);
			int width, height;
			if(thumbLayoutId == ResourceHelper.getLayoutId(activity, "ecourse_thumb_item_h")){
				width = thumbListView.getWidth();
				height = width * 210 / 297;
			}else{
				height = thumbHListView.getHeight();
				width = height * 210 / 297;
			}
			View body = view.findViewById(ResourceHelper.getViewId(activity, "thumb_body"));
			ViewGroup.LayoutParams lp = body.getLayoutParams();
			lp.width = width;
			lp.height = height;
			body.setLayoutParams(lp);

			final ImageView thumb = (ImageView) view.findViewById(ResourceHelper.getViewId(activity, "thumb"));
			TextView page = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "page"));
			ImageView play_icon = (ImageView) view.findViewById(ResourceHelper.getViewId(activity, "play_icon"));
			float length = activity.getResources().getDimension(ResourceHelper.getDimenId(activity, "thumb_long"));
			ImageLoaderHelper.DisplayParams options = new ImageLoaderHelper.DisplayParams();
			options.cacheInMemory = true;
			options.height = options.width = (int)length;
			options.placeholderResId = ResourceHelper.getDrawableId(activity, "whiteboard_color");
			ImageLoaderHelper.displayImageWithParams(info.name, thumb, options);
			page.setText(String.valueOf(position + 1));
			if (info.type.equals(PageInfo.PAGE_TYPE.AUDIO) || info.type.equals(PageInfo.PAGE_TYPE.VIDEO)) {
				play_icon.setVisibility(View.VISIBLE);
				play_icon.setImageResource(ResourceHelper.getDrawableId(activity, "ecourse_play_icon"));
			} else {
				play_icon.setVisibility(View.GONE);
			}
			TextView evaluate_label = (TextView)view.findViewById(ResourceHelper.getViewId(activity, "evaluate_label"));
			if (evaluate_label != null) {
				int eval_vis = View.GONE;
				// The evaluation mark shows only when recording is allowed and the page's order
				// has a result.
				if (isAllowRecord() && !TextUtils.isEmpty(getEvaluateResult(info.getOrder()))) {
					eval_vis = View.VISIBLE;
				}
				evaluate_label.setVisibility(eval_vis);
			}
			view.setBackgroundResource(ResourceHelper.getDrawableId(activity, position == currentPageIndex ? "thumb_item_hl_bg" : "transparent_background"));
		}

		@Override
		public int getCount() {
			if (slidePages != null) {
				return slidePages.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				if (inflater == null) {
					inflater = LayoutInflater.from(activity);
				}
				convertView= createConvertView(position,thumbLayoutId);
			}
			// The position is stored on the row and the delete icon so drag and delete handlers
			// know which page they touch.
			convertView.setTag(ResourceHelper.getViewId(activity, "tag_dragsortlist"), Integer.valueOf(position));
			setDeleteView(convertView, position);
			View delete_icon=convertView.findViewById(ResourceHelper.getViewId(activity, "delete_icon"));
			delete_icon.setTag(Integer.valueOf(position));
			bindThumbView(convertView, position);
			return convertView;
		}

		@Override
		protected boolean isDeletable(int position) {
			return true;
		}
	}
	
	public static interface SlideSavedCallback {
		public void onSlideSaved(String slidePath, String coursePath, String courseTitle, String courseTag, PageEditorBase.EvaluateHolder pendingCallback);
	}
	
	//save file listener
	public static interface SlideSaveListener {
		//callback after slide save success.
		public boolean onSlideSave(String path, String name, String tags, long duration);
		/**
		 * When image is cached for background music.
		 * @param imagePath
		 * @return
		 */
		public boolean onImageCached(String imagePath);
		//folder list2
		public ArrayList<NormalProperty> getFolderList();
	}
	
	//page info listener
	public static interface SlideSourceListener {
		/**
		 * Slide loaded callback.
		 * @param path
		 * @param title
		 */
		public void onSlideLoaded(String path, String title, String tag);
		
		/**
		 * needCoursePackage is true only when discarding is allowed and nothing was recorded.
		 */
		public boolean onSlideStored(String slidePath, String courseTitle, String courseTag, boolean needCoursePackage);
		
		void onPageChanged(int actionId);
		
		public ArrayList<NormalProperty> getSlidesFolderList();
		
		public ArrayList<NormalProperty> getSlidesListByFolderPath(String path);
	}
	
	/**
	 * Decoded page image with the scale from file pixels to decoded pixels and the page type.
	 */
	private class PageBitmap {
		String path = null;
		Bitmap bitmap = null;
		float scale = 0;
		PageInfo.PAGE_TYPE type = PageInfo.PAGE_TYPE.IMAGE;
	}
	
	/**
	 * Turns relative paths from the index into full ones (audio under Audio, images under Pdf,
	 * local media under Video) and inserts the pages in order from insertIndex, with the first
	 * loaded page made current.
	 */
	private class SlideLoadCallback implements CourseIndexReader.Callback {
		String slidePath = null;
		int insertIndex = 0;
		String pdfDir = null;
		String videoDir = null;
		boolean fitSize = false;
		String slideAudioDir;
		
		public SlideLoadCallback(String path, int index, boolean fit) {
			slidePath = path;
			insertIndex = index;
			pdfDir = BaseUtils.joinPath(path, "/Pdf/");
			videoDir = BaseUtils.joinPath(slidePath, "/Video/");
			slideAudioDir = BaseUtils.joinPath(slidePath, "/Audio/");
			fitSize = fit;
		}
		
		@Override
		public void onIndexLoaded(boolean success, List<PageInfo> list, String message) {
			// While recording, the page on screen is baked and sent before the new pages replace
			// it.
			if (recorder != null && recorder.getRecordingState() == 1 && recorder.needsNewPage()) {
				PageInfo info = (PageInfo) getCurrentPage().clone();
				info.name = savePaintedPage(currentPageIndex);
				recorder.addPage(info);
			}
			currentPageIndex = insertIndex;
			if (success && list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					PageInfo info = list.get(i);
					if (info.audioNode != null) {
						List<AudioRecorderNode> nodes = info.audioNode.getNodes();
						for (int j = 0; j < nodes.size(); j++) {
							AudioRecorderNode node = nodes.get(j);
							if (node.getPath() != null) {
								node.setPath(slideAudioDir + node.getPath());
							}
						}
						info.audioNode.setUserProvider(getUserProvider());
					}
					if (info.name != null && !info.name.contains(slidePath)) {
						info.name = BaseUtils.joinPath(pdfDir, info.name);
					}
					if (info.label != null && !info.label.contains(slidePath) && !info.label.startsWith("http")) {
						info.label = BaseUtils.joinPath(videoDir, info.label);
					}
					if (fitSize) {
						fitPageSize(info);
					}
					// Only pages appended at the end get an evaluation order and uuid.
					if (insertIndex >= slidePages.size()) {
						slidePages.add(info);
						if (isEvaluateEnabled() || isAllowRecord()) {
							int idx = slidePages.size() - 1;
							info.setOrder(idx);
							info.setUuid(getEvaluateResult(idx));
						}
					} else {
						slidePages.add(insertIndex, info);
					}
					insertIndex++;
				}
			}
			if (thumbAdapter != null) {
				thumbAdapter.notifyDataSetChanged();
			}
			refreshCurrentPage();
			if (recorder != null && recorder.getRecordingState() == 1) {
				int index = currentPageIndex;
				String name = getPageInfo(index).name;
				recorder.addPdfPageWithChildren(name, 0, getPageInfo(index).width, getPageInfo(index).height, false,
						getPageInfo(index).childNode != null ? getPageInfo(index).childNode.getItems() : null);
			}
		}
	}
	
	/**
	 * Save pdf pages asynchronously.
	 */
	protected class SaveSlideTask extends AsyncTask<String, Void, Void> {
		private ProgressDialog progressDlg = null;
		private boolean transfer;
		
		public SaveSlideTask(boolean transfer) {
			this.transfer = transfer;
		}
		
		@Override
		protected Void doInBackground(String... params) {
			String path = params[0];
			// Polls every 200 ms until all copy tasks have finished, so exported pages never point
			// at half-copied files.
			while (pendingTasks > 0) {
				try {
					Thread.sleep(20 * 10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			exportSlide(path, false);
			savedSlidePath = path;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDlg != null && activity != null && !activity.isFinishing()) {
				progressDlg.dismiss();
				progressDlg = null;
			}
			if (!cancelled) {
				if (resultIntent != null) {
					activity.setResult(Activity.RESULT_OK, resultIntent);
				} else {
					activity.setResult(Activity.RESULT_OK);
				}
				// A transfer reports to slideCallback when recorded or to the source listener
				// otherwise, and keeps the activity open unless finishAfterSave is set.
				if (transfer) {
					if (recorder != null) {
						if (slideCallback != null) {
							slideCallback.onSlideSaved(savedSlidePath, coursePath, courseTitle, courseTag, pendingCallback);
						}
					} else {
						if (sourceListener != null) {
							sourceListener.onSlideLoaded(savedSlidePath, courseTitle, courseTag);
						}
					}
					if(!finishAfterSave)
						return;
				} else {
					if(finishAfterSave && !transfer)
						activity.setResult(Activity.RESULT_OK, resultIntent);
				}
				
				activity.finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDlg = BaseUtils.showProgress(activity, null);
		}
	}

	// ---- state shared by the slide screens ----
	/** Folder of the audio of the slides being edited. */
	protected String audioDir;
	/** Greater than 0 while the slides are used interactively. */
	protected int interactionMode;
	/** Set while the next tap places a text pointer. */
	protected boolean textNodeMode;
	/** Width available for a page, 0 until measured. */
	protected int rootWidth;
	/** Revision given to the first page appended in read-only mode. */
	protected int revisionOffset;
	protected String saveTitle;

	/** Asks again how to keep the course. */
	protected void promptSave() {
		showSaveDialog(true);
	}

	/** Messages the slide screen does not handle itself go to the editor. */
	protected void onHandleMessage(Message message) {
		handleMessage(message);
	}

	protected void refreshThumbs(boolean keepSelection) {
		if (thumbAdapter != null) {
			thumbAdapter.notifyDataSetChanged();
		}
	}

	protected void updateMenuItemState() {
		updateMenuItemState(stateIconView, drawMode);
	}

	/** The state button shows the settings of the pen in use, or hides them. */
	protected void onStateButtonClick() {
		if (recorderContainer != null && recorderContainer.getVisibility() == View.VISIBLE) {
			recorderContainer.setVisibility(View.GONE);
		} else {
			enterPaintMode();
		}
	}

	/** Whether anything was drawn, recorded or pointed at since the last save. */
	protected boolean needsSave() {
		if (touchView != null && touchView.getPaintView().isEdited()) {
			return true;
		}
		if (slidePages != null) {
			for (PageInfo info : slidePages) {
				if ((info.audioNode != null && info.audioNode.hasChanges()) || (info.textNode != null && info.textNode.hasEdits())) {
					return true;
				}
			}
		}
		return false;
	}
}
