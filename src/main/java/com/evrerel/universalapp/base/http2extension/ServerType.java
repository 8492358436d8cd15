/*
 * The two server kinds a request can target: gateway or platform.
 */
package com.evrerel.universalapp.base.http2extension;

/**
 * 服务器类型
 */
public enum ServerType {
	GATEWAY, PLATFORM
}
