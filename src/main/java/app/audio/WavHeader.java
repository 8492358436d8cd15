package app.audio;

/**
 * The 44-byte header of a PCM WAV file; the size fields start at an empty file and WavWriter
 * patches them on close.
 */
class WavHeader {

    final String riffId = "RIFF";
    final int riffSize = 36;
    final String waveId = "WAVE";
    final String fmtId = "fmt ";
    final int fmtSize = 16;
    final short audioFormat = 1;
    final short channels;
    final int sampleRate;
    final int byteRate;
    final short blockAlign;
    final short bitsPerSample;
    final String dataId = "data";
    final int dataSize = 0;

    WavHeader(int sampleRate, int channelCount, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.channels = (short) channelCount;
        this.bitsPerSample = (short) bitsPerSample;
        this.blockAlign = (short) (channelCount * bitsPerSample / 8);
        this.byteRate = sampleRate * blockAlign;
    }
}
