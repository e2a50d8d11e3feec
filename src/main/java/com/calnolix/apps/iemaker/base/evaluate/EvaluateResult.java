/*
 * Evaluation result for one text, grouped into sentences that each hold words. getWords flattens
 * the words of every sentence into a single cached list, which EvaluateTextUtils uses to color the
 * text.
 */
package com.calnolix.apps.iemaker.base.evaluate;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateResult {

	private String text;
	private List<EvaluateSentence> sentences;
	private List<EvaluateWord> words;

	/**
	 * True for a null result, an empty or null text, or no sentences. A result with text but no
	 * addSentence call still counts as empty.
	 */
	public static boolean isEmptyResult(EvaluateResult result) {
		return null == result || TextUtils.isEmpty(result.getText()) || (null == result.getSentences() || result.getSentences().size() <= 0 );
	}

	public void setTotalScore(float totalScore) {

	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The sentence list is created on the first add, so getSentences returns null until then.
	 */
	public void addSentence(EvaluateSentence sentence) {
		if (sentences == null) {
			sentences = new ArrayList<EvaluateSentence>();
		}
		sentences.add(sentence);
	}

	public List<EvaluateSentence> getSentences() {
		return sentences;
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns null when there are no sentences. Otherwise it fills the cache from each sentence's
	 * non-null word list and returns the cached list itself, not a copy.
	 */
	public List<EvaluateWord> getWords() {
		if (sentences == null || sentences.size() <= 0) {
			return null;
		}

		if (words == null) {
			words = new ArrayList<EvaluateWord>();
		}

		// The cache is filled only while it is empty, so sentences added after a non-empty fill
		// are left out. Example: two words cached, then a third sentence added, and the call still
		// gives two words.
		if (words.size() <= 0) {
			for (EvaluateSentence st : sentences) {
				if (st.getWords() != null) {
					words.addAll(st.getWords());
				}
			}
		}
		
		return words;
	}
}
