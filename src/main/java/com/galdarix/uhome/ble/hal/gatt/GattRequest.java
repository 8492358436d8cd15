/*
 * Immutable description of one queued GATT operation: its type, device address, service and
 * characteristic UUID strings, and for writes the bytes to send. Static factories choose the type;
 * only createWrite sets a value, and the other factories leave it null. Each construction is
 * logged at debug level.
 */
package com.galdarix.uhome.ble.hal.gatt;

import com.galdarix.library.common.log.Logger2;

public class GattRequest {

	/**
	 * Selects which process method the queue listener calls for a request.
	 */
	public enum RequestType {
		WRITE, READ, ENABLE_NOTIFICATION, ENABLE_INDICATION
	}

	private final RequestType type;
	private final String mac;
	private final String serviceUuid;
	private final String characteristicUuid;
	/**
	 * Null for every type except WRITE; the array passed to createWrite is stored as is, not
	 * copied, so later changes by the caller show up in the write.
	 */
	private final byte[] value;

	private GattRequest(RequestType type, String mac, String serviceUuid,
                        String characteristicUuid) {
		this(type, mac, serviceUuid, characteristicUuid, null);
	}

	public static GattRequest createRead(String mac, String serviceUuid,
                                         String characteristicUuid) {
		return new GattRequest(RequestType.READ, mac, serviceUuid,
				characteristicUuid);
	}

	public static GattRequest createEnableNotification(String mac,
                                                       String serviceUuid, String characteristicUuid) {
		return new GattRequest(RequestType.ENABLE_NOTIFICATION, mac,
				serviceUuid, characteristicUuid);
	}

	public static GattRequest createEnableIndication(String mac,
                                                     String serviceUuid, String characteristicUuid) {
		return new GattRequest(RequestType.ENABLE_INDICATION, mac, serviceUuid,
				characteristicUuid);
	}

	public String getCharacteristicUuid() {
		return characteristicUuid;
	}

	public byte[] getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Only type and address are included; the UUIDs and value are left out.
		return "Request{" + "type=" + type + ", mac=" + mac + '}';
	}

	/**
	 * Every factory ends here; the four-argument constructor passes a null value.
	 */
	private GattRequest(RequestType type, String mac, String serviceUuid,
                        String characteristicUuid, byte[] value) {
		Logger2.debug("Request init(%s,%s,%s,%s)", type, mac, serviceUuid,
				characteristicUuid);
		this.type = type;
		this.mac = mac;
		this.serviceUuid = serviceUuid;
		this.characteristicUuid = characteristicUuid;
		this.value = value;
	}

	public static GattRequest createWrite(String mac, String serviceUuid,
                                          String characteristicUuid, byte[] valueBytes) {
		return new GattRequest(RequestType.WRITE, mac, serviceUuid,
				characteristicUuid, valueBytes);
	}

	public String getMac() {
		return mac;
	}

	public String getServiceUuid() {
		return serviceUuid;
	}

	public RequestType getType() {
		return type;
	}
}
