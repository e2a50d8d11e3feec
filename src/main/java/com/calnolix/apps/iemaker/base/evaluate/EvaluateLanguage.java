/*
 * Evaluation languages. EvaluateTask starts at AUTO and returns to it on reset, and detectLanguage
 * yields ENGLISH, CHINESE or UNKNOWN.
 */
package com.calnolix.apps.iemaker.base.evaluate;

public enum EvaluateLanguage {

	AUTO, ENGLISH, CHINESE, UNKNOWN

}
