package com.calnolix.apps.iemaker.base.evaluate;

public class ResultLogger {

    public ResultLogger(EvaluateReport report) {
        report.getWordCount();
        report.getAverageScore();
        report.getSummary();
    }
}
