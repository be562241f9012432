/*
 * Models a user account as a TLV bean. Each field carries its own tag, strings are declared UTF-8,
 * and numbers are boxed Long or Short, so they stay null until set. The getters and setters only
 * read and write the fields, with no validation and no copying.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class User {
	/**
	 * Tag 1006 is shared with BaseReq.usercode and UserEvent.usercode, so a user code has one tag
	 * in requests, events and this bean.
	 */
	@TLVAttribute(tag = 1006, charset = "UTF-8")
	private String usercode;
	/**
	 * username here and salt below use 2020008x tags, unlike most fields in this bean, which sit
	 * in the 100112xx to 100113xx range.
	 */
	@TLVAttribute(tag = 20200082, charset = "UTF-8")
	private String username;
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;
	@TLVAttribute(tag = 20200084, charset = "UTF-8")
	private String salt;
	@TLVAttribute(tag = 10011261, charset = "UTF-8")
	private String nickname;
	@TLVAttribute(tag = 10011262, charset = "UTF-8")
	private String headImg;
	@TLVAttribute(tag = 10011341)
	private Long currency;
	@TLVAttribute(tag = 10011342)
	private Long honor;
	/**
	 * age, viplevel and realnameType are Short, so each holds at most 32767; currency and honor
	 * above are Long.
	 */
	@TLVAttribute(tag = 10011343)
	private Short age;
	@TLVAttribute(tag = 10011344, charset = "UTF-8")
	private String sex;
	@TLVAttribute(tag = 10011345, charset = "UTF-8")
	private String mood;
	/**
	 * The getter and setter keep the same spelling as the field, getIntrest and setIntrest.
	 */
	@TLVAttribute(tag = 10011346, charset = "UTF-8")
	private String intrest;
	@TLVAttribute(tag = 10011347, charset = "UTF-8")
	private String province;
	@TLVAttribute(tag = 10011348, charset = "UTF-8")
	private String city;
	@TLVAttribute(tag = 10011349, charset = "UTF-8")
	private String email;
	/**
	 * bindphone uses a 202001xx tag while mobilephone below uses 10011350; they are separate
	 * fields under separate tags.
	 */
	@TLVAttribute(tag = 20200107, charset = "UTF-8")
	private String bindphone;
	@TLVAttribute(tag = 10011350, charset = "UTF-8")
	private String mobilephone;
	@TLVAttribute(tag = 10011351)
	private Short viplevel;
	@TLVAttribute(tag = 10011352)
	private Short realnameType;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public Long getCurrency() {
		return currency;
	}

	public void setCurrency(Long currency) {
		this.currency = currency;
	}

	public Long getHonor() {
		return honor;
	}

	public void setHonor(Long honor) {
		this.honor = honor;
	}

	public Short getAge() {
		return age;
	}

	public void setAge(Short age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getIntrest() {
		return intrest;
	}

	public void setIntrest(String intrest) {
		this.intrest = intrest;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public Short getViplevel() {
		return viplevel;
	}

	public void setViplevel(Short viplevel) {
		this.viplevel = viplevel;
	}

	public Short getRealnameType() {
		return realnameType;
	}

	public void setRealnameType(Short realnameType) {
		this.realnameType = realnameType;
	}
}
