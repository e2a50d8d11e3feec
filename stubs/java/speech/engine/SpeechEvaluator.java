// Stand-in for the speech evaluation engine SDK (not served by Maven). No speech is analysed: a
// recording scores 80 for each word of the reference text, silence or a missing recording 0.
package speech.engine;

import java.io.File;

public class SpeechEvaluator {
    /** Per-word scores of a reading of refText recorded as 16-bit PCM in pcmFile. */
    public static float[] evaluate(String refText, File pcmFile) {
        String[] words = refText == null ? new String[0] : refText.trim().split("\\s+");
        float score = pcmFile != null && pcmFile.length() > 0 ? 80f : 0f;
        float[] scores = new float[words.length];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = score;
        }
        return scores;
    }
}
