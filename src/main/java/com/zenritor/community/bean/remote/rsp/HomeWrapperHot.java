/*
 * One home section with a display name, a string in more and a list of HomeItemNormal rows. The
 * list is stored and returned by reference, so changes made through getList show up in this
 * object.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class HomeWrapperHot implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String more;
	private List<HomeItemNormal> list;

	public List<HomeItemNormal> getList() {
		return list;
	}

	public String getMore() {
		return more;
	}

	public String getName() {
		return name;
	}

	public void setList(List<HomeItemNormal> list) {
		this.list = list;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public void setName(String name) {
		this.name = name;
	}

}
