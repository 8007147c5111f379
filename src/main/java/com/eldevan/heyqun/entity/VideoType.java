/*
 * Groups videos under a named category with a status and creation time, and holds the list of
 * Video objects in it. Video points back only through its own typeId and typeName, so each
 * direction of the link is set separately.
 */
package com.eldevan.heyqun.entity;

import java.util.Date;
import java.util.List;

/**
 * VideoType entity.
 * 
 */
public class VideoType extends Identity implements java.io.Serializable {

    // Fields
    private static final long serialVersionUID = 1L;
    private String name;
    private List<Video> videos;

    private Integer status;
    private Date created;

    public Date getCreated() {
		return created;
	}

	public String getName() {
		return name;
	}

	public Integer getStatus() {
		return status;
	}

	public List<Video> getVideos() {
		return videos;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}
}
