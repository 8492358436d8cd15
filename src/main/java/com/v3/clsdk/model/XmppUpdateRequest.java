/*
 * Builds an update request. The constructor stores request code 4097, the url, versions, checksum
 * and types in a RequestMessage and its UpdateParams. toJsonString later reads them back into a
 * msgContent object added to the JSON from the parent's toJsonObject. The nested holders have
 * private constructors and static accessors that take the instance, so only this class creates
 * them, and each setter returns the value it stored. A JSON error while building is logged and the
 * string is still returned, possibly without msgContent.
 */
package com.v3.clsdk.model;

import com.v2.clsdk.common.CLLog;

import org.json.JSONObject;

public class XmppUpdateRequest extends   XmppRequest{

	private RequestMessage content = new RequestMessage();
	
	private static final String TAG = "XmppUpdateRequest";
    /**
     * Passed to the parent's setTimeout in the constructor; XmppRequest decides what a timeout of
     * 0 means.
     */
    private static final int DEFAULT_TIMEOUT = 0; 
	
	public XmppUpdateRequest(
  			String url,
			int serviceType,
			int type,
			String newServiceVersion, String newSubDeviceVersion,
			String checksum,int msgChannelNo)
	{
		
		super.setTimeout(DEFAULT_TIMEOUT);
		
		UpdateParams params;
		// getRequest returns this code, and toJsonString writes it as the request field.
		RequestMessage.setRequest(content, 4097);
		params =RequestMessage.getParams(content);
		UpdateParams.setUrl(params, url);
		UpdateParams.setServiceType(params, serviceType);
		UpdateParams.setType(params,  type);
		UpdateParams.setServiceVersion(params,  newServiceVersion);
		UpdateParams.setSubDeviceVersion(params, newSubDeviceVersion);
		UpdateParams.setChecksum(params, checksum);

		RequestMessage.setMsgChannelNo(content, msgChannelNo);
	}
	
	@Override
	public int getRequest() {
		return RequestMessage.getRequest(content);
	}
	
        @Override
        public String toJsonString() {

                JSONObject request = super.toJsonObject();

                try {
                                JSONObject requestParam = new JSONObject();
                                requestParam.put("serviceType", UpdateParams.getServiceType(RequestMessage.getParams(content)));
                                requestParam.put("newServiceVersion", UpdateParams.getServiceVersion(RequestMessage.getParams(content)));
                                requestParam.put("newSubDeviceVersion", UpdateParams.getSubDeviceVersion(RequestMessage.getParams(content)));
                                requestParam.put("type", UpdateParams.getType(RequestMessage.getParams(content)));
                                requestParam.put("url", UpdateParams.getUrl(RequestMessage.getParams(content)));
                                // The checksum is written under both checkSum and checksum, so a
                                // reader using either spelling finds the same value.
                                requestParam.put("checkSum", UpdateParams.getChecksum(RequestMessage.getParams(content)));
                                requestParam.put("checksum",UpdateParams.getChecksum(RequestMessage.getParams(content)));

                                JSONObject jObject = new JSONObject();
                			jObject.put("request", RequestMessage.getRequest(content));
                			jObject.put("requestParams", requestParam);
                			   // Values of -1 or higher are sent. The RequestMessage default of
                			   // -2, or anything lower, leaves the field out.
                			   if(RequestMessage.getMsgChannelNo(content)>=-1)
                			   {
                				   jObject.put("msgChannelNo",RequestMessage.getMsgChannelNo(content));
                			   }
                			request.put("msgContent", jObject); 

                } catch (Exception e) {
                        CLLog.info(TAG, e, "toJsonString error");
                }

                return request.toString();
        }
	
	
	/**
	 * Holds the update parameters. Getters and setters are static and take the instance as their
	 * first argument.
	 */
	public static class UpdateParams{
		private int serviceType;
		private String url;
		private int type;

		private String serviceVersion;
		private String subDeviceVersion;
		
		private UpdateParams(){
		}

		public  static int getServiceType(UpdateParams params) {
			return params.serviceType;
		}
		public  static int setServiceType(UpdateParams params,int serviceType) {
			params.serviceType=serviceType;
			return params.serviceType;
		}
		
		public  static String setUrl(UpdateParams params, String url) {
			params.url = url;
			return params.url;
		}
		public  static int setType(UpdateParams params, int type) {
			params.type = type;
			return params.type;

		}
		public static String getServiceVersion(UpdateParams params) {
			return params.serviceVersion;
		}
		public static String setServiceVersion(UpdateParams params, String newServiceVersion) {
			params.serviceVersion = newServiceVersion;
			return params.serviceVersion;
		}
		public static  String getSubDeviceVersion(UpdateParams params) {
			return params.subDeviceVersion;
		}
		public static String setSubDeviceVersion(UpdateParams params, String newSubDeviceVersion) {
			params.subDeviceVersion = newSubDeviceVersion;
			return params.subDeviceVersion;
		}

		
		public static int getType(UpdateParams params) {
			return params.type;
		}
		
		private String checksum;
		public static  String setChecksum(UpdateParams params, String checksum) {
			params.checksum = checksum;
			return params.checksum;
		}
		
		public static  String getUrl(UpdateParams params) {
			return params.url;
		}
		
		public static String getChecksum(UpdateParams params) {
			return params.checksum;
		}
		

	}

	/**
	 * Pairs the request code and channel number with one UpdateParams. Its private constructor
	 * creates that UpdateParams, so getParams never returns null for an instance built here.
	 */
	public static class RequestMessage{
		private int request;
		private int msgChannelNo;
		private UpdateParams params;
		
		/**
		 * These starting values stay until the outer constructor overwrites them; -2 is below the
		 * -1 threshold that toJsonString checks.
		 */
		private RequestMessage(){
			request = -1;
			msgChannelNo=-2;
			params = new UpdateParams();
		}
		
		public static int setRequest(RequestMessage requestMessage, int request) {
			requestMessage.request = request;
			return requestMessage.request;
		}
		public static UpdateParams getParams(RequestMessage requestMessage) {
			return requestMessage.params;
		}
		public static int getRequest(RequestMessage requestMessage) {
			return requestMessage.request;
		}

		
		public static int setMsgChannelNo(RequestMessage requestMessage, int msgChannelNo) {
			requestMessage.msgChannelNo = msgChannelNo;
			return requestMessage.msgChannelNo;
		}
		public static int getMsgChannelNo(RequestMessage requestMessage) {
			return requestMessage.msgChannelNo;
		}
	
	}
}
