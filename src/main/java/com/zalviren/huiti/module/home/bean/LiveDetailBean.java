/*
 * Holds one live item's detail as two nested groups of String fields: store data in
 * StoreInfoEntity and the item's own data in NewListInfoEntity. Nothing is computed or checked.
 * Each getter returns its field as stored, and each setter overwrites it, so a field stays null
 * until it is set. Most fields are public as well as wrapped in accessors, so callers can use
 * either path and both reach the same storage.
 */
package com.zalviren.huiti.module.home.bean;

public class LiveDetailBean {

	/**
	 * Store part of the detail; null until set, so a caller must check it before reading any store
	 * field.
	 */
	public StoreInfoEntity store_info;
	/**
	 * Item part of the detail; like store_info it starts null, and its setter replaces the whole
	 * object rather than merging fields into it.
	 */
	public NewListInfoEntity new_list_info;

	public StoreInfoEntity getStore_info() {
		return store_info;
	}

	public void setStore_info(StoreInfoEntity store_info) {
		this.store_info = store_info;
	}

	public NewListInfoEntity getNew_list_info() {
		return new_list_info;
	}

	public void setNew_list_info(NewListInfoEntity new_list_info) {
		this.new_list_info = new_list_info;
	}

	/**
	 * Flat record of store fields, all held as text. Flags such as dpsealed, dpcc and dptod are
	 * the strings "0" and "1", not booleans, so a test like "1".equals(dpcc) covers both the value
	 * and a null field, while dpcc == "1" compares references and can be false even when the text
	 * matches.
	 */
	public static class StoreInfoEntity {
		/**是否封停，0显示1不显示*/
		public String dpsealed;
		/**是否有商城，1显示0不显示*/
		public String dpcc;
		public String hightbg;
		public String qrcode;
		/**店铺id*/
		public String dpid;
		/**是否在商城置顶，1置顶0不置顶*/
		public String dptod;
		public String uid;
		/**商户名字*/
		public String dpname;
		public String typeid;
		/**店铺所在城市*/
		public String corpcity;
		/**
		 * Kept as the raw text it was given; no date parsing happens here, so the format is
		 * whatever reached the setter.
		 */
		public String dptime;
		/**qq*/
		public String lxqq;
		/**
		 * Separate from address below; setting one never changes the other.
		 */
		public String add;
		/**店铺简介*/
		public String dpjj;
		/**商户地址*/
		public String address;
		/**专栏背景*/
		public String lanmubg;
		public String ypoint;
		public String classid;
		/**商户logo*/
		public String dplogo;
		public String dbtop;
		public String threeid;
		public String dpbj;
		public String xpoint;
		/**商户用户名*/
		public String username;
		/**店铺所在省*/
		public String corpprovince;

		/**
		 * Returns the raw flag text. Per the field comment "0" means shown and "1" hidden, so a
		 * null or any other value falls into neither case and the caller has to decide how to
		 * treat it.
		 */
		public String getDpsealed() {
			return dpsealed;
		}

		public void setDpsealed(String dpsealed) {
			this.dpsealed = dpsealed;
		}

		/**
		 * The polarity here is the reverse of dpsealed: "1" means shown and "0" hidden, so the two
		 * flags cannot share one check.
		 */
		public String getDpcc() {
			return dpcc;
		}

		public void setDpcc(String dpcc) {
			this.dpcc = dpcc;
		}

		public String getHightbg() {
			return hightbg;
		}

		public void setHightbg(String hightbg) {
			this.hightbg = hightbg;
		}

		public String getQrcode() {
			return qrcode;
		}

		public void setQrcode(String qrcode) {
			this.qrcode = qrcode;
		}

		/**
		 * NewListInfoEntity.store_id carries the same kind of id in a separate field, and nothing
		 * in this class keeps the two equal.
		 */
		public String getDpid() {
			return dpid;
		}

		public void setDpid(String dpid) {
			this.dpid = dpid;
		}

		public String getDptod() {
			return dptod;
		}

		public void setDptod(String dptod) {
			this.dptod = dptod;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getDpname() {
			return dpname;
		}

		public void setDpname(String dpname) {
			this.dpname = dpname;
		}

		public String getTypeid() {
			return typeid;
		}

		public void setTypeid(String typeid) {
			this.typeid = typeid;
		}

		public String getCorpcity() {
			return corpcity;
		}

		public void setCorpcity(String corpcity) {
			this.corpcity = corpcity;
		}

		public String getDptime() {
			return dptime;
		}

		public void setDptime(String dptime) {
			this.dptime = dptime;
		}

		public String getLxqq() {
			return lxqq;
		}

		public void setLxqq(String lxqq) {
			this.lxqq = lxqq;
		}

		public String getAdd() {
			return add;
		}

		public void setAdd(String add) {
			this.add = add;
		}

		public String getDpjj() {
			return dpjj;
		}

		public void setDpjj(String dpjj) {
			this.dpjj = dpjj;
		}

		/**
		 * Province, city and address live in three fields that nothing here combines.
		 */
		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getLanmubg() {
			return lanmubg;
		}

		public void setLanmubg(String lanmubg) {
			this.lanmubg = lanmubg;
		}

		public String getYpoint() {
			return ypoint;
		}

		public void setYpoint(String ypoint) {
			this.ypoint = ypoint;
		}

		public String getClassid() {
			return classid;
		}

		public void setClassid(String classid) {
			this.classid = classid;
		}

		public String getDplogo() {
			return dplogo;
		}

		public void setDplogo(String dplogo) {
			this.dplogo = dplogo;
		}

		public String getDbtop() {
			return dbtop;
		}

		public void setDbtop(String dbtop) {
			this.dbtop = dbtop;
		}

		public String getThreeid() {
			return threeid;
		}

		public void setThreeid(String threeid) {
			this.threeid = threeid;
		}

		public String getDpbj() {
			return dpbj;
		}

		public void setDpbj(String dpbj) {
			this.dpbj = dpbj;
		}

		public String getXpoint() {
			return xpoint;
		}

		public void setXpoint(String xpoint) {
			this.xpoint = xpoint;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getCorpprovince() {
			return corpprovince;
		}

		public void setCorpprovince(String corpprovince) {
			this.corpprovince = corpprovince;
		}
	}

	/**
	 * Item-side fields, all held as strings. Counts such as hit, like_count and collection_num are
	 * text too, so any arithmetic needs Integer.parseInt first, which throws on null or
	 * non-numeric text. For example, raising like_count from "12" means parsing 12, adding one and
	 * storing "13" back through setLike_count.
	 */
	public static class NewListInfoEntity {
		/**是否关注商家0未关注1已关注*/
		public String is_subscribe;
		/**关注视频 0未关注1已关注*/
		private String is_collection;

		/**
		 * Private like is_collection, so unlike the public fields around it, it is reachable only
		 * through its accessors.
		 */
		private String collection_num;
		/**直播简介*/
		public String jj;
		/**文库*/
		public String hid;
		/**图片*/
		public String img;
		/**直播标题*/
		public String subject;
		/**金额*/
		public String jp;
		/**支持作者*/
		public String pv;
		public String yb;
		/**标签*/
		public String type;
		public String ly;
		public String catid;
		/**观众人数*/
		public String hit;
		/**视频id*/
		public String stream_name;
		/**是否点赞*/
		public String is_like;
		public String record_video_time;
		public String zuozhe_info;
		/**店铺id*/
		public String store_id;
		public String ord;
		/**直播开始时间*/
		public String live_start_time;
		/**点赞*/
		public String like_count;
		/**
		 * A separate field from is_subscribe; a setter on one leaves the other unchanged.
		 */
		public String is_follow;
		/**
		 * Width and height are separate strings, so an aspect ratio needs both parsed: "1280" and
		 * "720" give 1280 / 720 ≈ 1.78. If either is null or empty, no ratio can be computed.
		 */
		public String record_video_height;
		/**直播状态*/
		public String live_state;
		/**观看人数*/
		public String message;
		public String tj;
		public String addtime;
		public String zuozhe;
		/**直播简介*/
		public String live_content;
		/**
		 * Stored exactly as given; nothing here checks its form.
		 */
		public String live_play_url;
		public String record_video_width;

		/**
		 * Uses "0"/"1" text, as the field comment says. Setting it leaves collection_num alone, so
		 * a toggle that should show a new count has to set both.
		 */
		public String getIs_collection() {
			return is_collection;
		}

		public void setIs_collection(String is_collection) {
			this.is_collection = is_collection;
		}

		public String getCollection_num() {
			return collection_num;
		}

		public void setCollection_num(String collection_num) {
			this.collection_num = collection_num;
		}

		public String getJj() {
			return jj;
		}

		public void setJj(String jj) {
			this.jj = jj;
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

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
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

		/**
		 * Changing is_like leaves like_count as it was; the two fields are set independently.
		 */
		public String getIs_like() {
			return is_like;
		}

		public void setIs_like(String is_like) {
			this.is_like = is_like;
		}

		public String getRecord_video_time() {
			return record_video_time;
		}

		public void setRecord_video_time(String record_video_time) {
			this.record_video_time = record_video_time;
		}

		public String getZuozhe_info() {
			return zuozhe_info;
		}

		public void setZuozhe_info(String zuozhe_info) {
			this.zuozhe_info = zuozhe_info;
		}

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

		public String getLive_start_time() {
			return live_start_time;
		}

		public void setLive_start_time(String live_start_time) {
			this.live_start_time = live_start_time;
		}

		public String getLike_count() {
			return like_count;
		}

		public void setLike_count(String like_count) {
			this.like_count = like_count;
		}

		public String getIs_follow() {
			return is_follow;
		}

		public void setIs_follow(String is_follow) {
			this.is_follow = is_follow;
		}

		public String getRecord_video_height() {
			return record_video_height;
		}

		public void setRecord_video_height(String record_video_height) {
			this.record_video_height = record_video_height;
		}

		public String getLive_state() {
			return live_state;
		}

		public void setLive_state(String live_state) {
			this.live_state = live_state;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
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

		/**
		 * jj carries the same field comment but holds a separate value, so setting one does not
		 * set the other.
		 */
		public String getLive_content() {
			return live_content;
		}

		public void setLive_content(String live_content) {
			this.live_content = live_content;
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

		/**
		 * These accessors sit last although is_subscribe is declared first; member order has no
		 * effect.
		 */
		public String getIs_subscribe() {
			return is_subscribe;
		}

		public void setIs_subscribe(String is_subscribe) {
			this.is_subscribe = is_subscribe;
		}
	}
}
