/*
 * Collects one sentence's words in the order added; the list is created on the first addWord, so
 * getWords returns null before that.
 */
package com.calnolix.apps.iemaker.base.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaluateSentence {
	private List<EvaluateWord> words;

	public void setSentenceScore(float totalScore) {

	}

	public void setSentenceText(String text) {

	}

	public void addWord(EvaluateWord word) {
		if (words == null) {
			words = new ArrayList<EvaluateWord>();
		}
		words.add(word);
	}

	public List<EvaluateWord> getWords() {
		return words;
	}
}
