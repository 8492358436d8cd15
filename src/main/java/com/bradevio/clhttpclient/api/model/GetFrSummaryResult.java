/*
 * Response wrapper that carries an FrEventSummaryInfo data payload on top of ReqBaseResult.
 */
package com.bradevio.clhttpclient.api.model;

public class GetFrSummaryResult extends ReqBaseResult{
	public FrEventSummaryInfo data;

	public FrEventSummaryInfo getData() {
		return data;
	}

	public void setData(FrEventSummaryInfo data) {
		this.data = data;
	}
	
	
}
