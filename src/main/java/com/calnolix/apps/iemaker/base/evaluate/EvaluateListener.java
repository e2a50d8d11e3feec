package com.calnolix.apps.iemaker.base.evaluate;

/**
 * Receives the report of an evaluation on the main thread.
 */
public interface EvaluateListener {
	void onEvaluated(EvaluateReport report);
}
