/*
 * A caller's thread starts and stops the recording, and a worker thread owns the AudioRecord, the
 * buffer and the output stream for the whole run. The volatile recording flag is the only signal
 * between the two threads, so a stop takes effect once the read in progress returns. The worker
 * closes the file and releases the microphone itself, whether its loop ends by a stop, a read
 * error or an exception.
 */
package audio.capture.recorder.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone as raw 16-bit mono PCM at 16 kHz into a file on a worker thread. The
 * file is asked for (getOutputFile) on every buffer, so a subclass can switch files while
 * recording; each file is appended to.
 */
public class AudioFileRecorder {
    /**
     * With 16-bit mono samples this is 32000 bytes a second, so the 3200-byte buffer floor in
     * record holds 100 ms of audio.
     */
    public static final int SAMPLE_RATE = 16000;

    private final Context context;
    /**
     * Volatile, so the worker's loop sees a stop made on another thread.
     */
    private volatile boolean recording;
    private File outputFile;
    private Thread worker;

    public AudioFileRecorder(Context context) {
        this.context = context;
    }

    /** The file the next audio goes to: the one given to startRecording. */
    protected File getOutputFile() {
        return outputFile;
    }

    /**
     * A call while recording is ignored, even with another path.
     */
    public void startRecording(String path) {
        if (recording) {
            return;
        }
        outputFile = new File(path);
        recording = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "AudioFileRecorder");
        worker.start();
    }

    public void stopRecording() {
        recording = false;
        Thread t = worker;
        // The join is skipped when the worker itself calls stop, since joining its own thread
        // would only stall for the timeout. If the one-second wait runs out, the worker may still
        // be closing the file.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        worker = null;
    }

    public boolean isRecording() {
        return recording;
    }

    private void record() {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord record = null;
        OutputStream out = null;
        File current = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            byte[] buffer = new byte[size];
            while (recording) {
                int n = record.read(buffer, 0, buffer.length);
                // A negative count is an AudioRecord error code and ends the recording.
                if (n < 0) {
                    break;
                }
                File file = getOutputFile();
                // An empty read, or no file to write to, drops this buffer.
                if (n <= 0 || file == null) {
                    continue;
                }
                // File.equals compares paths, so a new File object for the same path keeps the
                // stream open.
                if (!file.equals(current)) {
                    if (out != null) {
                        out.close();
                    }
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(file, true);
                    current = file;
                }
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Cleared here so that isRecording turns false after an error, and a later
            // startRecording can run.
            recording = false;
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException e) {
                    // not started
                }
                record.release();
            }
        }
    }
}
