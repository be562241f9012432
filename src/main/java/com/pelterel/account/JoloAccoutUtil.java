/*
 * Keeps the signed-in user and an in-memory list of previously used accounts as static state, with
 * the most recent account first, and mirrors that list to a local database through JlAccountDAO.
 * initJoloAccountUtil must run first: it opens the database and loads the list, and until then
 * accounts is null, so the lookups, account bookkeeping and auto-login do nothing. A successful
 * login goes through updateCurUserInfo, which updates or inserts the stored record and moves it to
 * the front of the list. logoff and removePwd strip the saved password, so loginAuto, which signs
 * in with the first account still holding a password, skips that account. The class also builds
 * the result intent and the HTTP headers that carry the session.
 */
package com.pelterel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelterel.account.db.JlADBHelper;
import com.pelterel.account.db.JlAccountDAO;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.UserBean;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.util.DataStoreUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class JoloAccoutUtil {
	/**
	 * The current signed-in user, null after logoff; getSessionId, getUserCode and getHttpHeader
	 * read it.
	 */
	private static UserBean curUser;
	/**
	 * Index 0 is the most recent login, because updateCurUserInfo removes the matching entry and
	 * re-adds it at the front.
	 */
	private static ArrayList<JoloAccount> accounts;
	
	private static ClientInfo clinetInfo; 
	private static boolean hasInit = false; // 是否初始化了
	private static String gameCode;	
	public JoloAccoutUtil() {
		
	}
	
	public static UserBean getCurUser() {
		return curUser;
	}
	
	/**
	 * 根据用户CODE，获取一个用户已经记录好的帐户
	 * @param userCode
	 * @return
	 */
	private static JoloAccount getAccountByUserCode(String userCode) {
		if(accounts==null||accounts.isEmpty()) {
			return null;
		}
		// The first match in recency order wins; an unloaded or empty list returns null.
		for(JoloAccount u:accounts) {
			UserBean user=u.getUser();
			if(user!=null && user.userCode.equals(userCode)) {
				return u;
			}
		}
		return null;
	}
	
	/**
	 * 注销，这里清除基本的用户信息
	 */
	public static void logoff() {
		// Order matters: removePwd looks up getUserCode(), which reads curUser, so it must run
		// before updateCurUserInfo(null, ...) clears curUser.
		removePwd(getUserCode()); // 主动注销后不再免登录
		BaseApplication.setCurUser(null);
		updateCurUserInfo(null, 0, null);
	}
	
	/**
	 * 已用户的登录帐号/手机号码来获取这个帐号对应的已经登录记录好的帐户
	 * @param userName
	 * @return
	 */
	private static JoloAccount getAccountByUserName(String userName) {
		if(accounts==null||accounts.isEmpty()) {
			return null;
		}
		if(TextUtils.isEmpty(userName)) {
			return null;
		}
		for(JoloAccount u:accounts) {
			UserBean user=u.getUser();
			if(user==null)
				continue;
			// A name matches either the login name or the bound phone, so removePwd and
			// deleteUserInfo accept either one; the first account in recency order wins.
			if(userName.equals(user.userName)) {
				return u;
			} else if(userName.equals(user.bindphone)) {
				return u;
			} 
		}
		return null;
	}
	
	/**
	 * 获取至今为止登录过的帐户，离现在近的在前面
	 * @return
	 */
	public static ArrayList<JoloAccount> getAccounts() {
		return accounts;
	}
	
	/**
	 * 更新用户信息，在用户登陆成功之后调用此方法，用户的信息则会缓存下来
	 * @param user
	 * @param flag  0, 2 (不修改密码) or 4 (绑定手机)
	 */
	public static void updateCurUserInfo(UserBean user, int flag, String loginStr) {
		// curUser and the application-wide user are set even when the list is not loaded; only the
		// stored-account bookkeeping below needs initJoloAccountUtil.
		curUser=user;
		BaseApplication.setCurUser(user);// 标注当前用户
		
		if(user!=null&&accounts!=null){
			// 表示登录成功，记录登录类型
			DataStoreUtils.saveLocalInfo("account_type", String.valueOf(2));
			// 修改accounts，先查看帐号是否存在
			JoloAccount account=getAccountByUserCode(user.userCode);			
			if(account!=null) {  // 所在已经存在记录
				// When the remembered-password bit (2) is set and the new password differs from
				// the stored one, the bit is dropped; a stored null password leaves it set.
				if(account.isUnchangePWD()) {
					UserBean accountUser=account.getUser();
					// 密码变更则去密码标志，要重新登陆
					if(accountUser!=null&&accountUser.password!=null&&!accountUser.password.equals(user.password)) {
						account.removeFlag(2);
					}
				}
				// 如果绑定有修改，则更新绑定手机的标志位
				if(TextUtils.isEmpty(user.bindphone)) {
					account.removeFlag(4);
				} else {
					account.setFlag(4);
				}								
				account.setFlag(flag);				
				account.setUser(user);
				// 更新数据库中已经存在的记录
				JlAccountDAO.updateAccout(account, loginStr);
				// Removing the entry here and re-adding it at index 0 below keeps each account in
				// the list once and moves it to the front; with [A, B, C], logging in as C gives
				// [C, A, B].
				accounts.remove(account);
			} else {  // 不存在记录，一般是第一次登陆
				account=new JoloAccount();
				account.setFlag(flag);
				account.setUser(user);
				account.setLoginStr(loginStr);
				// 插入一条
				JlAccountDAO.insertAccout(account, loginStr);
			}
			// 记录为最后一次登录
			account.setLastLoginTime(System.currentTimeMillis());
			// 放在第一个以便排序
			accounts.add(0,account);
		}
		
	}
	
	/**
	 * 查询用户是否已经存在，如果存在，则把这个用户选中为当前用户，不更新用户的信息到缓存中
	 * 也不从服务器中获取最新的用户信息
	 * @param user
	 */
	public static void selectCurUser(UserBean user) {
		// Unlike updateCurUserInfo, this changes neither BaseApplication's user nor the account
		// list or database.
		curUser = user;
	}
	
	/**
	 * 删除用户信息
	 */
	public static JoloAccount deleteUserInfo(String name) {
		if(TextUtils.isEmpty(name)) {
			return null;
		}
		JoloAccount account;
		if(accounts!=null) {
			// The name is matched against the login name or bound phone; the entry is removed from
			// memory first, then from the database.
			account=getAccountByUserName(name);
			accounts.remove(account);
			// 同步更新数据库，放在后面删除
			JlAccountDAO.deleteAccout(account);
			return account;
		}
		return null;
	}
	
	/**
	 * Call this before the other account methods; a null result from the DAO becomes an empty list
	 * so later logins can add to it.
	 */
	public static void initJoloAccountUtil(Context ctx,String gameCode) {
		JlADBHelper.initJlADB(ctx);
		setGameCode(gameCode);
		accounts = JlAccountDAO.initJoloAccounts();
		if(accounts==null) {
			accounts = new ArrayList<JoloAccount>();
		}
		hasInit = true;
	}
	
	public static boolean isAppExist(Context context,String packName)
    {
        if(context==null||packName==null)
        {
            return false;
        }
        try {
			// The lookup uses flags 0; NameNotFoundException means the package is not installed.
			context.getPackageManager().getApplicationInfo(packName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
    }
	
	/**
	 * Only the database helper is released; the in-memory list and curUser are left as they are.
	 */
	public static void release() {
		JlADBHelper.releaseJlADBHelper();
	}
		
	public static boolean isEmpty() {
		if(accounts==null) {
			return true;
		}
		return accounts.isEmpty();
	}
	
	/**
	 * The same intent goes to Jolo.accountListener, when one is set, and to the activity's result,
	 * both with RESULT_OK.
	 */
	public static void setActivityResult(Activity activity,UserBean user,String gameSignature,String signatureString){
		Intent intent=new Intent();
		// 登陆成功
		intent.putExtra("user_name", user.userName);
		intent.putExtra("user_id", user.userCode);
		intent.putExtra("user_session", user.sessionid);
		intent.putExtra("game_signature", gameSignature);
		intent.putExtra("signature_string", signatureString);
		if(Jolo.accountListener!=null){
			Jolo.accountListener.onAccount(Activity.RESULT_OK, intent);
		}else{
			Log.d("test", "accountListener is null...");
		}
		activity.setResult(Activity.RESULT_OK, intent);
	}	
	
	public static String getGameCode() {
		return gameCode;
	}
	
	public static void setGameCode(String gameCode) {
		JoloAccoutUtil.gameCode = gameCode;
	}

	public static String getSessionId() {
		if(curUser == null) {
			return null;
		}
		return curUser.sessionid; // 一个用户登录后会获得一个sessionID
	}

	public static String getUserCode() {
		if(curUser == null) {
			return null;
		}
		return curUser.userCode;  // 一个用户登录后会获得一个唯一code
	}
	
	public static ClientInfo getClentInfo(){
		return clinetInfo;
	}

	/**
	 * 获取最后一个登录的帐号信息
	 * @return
	 */
	public static JoloAccount getLastLoginAccount() {
		if(accounts == null || accounts.size()==0) {
			return null;
		}
		return accounts.get(0); // 最近登录的帐号放在列表首位，所以从0下标开始获取
	}	
	
	public static boolean isHasInit() {
		return hasInit;
	}
	
	/**
	 * 根据用户名/电话号码或者userCode找到对应的帐号，并去掉记住密码的标志，下次登陆的时候要重新输入
	 * @param account
	 */
	public static void removePwd(String account) {
		if(account==null) {
			return;
		}
		// 已帐号名进行查询
		JoloAccount acc=JoloAccoutUtil.getAccountByUserName(account);
		if(acc==null) {
			acc=JoloAccoutUtil.getAccountByUserCode(account);
		}
		if(acc==null) {
			return;
		}
		// 已找到帐号，去掉记录密码的标志，并更新数据库
		acc.removeFlag(2);
		// Clearing the cached password stops loginAuto from choosing this account; the DAO update
		// passes null as the login string.
		acc.getUser().password=null;
		JlAccountDAO.updateAccout(acc, null);
		
	}
	
	public static void loginAuto(DataManagerCallBack callBack) {
		if(accounts == null || accounts.isEmpty()) {
			return;
		}
		LoginDataManager loginMgr = new LoginDataManager(callBack);
		String userName = null;
		String pwd = null;
		// 取第一个保存了密码的帐号
		for(JoloAccount a:accounts) {
			UserBean user = a.getUser();
			if(user == null) {
				continue;
			}
			if(!TextUtils.isEmpty(user.password)) {
				userName = user.userName;
				pwd = user.password;
				break;
			}
		}
		if(userName==null || pwd == null) {
			return;
		}
		loginMgr.doAutoLogin(userName, pwd);
	}
	
	public static HashMap<String, String> getHttpHeader() {
		HashMap<String, String> headerMap = new HashMap<String, String>();
		UserBean user = JoloAccoutUtil.getCurUser();
		// The session and usercode headers appear only when a user is signed in; the device fields
		// from ClientInfo are added every time.
		if(user != null) {
			headerMap.put("jl_sessionid",user.sessionid);
			headerMap.put("jl_usercode",user.userCode);
		}
		headerMap.put("jl_channel_code", String.valueOf(ClientInfo.channelCode));
		headerMap.put("jl_apkver", String.valueOf(ClientInfo.apkVerCode));
		headerMap.put("jl_mac", ClientInfo.mac);
		headerMap.put("jl_imsi", ClientInfo.imsi);
		headerMap.put("jl_imei", ClientInfo.imei);
		headerMap.put("jl_android_ver", ClientInfo.androidVer);
		headerMap.put("jl_pkgname", ClientInfo.packageName);
		return headerMap;
	}
}
