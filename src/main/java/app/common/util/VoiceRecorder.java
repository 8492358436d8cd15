/*
 * Records microphone audio to AMR-NB files through a single MediaRecorder held by a lazily created
 * singleton. startRecording configures and starts the recorder, then starts two polling threads:
 * one keeps an amplitude level, and the other counts seconds and posts a RecordEvent each second.
 * stopRecording stops the threads and renames the file to carry the length, while discardRecording
 * deletes the file. The shared recording flag ends each thread's inner loop, and requestStop ends
 * its outer loop.
 */
package app.common.util;

import android.media.MediaRecorder;

import app.session2.AppSession;
import app.smarthome.util.StorageUtils;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音工具
 */
public class VoiceRecorder {
	/**
	 * Set through double-checked locking in getInstance; volatile ensures other threads see a
	 * fully built object.
	 */
	private static volatile VoiceRecorder     instance = null;

	/**
	 * Scaled loudness from 1 to 21, written by the amplitude thread; resetState does not clear it,
	 * so it keeps its last value.
	 */
	private int               amplitudeLevel  = 0;
	private MediaRecorder     recorder;
	private LoopThread        timerThread;
	private LoopThread        amplitudeThread;

	private volatile boolean  recording       = false; // 正在录音标志
	/**
	 * Whole seconds counted by the timer thread; they are clamped to 1..60 only when the file is
	 * renamed.
	 */
	private int               seconds         = 0;
	private File outputFile;
	private static TagLogger  LOG =TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

	private VoiceRecorder() {
		recorder = new MediaRecorder();
	}

	public static VoiceRecorder getInstance() {
		try {
			if (instance == null) {
				synchronized (VoiceRecorder.class) {
					if (instance == null)
						instance = new VoiceRecorder();
				}
			}
		} catch (Exception e) {
			instance = null;
		}

		return instance;
	}

	/**
	 * Appends the clamped length before the extension. For example, x.amr lasting 75 seconds
	 * becomes x_60.amr, and one lasting 0 seconds becomes x_1.amr. Returns null when no file is
	 * set.
	 */
	private String renameOutputFile(){
		String newFileName = null;
		if (outputFile != null) {
			if(seconds > 60)
				seconds = 60;
			if(seconds == 0) {
				seconds += 1;
			}
			newFileName = outputFile.getAbsolutePath().split(".amr")[0] + "_"+seconds + ".amr";
			outputFile.renameTo(new File(newFileName));
		}
		return newFileName;
	}

	/**
	 * 录音过程中音量和秒数检测
	 */
	private void startThreads() {
		amplitudeThread = new LoopThread() { 

			public void step() {
				try {
					while (recording && recorder != null) {
						double amplitude = recorder.getMaxAmplitude();
						if(amplitude > 1){
							// Maps the peak onto 1..21; for example, a peak of 16384 gives 1 +
							// 10.5, truncated to 11.
							amplitudeLevel = (int)(1 + 21.0 * amplitude / 32768);
						}
						// Calls Thread.sleep, so sampling runs about ten times a second.
						sleep(100);
					}
				} catch (Exception e) {
					LOG.error(e.toString());
				}
			}
		};
		amplitudeThread.start();

		timerThread = new LoopThread() { 

			public void step() {
				// This local shadows the field and restarts at zero; events stop after 60 while
				// the field keeps counting.
				int seconds = 0;
				while (recording && recorder != null) {
					try {
						sleep(1000);
						// Checked again after the sleep so that a stop during the wait does not
						// add one more second.
						if (!recording) {
							break;
						}
						VoiceRecorder.this.seconds += 1;
						seconds += 1;
						if(seconds < 61)
						EventBus.getDefault().post(new RecordEvent(1, seconds));
					} catch (Exception e) {
					}
				}
			}
		};
		timerThread.start();
	}

	/**
	 * Clears per-recording state; callers reset the recorder itself, not this method.
	 */
	private void resetState() {
		recording = false;
		seconds = 0;
		outputFile = null;
		amplitudeThread = null;
	}

	public void discardRecording() {
		if (recorder != null) {
			try {
				// Cleared first so both polling threads leave their inner loops.
				recording = false;
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					LOG.error(e.toString());
				}
				recorder.reset();
				LOG.debug("discard recording");
				// If stop() throws, the error is logged and the file is still deleted, the threads
				// are still asked to stop and the state is still reset.
				if ((outputFile != null) && outputFile.exists() && (!outputFile.isDirectory())) {
					outputFile.delete();  
				}
				if (amplitudeThread != null) {
					amplitudeThread.requestStop();   
				}
				if (timerThread != null) {
					timerThread.requestStop();  
				}
			} catch (IllegalStateException e) {
				LOG.error(e.toString());
			}
			// Runs even if an IllegalStateException skipped the cleanup steps above.
			resetState();
		}
	}

	public int getSeconds() {
		return this.seconds;
	}

	public boolean isRecording() {
		return this.recording;
	}

	/**
	 * Returns "success", "permission error" when the file is missing or empty after start, or an
	 * exception message. On failure the recorder is reset and state cleared. A recording already
	 * running is discarded rather than saved.
	 */
	public String startRecording() {

		try {
			if (recording) {
				discardRecording();
			}
			recording = true;
			// The file is named by a timestamp down to milliseconds, inside the storage directory
			// returned for type 2.
			outputFile = new File(StorageUtils.getPathOfType(AppSession.getInstance().getContext(), 2) + "/" +
					new SimpleDateFormat("yyyMMddHHmmssSSS").format(new Date()) + ".amr");
			recorder.setAudioChannels(1); // MONO
			// Setters run in the order MediaRecorder requires: source, then output format, then
			// encoder and output file, then prepare and start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setAudioSamplingRate(8000);
			recorder.setAudioEncodingBitRate(16);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(outputFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			seconds = 0;
			File temp = new File(outputFile.getAbsolutePath());
			// A missing or empty file right after start is treated as no microphone access.
			if(temp.exists() && temp.length() != 0) {
				startThreads();
				LOG.debug(" start voice recording to file:" + outputFile.getAbsolutePath());
			}else{
				recorder.stop();
				recorder.reset();
				resetState();
				LOG.debug(" start voice recording but no save file， or file lenth is 0");
				return "permission error";
			}
		} catch (Exception e) {
			if(recorder != null)
			recorder.reset();
			resetState();
			e.printStackTrace();
			return e.getLocalizedMessage();
		}

		return "success";

	}

	public String stopRecording() {  
		if (recorder != null) { 
			try {  
				// Cleared before stop so the threads leave their loops whether or not stop throws.
				recording = false;
				recorder.stop(); 
			} catch (Exception e) {
				LOG.error(e.toString());
			}finally {
				recorder.reset();   
				if (amplitudeThread != null) {
					amplitudeThread.requestStop();
				}
				if (timerThread != null) {
					timerThread.requestStop();
				}
			}
			// Renames after stopping and before resetState, which clears outputFile and seconds.
			String path = renameOutputFile();
			LOG.debug("voice recording finished. seconds:" + seconds + " path:" + path);
			resetState();
			return path;
		}
		resetState();
		return null;
	}

	public abstract class LoopThread extends Thread {
		/**
		 * Volatile so that a requestStop from another thread is seen by run.
		 */
		private volatile boolean stopped = false;

		public void requestStop() {
			stopped = true;
		}

		public abstract void step();

		/**
		 * Calls step repeatedly until requestStop is seen; each step here loops internally while
		 * recording.
		 */
		public void run() {
			while (!stopped) {
				step();
			}

		}
	}
}
