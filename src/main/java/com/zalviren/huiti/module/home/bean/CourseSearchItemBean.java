/*
 * Holds one course search result as eleven private string fields, each with a plain getter and
 * setter. Nothing is parsed, validated or defaulted, so unset fields read as null.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * Every field name here also appears in CourseLiveItemBean. This class is not Parcelable and
 * neither class converts to the other, so moving data between them needs field-by-field
 * assignment.
 */
public class CourseSearchItemBean {
	private String hid;
	private String store_id;
	private String zuozhe;
	private String subject;
	private String type;
	private String message;
	private String addtime;
	private String live_play_url;
	/**
	 * Kept as text rather than a boolean; callers decide which strings count as subscribed.
	 */
	private String is_subscribe;
	private String dplogo;
	private String dpname;
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getZuozhe() {
		return zuozhe;
	}
	public void setZuozhe(String zuozhe) {
		this.zuozhe = zuozhe;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getLive_play_url() {
		return live_play_url;
	}
	public void setLive_play_url(String live_play_url) {
		this.live_play_url = live_play_url;
	}
	public String getIs_subscribe() {
		return is_subscribe;
	}
	public void setIs_subscribe(String is_subscribe) {
		this.is_subscribe = is_subscribe;
	}
	public String getDplogo() {
		return dplogo;
	}
	public void setDplogo(String dplogo) {
		this.dplogo = dplogo;
	}
	public String getDpname() {
		return dpname;
	}
	public void setDpname(String dpname) {
		this.dpname = dpname;
	}


	
}
