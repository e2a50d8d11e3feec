/*
 * Summary of one evaluation run, filled once by EvaluateTask.getReport with a number, an average
 * score and a JSON summary.
 */
package com.calnolix.apps.iemaker.base.evaluate;

public class EvaluateReport {

	/**
	 * EvaluateTask.getReport stores getEvaluateType() here, not a count of words.
	 */
	private int wordCount;
	/**
	 * Holds the JSON array of item tips that EvaluateTask.buildItemsJson produces.
	 */
	private String summary;
	
	private float averageScore;

	public void setError(boolean error) {
		
	}

	public void setTimeout(boolean timeout) {

	}

	public String getSummary() {
		return summary;
	}

	public int getWordCount() {
		return wordCount;
	}

	public float getAverageScore() {
		return averageScore;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public void setAverageScore(float averageScore) {
		this.averageScore = averageScore;
	}

	public void setErrorMessage(String errorMessage) {

	}

}
