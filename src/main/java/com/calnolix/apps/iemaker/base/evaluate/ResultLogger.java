/*
 * Copies a report's word count, average score and summary into final fields at construction; later
 * setter calls on the report do not change them.
 */
package com.calnolix.apps.iemaker.base.evaluate;

public class ResultLogger {

    public final int wordCount;
    public final float averageScore;
    public final String summary;

    public ResultLogger(EvaluateReport report) {
        wordCount = report.getWordCount();
        averageScore = report.getAverageScore();
        summary = report.getSummary();
    }
}
