/*
 * Feeds EvaluateManager a list of per-page items built by item(), runs startAutoEvaluate and
 * checks the resulting EvaluateReport: its average score, its JSON summary parsed back with
 * parseResponse, and the coloured text EvaluateTextUtils builds from a result. Two more cases
 * check that a missing recording file and a list with no text both give an average of 0.
 */
package com.calnolix.apps.iemaker.base.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages read aloud are evaluated (speech engine stand-in), the report averages the pages that
 * have a text, its summary reads back as results, and a result colours the text by word scores.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each item covers one page, start and end index the same; the spoken text goes in through
     * setPhonetic and the recording path through setText, null when there is none.
     */
    private EvaluateItem item(int page, String text, File pcm) {
        EvaluateItem item = new EvaluateItem();
        item.setEndIndex(page);
        item.setStartIndex(page);
        item.setPhonetic(text);
        item.setText(pcm != null ? pcm.getPath() : null);
        return item;
    }

    @Test
    public void readingIsEvaluatedAndShown() throws Exception {
        File pcm = folder.newFile("0.pcm");
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            // 3200 zero bytes make the recording file exist with content.
            out.write(new byte[3200]);
        }
        List<EvaluateItem> items = new ArrayList<EvaluateItem>();
        items.add(item(0, "good morning teacher", pcm));
        items.add(item(1, "", null));

        EvaluateManager manager = new EvaluateManager(RuntimeEnvironment.getApplication());
        EvaluateReport report = manager.startAutoEvaluate(items);
        // Only page 0 has text, so 80 is its score alone; counting the textless page as 0 would
        // give 40.
        assertEquals(80f, report.getAverageScore(), 0.01f);
        assertEquals(OnlineEvaluateTask.TYPE_ONLINE, report.getWordCount());
        // a finished run is reset and runs again
        assertNotNull(manager.startAutoEvaluate(items));

        // one entry per page; the page without a text has no result
        JSONArray summary = new JSONArray(report.getSummary());
        // Both pages appear in the summary, the textless one included.
        assertEquals(2, summary.length());
        List<EvaluateResult> results = EvaluateManager.parseResponse(3, report.getSummary());
        assertEquals(2, results.size());
        EvaluateResult result = results.get(0);
        assertFalse(EvaluateResult.isEmptyResult(result));
        assertTrue(EvaluateResult.isEmptyResult(results.get(1)));
        assertEquals(3, result.getWords().size());
        // Given 1 instead of 3 as first argument, the same summary gives null rather than a list.
        assertNull(EvaluateManager.parseResponse(1, report.getSummary()));

        SpannableString text = EvaluateTextUtils.formatResult(result);
        assertEquals("good morning teacher", text.toString());
        // Spans over characters 0 to 4, the word good; the last one found sets the colour checked.
        ForegroundColorSpan[] spans = text.getSpans(0, 4, ForegroundColorSpan.class);
        assertEquals(0xFF009039, spans[spans.length - 1].getForegroundColor());
    }

    @Test
    public void missingRecordingIsAnError() {
        List<EvaluateItem> items = new ArrayList<EvaluateItem>();
        // The path names a file never created in the temporary folder.
        items.add(item(0, "hello", new File(folder.getRoot(), "none.pcm")));
        EvaluateReport report = new EvaluateManager(RuntimeEnvironment.getApplication()).startAutoEvaluate(items);
        // nothing was scored
        assertEquals(0f, report.getAverageScore(), 0.01f);
    }

    @Test
    public void pagesWithoutTextScoreZero() {
        List<EvaluateItem> items = new ArrayList<EvaluateItem>();
        items.add(item(0, "", null));
        EvaluateReport report = new EvaluateManager(RuntimeEnvironment.getApplication()).startAutoEvaluate(items);
        // With no page scored the average must be 0, not NaN, since the delta comparison fails on
        // NaN.
        assertEquals(0f, report.getAverageScore(), 0.01f);
    }
}
