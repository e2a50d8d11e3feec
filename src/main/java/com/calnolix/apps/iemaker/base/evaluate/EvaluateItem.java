/*
 * One unit to be evaluated: its text, phonetic, tip, score and start and end indexes.
 */
package com.calnolix.apps.iemaker.base.evaluate;

public class EvaluateItem {
	private String text;
	private String phonetic;
	private String tip;

	/**
	 * -1 marks an index as unset. EvaluateTask.buildItemsJson skips any item whose end index is
	 * below 0, so its tip stays out of the report summary.
	 */
	private int startIndex = -1;
	private int endIndex = -1;
	/**
	 * EvaluateTask.getAverageScore counts this score only when phonetic is non-empty; an item
	 * without phonetic adds nothing to the sum or the count.
	 */
	private float score = 0;

	public void setSentenceIndex(int sentenceIndex) {

	}

	public void setWordIndex(int wordIndex) {

	}

	public String getText() {
		return text;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public String getTip() {
		return tip;
	}

	public float getScore() {
		return score;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}
}
