/*
 * Groups one FaceEntity owner with a list of further FaceEntity users. Both stay null until their
 * setters run, and the getters return the stored references unchanged.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class FaceUserInfoRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private FaceEntity owner;
	private List<FaceEntity> userList;
	public FaceEntity getOwner() {
		return owner;
	}
	public List<FaceEntity> getUserList() {
		return userList;
	}
	public void setOwner(FaceEntity owner) {
		this.owner = owner;
	}
	public void setUserList(List<FaceEntity> userList) {
		this.userList = userList;
	}
	


}
