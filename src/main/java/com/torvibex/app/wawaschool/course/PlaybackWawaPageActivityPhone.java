package com.torvibex.app.wawaschool.course;

import com.calnolix.apps.iemaker.base.PlaybackActivity;

/**
 * The course player in audio mode on phones: the pages of the course with its voice played.
 */
public class PlaybackWawaPageActivityPhone extends PlaybackActivity {
}
