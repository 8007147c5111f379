/*
 * Serializable post with store, author, content and city text, an int like flag and like count,
 * the author's userId, a list of UgcDynamicImg and a creation Date. Unlike Course or User, it
 * converts nothing: icon and img come back exactly as stored, with no ApiRequests call, and only
 * getters are present.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UgcDynamic extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String storeName;
	private String img;
	private String icon;
	private String nickname;
	private String name;
	private String content;
	private String city;
	private int isLike;
	private int likeNum;
	private Long userId;
	private List<UgcDynamicImg> imgs;
	private Date created;

	public String getStoreName() {
		return storeName;
	}

	public String getImg() {
		return img;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getCity() {
		return city;
	}

	public int getIsLike() {
		return isLike;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public Long getUserId() {
		return userId;
	}

	public List<UgcDynamicImg> getImgs() {
		return imgs;
	}

	public Date getCreated() {
		return created;
	}
}
