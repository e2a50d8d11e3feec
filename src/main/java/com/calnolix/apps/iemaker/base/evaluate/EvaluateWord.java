package com.calnolix.apps.iemaker.base.evaluate;

/**
 * One scored word (or character) of an evaluated text; scores run 0..100.
 */
public class EvaluateWord {
	private String text;
	private float score;

	public EvaluateWord(String text, float score) {
		this.text = text;
		this.score = score;
	}

	public String getText() {
		return text;
	}

	public float getScore() {
		return score;
	}
}
