/*
 * Wraps a single list of IconEntity items in a Serializable response. The list is stored and
 * returned by reference as set, and it stays null until setIconList runs.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class FaceResult implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<IconEntity> iconList;
	public List<IconEntity> getIconList() {
		return iconList;
	}
	public void setIconList(List<IconEntity> iconList) {
		this.iconList = iconList;
	}

}
