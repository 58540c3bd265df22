/*
 * Holds one record of the course teacher list as twenty-five public string fields. Each field is
 * also wrapped by a getter and setter that touch the same storage. Values are never parsed or
 * checked, so numbers and ids stay text and read as null until assigned.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * Because the fields are public, direct writes bypass the setters. The setters add no logic, so
 * both routes give the same result.
 */
public class CourseTeacherItemBean {
	public String dpsealed;
	public String dpcc;
	public String hightbg;
	public String qrcode;
	/**
	 * dpid, uid, username, dpname, dplogo and dbtop share their names with BuyerSearchItemBean,
	 * which holds only those six.
	 */
	public String dpid;
	public String dptod;
	public String uid;
	public String dpname;
	/**
	 * typeid, classid and threeid are kept as text, so comparing them needs equals, not ==, and
	 * "07" and "7" count as different values.
	 */
	public String typeid;
	public String corpcity;
	public String dptime;
	public String lxqq;
	/**
	 * add and address are separate fields; setting one leaves the other unchanged.
	 */
	public String add;
	public String dpjj;
	public String address;
	public String lanmubg;
	/**
	 * ypoint and xpoint are strings, so any numeric use needs parsing by the caller, which fails
	 * on null or malformed text.
	 */
	public String ypoint;
	public String classid;
	public String dplogo;
	public String dbtop;
	public String threeid;
	public String dpbj;
	public String xpoint;
	public String username;
	public String corpprovince;
public String getDpsealed() {
	return dpsealed;
}
public void setDpsealed(String dpsealed) {
	this.dpsealed = dpsealed;
}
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
