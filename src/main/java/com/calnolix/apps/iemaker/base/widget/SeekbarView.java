/*
 * A SeekBar that passes only the start and end of a drag to its own listener, giving the progress
 * at release as the position. initSeekBar sets the range and keeps a copy of the section starts,
 * which getMarks hands out. The framework listener is installed once in the constructor, so the
 * public setter only changes where events are forwarded.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The course progress bar in milliseconds, with section marks; dragging tells the listener where
 * the user let go.
 */
public class SeekbarView extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch();

        void onStopTrackingTouch(long msec);
    }

    private final List<Long> marks = new ArrayList<Long>();
    private OnSeekBarChangeListener listener;

    public SeekbarView(Context context) {
        this(context, null);
    }

    public SeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the framework setter. Progress changes during the drag are ignored, and only the
        // start and stop of a touch are forwarded.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(getProgress());
                }
            }
        });
    }

    /** Sets the length and the section starts (may be null), and goes back to 0. */
    public void initSeekBar(long total, ArrayList<Long> sectionStarts) {
        setMax((int) total);
        setProgress(0);
        marks.clear();
        if (sectionStarts != null) {
            marks.addAll(sectionStarts);
        }
    }

    /**
     * Returns the live list rather than a copy, so a later initSeekBar call changes what a caller
     * already holds.
     */
    public List<Long> getMarks() {
        return marks;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }
}
