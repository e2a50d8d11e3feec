package com.calnolix.apps.iemaker.base.recording.output;

/**
 * The slide index writer (see recording.export.SlideExporter).
 */
public class SlideExporter extends com.calnolix.apps.iemaker.base.recording.export.SlideExporter {
}
