// Stand-in for the sound-wave Wi-Fi config jar's player listener (voice.encoder, not served).
package voice.encoder;

public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
