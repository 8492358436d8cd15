// Stand-in for the sound-wave Wi-Fi config jar's VoicePlayer (voice.encoder, not served). The code
// only names the type.
package voice.encoder;

public class VoicePlayer {
}
