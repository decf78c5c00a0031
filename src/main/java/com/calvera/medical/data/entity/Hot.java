/*
 * Holds one recommended or bestseller entry as a serializable bean of four strings, each null
 * until set.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 首页推荐/畅销榜一项：classname 名称，id，pic 图片地址，siteid。
 */
public class Hot implements Serializable {
	private static final long serialVersionUID = 1L;
	private String classname;
	private String id;
	/**
	 * The picture address is stored as given; nothing here checks or completes it.
	 */
	private String pic;
	private String siteid;

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
}
