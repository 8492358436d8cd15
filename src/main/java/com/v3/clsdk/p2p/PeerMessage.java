/*
 * Groups binary peer messages as nested PeerMessageCodec classes, each laid out as a 4-byte
 * command code, a 4-byte length and a payload, along with the UserCmd command codes. The private
 * constructor means the outer class serves only as a container.
 */
package com.v3.clsdk.p2p;

import com.v2.clsdk.common.utils.ByteUtils;
import com.v2.clsdk.common.utils.UtilException;

import java.io.UnsupportedEncodingException;

public  class PeerMessage {
	private PeerMessage() {}
	public static class PTZCtrlMessage implements PeerMessageCodec
	{
		public int cmdType;
		public int cmdLen;
		public String message;
		
		public PTZCtrlMessage() {
		}
		
		public PTZCtrlMessage(int cmdType,String msg) {
			this.cmdType=cmdType;
			this.message=msg;
		}

		@Override
		public void parse(byte[] data) throws UtilException {
			// Input shorter than the 8-byte header is ignored, and the fields keep their previous
			// values.
			if (data == null || data.length < 8) {
				return;
			}
			byte[] tmp=new byte[5];
			System.arraycopy(data, 0, tmp, 0, 4);
			this.cmdType=(int) ByteUtils.fourBytesToLong(tmp);
			
			System.arraycopy(data, 4, tmp, 0, 4);
			this.cmdLen =(int) ByteUtils.fourBytesToLong(tmp);
			
			// The text length is cmdLen minus one, clamped to the bytes after the header. With a
			// 20-byte array, cmdLen 12 reads 11 bytes, cmdLen 50 reads 12, and cmdLen 0 reads
			// none.
			int textLen = cmdLen - 1;
			if (textLen > data.length - 8) {
				textLen = data.length - 8;
			}
			if (textLen < 0) {
				textLen = 0;
			}
			this.message=ByteUtils.byteArrayToString(data, 8, textLen);
		}

		@Override
		public byte[] getBytes() throws UtilException,
				UnsupportedEncodingException {
			// cmdLen counts UTF-8 bytes, not characters, and message must be set first. For
			// example, "é" gives cmdLen 2 and a 10-byte array.
			cmdLen=message.getBytes("UTF-8").length;
			int length = cmdLen + 8;
			byte[] data = new byte[length];
			System.arraycopy(ByteUtils.integerToFourBytes(cmdType), 0,
					data, 0, 4);
			System.arraycopy(ByteUtils.integerToFourBytes(cmdLen), 0,
					data, 4, 4);
			System.arraycopy(message.getBytes("UTF-8"), 0, data, 8, message.getBytes("UTF-8").length);
			return data;
		}
	}
	
	public static class GetImageRequest implements PeerMessageCodec
	{
		public static final int fixedsize=12;
		private int fieldLength=4;
		private int channel=-1;
		private int command=UserCmd.CMD_GetStreamImage;
		public GetImageRequest() {
			
		}

		@Override
		public void parse(byte[] data) {
		}

		@Override
		public byte[] getBytes() throws UtilException
		{
			// The fields have no setters, so every call yields the same 12 bytes: the stream-image
			// command, then 4, then channel -1.
			int length = fixedsize;
			byte[] data = new byte[length];
			System.arraycopy(ByteUtils.integerToFourBytes(command), 0,
					data, 0, 4);
			System.arraycopy(ByteUtils.integerToFourBytes(fieldLength), 0,
					data, 4, 4);
			System.arraycopy(ByteUtils.integerToFourBytes(channel), 0,
					data, 8, 4);
			return data;
		}
	}
	
	
	public static class UserCmd
	{
		public final static int CMD_P2PLiveCtrl=0xD200;
		public final static int CMD_P2PLiveCtrlAck=0xD201;
		public final static int CMD_GetStreamImage=0xd100;
		public final static int CMD_GetStreamImage_Rec=0xd101;
		
		public static final int CMD_SetDeviceConfiguration = 0x00000701;
		
		/*监控型设备直接推送IPCamera时间*/
		public final static int  CMD_PushIPCameraTime = 0x071B;
		
		public static final int CMD_PushStubStatus = 0x0715;
		
		public final static int  CMD_CameraUploadStatus = 0x07E5;
	}
}
