/*
 * Holds one grid entry as nineteen public string fields plus one list, each with a getter and
 * setter over the same storage. No field is parsed or checked. The getters and setters appear in a
 * different order from the declarations but map one to one onto them.
 */
package com.zalviren.huiti.module.home.bean;

import java.util.List;

public class HomeGridBean {
	public String cat_status;
	/**
	 * cat_level and cat_fid are strings, so any comparison or depth check needs parsing first; "2"
	 * and "02" differ under equals.
	 */
	public String cat_level;
	public String cat_indiana_adver;
	public String cat_name;
	public String cat_fid;
	public String ad_image;
	public String ad_url;
	public String cat_pc_pic;
	public String cat_parent_status;
	/**
	 * cat_sort is text, so sorting by it as a string puts "10" before "9"; order numerically only
	 * after parsing.
	 */
	public String cat_sort;
	public String filter_attr;
	public String cat_desc;
	public String cat_id;
	public String cat_indiana_pic;
	public String cat_wap_banner;
	public String cat_path;
	public String tag_str;
	public String cat_pic;
	public String wx_cat_status;
	/**
	 * Because of the wildcard element type, code reading larray sees each element only as Object
	 * and can add nothing but null. The actual element type depends on whatever list is stored.
	 */
	public List<?> larray;

	public String getCat_status() {
		return cat_status;
	}

	public void setCat_status(String cat_status) {
		this.cat_status = cat_status;
	}

	public String getCat_level() {
		return cat_level;
	}

	public void setCat_level(String cat_level) {
		this.cat_level = cat_level;
	}

	public String getCat_indiana_adver() {
		return cat_indiana_adver;
	}

	public void setCat_indiana_adver(String cat_indiana_adver) {
		this.cat_indiana_adver = cat_indiana_adver;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCat_fid() {
		return cat_fid;
	}

	public void setCat_fid(String cat_fid) {
		this.cat_fid = cat_fid;
	}

	public String getAd_image() {
		return ad_image;
	}

	public void setAd_image(String ad_image) {
		this.ad_image = ad_image;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getCat_pc_pic() {
		return cat_pc_pic;
	}

	public void setCat_pc_pic(String cat_pc_pic) {
		this.cat_pc_pic = cat_pc_pic;
	}

	public String getCat_parent_status() {
		return cat_parent_status;
	}

	public void setCat_parent_status(String cat_parent_status) {
		this.cat_parent_status = cat_parent_status;
	}

	public String getCat_sort() {
		return cat_sort;
	}

	public void setCat_sort(String cat_sort) {
		this.cat_sort = cat_sort;
	}

	public String getFilter_attr() {
		return filter_attr;
	}

	public void setFilter_attr(String filter_attr) {
		this.filter_attr = filter_attr;
	}

	public String getCat_desc() {
		return cat_desc;
	}

	public void setCat_desc(String cat_desc) {
		this.cat_desc = cat_desc;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_indiana_pic() {
		return cat_indiana_pic;
	}

	public void setCat_indiana_pic(String cat_indiana_pic) {
		this.cat_indiana_pic = cat_indiana_pic;
	}

	/**
	 * Returns the stored reference itself, so a caller that removes or clears elements changes
	 * this bean's contents.
	 */
	public List<?> getLarray() {
		return larray;
	}

	/**
	 * Accepts a list of any element type and keeps that same reference, so later changes made
	 * through the caller's list show up here.
	 */
	public void setLarray(List<?> larray) {
		this.larray = larray;
	}

	public String getCat_wap_banner() {
		return cat_wap_banner;
	}

	public void setCat_wap_banner(String cat_wap_banner) {
		this.cat_wap_banner = cat_wap_banner;
	}

	public String getCat_path() {
		return cat_path;
	}

	public void setCat_path(String cat_path) {
		this.cat_path = cat_path;
	}

	public String getTag_str() {
		return tag_str;
	}

	public void setTag_str(String tag_str) {
		this.tag_str = tag_str;
	}

	public String getCat_pic() {
		return cat_pic;
	}

	public void setCat_pic(String cat_pic) {
		this.cat_pic = cat_pic;
	}

	public String getWx_cat_status() {
		return wx_cat_status;
	}

	public void setWx_cat_status(String wx_cat_status) {
		this.wx_cat_status = wx_cat_status;
	}

}
