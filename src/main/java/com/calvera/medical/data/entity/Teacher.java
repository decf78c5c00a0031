/*
 * Holds one news entry as a serializable bean of six strings, each null until set; add_time is
 * kept as text and is not parsed as a date.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 资讯一条（NewsMoreActivity 列表）：title 标题，id，add_time 发布时间，cover_small/cover_big 封面，author 作者。
 */
public class Teacher implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String id;
	private String add_time;
	private String cover_small;
	private String cover_big;
	private String author;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getCover_small() {
		return cover_small;
	}

	public void setCover_small(String cover_small) {
		this.cover_small = cover_small;
	}

	public String getCover_big() {
		return cover_big;
	}

	public void setCover_big(String cover_big) {
		this.cover_big = cover_big;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Prints only id and title, so a log line of this object leaves out the covers, the author and
	 * the time; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "Teacher{id=" + id + ", title=" + title + "}";
	}
}
