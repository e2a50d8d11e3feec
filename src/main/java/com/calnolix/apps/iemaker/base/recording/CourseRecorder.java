/*
 * Records a lesson as a timeline of JSON events, stamped in milliseconds from startTime and tagged
 * with the audio file being captured, while audio comes from the microphone or from playing a
 * given audio file. startCourse sets up the course folders and first page, pauseRecording and
 * resumeCourse close and open audio segments, and stopRecording ends the session. A forced stop
 * runs SaveTask in the background to write the course, copy slide images, optionally evaluate
 * per-page PCM files, possibly rename the folder and notify a listener. File copies run on a
 * three-thread executor counted by pendingTasks, which finishChecker polls before the progress
 * dialog closes.
 */
package com.calnolix.apps.iemaker.base.recording;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.HashUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.EvaluateHolder;
import com.calnolix.apps.iemaker.base.child.ChildElement;
import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.NoteData;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateItem;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateManager;
import com.calnolix.apps.iemaker.base.evaluate.EvaluateReport;
import com.calnolix.apps.iemaker.base.evaluate.ResultLogger;
import com.calnolix.apps.iemaker.base.recording.output.CourseWriter;
import com.calnolix.apps.iemaker.base.recording.output.SlideExporter;

import com.galtalin.tools.ResourceUtils;

import audio.capture.recorder.core.AudioFileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseRecorder
{
	/**
	 * Used for the media player, broadcasts and resources; stopAndSave casts it to Activity, so it
	 * must be one when a forced stop runs.
	 */
	private Context context = null;
	/**
	 * Receives the what-codes 500, 507, 508 and 510 and runs finishChecker and the time display
	 * updates; since timeView is changed through it, it needs the main looper.
	 */
	private Handler handler = null; 
	/**
	 * Created once by the first startCourse, with that call's path and screen size, and reused by
	 * every later save.
	 */
	private CourseWriter courseWriter = null;
	/**
	 * started and recording together give getRecordState; startCourse refuses to run while either
	 * is set, while resumeCourse sets both without checking them.
	 */
	private boolean started = false;
	private boolean recording = false;
	/**
	 * Used unchanged as the course folder name under basePath.
	 */
	private String courseId = null;
	private String courseName = null;
	/**
	 * basePath plus courseName; SaveTask can point it and the three subfolder paths at a renamed
	 * folder.
	 */
	private String coursePath = null;
	/**
	 * Each of the three subfolder paths ends with "/", so file names are appended to them
	 * directly.
	 */
	private String audioDir = null;
	private String pdfDir = null;
	private String videoDir = null;
	/**
	 * Event timeline in call order; addEvent closes each event at the time of the next one.
	 */
	private ArrayList<AudioEntry> events = new ArrayList<AudioEntry>();
	/**
	 * One NoteData per audio file started; its duration is filled in when recording pauses or
	 * stops, and SaveTask sums them.
	 */
	private ArrayList<NoteData> segments = new ArrayList<NoteData>();
	/**
	 * Audio file that newly recorded events and segments are tagged with.
	 */
	private String currentFileName = null;
	private MediaRecorder recorder = null;
	private File outputFile = null;
	private ExecutorService executor = null;
	/**
	 * Copy tasks submitted but not yet done; finishChecker waits for it to reach zero.
	 */
	private volatile int pendingTasks = 0;
	/**
	 * elapsedRealtime baseline for all event times; in playback mode resumeCourse moves it back by
	 * the player position so times line up with the audio file.
	 */
	private long startTime = 0;
	/**
	 * Set by finishChecker once no copy task is pending; onPostExecute acts only after that.
	 */
	private boolean finished = false;
	/**
	 * Set when the save work has ended; finishChecker closes the dialog only after that.
	 */
	private boolean saveStarted = false;
	/**
	 * Ends with the file separator once the constructor has run.
	 */
	private String basePath = null;
	/**
	 * Folder of per-page PCM files named "<pageIndex>.pcm", written by PcmFileRecorder and read
	 * back by buildEvaluateResult.
	 */
	private String pcmDir = null;
	/**
	 * Created on first use and then reused, so its class is fixed by usePcmRecorder at that
	 * moment.
	 */
	private AudioFileRecorder audioRecorder = null;
	private boolean usePcmRecorder = false;  
	private SavedListener savedListener = null;
	private SaveListener saveListener = null;
	private FinishListener finishListener = null;
	private String sessionId = null;
	/**
	 * true captures the microphone; false plays audioSource and records events against its
	 * position.
	 */
	private boolean liveRecording = true;
	private String audioSource = null;
	private MediaPlayer player = null;
	private ArrayList<PageInfo> pages = null;
	/**
	 * Stays -1 until the first page event; each page method pre-increments it, so the first page
	 * gets sectionid 0.
	 */
	private int pageIndex = -1;
	/**
	 * Page held back at a pause and added to pages by resumeCourse or a forced stop.
	 */
	private PageInfo pendingPage = null; 
	/**
	 * Set once the player reaches the end; after that pauseRecording and stopAndSave take the full
	 * duration as the end time, and no trim is done.
	 */
	private boolean playbackEnded = false;
	/**
	 * Evaluation result from the last save, handed to the finish listener.
	 */
	private EvaluateHolder saveResult;
	/**
	 * Lower-case name or URL from the last addVideoPlay or addAudioPlay; addPage uses it once to
	 * decide whether a page keeps a media type.
	 */
	private String pendingAudioPath = null;
	private AudioTrimmer trimmer = null;
	/**
	 * Page names looked up by the pages' order values in getPageName and buildEvaluateResult.
	 */
	private List<String> pageNames;
	private Timer positionTimer = null;


	/**
	 * Implementations write the part of src between start and end milliseconds to dest;
	 * trimAudioFile swaps the files only when dest exists afterwards.
	 */
	public interface AudioTrimmer 
	{
		public void trim(File src, File dest, long start, long end);
	}
	
	public interface ChangeListener 
	{
	}
	
	/**
	 * Told the course folder by a non-forced stopRecording; the returned value is not used.
	 */
	public interface SavedListener 
	{
		public boolean onSaved(String coursePath);
	}
	
	/**
	 * Called from SaveTask's background thread when no finish listener is set; the returned value
	 * is not used.
	 */
	public interface SaveListener 
	{
		public boolean onSaveRequested(String coursePath, String title, String remark, long duration);
	}
	
	/**
	 * Called from SaveTask's background thread; holder carries an evaluation only when PCM
	 * recording is on, and may otherwise be null.
	 */
	public interface FinishListener 
	{
		public void onFinish(String coursePath, String title, String remark, long duration, EvaluateHolder holder);
	}
	

    private class SaveTask extends AsyncTask<Void, Void, Void> 
    {
    	String newCoursePath = null;
    	String title = null;
    	String remark = null;
    	
    	public SaveTask(String newCoursePath, String title, String remark) 
    	{
			super();
			this.newCoursePath = newCoursePath;
			this.title = title;
			this.remark = remark;
		}

		@Override
        protected Void doInBackground(Void... params) 
        {
			// Total of all segment durations, e.g. segments of 30000 and 12500 ms give 42500.
			long duration = 0L;
            
			// Trims the played file to where playback stopped, then releases the player, before
			// anything is written.
			if(player != null){
				stopPlayerAndTrim();
			}
			
			for(int i = 0; i < segments.size(); i++){
				duration += segments.get(i).duration;
			}
			
			courseWriter.writeCourse(title, events, segments, duration, "", remark, coursePath);
			
			// Slide files are copied into the Pdf folder and exported to the writer's result path.
			String resultPath = courseWriter.getResultPath();
			copySlideFiles(resultPath);
			
			// Evaluation runs here, synchronously, and only when a finish listener will receive
			// it.
			if(usePcmRecorder && finishListener != null) {
				saveResult = new EvaluateHolder();
				saveResult.evaluateResult = buildEvaluateResult();
			}
			
			// prop reaches the handler only when no listener is set; its path follows a successful
			// rename.
			NormalProperty prop = new NormalProperty(coursePath, title, null, duration, System.currentTimeMillis());
			
			String oldPath = basePath;
			// A non-empty newCoursePath asks for the course folder to be renamed.
			if(!TextUtils.isEmpty(newCoursePath)) 
			{

				String sep = File.separator;
				
				// Trailing separators are stripped from both paths so "/a/course/" and "/a/course"
				// compare equal and no rename is tried.
				if(newCoursePath.endsWith(sep)) {
					newCoursePath = newCoursePath.substring(0, newCoursePath.length()-1);
				}
				
				if(coursePath.endsWith(sep)) {
					coursePath = coursePath.substring(0, coursePath.length()-1);
				}
				
				if(!coursePath.equals(newCoursePath))
				{
				
					File srcPath = new File(coursePath);
					File destPath = new File(newCoursePath);
					
					// On a failed rename the course stays where it is, and the listeners are told
					// the old path.
					if(!srcPath.renameTo(destPath)) {
						newCoursePath = coursePath;
						destPath = srcPath;
					}
					
					prop.path = newCoursePath;
					
					destPath.getParent();
					
					// Later file work, including the next session's copies, uses the renamed
					// folder and its subfolders.
					coursePath = newCoursePath;
					
					courseName = destPath.getName();
					
					audioDir = coursePath + "/Audio/";
					pdfDir = coursePath + "/Pdf/";
					videoDir = coursePath + "/Video/";
					
				}
				
			}

			// Only one listener is told, in this order: the finish listener, then the save
			// listener, then message 507 to the handler carrying the NormalProperty. The listeners
			// get newCoursePath as passed in, or the current folder when it could not be moved.
			if(finishListener != null) {
				
				finishListener.onFinish(newCoursePath, title, remark, duration, saveResult);
			}
			else if(saveListener != null){
				saveListener.onSaveRequested(newCoursePath, title, remark, duration);
				
			}
			else {

				Message m = new Message();
				m.what = 507;
				m.obj = prop;
				handler.sendMessage(m);
			}
			
			// finishChecker waits for this before closing the dialog.
			saveStarted = true;
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after saveStarted is set. It acts only if finishChecker has
			// already marked finished but has not yet closed the dialog; otherwise finishChecker
			// closes it later, or already did, and the broadcast below is not sent.
			super.onPostExecute(result);
			if (finished){ 
				if(progressDialog != null) { 
					progressDialog.dismiss();
					progressDialog = null;
					if(finishAfterSave || finishListener != null) {
						sendSaveMessage();
						if(context != null){
				        	// The broadcast carries this task's path, which is the renamed folder
				        	// or, after a failed rename, the old one.
				        	Intent intent = new Intent("save_course_finish");
				        	intent.putExtra("course_path", newCoursePath);
				        	context.sendBroadcast(intent);
				        	
				        }
					} 
				}
			}
		}
    }
    
    /**
     * Per-page PCM writer whose output file name follows pageIndex, e.g. pcmDir/2.pcm after the
     * third page event, which buildEvaluateResult later finds again through each page's flags.
     */
    private class PcmFileRecorder extends AudioFileRecorder {
    	
    	public PcmFileRecorder(Context context) {
    		super(context);
    	}
    	
    	@Override
    	protected File getOutputFile() {
    		// With no file set in the base class, the page file is used even before the first
    		// page, giving "-1.pcm"; with a file set and no page yet, the base file is kept.
    		if(super.getOutputFile() == null) {
				return new File(pcmDir, pageIndex + ".pcm");
			} else if(pageIndex < 0) {
				return super.getOutputFile();//default path
			}
    		
    		File needfile = new File(pcmDir, pageIndex + ".pcm");
    		// Returns the base object when it already names the page file, otherwise a new file
    		// for the current page.
    		if(needfile.equals(super.getOutputFile())) {
    			return super.getOutputFile();
    		} else {
    			return needfile;
    		}
    	}
    }

	/**
	 * With no trimmer set, trimAudioFile leaves the played audio file as it is.
	 */
	public void setTrimmer(AudioTrimmer trimmer) {
		this.trimmer = trimmer;
	}

	/**
	 * sessionId, taken from the current time, prefixes copied page files, e.g.
	 * "<sessionId>_slide.png"; a basePath such as "/sdcard/courses" becomes "/sdcard/courses/".
	 */
	public CourseRecorder(Context context, String projectId, Handler handler, String outputPath){
		
		this.context = context;
		this.handler = handler;
		this.courseId = projectId;
		basePath = outputPath;
		
		String sep = File.separator;
		if(!basePath.endsWith(sep)) {
			basePath += sep;
		}
		
		sessionId = String.valueOf(System.currentTimeMillis());
		
	}
	
	public void setSavedListener(SavedListener listener) {
		savedListener = listener;
	}

	private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() 
	{
	  @Override
	  public void onError(MediaRecorder mr, int what, int extra) 
	  {
	  }
	};

	/**
	 * Takes effect only before the first recording, since prepareRecorder keeps the recorder it
	 * first creates; it also makes SaveTask evaluate when a finish listener is set.
	 */
	public void setUsePcmRecorder(boolean flag) {
		usePcmRecorder = flag;
	}

	/**
	 * Brings the played audio file into the Audio folder under a name made from a hash of its path
	 * plus its lower-cased extension, and starts a segment for it. When that file is already there
	 * it returns before adding a segment, so in playback mode only the first start for a given
	 * source adds one; currentFileName is set either way.
	 */
	private void downloadAudio(String audioPath) {
		
		String fileName = null;
		String audioName = null;
		
		if(audioPath != null) {
			
			String ext = BaseUtils.getFileExtension(audioPath);
			audioName = HashUtils.hashToBase36(audioPath) + ext.toLowerCase();
			
		}
		
		fileName = audioName;
		currentFileName = fileName;
		
		final String source = audioPath;
		final String target = audioDir + fileName;

		File destFile = new File(target);
		if(destFile.exists()) {
			return;
		}
		
		submitTask(new Runnable(){
			
			
			public void run() {
				
				// Remote http or https sources are downloaded; anything else is treated as a local
				// file path.
				if(source.startsWith("http://") || source.startsWith("https://")) {
					BaseUtils.downloadFile(source, new File(target));
				}
				else {
					
					BaseUtils.copyFile(new File(source), new File(target));
				}
				
				// Must stay the last step so pendingTasks drops only after the file is written.
				onTaskDone();
				
			}
			
		});
		
		NoteData newData = new NoteData();
		newData.fileName = currentFileName;
		events.size(); 
		segments.add(newData);
		
		// Sum of all segment durations so far, which the position timer adds to the time since
		// startTime.
		totalDuration = 0;
		for(int i = 0; i < segments.size(); i++){
			totalDuration += segments.get(i).duration;
		}
		
	}

	/**
	 * Trims only when playback stopped part way: the position is above zero, the end was not
	 * reached and the position is below the duration, e.g. stopping at 45000 of 60000 ms cuts the
	 * file to [0, 45000].
	 */
	private void stopPlayerAndTrim() {
		if (player != null) {
			
			boolean shouldTrim = false;
			int position = player.getCurrentPosition();
			
			if(position > 0 && !playbackEnded) {
				if(position < player.getDuration()) {
					shouldTrim = true;
				}
			}

			if(shouldTrim) {
				trimAudioFile(position);
			}
			
			player.release();
			player = null;

		}
	}

	// Cuts the current audio file to [0, end] and replaces the original with the result
	private void trimAudioFile(long end) {
		File srcFile = new File(audioDir, currentFileName);
		String name = currentFileName;
		// The trimmed copy goes to a free name in the same folder, then replaces the original by
		// delete and rename.
		String tempName = BaseUtils.getUniqueFileName(name, audioDir, BaseUtils.getFileExtension(name));
		File destFile = new File(audioDir, tempName);
		if(trimmer != null) {
			trimmer.trim(srcFile, destFile, 0L, end);
		}
		if(destFile.exists()) {
			if(srcFile.exists()) {
				srcFile.delete();
			}
			destFile.renameTo(srcFile);
		}
	}

	/**
	 * The first call creates, prepares and starts the player; a failure releases it and leaves
	 * player null so the next call tries again. Later calls only resume a paused player.
	 */
	private void playAudio(String audioPath) {
		
		Uri uri = Uri.parse(audioPath);
		
		if (player == null) {
			
			player = new MediaPlayer();

			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				
				player.setDataSource(context, uri);
				player.prepare();
				player.start();
				
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					
					// At the end of the file, recording pauses with no pending page and message
					// 510 carries the source path to the handler.
					public void onCompletion(MediaPlayer mp) {
						
						playbackEnded = true;
						
						pauseRecording(null);
						
						Message m = new Message();
						m.what = 510;
						m.obj = audioSource;
						handler.sendMessage(m);
					}
				});
				
			} 
			catch (IllegalArgumentException e) {
				e.printStackTrace();
				player.release();
				player = null;
			}
			catch (SecurityException e) {
				e.printStackTrace();
				player.release();
				player = null;
			}
			catch (IllegalStateException e) {
				e.printStackTrace();
				player.release();
				player = null;
			}
			catch (IOException e) {
				e.printStackTrace();
				player.release();
				player = null;
			}
			
		} else {
			
			if (!player.isPlaying()){
				player.getCurrentPosition();
				player.start();
			}
		}
	}
	
	/**
	 * Only stops a playing player; release is left to the caller.
	 */
	private void stopPlayer() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	public void setChangeListener(ChangeListener changeListener){
	
	}
	
	public void setPageNames(List<String> names) {
		this.pageNames = names;
	}

	public void setPendingPage(PageInfo page) {
		pendingPage = page;
	}

	public void setPcmDir(String pcmDir) {
		this.pcmDir = pcmDir;
	}

	/**
	 * An empty or null audio path forces microphone recording regardless of needRecord.
	 */
	public void configureAudioSource(boolean needRecord, String audioPath) {
		this.liveRecording = needRecord;
		this.audioSource = audioPath;
		if(TextUtils.isEmpty(audioPath)){
			liveRecording = true;
		}
	}

	public void setSaveListener(SaveListener listener) {
		saveListener = listener;
	}

	public void setFinishListener(FinishListener listener) {
		finishListener = listener;
	}

	/**
	 * Picks a free "track" name in the Audio folder and makes sure it ends in ".mp3". The
	 * MediaRecorder is configured here and later stopped and released by the pause and stop paths,
	 * while prepareRecorder starts audioRecorder writing to the same output path. A segment is
	 * added only if that start does not throw.
	 */
	private void startAudioRecording() { 
		currentFileName = BaseUtils.getUniqueFileName("track", audioDir, ".mp3");
    	if(!currentFileName.endsWith(".mp3")){
    		currentFileName += ".mp3";
    	}
    	
    	outputFile = new File(audioDir + currentFileName);
    	
    	recorder = new MediaRecorder();
		
   		recorder.setOnErrorListener(errorListener);
    	recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT); 
    	recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    	recorder.setOutputFile(outputFile.getAbsolutePath());
   
		try {
			prepareRecorder();
			NoteData newData = new NoteData();
			newData.fileName = currentFileName;
			events.size(); 
			segments.add(newData);
			
			totalDuration = 0;
			for(int i = 0; i < segments.size(); i++){
				totalDuration += segments.get(i).duration;
			}
			

		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * audioRecorder is created once and reused for every segment, with a new output path each
	 * time.
	 */
	private void prepareRecorder() { 
		if (audioRecorder == null) {
			audioRecorder = usePcmRecorder ? new PcmFileRecorder(context) : new AudioFileRecorder(context);
		}
		audioRecorder.startRecording(outputFile.getPath());
	}
	
	private void stopAudioWriter() {
		if(audioRecorder != null) {
			audioRecorder.stopRecording();
		}
	}
	
	private void addEvent(AudioEntry entry) {
		if(events.size() > 0) {
			// the previous event ends where the new one starts
			events.get(events.size() - 1).endTime = entry.time;
		}
		events.add(entry);
	}
	
	/**
	 * pageNames must have been set; an index outside the list gives null.
	 */
	public String getPageName(int pageIndex) {
		if(pageNames.size() > 0 && pageIndex >= 0 && pageIndex < pageNames.size()) {
			return pageNames.get(pageIndex);
		} else {
			return null;
		}
	}

	public List<String> getPageNames() {
		return pageNames;
	}

	public String getCoursePath() {
		return coursePath;
	}

	public ArrayList<NoteData> getSegments() {
		return segments;
	}

	/** Same as getRecordState. */
	public int getRecordingState() {
		return getRecordState();
	}

	// 1: recording, 2: started but paused, 0: not started
	public int getRecordState() {
		return started && recording ? 1 : started && !recording ? 2 : 0;
	}

	public ArrayList<PageInfo> getPages() {
		return pages;
	}

	/**
	 * Builds one evaluation item per page plus one for each page name that no page refers to, and
	 * runs them through EvaluateManager synchronously. Returns null when there are no pages, no
	 * page names or no report.
	 */
	private ResultLogger buildEvaluateResult() {
		ResultLogger result = null;
		if(pages != null && pages.size() > 0) {
			if(getPageNames() != null && getPageNames().size() > 0) {
				Set<Integer> weightTemp = new HashSet<Integer>();
				List<EvaluateItem> itemTemp = new ArrayList<EvaluateItem>();
				for (int index = 0; index < pages.size(); index++) {
					PageInfo info = pages.get(index);
					// A page with a negative order records only its position in pages.
					if(info.getOrder() < 0) {
						EvaluateItem item = new EvaluateItem();
						item.setEndIndex(index);
						itemTemp.add(item);
					} else {
						weightTemp.add(info.getOrder());
						// The page's flags is the pageIndex from when it was added, matching
						// PcmFileRecorder's file name, e.g. flags 1 reads pcmDir/1.pcm.
						File file = new File(pcmDir, info.flags+".pcm");
						info.setFolderName(file.getPath());
						if(TextUtils.isEmpty(info.getUuid())) {
							info.setUuid(getPageName(info.getOrder()));
						}
						EvaluateItem item = new EvaluateItem();
						item.setEndIndex(index);
						item.setStartIndex(info.getOrder());
						item.setPhonetic(info.getUuid());
						item.setText(info.getFolderName());
						item.setWordIndex(0);
						// The sentence index carries the PCM file's size in bytes, 0 when the file
						// is missing.
						item.setSentenceIndex((int)file.length());
						itemTemp.add(item);
					}
				}
				// Names used by no page get an item of their own, e.g. three names with pages of
				// order 0 and 2 add one item for index 1.
				for (int index = 0; index < getPageNames().size(); index++) {
					if(!weightTemp.contains(index)) {
						EvaluateItem item = new EvaluateItem();
						item.setStartIndex(index);
						item.setPhonetic(getPageName(index));
						itemTemp.add(item);
					}
				}
				EvaluateManager manager = new EvaluateManager(context);
				EvaluateReport report = manager.startAutoEvaluate(itemTemp);
				if(report != null) {
					result = new ResultLogger(report);
				}
			}
		}
		return result;
	}

	/**
	 * Creates the course folder and its Audio, Pdf and Video folders; nothing is deleted.
	 */
	private void clearDirs() {
		BaseUtils.makeDirs(coursePath);
		BaseUtils.makeDirs(audioDir);
		BaseUtils.makeDirs(pdfDir);
		BaseUtils.makeDirs(videoDir);
	}

	/**
	 * Ticks every 500 ms, starting at once, on the Timer's own thread.
	 */
	private void startPositionTimer(){
		positionTimer = new Timer();
		positionTimer.scheduleAtFixedRate(new PositionTimerTask(positionTimer), 0, 500);
	}
	
	/**
	 * Returns whether a timer was running, which stopRecording uses to reset the displayed time.
	 */
	private boolean cancelPositionTimer() {
		if(positionTimer != null) {
			positionTimer.cancel();
			positionTimer = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Sum of segment durations at the last segment start, the base that the timer adds to.
	 */
	private long totalDuration = 0;
	private TextView timeView = null;
	
	public void setTimeView(TextView view) {
		timeView = view;
	}
	
	private class PositionTimerTask extends TimerTask{
		
		public PositionTimerTask(Timer timer) {
			positionTimer = timer;
		}
		
		public void run() {
				
			// E.g. totalDuration 30000 and 2500 ms since startTime show 32500; the text is set
			// through handler because this runs on the timer thread.
			long duration = SystemClock.elapsedRealtime() - startTime;
			
			final long position = totalDuration + duration; 
			
			if(timeView != null) {
				
				handler.post(new Runnable() {
					
					public void run() {
						String timeText = BaseUtils.formatTime(position);
						timeView.setText(timeText);
					}
				});
			}
		}

	}

	


	/**
	 * Forced stop: adds any held page, stops capture, stamps the last segment and event with the
	 * final time, shows a progress dialog, posts finishChecker and starts SaveTask when there is
	 * at least one segment. With no segment it closes the dialog at once and sends the exit
	 * message if one was asked for.
	 */
	private void stopAndSave(boolean exit, String newCoursePath, String title, String remark){
		
			finishAfterSave = exit;
			
			if(pendingPage != null) {
				addPage(pendingPage);
				pendingPage = null;
			}

			if (recording){ 
				
				// In microphone mode the final time is the elapsed time since startTime.
				long lastDuration = SystemClock.elapsedRealtime() - startTime;
				
				try 
				{
					if(liveRecording) 
					{
						stopAudioWriter();
						try {
							recorder.stop();
						}
						catch (RuntimeException stopEx) {
						}
						finally {
							recorder.release();
						}
					}
					else 
					{ 
						// In playback mode the final time is the player position while it plays
						// before the end, otherwise the full duration. The player is only stopped
						// here; SaveTask trims and releases it.
						if(player != null) {
							int position = 0;
							if(!playbackEnded) 
								if(player.isPlaying()) 
									position = player.getCurrentPosition();
								else 
									position = player.getDuration();
							else 
								position = player.getDuration();
							lastDuration = position;
							stopPlayer();
						}
					}
					
					
				    if(segments != null && segments.size() > 0){
						NoteData lastSegment = segments.get(segments.size() - 1);
				    	lastSegment.duration = lastDuration;
				    }
			    
				    if(events != null && events.size() > 0){
						AudioEntry lastEvent = events.get(events.size() - 1);
				    	lastEvent.endTime = lastDuration;
				    }

				 
				 
				} 
				catch (IllegalStateException stateEx) 
				{
					
				}
			}
			
			started = false;
			recording = false;
			
			// Shown only while the Activity is not finishing.
			if(progressDialog == null && !((Activity)context).isFinishing()) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    			
				progressDialog.setMax(100);
				progressDialog.setMessage(context.getString(ResourceUtils.getStringId(context, "tip_saving")));
			    progressDialog.setCancelable(false);
			    progressDialog.show();
			} 
			
			handler.post(finishChecker);
			
			if(segments != null && segments.size() > 0){
		    	// finishChecker was posted first, so it polls the queued copies while SaveTask
		    	// runs.
		    	new SaveTask(newCoursePath, title, remark).execute();
			} 
			else 
			{
				if(progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				
				if(finishAfterSave){
					sendSaveMessage();
				}
			}
		
	}

	/**
	 * Shared by the stop paths, finishChecker and onPostExecute; whichever dismisses it sets it to
	 * null, so it is dismissed once.
	 */
	public ProgressDialog progressDialog = null;
	
	/**
	 * Runs on the handler: reposts itself every 500 ms until no copy is pending, then marks
	 * finished and shuts the executor down. shutdown does not cancel submitted tasks; later copies
	 * need an executor, which startCourse and resumeCourse create again.
	 */
	private Runnable finishChecker = new Runnable() {

		public void run() {
			
			if (pendingTasks > 0) {
				handler.postDelayed(finishChecker, 500);
			} 
			else {
				
				finished = true;
				
				if(executor != null){
					executor.shutdown();
					executor = null;
				}
				
				if(saveStarted){
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					if(finishAfterSave) {
						sendSaveMessage();
					}
				}
			}
		}
	};

	/**
	 * Set from the exit flag of a stop; when true the handler gets message 500 once saving has
	 * ended.
	 */
	public boolean finishAfterSave = false;

	/**
	 * arg1 is 1 when a finish listener is set, otherwise 0.
	 */
	private void sendSaveMessage() {
		if (handler != null){ 
			Message m = new Message();
			m.what = 500;
			m.arg1 = finishListener != null ? 1 : 0;
			handler.sendMessage(m);
		}
	}

	/**
	 * Counts the task before submitting it, so finishChecker cannot see zero between submit and
	 * start. executor must exist, which startCourse and resumeCourse ensure.
	 */
	private void submitTask(Runnable task){
		
		if(task != null) {
			synchronized (this) {
				pendingTasks ++;
			}
			executor.submit(task);
		}
		
	}

	/**
	 * Keeps the count from going below zero.
	 */
	private synchronized void onTaskDone() {
		if(pendingTasks > 0) {
			pendingTasks --;
		}
	}
	
	/**
	 * Runs on SaveTask's thread, not on the executor. Each existing local page file is copied into
	 * the Pdf folder as "<sessionId>_slidepage_<i><ext>" and the page is pointed at the copy, e.g.
	 * "/x/p.png" at index 0 becomes "..._slidepage_0.png"; a failed copy keeps the old name. Then
	 * all pages are exported to the given path.
	 */
	private void copySlideFiles(String coursePath){
		
		if(pages != null) {
			
			List<PageInfo> slidePages = pages;
			
			if (pages != null && slidePages != null && slidePages.size() > 0) {

				for (int i = 0; i < slidePages.size(); i++) {
					String pageName = slidePages.get(i).name;
					if (pageName != null) {
						
						File fsrc = new File(pageName);
						
						if(fsrc.exists()) {

							String fileName = BaseUtils.getFileName(pageName);
							String ext = fileName.substring(fileName.lastIndexOf('.'));
							String path = pdfDir + sessionId + "_slidepage_" + i + ext;

							if(path.equals(pageName) == false) {
								
								File f = new File(path);
								
								if(new File(path).exists()) {
									new File(path).delete();
								}
								
								int ret = BaseUtils.copyFile(new File(pageName), f);
								
								if (ret >= 0) {
									slidePages.get(i).name = f.getPath();
								}
							}
						}
					}
				}

				SlideExporter exporter = new SlideExporter();
				exporter.export(coursePath, slidePages);

			}
		}
	}

	/**
	 * Queues a copy into the Pdf folder; a missing source or an existing target skips it, so the
	 * first file copied under a name stays. URLs count as missing sources and are never copied.
	 */
	private void copyPdfFile(final String unionPath, final String fileName){

		if (unionPath != null) {
			
			File fsrc = new File(unionPath);
			if(!fsrc.exists()) {
				return;
			}
			final String path = pdfDir + fileName;
			
			File file = new File(path);
			if(file.exists()) {
				return;
			}

			submitTask(new Runnable(){

				
				public void run() {
					BaseUtils.copyFile(new File(unionPath), new File(path));
					onTaskDone();
				}

			});
		}

	}
	
	/**
	 * Same as copyPdfFile but into the Video folder; played audio files go here too.
	 */
	private void copyVideoFile(final String videoPath, final String fileName){

		if (videoPath != null) {
			
			File fsrc = new File(videoPath);
			if(!fsrc.exists()) {
				return;
			}
			final String path = videoDir + fileName;
			
			File file = new File(path);
			if(file.exists()) {
				return;
			}

			submitTask(new Runnable(){

				
				public void run() {
					BaseUtils.copyFile(new File(videoPath), new File(path));
					onTaskDone();
				}

			});
		}

	}
	
	/**
	 * Ignores null. flags records the current pageIndex, linking the page to its page event and
	 * PCM file. A video or audio page keeps its type only if its lower-case file name, or its URL,
	 * equals the media name from the last play call, e.g. label "/m/Clip.MP4" matches "clip.mp4";
	 * otherwise it becomes an image page without a label. The media name is then cleared, so it
	 * matches at most one page.
	 */
	public void addPage(PageInfo info){
		
		if(info == null) {
			
			return;
		}
		if(pages == null) {
			pages = new ArrayList<PageInfo>();
		}
		
		info.flags = pageIndex;
		
		if(info.type.equals(PageInfo.PAGE_TYPE.VIDEO) || info.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
			
			String label = null;
			if(info.label != null) {
				if(!info.label.startsWith("http")) {
					label = BaseUtils.getFileName(info.label).toLowerCase();
				}
				else {
					label = info.label;
				}
			}
			
			if(pendingAudioPath != null && label != null && label.equals(pendingAudioPath)) {
				info.label = label;
			}
			else {
				info.type = PageInfo.PAGE_TYPE.IMAGE;
				info.label = null;
			}
		}
		
		pendingAudioPath = null;
		
		pages.add(info);
		
		// Only the first page can set the head image; see saveHeadImage.
		saveHeadImage(info.name, false);
	}
	
	/**
	 * Without force, writes head.jpg only while there is at most one page, once per recorder, and
	 * when no head.jpg exists. The name "audio" uses the bundled audio drawable instead of
	 * decoding a file.
	 */
	public void saveHeadImage(String name, boolean force){
		
		if(TextUtils.isEmpty(name)){
			return;
		}
		
		File f = new File(coursePath, "head.jpg");
		
		if(!force && (pages != null && pages.size() > 1)) {
			return;
		}
		
		if(!force && headImageSaved) {
			return;
		}
		
		if(!force && f.exists()) {
			return;
		}
		
		// Set before decoding, so a failed decode is not retried unless forced.
		headImageSaved = true;
		
		Bitmap bmp = null;
		if(name.equals("audio")) {
			bmp = BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "ecourse_audio"));
		}
		else {
			bmp = BaseUtils.decodeBitmap(name, 320, 0);
		}
		
		if(bmp != null)
			BaseUtils.saveBitmap(bmp, f.getPath());

	}
	
	private boolean headImageSaved = false;
	
	/**
	 * All event times are milliseconds after this elapsedRealtime value.
	 */
	public void setStartTime(long startTime) 
	{
		this.startTime = startTime;
	}
	
	/**
	 * Ignored while a session is started or recording. Resets pageIndex and the event and segment
	 * lists, points paths at basePath plus courseId, and creates the executor before the audio
	 * starts because playback mode queues a file copy. startTime is set after the audio starts, so
	 * the first events are near 0. The first page opens a new section: VIDEO with a url gets a
	 * thumbnail page, while VIDEO without a url, or another type with a local path, gets a PDF
	 * page.
	 */
	public void startCourse(String url, String localPath, PageInfo.PAGE_TYPE type, int screenWidth, int screenHeight,List<ChildElement> childs){
		if (started || recording){
			return;
		}
		
		pageIndex = -1;
		courseName = courseId;

    	coursePath = basePath + courseName;
    	
    	audioDir = coursePath + "/Audio/";
    	
    	pdfDir = coursePath + "/Pdf/";
    	
    	videoDir = coursePath + "/Video/";
    	
    	if(courseWriter == null) {
	    	courseWriter = new CourseWriter(context, coursePath, courseName, screenWidth, screenHeight);
    	}

		events = new ArrayList<>();
		segments = new ArrayList<>();
		started = true;
		recording = true;
		
	    if(executor == null){
	    	executor = Executors.newFixedThreadPool(3);
	    }
	    
	    clearDirs();
	    
		if (liveRecording){ 
			
			startAudioRecording();
		}
		else{ 
			
			playAudio(audioSource);
			
			downloadAudio(audioSource);
			
		}	
		
		setStartTime(SystemClock.elapsedRealtime());
		
		startPositionTimer();
		
		if(localPath != null) {
			onPageAdded(localPath);
		}

		if(type != null)
		{
			if (type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {
				addWhiteboardPage(localPath, 0, screenWidth, screenHeight, true,childs);
			}
			else if(PageInfo.PAGE_TYPE.VIDEO.equals(type)) {
				if(url != null) {
					addVideoThumbPage(localPath, url, 0, screenWidth, screenHeight, true);
				}
				else {
					addPdfPageWithChildren(localPath, 0, screenWidth, screenHeight, true,childs);
				}
			}
			else { 
				if(localPath != null) {
					addPdfPageWithChildren(localPath, 0, screenWidth, screenHeight, true,childs);
				}
			}
		}
	}
	
	/**
	 * Continues a paused session without resetting lists or pageIndex: adds the held page, starts
	 * a new audio segment and a new timer, and adds the page for type as startCourse does. In
	 * microphone mode each segment gets its own file, with times from 0.
	 */
	public void resumeCourse(String url, String localPath, PageInfo.PAGE_TYPE type, int screenWidth, int screenHeight,
			boolean newSection,List<ChildElement> childs){
		
		if(pendingPage != null) { 
			
			addPage(pendingPage);
			pendingPage = null;
		}
		started = true;
		recording = true;

	    if(executor == null){
	    	executor = Executors.newFixedThreadPool(3);
	    }

	    clearDirs();

		if(liveRecording) { 
			
			startAudioRecording();
			
		}
		else {
			
			playAudio(audioSource);
			
			downloadAudio(audioSource);
			
		}
		
		// In playback mode startTime is shifted back by the player position so event times equal
		// positions in the audio file, e.g. now 100000 with the player at 15000 gives startTime
		// 85000, and an event 2000 ms later gets 17000.
		long startTime = SystemClock.elapsedRealtime();
		
		if(!liveRecording && player != null){
			startTime -= player.getCurrentPosition();
		}

		setStartTime(startTime);
		startPositionTimer();

		if(type != null) {
			
			if (type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {
				addWhiteboardPage(localPath, 0, screenWidth, screenHeight, newSection,childs);
			}
			else if(PageInfo.PAGE_TYPE.VIDEO.equals(type)) {
				if(url != null) {
					addVideoThumbPage(localPath, url, 0, screenWidth, screenHeight, newSection);
				}
				else {
					addPdfPageWithChildren(localPath, 0, screenWidth, screenHeight, newSection,childs);
				}

			}
			else {
				
				if(localPath != null) {
					addPdfPageWithChildren(localPath, 0, screenWidth, screenHeight, newSection,childs);
				}

			}
		}

	}
	
	/**
	 * The event methods share one pattern: time is elapsedRealtime minus startTime, fileName is
	 * currentFileName, and content is JSON whose "sortid" names the kind. On a JSONException the
	 * pen, laser, child, stop and pause methods drop the event, while the page and play methods
	 * still add it without the new content.
	 */
	public void addPenStart(float width, int color, int index, float zoom){
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		// The color below moves alpha to the low byte, e.g. 0xFF112233 becomes 0x112233FF; 0 stays
		// 0.
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		// ARGB -> RGBA
		long penColor = color != 0 ? ((long) (color & 0xFFFFFF) << 8) | ((color >> 24) & 0xFF) : 0L;
		
		try {
			
			JSONObject penContent = new JSONObject();
			penContent.put("sortid", "startpen");
			penContent.put("pencolor", penColor);
			penContent.put("penwidth", width);
			penContent.put("penindex", index);
			
			newEntry.content = penContent.toString();
			
			addEvent(newEntry);
			
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Each point's x and y go into the "freepen" array in list order; points must not be null.
	 */
	public void addFreePen(ArrayList<PointF> points){
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject penContent = new JSONObject();
			
			penContent.put("sortid", "freepen");
			
			JSONArray pointsContents = new JSONArray();
			
			for(int i = 0; i < points.size(); i++){
				
				JSONObject pointContent = new JSONObject();
				pointContent.put("relativex", points.get(i).x);
				pointContent.put("relativey", points.get(i).y);
				pointsContents.put(pointContent);
				
			}
			
			penContent.put("freepen", pointsContents);
			
			newEntry.content = penContent.toString();
			
			addEvent(newEntry);
			
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
	}
	
	public void addPenEnd(){
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject penContent = new JSONObject();
			penContent.put("sortid", "endpen");
			
			newEntry.content = penContent.toString();
			
			addEvent(newEntry);

		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
	}
	
	public void addPenClear(int index){
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject penContent = new JSONObject();
			
			penContent.put("sortid", "penclear");
			
			newEntry.content = penContent.toString();
			
			addEvent(newEntry);

		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}

	}
	
	public void addPenShow(int index, boolean show){
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject penContent = new JSONObject();
			
			penContent.put("sortid", "penshow");
			penContent.put("penindex", index);
			
			String symbol = show ? "yes" : "no";
			
			penContent.put("penshow", symbol);
			
			newEntry.content = penContent.toString();
			
			addEvent(newEntry);

		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * The point is stored as a one-element "laser" array, the same shape as the hand-scale point.
	 */
	public void addLaser(float x, float y, boolean show){
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject laserContent = new JSONObject();
			
			laserContent.put("sortid", "laser");
			
			JSONArray pointContents = new JSONArray();
			
			JSONObject pointContent = new JSONObject();
			pointContent.put("relativex", x);
			pointContent.put("relativey", y);
			pointContents.put(pointContent);
			
			laserContent.put("laser", pointContents);
			
			laserContent.put("show", show ? "no" : "yes");
			
			newEntry.content = laserContent.toString();
			
			addEvent(newEntry);

		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
	}
	
	public void addPenShowList(boolean enabled){
		
	}
	
	/**
	 * rect must be non-null; its four edges and the rotation are stored as given.
	 */
	public void addChildPosChange(int id, RectF rect, float rotate){

		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject content = new JSONObject();
			
			content.put("sortid", "childPosChange");
			
			content.put("childId", id);
			content.put("left", rect.left);
			content.put("top", rect.top);
			content.put("right", rect.right);
			content.put("bottom", rect.bottom);
			content.put("rotate", rotate);
			
			newEntry.content = content.toString();
			
			addEvent(newEntry);

		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
	}
	
	public void addChildDelete(int id){
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject content = new JSONObject();
			
			content.put("sortid", "childDelete");
			
			content.put("childId", id);
			
			newEntry.content = content.toString();
			
			addEvent(newEntry);

		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Ends the current segment and holds the given page (null clears it) for resumeCourse or a
	 * forced stop. The end time is the elapsed time since startTime in microphone mode; in
	 * playback mode it is the player position while playing before the end, otherwise the full
	 * duration. That time becomes the last segment's duration and the last event's end. The
	 * completion listener calls this with null.
	 */
	public void pauseRecording(PageInfo pendingPage){
		
		this.pendingPage = pendingPage;
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newTime = currentTime - startTime;
		
		if(!liveRecording){

			if(player != null){

				if(player.isPlaying() && !playbackEnded) {
					newTime = player.getCurrentPosition();
				}
				else {
					newTime = player.getDuration();
				}
			}
		}

		if (recording){ 
			
			if(liveRecording) {
				stopAudioWriter();
				// MediaRecorder.stop throws a RuntimeException when no valid data was recorded;
				// release still runs then.
				try {
					recorder.stop();
					recorder.release();
				} 
				catch (RuntimeException stopException) {
					recorder.release();
					
				}
			}
			else {
				if(player != null){
					player.pause();
				}
			}
			
		}

		recording = false;
		
		// Freezes the displayed time; resumeCourse starts a new timer.
		cancelPositionTimer();
		
		if(segments != null && segments.size() > 0){
			NoteData lastSegment = segments.get(segments.size() - 1);
	    	lastSegment.duration = newTime;
	    }
	    
	    if(events != null && events.size() > 0){
			AudioEntry lastEvent = events.get(events.size() - 1);
	    	lastEvent.endTime = newTime;
	    }

	}
	
	/**
	 * True when there are no pages yet, or when a page event was recorded after the last page was
	 * added, e.g. last page flags 3 with pageIndex 4.
	 */
	public boolean needsNewPage() {
		if(pages != null && pages.size() > 0) {
			if(pages.get(pages.size()-1).flags >= pageIndex) {
				return false;
			}
		}
		return true;
	}

	public String addPdfPage(final String pdfPath, int direction, int screenWidth, int screenHeight, boolean newSection){
    	
    	long currentTime = SystemClock.elapsedRealtime();
		
		final long newStartTime = currentTime - startTime;
		
		String pageName = null;
    	if(pdfPath != null 
    		&& pdfPath.startsWith("http") == false) 
    	{
    		String fileName = BaseUtils.getFileName(pdfPath);
    		pageName = sessionId + "_" + fileName;
    	}
    	else if(pdfPath != null 
        		&& pdfPath.startsWith("http") == true) 
    	{
    		pageName = pdfPath;
    	}
		
		AudioEntry newPage = new AudioEntry();
		newPage.fileName = currentFileName; 
		newPage.time = newStartTime;
		
		try {
			JSONObject studyContents = new JSONObject();
			studyContents.put("sortid", "pdfpage");
			studyContents.put("pagename", pageName);
			studyContents.put("direction", direction);
			studyContents.put("screen_width", screenWidth);
			studyContents.put("screen_height", screenHeight);
			// Pre-increments pageIndex, so a page passed to addPage afterwards gets this section
			// number as its flags.
			studyContents.put("sectionid", ++pageIndex);
			newPage.content = studyContents.toString();
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		} 

		addEvent(newPage);
		
		copyPdfFile(pdfPath, pageName);
		
		onPageAdded("audio");
		
		return pdfPath != null && !pdfPath.startsWith("http") ? pdfDir+pageName : pdfPath;
		
    }
	
	/**
	 * Works like addPdfPage with sortid "videothumb": the thumbnail image is copied into the Pdf
	 * folder as "<sessionId>_<name>".
	 */
	public void addVideoThumbPage(String imagePath, String videoPath, int direction, int screenWidth, int screenHeight, boolean newSection) {
		
		long currentTime = SystemClock.elapsedRealtime();
		
		final long newStartTime = currentTime - startTime;
		
		String pageName = null;
		if(imagePath != null) {
			String fileName = BaseUtils.getFileName(imagePath);
			pageName = sessionId + "_" + fileName;
		}
		
		AudioEntry newPage = new AudioEntry();
		newPage.fileName = currentFileName; 
		newPage.time = newStartTime;
		
		try {
			JSONObject studyContents = new JSONObject();
			studyContents.put("sortid", "videothumb"); 
			studyContents.put("pagename", pageName);
			studyContents.put("direction", direction);
			studyContents.put("screen_width", screenWidth);
			studyContents.put("screen_height", screenHeight);
			studyContents.put("sectionid", ++pageIndex);
			newPage.content = studyContents.toString();
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		} 

		addEvent(newPage);
		
		copyPdfFile(imagePath, pageName);
		
		onPageAdded(imagePath);
	}

	/**
	 * Records a PDF page with its child elements. An audio child is stored by file name only, and
	 * its file is copied into the Pdf folder under that name; other children keep their content as
	 * given. Each child needs a type and a rect.
	 */
	public void addPdfPageWithChildren(String pdfPath, int direction, int screenWidth, int screenHeight, boolean newSection,List<ChildElement> childs){
    	
    	long currentTime = SystemClock.elapsedRealtime();
		
		final long newStartTime = currentTime - startTime;
		
		String fileName = BaseUtils.getFileName(pdfPath);
		String pageName = sessionId + "_" + fileName;
		
		AudioEntry newPage = new AudioEntry();
		newPage.fileName = currentFileName; 
		newPage.time = newStartTime;
		
		try {
			JSONObject studyContents = new JSONObject();
			studyContents.put("sortid", "pdfpage");
			studyContents.put("pagename", pageName);
			studyContents.put("direction", direction);
			studyContents.put("screen_width", screenWidth);
			studyContents.put("screen_height", screenHeight);
			studyContents.put("sectionid", ++pageIndex);
			if(childs != null && childs.size() > 0){
				JSONArray childArray = new JSONArray();
				for(int i=0;i<childs.size();i++){
					ChildElement  child = childs.get(i);
					JSONObject childJson = new JSONObject();
					childJson.put("childtype", child.type);
					childJson.put("id", child.id);
					if(child.type.equals(ChildElement.AUDIO_TYPE)) {
						File file = new File(child.content);
						String tempName = file.getName();
						childJson.put("content", tempName);
						copyPdfFile(child.content, tempName);
					}
					else{
						childJson.put("content", child.content);
					}
					childJson.put("left", child.rect.left);
					childJson.put("top", child.rect.top);
					childJson.put("right", child.rect.right);
					childJson.put("bottom", child.rect.bottom);
					childJson.put("rotate", child.rotate);
					childArray.put(childJson);
				}
				studyContents.put("children", childArray);
			}
			newPage.content = studyContents.toString();
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		} 

		addEvent(newPage);
		
		copyPdfFile(pdfPath, pageName);
		
		onPageAdded(pdfPath);
    }
	
	/**
	 * Same shape as addPdfPageWithChildren with sortid "whiteboard"; a null imagePath gives a null
	 * pagename and no copy.
	 */
	public void addWhiteboardPage(String imagePath, int direction, int screenWidth, int screenHeight, boolean newSection,List<ChildElement> childs){
    	
    	long currentTime = SystemClock.elapsedRealtime();
		
		final long newStartTime = currentTime - startTime;
		
		String pageName = null;
		if(imagePath != null) {
			String fileName = BaseUtils.getFileName(imagePath);
			pageName = sessionId + "_" + fileName;
		}
		
		AudioEntry newPage = new AudioEntry();
		newPage.fileName = currentFileName; 
		newPage.time = newStartTime;
		
		try {
			JSONObject studyContents = new JSONObject();
			studyContents.put("sortid", "whiteboard");
			studyContents.put("pagename", pageName);
			studyContents.put("direction", direction);
			studyContents.put("screen_width", screenWidth);
			studyContents.put("screen_height", screenHeight);
			studyContents.put("sectionid", ++pageIndex);
			if(childs != null && childs.size() > 0){
				JSONArray childArray = new JSONArray();
				for(int i=0;i<childs.size();i++){
					ChildElement  child = childs.get(i);
					JSONObject childJson = new JSONObject();
					childJson.put("childtype", child.type);
					childJson.put("id", child.id);
					if(child.type.equals(ChildElement.AUDIO_TYPE)) {
						File file = new File(child.content);
						String tempName = file.getName();
						childJson.put("content", tempName);
						copyPdfFile(child.content, tempName);
					}
					else{
						childJson.put("content", child.content);
					}
					childJson.put("left", child.rect.left);
					childJson.put("top", child.rect.top);
					childJson.put("right", child.rect.right);
					childJson.put("bottom", child.rect.bottom);
					childJson.put("rotate", child.rotate);
					childArray.put(childJson);
				}
				studyContents.put("children", childArray);
			}
			newPage.content = studyContents.toString();
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		} 

		addEvent(newPage);
		
		copyPdfFile(imagePath, pageName);
		
		onPageAdded(imagePath);
    }
	
	/**
	 * A local video is recorded by its lower-case file name and queued for a copy into the Video
	 * folder, e.g. "/sd/Clip.MP4" becomes "clip.mp4"; a URL is kept as it is. The name becomes
	 * pendingAudioPath so the next addPage can keep a video page type.
	 */
	public void addVideoPlay(String videoId, int position){
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		String videoName = null;
		if(videoId != null) {

			if(videoId.startsWith("http") == false) {
				String fileName = BaseUtils.getFileName(videoId).toLowerCase();
				videoName = fileName;
				copyVideoFile(videoId, videoName);
			}
			else {
				videoName = videoId;
			}
		}
		
		try {
			
			JSONObject audioContent = new JSONObject();
			audioContent.put("sortid", "video_play");
			audioContent.put("video_path", videoName);
			audioContent.put("video_position", position);
			newEntry.content = audioContent.toString();
			
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		addEvent(newEntry);
		
		pendingAudioPath = videoName;
		
	}
	
	public void addVideoStop() {

		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			JSONObject audioContent = new JSONObject();
			audioContent.put("sortid", "videostop");
			newEntry.content = audioContent.toString();
			addEvent(newEntry);
			
		} 
		catch (JSONException ex) {
			ex.printStackTrace(); 
		}

	}
	
	public void addVideoPause() {
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			JSONObject audioContent = new JSONObject();
			audioContent.put("sortid", "videopause");
			newEntry.content = audioContent.toString();
			addEvent(newEntry);
			
		} 
		catch (JSONException ex) {
			ex.printStackTrace(); 
		}
		
	}
	
	/**
	 * Mirrors addVideoPlay for audio, including the copy into the Video folder and setting
	 * pendingAudioPath.
	 */
	public void addAudioPlay(String audioId, int position){
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		String audioName = null;
		if(audioId != null) {
			
			if(audioId.startsWith("http") == false) {
				String fileName = BaseUtils.getFileName(audioId).toLowerCase();
				audioName = fileName;
				copyVideoFile(audioId, audioName);
			}
			else {
				audioName = audioId;
			}
		}
		
		try {
			
			JSONObject audioContent = new JSONObject();
			audioContent.put("sortid", "audio_play");
			audioContent.put("audio_path", audioName);
			audioContent.put("audio_position", position);
			newEntry.content = audioContent.toString();
			
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		addEvent(newEntry);
		
		pendingAudioPath = audioName;
	}
	
	public void onPageAdded(String path){
		
	}
	
	 
	public void addAudioStop() {

		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			JSONObject audioContent = new JSONObject();
			audioContent.put("sortid", "audiostop");
			newEntry.content = audioContent.toString();
			addEvent(newEntry);
			
		} 	
		catch (JSONException ex) {
			ex.printStackTrace(); 
		}

	}
	
	public void addAudioPause() {
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			JSONObject audioContent = new JSONObject();
			audioContent.put("sortid", "audiopause");
			newEntry.content = audioContent.toString();
			addEvent(newEntry);
			
		} 
		catch (JSONException ex) {
			ex.printStackTrace(); 
		}

	}
	
	/**
	 * The scale is stored as a double, with its pivot in a one-element "scalepoint" array.
	 */
	public void addHandScale(float scale, float x, float y){
		
		long currentTime = SystemClock.elapsedRealtime();
		
		long newStartTime = currentTime - startTime;
		
		AudioEntry newEntry = new AudioEntry();
		newEntry.fileName = currentFileName;
		newEntry.time = newStartTime;
		
		try {
			
			JSONObject handContent = new JSONObject();
			
			handContent.put("sortid", "handscale");
			
			handContent.put("handscale", (double) scale);
			
			JSONArray pointContents = new JSONArray();
			
			JSONObject pointContent = new JSONObject();
			pointContent.put("relativex", x);
			pointContent.put("relativey", y);
			pointContents.put(pointContent);
			
			handContent.put("scalepoint", pointContents);
			
			newEntry.content = handContent.toString();
			
			addEvent(newEntry);

		} 
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
	}
	  
	/**
	 * Resets the displayed time to 0 only when a timer was running, and hands everything to
	 * stopAndSave when force is set. Otherwise the session ends without SaveTask: capture stops,
	 * the last segment and event get the final time, and if any segment exists the folder is
	 * refreshed, savedListener or message 508 gets the path, and finishChecker then closes the
	 * dialog and sends the exit message once the copies are done.
	 */
	public void stopRecording(boolean exit, String newCoursePath, boolean force, String title, String remark){
		
		if(cancelPositionTimer()){
			handler.post(new Runnable(){
				
				public void run() {
					String timeText = BaseUtils.formatTime(0L);
					if(timeView != null) {
						timeView.setText(timeText);
					}
				}
			});
		}
		
		if(force) {
			stopAndSave(exit, newCoursePath, title, remark);
		}
		else 
		{
			finishAfterSave = exit;
			
			// Elapsed time since startTime; in playback mode it is replaced by the player
			// position, or by its duration when not playing.
			long lastDuration = SystemClock.elapsedRealtime() - startTime;
			
			if (recording){
				
				if(liveRecording) {
					
					stopAudioWriter();
					
					try {
						recorder.stop();
						recorder.release();
					} 
					catch (IllegalStateException stateEx) {
						recorder.release();
						
					}
					
				}
				else {
					// Unlike stopAndSave, this path releases the player itself, and no trimming
					// happens.
					if(player != null) {
						if(player.isPlaying()) {
							lastDuration = player.getCurrentPosition();
						} else {
							lastDuration = player.getDuration();
						}
						stopPlayer();
						player.release();
						player = null;
					}
				}
			}
			else {
				// When already paused, a player is only stopped, not released.
				if(player != null){
					stopPlayer();
				}
			}
				
			started = false;
			recording = false;
			
		    if(segments != null && segments.size() > 0){
				NoteData lastSegment = segments.get(segments.size() - 1);
		    	lastSegment.duration = lastDuration;
		    }
		    
		    if(events != null && events.size() > 0){
				AudioEntry lastEvent = events.get(events.size() - 1);
		    	lastEvent.endTime = lastDuration;
		    }
		    
		    if(segments != null && segments.size() > 0){

			    if(!TextUtils.isEmpty(coursePath) && new File(coursePath).exists()) {
			    	BaseUtils.refreshFolder(coursePath);
			    }
			    
			    if(savedListener != null) 
			    {
			    	savedListener.onSaved(coursePath);
			    }
			    else 
			    {
				    Message m = new Message();
					m.what = 508;
					m.obj = coursePath;
					handler.sendMessage(m);
			    }
			    
			    // No SaveTask runs here, so saveStarted is set directly for finishChecker.
			    saveStarted = true;
			    
		    	handler.post(finishChecker);
		    }
		 	else 
		 	{
		 		if(progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				
				if(finishAfterSave){
					sendSaveMessage();
				}
			}
		    
		}
	    
	}

	/** The page shown when recording goes on (see setPendingPage). */
	public void setLastPage(PageInfo page) {
		setPendingPage(page);
	}

	/** Logs every recorded event when set. */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	private boolean verbose;

	/** An audio page is recorded as its page image, like a PDF page. */
	public String addAudioPage(String path, int direction, int screenWidth, int screenHeight, boolean newSection) {
		return addPdfPage(path, direction, screenWidth, screenHeight, newSection);
	}

	/** The whiteboard was saved as an image: the image goes with the course's page files. */
	public void updateWhiteboardImage(String path) {
		// copyPdfFile keeps an existing file, so the image is copied only when no file of that
		// name is in the Pdf folder yet; the name matches the one addWhiteboardPage records.
		if (path != null) {
			copyPdfFile(path, sessionId + "_" + BaseUtils.getFileName(path));
		}
	}
}
