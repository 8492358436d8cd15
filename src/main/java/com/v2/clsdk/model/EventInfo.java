/*
 * Holds the shared state of one recorded event from a server: the download server address, a
 * channel id and an EventType decoded from the server's type code. The constructor stores the
 * server and channel and then runs parseEventType, so eventType is set before any subclass
 * constructor body runs. Subclasses supply times, ids, names, keys, thumbnail counts and person
 * ids through the abstract getters. getServer and getChannleId return the stored fields.
 */
package com.v2.clsdk.model;

public abstract class EventInfo {
	/**
	 * Channel ids for channelid. The field defaults to Channel_720p, but the constructor always
	 * overwrites it with the caller's value.
	 */
	public static final long Channel_Qvga = 1;
	public static final long Channel_720p = 2;

	/**
	 * Decoded event kinds. Unknown is the fallback when the server code matches none of the codes
	 * below.
	 */
	public enum EventType {
		BatteryMode, Deleted, Face, PEOPLE,Motion,
		NormalSound, OffByFR, OffByManaul,
		OffBySchedule, PIR, PIRMotion,PowerMode,
		ShutterClosed, ShutterOpened, Sound,
		Tamper, Updating, MQRing, MQManualRecord, MQPIR,
		TK_RING_LIVING, TK_RING_CALLING, TK_RING_MISSED,
		FORCE_DESTROY, Cashier,
		Unknown
	}

	public static final String EVENT_SUFFIX = ".mp4";
	
	/**
	 * Type codes as the server sends them, compared as whole strings in parseEventType. These
	 * codes hold only digits, so equalsIgnoreCase behaves exactly like equals. Both
	 * EVENT_TYPE_MOTION and EVENT_TYPE_GB_MOTION decode to Motion.
	 */
	private static final String EVENT_TYPE_MOTION = "1";
	private static final String EVENT_TYPE_GB_MOTION = "1502";
	private static final String EVENT_TYPE_SOUND = "2";
	private static final String EVENT_TYPE_FACE = "3";
	private static final String EVENT_TYPE_PIR_MOTION = "131";
	private static final String EVENT_TYPE_PIR = "13";
	private static final String EVENT_TYPE_POWER_MODE = "102";	
	private static final String EVENT_TYPE_BATTERY_MODE = "103";
	private static final String EVENT_TYPE_SHUTTER_OPENED = "100";
	private static final String EVENT_TYPE_SHUTTER_CLOSED = "101";
	private static final String EVENT_TYPE_UPDATING = "121";
	private static final String EVENT_TYPE_DELETED = "120";
	private static final String EVENT_TYPE_OFF_BY_FR = "6";
	private static final String EVENT_TYPE_OFF_BY_MANUAL = "7";
	private static final String EVENT_TYPE_OFF_BY_SCHEDULE = "8";
	private static final String EVENT_TYPE_NORMAL_SOUND = "14";
	private static final String EVENT_TYPE_MQ_RING = "16";
	private static final String EVENT_TYPE_MQ_MANUAL_RECORD = "17";
	private static final String EVENT_TYPE_MQ_PIR = "22";

	private static final String EVENT_TK_RING_LIVING = "15";
	private static final String EVENT_TK_RING_CALLING = "18";
	private static final String EVENT_TK_RING_MISSED = "19";

	private static final String EVENT_TYPE_TAMPER = "11";
	private static final String EVENT_TYPE_PEOPLE = "4";
	/**
	 * These fields are public and mutable, so callers can change channelid or eventType after
	 * construction without going through any method.
	 */
	public long channelid = Channel_720p;
	public EventType eventType;
	public String downloadServer;

	/**
	 * channelid is stored without any check. A null eventTypeFromServer decodes to Unknown.
	 */
	public EventInfo(String eventTypeFromServer, String downloadServer, long channelid) {
		this.downloadServer = downloadServer;
		this.channelid = channelid;
		parseEventType(eventTypeFromServer);
	}

	/**
	 * Tests the codes in a fixed order and keeps the first match. Each check compares the whole
	 * string, so "131" becomes PIRMotion and not PIR, while "013" or " 1" fall through to Unknown.
	 * A null input matches nothing because the constant is the receiver of every comparison.
	 */
	private void parseEventType(String eventTypeFromServer) {
		if (EVENT_TYPE_MOTION.equalsIgnoreCase(eventTypeFromServer) || EVENT_TYPE_GB_MOTION.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.Motion;
		} else if (EVENT_TYPE_SOUND.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.Sound;
		} else if (EVENT_TYPE_FACE.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.Face;
		} else if (EVENT_TYPE_PEOPLE.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.PEOPLE;
		} else if (EVENT_TYPE_SHUTTER_OPENED.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.ShutterOpened;
		} else if (EVENT_TYPE_SHUTTER_CLOSED.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.ShutterClosed;
		} else if (EVENT_TYPE_POWER_MODE.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.PowerMode;
		} else if (EVENT_TYPE_BATTERY_MODE.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.BatteryMode;
		} else if (EVENT_TYPE_TAMPER.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.Tamper;
		} else if (EVENT_TYPE_PIR.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.PIR;
		} else if (EVENT_TYPE_DELETED.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.Deleted;
		} else if (EVENT_TYPE_UPDATING.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.Updating;
		} else if (EVENT_TYPE_PIR_MOTION.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.PIRMotion;
		} else if (EVENT_TYPE_OFF_BY_FR.equals(eventTypeFromServer)) {
			eventType = EventType.OffByFR;
		} else if (EVENT_TYPE_OFF_BY_MANUAL.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.OffByManaul;
		} else if (EVENT_TYPE_OFF_BY_SCHEDULE.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.OffBySchedule;
		} else if (EVENT_TYPE_NORMAL_SOUND.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.NormalSound;
		} else if (EVENT_TYPE_MQ_RING.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.MQRing;
		} else if (EVENT_TYPE_MQ_MANUAL_RECORD.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.MQManualRecord;
		} else if (EVENT_TYPE_MQ_PIR.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.MQPIR;
		} else if (EVENT_TK_RING_LIVING.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.TK_RING_LIVING;
		} else if (EVENT_TK_RING_CALLING.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.TK_RING_CALLING;
		} else if (EVENT_TK_RING_MISSED.equalsIgnoreCase(eventTypeFromServer)) {
			eventType = EventType.TK_RING_MISSED;
		}else {
			eventType = EventType.Unknown;
		}
	}

	public EventType getEventType() {
		return eventType;
	}

	public abstract String getTag();

	public abstract long getStartTime();

	public abstract long getEndTime();

	public abstract String getEventId();
	public abstract String getName();

	public abstract String getC_Key();

	public abstract int getThumbnailCount();

	public abstract String getPersonIds();

	public String getServer() {
		return downloadServer;
	}

	/**
	 * Returns the channelid field, which callers may have changed since construction.
	 */
	public long getChannleId() {
		return channelid;
	}
}
