/*
 * Plays a short alert: a raw-resource beep at one tenth volume on the music stream, plus a 200 ms
 * vibration. refreshState records the ringer mode and builds the player only while the ringer is
 * normal, and playAlert reads that state. One player is reused: onCompletion rewinds it, onError
 * either finishes the activity or rebuilds it, and close releases it. The synchronized methods
 * guard the shared player field.
 */
package app.audio.beep;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import app.speaker.AppResources;

import java.io.Closeable;
import java.io.IOException;

public class BeepPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

  private static final String tag = BeepPlayer.class.getSimpleName();

  private final Activity activity;
  private boolean ringerOn;
  private boolean vibrateEnabled;
  private boolean playEnabled = true;
  private MediaPlayer player;

  public BeepPlayer(Activity activity) {
    this.activity = activity;
    this.player = null;
    refreshState();
  }

  /**
   * Returns a prepared player, or releases it and returns null if the resource cannot be read or
   * prepared. The descriptor is closed once setDataSource returns, because the player no longer
   * needs it. prepare blocks until the clip is ready.
   */
  private MediaPlayer createPlayer(Context context) {
    MediaPlayer player = new MediaPlayer();
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    player.setOnCompletionListener(this);
    player.setOnErrorListener(this);

    try {
      AssetFileDescriptor file = context.getResources().openRawResourceFd(AppResources.RawRes.beep);
      try {
        player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        file.close();
      }

      player.setVolume(0.10f, 0.10f);
      player.prepare();
      return player;
    } catch (IOException e) {
      Log.w(tag, e);
      player.release();
      return null;
    }
  }

  /**
   * True only in RINGER_MODE_NORMAL; silent and vibrate modes give false.
   */
  private static boolean isRingerNormal(SharedPreferences prefs, Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
  }

  private synchronized void refreshState() {
    Context context = this.activity;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    boolean ringerStateOn = isRingerNormal(prefs, activity);
    ringerOn = ringerStateOn;

    boolean vibrateStateOn = true;
    vibrateEnabled = (vibrateStateOn);

    // ringerOn is updated on every call, but a player is built at most once and only while the
    // ringer is normal. If the ringer later goes silent, the player is kept and playAlert simply
    // skips it.
    if (!ringerStateOn || player != null) {
      return;
    }

    // Lets the hardware volume keys adjust the stream the beep plays on.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    player = createPlayer(activity);
  }

  public synchronized void playAlert() {
    if (ringerOn && player != null && playEnabled) {
      player.start();
    }
    if (vibrateEnabled) {
      Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(200L);
    }
  }

  @Override
  public synchronized void close() {
    if (player != null) {
      player.release();
      player = null;
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Rewinds so the next start replays the clip from the beginning.
    mp.seekTo(0);
  }

  @Override
  public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
      activity.finish();
    } else {
      mp.release();
      player = null;
      refreshState();
    }

    // Returning true marks the error as handled, so MediaPlayer does not go on to call
    // onCompletion.
    return true;
  }

}
