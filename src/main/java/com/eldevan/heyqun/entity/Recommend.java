/*
 * Groups recommended content into two lists, courses of VCourse and videos of Video, carried
 * together as one serializable bean; the getters return the stored lists themselves.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

public class Recommend implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private List<VCourse> courses;
	private List<Video> videos;
	
	public List<VCourse> getCourses() {
		return courses;
	}
	public List<Video> getVideos() {
		return videos;
	}
	
	public void setCourses(List<VCourse> courses) {
		this.courses = courses;
	}
	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}

}
