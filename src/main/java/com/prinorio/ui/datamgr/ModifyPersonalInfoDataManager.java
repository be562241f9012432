package com.prinorio.ui.datamgr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.net.beans.User;
import com.prinorio.net.datasource.modifypersonalinfo.ModifyPersonalInfoData;
import com.prinorio.net.datasource.modifypersonalinfo.ModifyPersonalInfoNetSource;
import com.prinorio.parser.OutputStreamParse;
import com.prinorio.util.FileUtils;
import com.prinorio.util.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ModifyPersonalInfoDataManager extends AbstractDataManager{


	/**
	 * Outcome codes passed as the requestCode of callback.onBack by uploadProtrait.
	 */
	public static final int UPLOAD_PROTRAIT_FAILED = 0;
	public static final int UPLOAD_PROTRAIT_SUCCESS = 1;
	private User modifyUserInfo;
	private UserBean nowUserInfo;
	/**
	 * Set by each modify method that passes its guard; only init clears it, and only on the call
	 * that loads the user.
	 */
	private boolean isModified=false;
	private ModifyPersonalInfoData modifyResult;
	private ModifyPersonalInfoNetSource modifyinfoNetSrcInfoNetSource;
	
	

	/**
	 * Calling init here means the user, request object and net source exist as soon as the manager
	 * is built.
	 */
	public ModifyPersonalInfoDataManager(DataManagerCallBack bCallback) {
		super(bCallback);
		init();

	}

	/**
	 * With no edit since init, nothing is sent; the request carries only the fields set through
	 * the modify methods.
	 */
	public  void  modifyPersonalInfo () {
		
		if(isModified){
			modifyinfoNetSrcInfoNetSource.modifyPersonalInfo(modifyUserInfo);
		}
	}
	
	

	@Override
	protected void handleMessage(int requestCode, int success, int failed,
			Object data) {
		// 100 is the code that init's listener gives to success messages.
		if(100==requestCode){
			modifyResult=(ModifyPersonalInfoData)data;
			// The local bean is pushed to the account only when the server reports result 1; on
			// any other outcome it still holds the unsent edits.
			if(null!=modifyResult&&1==modifyResult.result){
				JoloAccoutUtil.updateCurUserInfo(nowUserInfo, 0, null);
			}
		}
	}
	
	public String getNickName(){
		
		if(null==nowUserInfo){
			return null;
		}
		return nowUserInfo.nickName;
	}
	
	public String getMood(){
		
		if(null==nowUserInfo){
			return null;
		}
		return nowUserInfo.mood;
	}
	
	/**
	 * Age is returned as text, with "0" standing for no loaded user.
	 */
	public String getAgeString(){
		if(null==nowUserInfo){
			return "0";
		}
		return String.valueOf(nowUserInfo.age);
	}
	
	public String getGender(){
		if(null==nowUserInfo){
			return null;
		}
		return nowUserInfo.sex;
	}
	
	public String getProvince(){
		if(null==nowUserInfo){
			return null;
		}
		return nowUserInfo.province;
		
	}
	
	public String getInterest(){
		if(null==nowUserInfo){
			return null;
		}
		return nowUserInfo.intrest;
		
	}
	public String getMobilephone(){
		if(null==nowUserInfo){
			return null;
		}
		return nowUserInfo.mobilephone;
		
	}
	
	public String getCity(){
		if(null==nowUserInfo){
			return null;
		}
		return nowUserInfo.city;
		
	}
	/**
	 * Gives currency followed directly by the text of R.string.my_layout_gmoney_tv, with no space
	 * added; null without a user or a context.
	 */
	public String getPMoneyString(Context context) {if (nowUserInfo != null && context !=null) {
		return nowUserInfo.currency + context.getString(R.string.my_layout_gmoney_tv); }
		return null;
		}
		

	public String getUserName() {
		if(null==nowUserInfo){
			return  null;
		}
		return nowUserInfo.userName;
		
	}

	public String getUserIcon() {
		if(null==nowUserInfo){
			return  null;
		}
		return nowUserInfo.headImg;
	}

	public void modifyNickName(String string) {
		// Returns early if init has not run or no user was signed in when it did.
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		// The local bean keeps the plain nickname, while the request gets its URL-encoded UTF-8
		// form; for example "a b" is sent as "a+b". If encoding throws, the raw string is sent.
		nowUserInfo.nickName=string;
		try {
			string=URLEncoder.encode(string, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		modifyUserInfo.setNickname(string);
		isModified=true;
		
	}

	public void modifyMood(String string) {
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		// Unlike the nickname, this value and the others below go into the request unencoded.
		modifyUserInfo.setMood(string);
		nowUserInfo.mood=string;
		isModified=true;
		
	}
	
	public void modifyInterest(String string) {
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		modifyUserInfo.setIntrest(string);
		nowUserInfo.intrest=string;
		isModified=true;
		
	}
	
	public void modifyMobilePhone(String string) {
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		modifyUserInfo.setMobilephone(string);
		nowUserInfo.mobilephone=string;
		isModified=true;
		
	}

	public void modifyGender(String string) {
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		modifyUserInfo.setSex(string);
		nowUserInfo.sex=string;
		isModified=true;
		
	}

	public void modifyAge(int parseInt) {
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		// The cast keeps only the low 16 bits, so 70000 is stored as 4464.
		modifyUserInfo.setAge((short)parseInt);
		nowUserInfo.age=(short)parseInt;
		isModified=true;
	}

	public void modifyProvice(String string) {
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		modifyUserInfo.setProvince(string);
		nowUserInfo.province=string;
		isModified=true;
	}
	public void modifyCity(String string) {
		if(null==modifyUserInfo||null==nowUserInfo){
			return;
		}
		modifyUserInfo.setCity(string);
		nowUserInfo.city=string;
		isModified=true;
	}


	/***
	 * 上传头像.
	 * @param url
	 * @param pngdata
	 * @param callback
	 */
	public static void uploadProtrait(final String url,final byte[] pngdata,final DataManagerCallBack callback){
		
		// Created on the calling thread, so uploadProtrait must run on a thread with a Looper, and
		// callback.onBack runs on that same thread.
		final  Handler uploadHandler =new Handler(){
			public void handleMessage(android.os.Message msg) {
				int what=msg.what;
				if(null!=callback){
				if(UPLOAD_PROTRAIT_SUCCESS==what){
					// The outcome travels as the requestCode; the other arguments are always zero
					// and null.
					callback.onBack(UPLOAD_PROTRAIT_SUCCESS, 0, 0, null);
				}else {
					callback.onBack(UPLOAD_PROTRAIT_FAILED, 0, 0, null);
				}
				}
				
			};
		};
		
		new Thread(){

			public void run() {
				// The upload runs off the calling thread; the boolean result is posted back
				// through uploadHandler.
				boolean result=HttpUtils.upload(url, pngdata,new OutputStreamParse<byte[]>() {
					
					public void parser(OutputStream ops, byte[] data)
							throws Exception {
						// The body is the user code written with writeUTF (2-byte length prefix),
						// then an empty writeUTF field, a 4-byte big-endian byte count, and the
						// PNG bytes; a 100-byte image gets a count of 100.
						DataOutputStream dos=new DataOutputStream(ops);
						dos.writeUTF(BaseApplication.getUserCode());
						dos.writeUTF("");
						dos.writeInt(data.length);
						for (int i=0;i<data.length;i++) {
							dos.write(data[i]);
						}
					}
				});
				
				if(result){
					uploadHandler.sendEmptyMessage(UPLOAD_PROTRAIT_SUCCESS);
				}else {
					uploadHandler.sendEmptyMessage(UPLOAD_PROTRAIT_FAILED);
				}
			};
			
			
		}.start();
	}

	/***
	 * 存储头像为png图片格式.
	 * @param byteArrayOutputStream
	 */
	public static void savePngProtrait(ByteArrayOutputStream byteArrayOutputStream) {
		
		UserBean user=BaseApplication.getCurUser();
		if(null==user||byteArrayOutputStream==null){
			return;
		}
		
		if(TextUtils.isEmpty(user.headImg)){
			user.headImg="file://";
		}
		
		user.headImg="file://"+BaseApplication.getUserCode();
		FileUtils.savePng(byteArrayOutputStream,user.headImg);
	
	}
	
	/**
	 * Does nothing once a user is loaded; if getCurUser returned null, a later call tries again
	 * and replaces the request object and the net source.
	 */
	public void init() {

		if(null!=nowUserInfo){
			return;
		}
		nowUserInfo = BaseApplication.getCurUser();
		modifyUserInfo=new User();
		isModified=false;
		modifyinfoNetSrcInfoNetSource=new ModifyPersonalInfoNetSource();
		// Success responses become a message with code 100 addressed to this manager, which the
		// handleMessage above consumes.
		DataManagerListener<ModifyPersonalInfoData> listener = new DataManagerListener<ModifyPersonalInfoData>() {

			@Override
			protected Message onSuccess(int requestCode,
					ModifyPersonalInfoData responseData) {
				return Message.obtain(ModifyPersonalInfoDataManager.this, 100,
						responseData);
			}
		};
		modifyinfoNetSrcInfoNetSource.setListener(listener);
	
		
	}

	

}
