/*
 * Checks whether the microphone can be captured. It opens a 44.1 kHz stereo 16-bit PCM recorder on
 * the microphone source, tries to start it, and reports whether the recorder actually reached the
 * recording state.
 */
package app.audio2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.log2.TagLogger;

public class AudioRecordChecker {
    private static final TagLogger logger = TagLogger.getLogger(AudioRecordChecker.class.getSimpleName());

    public static boolean isMicrophoneAvailable(){
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try
        {
            // This can throw IllegalStateException when the recorder failed to initialise. The
            // exception is only printed, and the recording-state check below decides the result.
            audioRecord.startRecording();
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
        if(audioRecord.getRecordingState()!=AudioRecord.RECORDSTATE_RECORDING) {
            // Both branches release the recorder, so the microphone is freed for later use
            // whatever the outcome.
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
