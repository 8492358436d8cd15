/*
 * Loads the zxingdecode native library at class init and exposes its rotateData routine.
 */
package com.evrerel.universalapp.base.jni;

/**
 * 该类负责调用so包对图像数据进行旋转
 */
public class ZxingDecodeJni {
	
	static{
		System.loadLibrary("zxingdecode");
	}
	public native static byte[] rotateData(byte in[], int width, int height,
			int flipHoriz);

}
