package com.calnolix.apps.iemaker.base.evaluate;

import android.content.Context;

import java.util.List;

public class EvaluateManager {

	private Context context;
	private EvaluateTask engine;

	public EvaluateManager(Context context) {
		this.context = context;
	}

	public static List<EvaluateResult> parseResponse(int serverType, String response) {
		// Only serverType 3 is parsed; any other value returns null.
		if (serverType == 3) {
			return OnlineEvaluateTask.parseResults(response);
		}
		return null;
	}

	/**
	 * The first call creates an OnlineEvaluateTask with no listener. Later calls reuse it but
	 * return null while it is not finished; a finished task is cleared by reset() before it
	 * runs again.
	 */
	public EvaluateReport startEvaluate(EvaluateLanguage language, List<EvaluateItem> items) {
		if (this.engine == null) {
			this.engine = new OnlineEvaluateTask(context, language, items, null);
		} else {
			if (!this.engine.isFinished()) {
				return null;
			}
			engine.reset();
			this.engine.setLanguage(language);
			this.engine.setItems(items);
		}
		return engine.evaluate();
	}

	public EvaluateReport startAutoEvaluate(List<EvaluateItem> items) {
		return startEvaluate(EvaluateLanguage.AUTO, items);
	}

}
