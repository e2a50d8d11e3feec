/*
 * Base state for one speech-evaluation run over a list of items. Subclasses do the scoring, record
 * per-item errors or a timeout, mark completion with setFinished, then call dispatchResult.
 * dispatchResult marks the report with at most one of the error or timeout cases and posts the
 * listener callback to the main thread. The report is built lazily, once, from the items' tips and
 * scores. reset clears items, listener, report and flags, which is how EvaluateManager reuses a
 * finished task after giving it a new language and items.
 */
package com.calnolix.apps.iemaker.base.evaluate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import com.galtalin.tools.ResourceHelper;

public abstract class EvaluateTask implements EvaluateEngine{
	/**
	 * Bound to the main looper, so callbacks posted from any thread run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

    private List<EvaluateItem> items;
    private EvaluateListener listener;
    
    private Context context;
    private EvaluateLanguage language = EvaluateLanguage.AUTO;
    
    /**
     * Keyed by item index, so a second error for the same index replaces the first message. Any
     * entry makes notifyErrors mark the report.
     */
    private Map<Integer, String> itemErrors = new HashMap<Integer, String>();
    
    private boolean finished;
    private boolean paused;
    
    private boolean hasError;
    private boolean timedOut;
    
    private EvaluateReport report;
    
	public EvaluateTask(Context context, List<EvaluateItem> items, EvaluateListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}
    
    /**
     * Returns the tips of items whose end index is 0 or more as a JSON array string. Example: end
     * indexes 2, -1, 4 give a two-element array. items must be non-null here; after reset() it
     * stays null until setItems is called.
     */
    private String buildItemsJson() {
    	List<EvaluateItem> items = getItems();
    	
    	JSONArray jsonArray = new JSONArray();
    	for (EvaluateItem item : items) {
    		if (item.getEndIndex() < 0) {
    			continue;
    		}
    		
    		jsonArray.put(item.getTip());
    	}
    	
    	String jsonItems = jsonArray.toString();
    	EvaluateLogUtils.log("EvaluateModule", "getItemResults: " + jsonItems);
    	
    	return jsonItems;
	}
    
    public abstract int getEvaluateType();
    
    /**
     * The first character that either helper accepts decides the result, and characters neither
     * accepts are skipped. Empty text gives UNKNOWN, and null text throws.
     */
    public static EvaluateLanguage detectLanguage(String text) {
		char[] tipChars = text.toCharArray();
		for (int j = 0; j < tipChars.length; j++) {
			if (EvaluateLogUtils.isEnglishChar(tipChars[j])) {
				return EvaluateLanguage.ENGLISH;
			} else if (EvaluateLogUtils.isChineseChar(tipChars[j])) {
				return EvaluateLanguage.CHINESE;
			}
		}
		return EvaluateLanguage.UNKNOWN;
	}
    
    /**
     * When any item error is recorded, sets the report's error flag and a message looked up by
     * resource name, then returns true; with no errors it leaves the report alone.
     */
    private boolean notifyErrors() {
    	if (itemErrors.size() <= 0) {
    		return false;
    	}
    	
    	final String errorMessage = this.context.getString(ResourceHelper.getResourceId(this.context, "evaluate_errors"));
    	
    	EvaluateReport report = getReport();
    	report.setError(true);
    	report.setErrorMessage(errorMessage);
    	
		return true;
	}
    
    /**
     * Same as notifyErrors but for the timeout flag, using the evaluate_timeout string resource.
     */
    private boolean notifyTimeout() {
    	if (timedOut) {
    		final String errorMessage = this.context.getString(ResourceHelper.getResourceId(this.context, "evaluate_timeout"));
    		
    		EvaluateReport report = getReport();
    		report.setTimeout(true);
    		report.setErrorMessage(errorMessage);
    		
    		return true;
    	}
		return false;
	}
    
    /**
     * Also sets hasError, so hasError() stays true until resetState or setHasError clears it.
     */
    protected void recordError(int itemIndex, String errorMessage) {
		this.itemErrors.put(itemIndex, errorMessage);
		this.hasError = true;
    }
    
    /**
     * Clears per-run error and timeout state only; items, listener, report and the finished flag
     * are kept.
     */
    protected void resetState() {
    	this.itemErrors.clear();
    	this.hasError = false;
    	this.timedOut = false;
    }

    protected Context getContext() {
    	return context;
    }
    
    /**
     * Built on the first call and then cached, so the word count, average and summary reflect the
     * items as they stood at that moment. Calling it before scoring ends freezes stale values
     * until reset() clears the report.
     */
    public EvaluateReport getReport() {
    	if (report == null) {
    		report = new EvaluateReport();
    		report.setWordCount(getEvaluateType());
    		report.setAverageScore(getAverageScore());
    		report.setSummary(buildItemsJson());
    	}
		return report;
    }

	/**
	 * Averages the scores of items with a non-empty phonetic. Example: phonetic items scored 80
	 * and 60 plus one without phonetic give 70. With no such items the count stays 0, the division
	 * is skipped and 0 is returned.
	 */
	public float getAverageScore() {
    	List<EvaluateItem> items = getItems();
    	
    	int count = 0;
    	float score = 0;
    	for (EvaluateItem item : items) {
    		if (TextUtils.isEmpty(item.getPhonetic())) {
    			continue;
    		}
    		
    		++count;
    		score += item.getScore();
    	}
    	
    	if (count > 0) {
    		score /= count;
    	}
    	
    	EvaluateLogUtils.log("EvaluateModule", "getEvaluateScore: count=" + count + " score=" + score);
    	
    	return score;
	}

	protected Handler getHandler() {
		return handler;
	}

	public List<EvaluateItem> getItems() {
		return items;
	}

	public EvaluateLanguage getLanguage() {
		return language;
	}

	public EvaluateListener getListener() {
		return listener;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean hasError() {
		return hasError;
	}

	public boolean isTimedOut() {
		return timedOut;
	}

	/**
	 * Errors take precedence: the timeout is marked only when no item error was recorded. When
	 * neither applies, the report is first built inside the posted Runnable on the main thread.
	 */
	protected void dispatchResult() {
		if (!notifyErrors()) {
			notifyTimeout();
		}
		
		if (getHandler() != null) {
			getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					// The listener is read when the Runnable runs, not when it is posted, so a
					// reset() in between drops the callback.
					if (getListener() != null) {
						getListener().onEvaluated(getReport());
					}
				}
			});
		}
	}
	
	/**
	 * Returns the task to its initial state, including a null listener and null items; setItems
	 * must come before the next run, or building the report will fail.
	 */
	public void reset() {
		this.language = EvaluateLanguage.AUTO;
		this.items = null;
		this.listener = null;
		this.report = null;
    	this.finished = false;
    	
    	resetState();
    }
	
	protected void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}

	public void setItems(List<EvaluateItem> items) {
		this.items = items;
	}

	public void setLanguage(EvaluateLanguage language) {
		this.language = language;
	}
}
