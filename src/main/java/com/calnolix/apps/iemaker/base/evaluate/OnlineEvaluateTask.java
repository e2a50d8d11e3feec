package com.calnolix.apps.iemaker.base.evaluate;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import speech.engine.SpeechEvaluator;

/**
 * Evaluation by the speech engine. Each item names its reference text (phonetic) and its recording
 * (text, a PCM file path); the item's score is the mean of its word scores and its tip the result
 * as JSON {"text","score","words":[{"text","score"}]}. The report's summary, a JSON array of those
 * tips, is what parseResults reads back (scheme 3).
 */
public class OnlineEvaluateTask extends EvaluateTask {
	public static final int TYPE_ONLINE = 3;

	public OnlineEvaluateTask(Context context, EvaluateLanguage language, List<EvaluateItem> items,
			EvaluateListener listener) {
		super(context, items, listener);
		setLanguage(language);
	}

	@Override
	public int getEvaluateType() {
		return TYPE_ONLINE;
	}

	/**
	 * Scores every item that has a reference text and a page; a missing recording is an item
	 * error. Runs on the caller's thread and returns the report.
	 */
	@Override
	public EvaluateReport evaluate() {
		List<EvaluateItem> items = getItems();
		for (int i = 0; items != null && i < items.size(); i++) {
			EvaluateItem item = items.get(i);
			if (TextUtils.isEmpty(item.getPhonetic()) || item.getEndIndex() < 0) {
				continue;
			}
			File pcm = TextUtils.isEmpty(item.getText()) ? null : new File(item.getText());
			if (pcm == null || !pcm.exists()) {
				recordError(i, "no recording");
				continue;
			}
			String[] words = item.getPhonetic().trim().split("\\s+");
			float[] scores = SpeechEvaluator.evaluate(item.getPhonetic(), pcm);
			float total = 0;
			JSONArray jsonWords = new JSONArray();
			try {
				for (int w = 0; w < words.length && w < scores.length; w++) {
					total += scores[w];
					jsonWords.put(new JSONObject().put("text", words[w]).put("score", scores[w]));
				}
				float score = words.length > 0 ? total / words.length : 0;
				item.setScore(score);
				item.setTip(new JSONObject().put("text", item.getPhonetic()).put("score", score)
						.put("words", jsonWords).toString());
			} catch (JSONException e) {
				recordError(i, e.getMessage());
			}
		}
		setFinished(true);
		dispatchResult();
		return getReport();
	}

	/**
	 * Reads a summary (JSON array; each element an object or a string holding one) into one
	 * result per element (page), with one sentence of its words; a page that was not evaluated
	 * (null element) gets an empty result. Null for text that is not such an array.
	 */
	public static List<EvaluateResult> parseResults(String response) {
		try {
			JSONArray array = new JSONArray(response);
			List<EvaluateResult> results = new ArrayList<EvaluateResult>();
			for (int i = 0; i < array.length(); i++) {
				Object element = array.opt(i);
				if (element == null || JSONObject.NULL.equals(element)) {
					results.add(new EvaluateResult());
					continue;
				}
				JSONObject json = element instanceof JSONObject ? (JSONObject) element
						: new JSONObject(String.valueOf(element));
				EvaluateResult result = new EvaluateResult();
				result.setText(json.optString("text"));
				result.setTotalScore((float) json.optDouble("score", 0));
				EvaluateSentence sentence = new EvaluateSentence();
				sentence.setSentenceText(json.optString("text"));
				sentence.setSentenceScore((float) json.optDouble("score", 0));
				JSONArray words = json.optJSONArray("words");
				for (int w = 0; words != null && w < words.length(); w++) {
					JSONObject word = words.getJSONObject(w);
					sentence.addWord(new EvaluateWord(word.optString("text"), (float) word.optDouble("score", 0)));
				}
				result.addSentence(sentence);
				results.add(result);
			}
			return results;
		} catch (JSONException e) {
			EvaluateLogUtils.log("EvaluateModule", "parseResults: " + e.getMessage());
			return null;
		}
	}
}
