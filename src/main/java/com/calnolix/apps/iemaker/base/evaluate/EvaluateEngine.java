package com.calnolix.apps.iemaker.base.evaluate;

/**
 * An evaluation run: scores the items and answers the report (also handed to the listener).
 */
public interface EvaluateEngine {
	EvaluateReport evaluate();
}
