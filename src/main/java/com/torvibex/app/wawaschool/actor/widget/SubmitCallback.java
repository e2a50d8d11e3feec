/*
 * Receives the trimmed address once SendEmailDialog has accepted it as an email.
 */
package com.torvibex.app.wawaschool.actor.widget;

public interface SubmitCallback {

    void submit(String email);

}
