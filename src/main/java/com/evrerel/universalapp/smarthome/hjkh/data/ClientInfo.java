package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The client data a login answer carries in WrapperClientInfo; nothing reads its fields.
 */
public class ClientInfo implements Serializable {
}
