/*
 * Holds one buyer search result as six private string fields, each with a plain getter and setter.
 * Nothing is parsed or validated, so ids stay text and every field reads as null until set. All
 * six field names also appear in CourseTeacherItemBean.
 */
package com.zalviren.huiti.module.home.bean;

public class BuyerSearchItemBean {
private String dpid;
private String uid;
private String username;
private String dpname;
private String dbtop;
private String dplogo;
public String getDpid() {
	return dpid;
}
public void setDpid(String dpid) {
	this.dpid = dpid;
}
public String getUid() {
	return uid;
}
public void setUid(String uid) {
	this.uid = uid;
}
public String getUsername() {
	return username;
}
public void setUsername(String username) {
	this.username = username;
}
public String getDpname() {
	return dpname;
}
public void setDpname(String dpname) {
	this.dpname = dpname;
}
public String getDbtop() {
	return dbtop;
}
public void setDbtop(String dbtop) {
	this.dbtop = dbtop;
}
public String getDplogo() {
	return dplogo;
}
public void setDplogo(String dplogo) {
	this.dplogo = dplogo;
}



}
