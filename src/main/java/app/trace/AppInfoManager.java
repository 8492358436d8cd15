/*
 * Holds the app key and channel in one static TraceKeyPair: the pair's value is the app key and
 * its key is the channel. The getters first fill missing data from the manifest meta-data through
 * MetaDataReader, then read the pair. The setters overwrite one half with a default for null. A
 * pair created by a setter is completed by the next getter.
 */
package app.trace;

import android.content.Context;
import android.os.Bundle;

import app.trace.task.model.TraceKeyPair;
import trace.util.MetaDataReader;

public class AppInfoManager {

	private static AppInfoManager instance = null;
	private static TraceKeyPair config = null;

	private AppInfoManager() {

	}

	private synchronized void loadConfig(Context context) {
		// Meta-data is read only while there is no pair or no channel, so a channel set by
		// setAppChannel is never overwritten.
		if (config == null || config.getKey() == null) {
			try {
				Bundle bundle = null;

				if ((bundle = MetaDataReader.readMetaData(context)) != null) {
					// A missing entry becomes the text "null" through String.valueOf, and every
					// space is removed from the key.
					String appKey = String.valueOf(bundle.get("prob_appkey"))
							.replaceAll(" ", "");
					String channel = String.valueOf(bundle
							.get("prob_app_channel"));

					// An app key set earlier by setAppKey is kept, and only the channel is taken
					// from meta-data. For example, setAppKey("k") followed by getAppChannel gives
					// the channel from meta-data with the value still "k".
					if (config != null && config.getValue() != null) {
						config.setKey(channel);
					} else {
						config = new TraceKeyPair(channel, appKey);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static AppInfoManager getInstance() {

		if (instance == null) {
			synchronized (AppInfoManager.class) {
				if (instance == null) {
					instance = new AppInfoManager();
				}
			}
		}

		return instance;
	}

	public String getAppKey(Context context) {
		loadConfig(context);

		if (config != null) {
			return config.getValue();
		}
		return null;
	}

	public String getAppChannel(Context context) {

		loadConfig(context);

		if (config != null) {
			return config.getKey();
		}

		return null;
	}

	public void setAppKey(String appKey) {
		if (appKey == null) {
			appKey = "reserved";
		}

		// An empty pair is created so that the value can be stored, and a later getter fills in
		// the channel from meta-data.
		if (config == null) {
			config = new TraceKeyPair();
		}

		if (config != null) {
			config.setValue(appKey);
		}

	}

	public void setAppChannel(String channel) {
		if (channel == null) {
			channel = "unknown";
		}

		if (config == null) {
			config = new TraceKeyPair();
		}

		if (config != null) {
			config.setKey(channel);
		}

	}
}
