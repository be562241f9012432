package com.prinorio.beans;

import com.prinorio.net.beans.User;

import java.io.Serializable;

/**
 * <p>
 * UserBean
 * </p>
 * 
 */
public class UserBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized users readable after compatible field changes.
	 */
	private static final long serialVersionUID = 96694232258451507L;

	/**
	 * <p>
	 * 默认用户code
	 * </p>
	 */
	public final static String DEFAULT_USERCODE = "-101";

	/**
	 * <p>
	 * PK : 用户代码 : String
	 * </p>
	 */
	public String userCode;

	/**
	 * <p>
	 * 密码: String
	 * </p>
	 */
	public String password;

	/**
	 * <p>
	 * 盐值(密码加密) : String
	 * </p>
	 */
	public String salt;

	/**
	 * <p>
	 * 用户名 : String
	 * </p>
	 */
	public String userName;

	/**
	 * <p>
	 * 昵称 : String
	 * </p>
	 */
	public String nickName;

	/**
	 * <p>
	 * 头像 : String
	 * </p>
	 */
	public String headImg;

	/**
	 * <p>
	 * 游币 : long
	 * </p>
	 */
	public long currency;

	/**
	 * <p>
	 * 荣誉 : long
	 * </p>
	 */
	public long honor;

	/**
	 * <p>
	 * 年龄 : short
	 * </p>
	 */
	public short age;

	/**
	 * <p>
	 * 心情 : String
	 * </p>
	 */
	public String mood;

	/**
	 * <p>
	 * 性别: String
	 * </p>
	 */
	public String sex;

	/**
	 * <p>
	 * 兴趣 : String
	 * </p>
	 */
	public String intrest;

	/**
	 * <p>
	 * 省 : String
	 * </p>
	 */
	public String province;

	/**
	 * <p>
	 * 市 : String
	 * </p>
	 */
	public String city;

	/**
	 * <p>
	 * email : String
	 * </p>
	 */
	public String email;

	/**
	 * <p>
	 * bindphone : String
	 * </p>
	 */
	public String bindphone;

	/**
	 * <p>
	 * 手机号 : String
	 * </p>
	 */
	public String mobilephone;

	/**
	 * <p>
	 * VIP排名等级 : short
	 * </p>
	 * <p>
	 * 标识哪种类型的VIP
	 */
	public short viplevel;

	/**
	 * <p>
	 * 实名认证类型 : short
	 * </p>
	 */
	public short realnameType;

	/**
	 * <p>
	 * SessionId : String
	 * </p>
	 */
	public String sessionid;

	/**
	 * <p>
	 * 该用户是否是上一次登录用户 : int
	 * </p>
	 */
	public int isLastLogin;

	/**
	 * <p>
	 * 默认构造函数.
	 * </p>
	 */
	public UserBean() {
	}

	/**
	 * <p>
	 * 将网络数据转换为客户端数据
	 * </p>
	 * 
	 * @param user
	 *            : 用户
	 * @param sessionId
	 *            : 会话
	 * @return : 客户端用户实体
	 */
	public static UserBean convertUser(User user, String sessionId) {
		// Returns null for a null user, so callers must check the result before using it.
		if (user == null)
			return null;
		UserBean clientUser = new UserBean();
		// A missing age defaults to 18. A missing currency, honor, realnameType or viplevel below
		// defaults to 0, so the primitive fields are never left unset by a null.
		clientUser.age = null == user.getAge() ? (short) 18 : user.getAge()
				.shortValue();

		clientUser.bindphone = user.getBindphone();
		clientUser.city = user.getCity();
		clientUser.currency = null == user.getCurrency() ? 0 : user
				.getCurrency().longValue();
		clientUser.email = user.getEmail();
		clientUser.headImg = user.getHeadImg();
		clientUser.honor = null == user.getHonor() ? 0 : user.getHonor().longValue();
		clientUser.intrest = user.getIntrest();
		clientUser.mobilephone = user.getMobilephone();
		clientUser.mood = user.getMood();
		clientUser.nickName = user.getNickname();
		clientUser.password = user.getPassword();
		clientUser.province = user.getProvince();
		clientUser.salt = user.getSalt();
		clientUser.realnameType = null == user.getRealnameType() ? (short) 0
				: user.getRealnameType().shortValue();
		// A null sessionId leaves sessionid as null on the new bean.
		if (sessionId != null)
			clientUser.sessionid = sessionId;
		clientUser.sex = user.getSex();
		// The accessor names differ in case from the field names; for example, getUsercode fills
		// userCode and getNickname fills nickName.
		clientUser.userCode = user.getUsercode();
		clientUser.userName = user.getUsername();
		clientUser.viplevel = null == user.getViplevel() ? 0 : user
				.getViplevel().shortValue();

		return clientUser;
	}

	/**
	 * <p>
	 * setBindPhone
	 * </p>
	 * 
	 * @param phoneNumber
	 *            : 秘要电话号码
	 */
	public void setBindPhone(String phoneNumber) {
		this.bindphone = phoneNumber;
	}

	/**
	 * <p>
	 * setRealnameType
	 * </p>
	 * 
	 * @param type
	 *            : 实名认证类型
	 */
	public void setRealnameType(short type) {
		this.realnameType = type;
	}
}
