package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.evaluate.ResultLogger;

/**
 * The evaluation made when a recorded course is saved; null when nothing was evaluated.
 */
public class EvaluateHolder extends PageEditorBase.EvaluateHolder {
	public ResultLogger evaluateResult;
}
