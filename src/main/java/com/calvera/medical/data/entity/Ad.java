/*
 * Holds one advert as a plain serializable bean. The id, type and brand id are longs that read 0
 * until set; name and image are strings that read null until set. No method validates or parses
 * anything.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 广告。image 在响应没有该键时保持 null。
 */
public class Ad implements Serializable {
	/**
	 * Fixed serialization version, checked when a stored object is read back.
	 */
	private static final long serialVersionUID = 1L;
	private long advert_id;
	private long advert_type;
	private String name;
	private long brand_id;
	private String image;

	public long getAdvert_id() {
		return advert_id;
	}

	public void setAdvert_id(long advert_id) {
		this.advert_id = advert_id;
	}

	public long getAdvert_type() {
		return advert_type;
	}

	public void setAdvert_type(long advert_type) {
		this.advert_type = advert_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(long brand_id) {
		this.brand_id = brand_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
