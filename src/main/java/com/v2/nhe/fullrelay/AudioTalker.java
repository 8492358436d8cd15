package com.v2.nhe.fullrelay;

/** The camera talk-back stand-in (see com.v2.clsdk.fullrelay.AudioTalker), under the SDK's newer package name. */
public class AudioTalker extends com.v2.clsdk.fullrelay.AudioTalker {
}
