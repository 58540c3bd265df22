/*
 * Holds one live list entry as twenty-four public string fields, each also reachable through a
 * plain getter and setter. It uses the same field names as CourseLiveItemBean, minus is_follow,
 * live_content, is_subscribe, dplogo, dpname and collection_num. Unlike that class it is not
 * Parcelable, so it cannot be put into an Intent or Bundle as a Parcelable.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * Neither class offers a conversion to CourseLiveItemBean, so passing an entry along means copying
 * the shared fields by hand.
 */
public class HomeLiveBean {
	public String store_id;
	public String ord;
	public String jj;
	/**
	 * live_start_time and addtime are text; any time arithmetic needs parsing first, which fails
	 * on null or non-numeric input.
	 */
	public String live_start_time;
	public String hid;
	public String img;
	public String subject;
	public String jp;
	/**
	 * record_video_height pairs with record_video_width below, and both need parsing before any
	 * arithmetic.
	 */
	public String record_video_height;
	public String pv;
	public String yb;
	/**
	 * live_state is a string, so checks against a state value need equals; == compares references
	 * and can miss a matching value.
	 */
	public String live_state;
	public String type;
	public String message;
	public String ly;
	public String catid;
	public String hit;
	public String stream_name;
	public String tj;
	public String addtime;
	public String zuozhe;
	public String live_play_url;
	/**
	 * Computing a ratio needs both parsed first, with floating division: "1280" and "720" give
	 * 1280 / 720.0 ≈ 1.78, while integer division would give 1.
	 */
	public String record_video_width;
	public String record_video_time;

	/**
	 * The setters add no logic, so assigning the public field directly has the same effect.
	 */
	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getLive_start_time() {
		return live_start_time;
	}

	public void setLive_start_time(String live_start_time) {
		this.live_start_time = live_start_time;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getJp() {
		return jp;
	}

	public void setJp(String jp) {
		this.jp = jp;
	}

	public String getRecord_video_height() {
		return record_video_height;
	}

	public void setRecord_video_height(String record_video_height) {
		this.record_video_height = record_video_height;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getYb() {
		return yb;
	}

	public void setYb(String yb) {
		this.yb = yb;
	}

	public String getLive_state() {
		return live_state;
	}

	public void setLive_state(String live_state) {
		this.live_state = live_state;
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

	public String getLy() {
		return ly;
	}

	public void setLy(String ly) {
		this.ly = ly;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getHit() {
		return hit;
	}

	public void setHit(String hit) {
		this.hit = hit;
	}

	public String getStream_name() {
		return stream_name;
	}

	public void setStream_name(String stream_name) {
		this.stream_name = stream_name;
	}

	public String getTj() {
		return tj;
	}

	public void setTj(String tj) {
		this.tj = tj;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getZuozhe() {
		return zuozhe;
	}

	public void setZuozhe(String zuozhe) {
		this.zuozhe = zuozhe;
	}

	public String getLive_play_url() {
		return live_play_url;
	}

	public void setLive_play_url(String live_play_url) {
		this.live_play_url = live_play_url;
	}

	public String getRecord_video_width() {
		return record_video_width;
	}

	public void setRecord_video_width(String record_video_width) {
		this.record_video_width = record_video_width;
	}

	public String getRecord_video_time() {
		return record_video_time;
	}

	public void setRecord_video_time(String record_video_time) {
		this.record_video_time = record_video_time;
	}

}
