/*
 * Shows the signed-in user's profile and lets them change the nickname and portrait, open the
 * phone-binding, password, real-name and account-logout screens, or log off. Each resume re-reads
 * the current user and fills the rows, and finishes the activity if nobody is logged in. A
 * portrait change runs as a chain of activity results: the camera writes a file, a crop step
 * writes a second file, and uploadProtraitIcon reads that second file. The two file paths are kept
 * in fields and saved across instance state so the chain survives the activity being recreated.
 * Log-off clears the stored session, then broadcasts a login-state change that the activity's own
 * receiver reacts to.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.ModifyPwdActivity;
import com.pelterel.account.activity.UnbindPhoneActivity;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GetUserDataManager;
import com.prinorio.ui.datamgr.ModifyPersonalInfoDataManager;
import com.prinorio.ui.dialog.EditorJDialog;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.CircleImageView;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.FileUtils;
import com.prinorio.util.ImageUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Dialog results come back through doPositiveClick, keyed by the tag each dialog was shown with.
 */
public class PersonalPageActivity extends ActionBarActivity implements
		View.OnClickListener {
	private CircleImageView userIconIV;
	private TextView userNameTV;
	private TextView nicknameTV;
	private TextView bindPhoneTV;

	private static final String UPLOAD_PROTRAIT_ICON_TAG = "upload_protrait";
	private static final String NICK_NAME_DIALOG = "nick_name_dlg";
	private static final String LOGOFF_DIALOG = "logoff_dlg";
	private static final String ACCOUNT_LOGOUT_DIALOG = "account_logout_dlg";
	 /**
	  * Created lazily on the first successful portrait upload, then reused for later uploads.
	  */
	 GetUserDataManager getUserDataManager;

	// 用户头像裁剪大小
	private static final int CROP = 120;
	// 昵称的长度限制
	private static final int NICK_NAME_LENGTH = 18;
	/**
	 * Holds the "isLoginSuccess" flag, which log-off sets to false.
	 */
	private SharedPreferences sharedPreferences;

	private ModifyPersonalInfoDataManager modifyDataMgr;

	/**
	 * Copied from the current user in updateView and read when the real-name row is tapped.
	 */
	private int realnameType;

	/**
	 * Camera output target; used as the crop input after the camera result arrives.
	 */
	private Uri origUri;
	private Uri cropUri;
	/** 裁剪过后的图片地址 */
	private String protraitPath;
	/** 拍照的图片地址（原图) */
	private String photoPath;
	/** 当前的头像Bitmap */
	private Bitmap protraitBitmap;
	/** 图片ByteStream */
	private ByteArrayOutputStream pngOS;
	/** 账号 */
	private String userName;

	/**
	 * Listens for "bc_login_state"; the log-off path sends this broadcast itself, so a log-off
	 * from this screen also closes it.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!MainApplication.isLogin()) {
				finish();
			}
		}
	};
	
	
	/**
	 * No-op callback given to GetUserDataManager, so the result of the head-image refresh is
	 * ignored.
	 */
	DataManagerCallBack back=new DataManagerCallBack() {
		
		@Override
		public void onBack(int status, int arg1, int arg2, Object data) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > 23) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}

		sharedPreferences = getSharedPreferences("UserLogin", Context.MODE_PRIVATE);
		setContentView(R.layout.activity_personalpage);
		setTitle(R.string.personal_title);
		modifyDataMgr = new ModifyPersonalInfoDataManager(this);
		initView();
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's lifetime.
		registerReceiver(loginReceiver, new IntentFilter(
				"bc_login_state"));
	  
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-initialises the data manager on every resume, so the nickname compared in
		// modifyNickNameByResult is current after returning from other screens.
		if (MainApplication.isLogin()) {
			modifyDataMgr.init();
			updateView();
		} else {
			ToastUtils.showToast(R.string.toast_session_out_date);
			finish();
		}
		// initView runs again so the bind-phone key label flips between bind and unbind after a
		// return from those screens; it also calls updateView a second time.
		initView();

		
	}
	/**
	 * The camera or crop app may cause this activity to be destroyed, so both file paths are saved
	 * to rebuild the URIs later.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("protraitPath", protraitPath);
		outState.putString("photoPath", photoPath);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Rebuilds the URIs from the saved paths so onActivityResult can pass origUri and cropUri on
	 * to crop and upload.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		protraitPath = savedInstanceState.getString("protraitPath");
		photoPath = savedInstanceState.getString("photoPath");
	
		if (protraitPath != null) {
			cropUri = Uri.fromFile(new File(protraitPath));
		}
		if (photoPath != null) {
			origUri = Uri.fromFile(new File(photoPath));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Fills the account, nickname, portrait and masked phone fields from the current user; returns
	 * with no change if there is none.
	 */
	private void updateView() {
		UserBean curUser = BaseApplication.getCurUser();
		if (curUser == null) {
			return;
		}

		realnameType = curUser.realnameType;
		String usernameStr = "";
		// A non-empty password means the user typed credentials, so the raw user name is shown;
		// otherwise the first of phone or email with more than one character is shown.
		if (!TextUtils.isEmpty(curUser.password)) {// 账号密码登录：账号 -
												// curUser.userName
			usernameStr = curUser.userName;
		} else {// 自动登陆 ： bindphone -> email -> userName
			if (curUser.bindphone != null && curUser.bindphone.length() > 1) {
				usernameStr = curUser.bindphone;
			} else if (curUser.email != null && curUser.email.length() > 1) {
				usernameStr = curUser.email;
			} else {
				usernameStr = curUser.userName;
			}
		}

		userName = usernameStr;
		userNameTV.setText(usernameStr);
		nicknameTV.setText(MainApplication.getUserNickName());

		// Picasso loads the head-image URL asynchronously and shows the default drawable until it
		// arrives.
		if (MainApplication.getHeadImg()!=null && ! MainApplication.getHeadImg().isEmpty()) {
			/* 更新用户头像 */
			Picasso.with(getBaseContext()).load(MainApplication.getHeadImg()).placeholder(R.drawable.user_head).into(userIconIV);
		}


		if (curUser != null) {
			String bindphone = curUser.bindphone;
			if (bindphone != null && bindphone.length() >= 1) {
				// Only 11-character numbers are masked, e.g. "12345678901" becomes "123****8901";
				// a number of another length leaves the text as it was but still shows the row.
				if (!TextUtils.isEmpty(bindphone) && bindphone.length() == 11) {
					String pre = bindphone.substring(0, 3);
					String later = bindphone.substring(7, 11);
					String hiddlePhone = pre + "****" + later;
					bindPhoneTV.setText(hiddlePhone);
				}
				bindPhoneTV.setVisibility(View.VISIBLE);
			} else {
				bindPhoneTV.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Finishes right away when there is no current user, before any view lookups. This runs from
	 * both onCreate and onResume.
	 */
	private void initView() {
		if (BaseApplication.getCurUser() == null) {
			finish();
			return;
		}
		TextView textView;
		userIconIV = (CircleImageView) findViewById(R.id.user_icon_iv);
		userIconIV.setOnClickListener(this);

		// 用户昵称
		View nicknameView = findViewById(R.id.nickname_view);
		textView = (TextView) nicknameView.findViewById(R.id.item_key_tv);
		textView.setText(R.string.my_nick_name);
		nicknameTV = (TextView) nicknameView.findViewById(R.id.item_value_tv);
		nicknameView.setOnClickListener(this);

		// 用户名称（Email或PhoneNumber）
		View usernameView = findViewById(R.id.username_view);
		textView = (TextView) usernameView.findViewById(R.id.item_key_tv);
		textView.setText(R.string.my_account_id);
		userNameTV = (TextView) usernameView.findViewById(R.id.item_value_tv);

		// 绑定手机号码
		View bindPhoneView = findViewById(R.id.bind_phone_view);
		TextView bindKey = (TextView) bindPhoneView
				.findViewById(R.id.item_key_tv);
		bindPhoneTV = (TextView) bindPhoneView.findViewById(R.id.item_value_tv);
		bindPhoneView.setOnClickListener(this);

		// A non-empty bound phone labels the row as unbind; an empty one labels it as bind.
		UserBean curUser = BaseApplication.getCurUser();
		if (curUser != null) {
			String bindphone = curUser.bindphone;
			if (bindphone != null && bindphone.length() >= 1) {
				bindKey.setText(R.string.unbind_myphone);
			} else {
				bindKey.setText(R.string.my_phone);
			}
		}

		// 修改密码
		View modifyPwdView = findViewById(R.id.modify_pswd_view);
		modifyPwdView.findViewById(R.id.item_value_tv).setVisibility(
				View.INVISIBLE);
		textView = (TextView) modifyPwdView.findViewById(R.id.item_key_tv);
		textView.setText(R.string.my_modify_pwd);
		modifyPwdView.setOnClickListener(this);

		// 我的实名制
		View nameAuthView = findViewById(R.id.name_auth);
		nameAuthView.findViewById(R.id.item_value_tv).setVisibility(
				View.INVISIBLE);
		textView = (TextView) nameAuthView.findViewById(R.id.item_key_tv);
		textView.setText(R.string.my_name_auth);
		nameAuthView.setOnClickListener(this);

		// 账号注销
		View accountLogoutView = findViewById(R.id.account_logout);
		accountLogoutView.findViewById(R.id.item_value_tv).setVisibility(
				View.INVISIBLE);
		textView = (TextView) accountLogoutView.findViewById(R.id.item_key_tv);
		textView.setText(R.string.my_account_logout);
		accountLogoutView.setOnClickListener(this);

		/* 退出登陆框 */
		Button logOffBtn = (Button) findViewById(R.id.log_off_btn);
		logOffBtn.setOnClickListener(this);

		modifyPwdView.setOnClickListener(this);

		updateView();
	}

	/**
	 * Dismisses a still-open upload waiting dialog before the receiver registered in onCreate is
	 * unregistered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog(UPLOAD_PROTRAIT_ICON_TAG);
		unregisterReceiver(loginReceiver);
	}

	/**
	 * NICK_NAME_LENGTH goes to the editor dialog; the entered text returns through doPositiveClick
	 * under NICK_NAME_DIALOG.
	 */
	private void modifyNickname() {
		EditorJDialog dlg = EditorJDialog.newInstance(this,
				getString(R.string.my_layout_hint_nickname),
				getString(R.string.my_layout_hint_nickname),
				modifyDataMgr.getNickName(), NICK_NAME_LENGTH,
				0, true, false);
		showDialog(dlg, NICK_NAME_DIALOG);
	}

	/**
	 * Empty input only shows a toast.
	 */
	private void modifyNickNameByResult(String nickName) {
		if (nickName == null || nickName.length() == 0) {
			ToastUtils
					.showToast(getString(R.string.my_toast_nickname_cannt_null));
			return;
		}
		// An unchanged nickname sends no request.
		if (nickName.equals(modifyDataMgr.getNickName()))
			return;
		// The label is updated before the request is sent, so it shows the new value whatever the
		// server answers.
		nicknameTV.setText(nickName);
		modifyDataMgr.modifyNickName(nickName);
		modifyDataMgr.modifyPersonalInfo();
	}

	@Override
	public void onClick(View v) {
		UserBean curUser = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.nickname_view:// 用户昵称
			modifyNickname();
			break;
		case R.id.bind_phone_view:
			curUser = BaseApplication.getCurUser();
			if (curUser == null)
				return;
			String bindPhone = curUser.bindphone;
			bundle = new Bundle();
			// Both bind and unbind screens receive the same "tag" value of 1.
			bundle.putInt("tag", 1);
			if (bindPhone != null && bindPhone.length() >= 1) {
				UIUtils.gotoActivity(UnbindPhoneActivity.class, bundle);
			} else {
				UIUtils.gotoActivity(BindPhoneActivity.class, bundle);
			}
			break;
		case R.id.modify_pswd_view:
			UIUtils.gotoActivity(ModifyPwdActivity.class);
			break;
		case R.id.user_icon_iv:
			// 用户头像
			imageChooseItem();
			break;
		case R.id.name_auth:
			// Only realnameType 3 opens VerifiedActivity; every other value opens the verification
			// form. Both receive the account name shown on this screen.
			if (realnameType == 3) {/* 已经实名制 */
				Intent authIntent = new Intent(this, VerifiedActivity.class);
				authIntent.putExtra("AUTH_USERNAME_KEY", userName);
				startActivity(authIntent);
			} else {
				Intent intent = new Intent(this, UserAuthActivity.class);
				intent.putExtra("AUTH_USERNAME_KEY", userName);
				startActivity(intent);
			}
			break;
		case R.id.account_logout:

			Intent intent = new Intent(this, AccountLogoutActivity.class);
			intent.putExtra("AUTH_USERNAME_KEY", userName);
			startActivity(intent);

			break;

		case R.id.log_off_btn:
			showLogOffDlg(getString(R.string.my_check_logoff));
			break;

		default:
			break;
		}
	}

	/**
	 * Confirmation lands in doPositiveClick under LOGOFF_DIALOG; cancelling does nothing.
	 */
	public void showLogOffDlg(String msg) {

		TextJDialog logOffDlg = TextJDialog.newInstance(
				getString(R.string.my_log_off), msg, getString(R.string.ok),
				getString(R.string.cancel), false);
		showDialog(logOffDlg, LOGOFF_DIALOG);
	}
	
	@Override
	public void doPositiveClick(String tag, Object obj) {
		if (NICK_NAME_DIALOG.equals(tag)) {
			modifyNickNameByResult((String) obj);
		} else if (LOGOFF_DIALOG.equals(tag)) {
			UIUtils.logOff(getApplicationContext());
			AccountSPManager.clearSession();
			AccountSPManager.clearUserCode();
			
			// commit writes synchronously, so the flag is stored before the broadcast goes out.
			sharedPreferences.edit().putBoolean("isLoginSuccess", false).commit();
			
			// This Handler binds to the looper of the calling thread, the UI thread here.
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					sendBroadcast(new Intent(
							"bc_login_state"));

				}
			};
			// The broadcast fires 600 ms later; loginReceiver then finishes this activity if
			// MainApplication.isLogin() reports false.
			handler.sendEmptyMessageDelayed(0, 600);
		} 
	}
	
	/** 修改头像 */
	public void imageChooseItem() {
		// Either menu choice first needs mounted external storage, else only a toast is shown.
		PopmenuDialog popDlg = PopmenuDialog.newInstance(this,
				R.string.toast_update_icon,
				new int[] { R.string.my_camera_string, R.string.my_pictrues },
				new PopmenuDialog.OnClickListener() {
					@Override
					public void onClick(int evtId) {
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							File file = new File(
									FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR);
							if (!file.exists()) {
								file.mkdirs();
							}
							// The paths are fixed names in one directory, so each new pick
							// overwrites the previous temporary files.
							protraitPath = FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR
									+ File.separator
									+ "user_crop.jpg";
							photoPath = FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR
									+ File.separator
									+ "user_orig.jpg";
							origUri = Uri.fromFile(new File(photoPath));
							cropUri = Uri.fromFile(new File(protraitPath));
							// The camera writes to origUri and needs a crop step afterwards; the
							// gallery picker crops straight into cropUri.
							if (R.string.my_camera_string == evtId) {
								startActionCamera(origUri);
							} else if (R.string.my_pictrues == evtId) {
								startActionPickCrop(cropUri);
							}

						} else {
							ToastUtils.showToast(R.string.toast_no_sd_card);
						}

					}
				});
		popDlg.showPopMenu();
	}

	/**
	 * 打开系统相册并裁剪图片，
	 * 
	 * @param uri
	 *            返回图片路径
	 */
	private void startActionPickCrop(Uri uri) {
		// Result returns with request code 0, which goes straight to upload.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Asks the picker to write the 1:1, CROP-by-CROP (120×120) result to the given file rather
		// than return it inline.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		startActivityForResult(
				Intent.createChooser(intent, getString(R.string.select_icon)),
				0);
	}

	/**
	 * 拍照获得头像
	 * 
	 * @param uri
	 *            图片输出路径
	 */
	private void startActionCamera(Uri uri) {
		// Result returns with request code 1; the photo itself is written to uri, not returned in
		// the intent.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(cameraIntent,
				1);
	}

	/**
	 * 
	 * @param inPath
	 *            输入图片路径
	 * @param outPath
	 *            输出图片路径
	 */
	private void startActionCrop(Uri inPath, Uri outPath) {
		// Uses the "com.android.camera.action.CROP" action, which some devices may not handle;
		// result returns with request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(inPath, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outPath);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		// If no app handles this crop action, no result arrives, so no upload happens and an
		// error toast is shown.
		try {
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			ToastUtils.showErrorToast(R.string.update_icon_failed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed step ends the chain quietly, with no toast and no upload.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:// 拍照
			// Crops the full photo from origUri into cropUri; upload waits for the crop result.
			startActionCrop(origUri, cropUri);
			break;
		case 0:// 相册选取并裁剪
			// Codes 0 and 2 both leave the final image at protraitPath, so they share one upload
			// path.
			uploadProtraitIcon();
			break;
		case 2:// 裁剪
			uploadProtraitIcon();
			break;
		}
	}

	private void uploadProtraitIcon() {
		// A missing or unreadable crop file yields null and ends with an error toast.
		protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath);
		if (protraitBitmap == null) {
			ToastUtils.showErrorToast(R.string.update_icon_failed);
			return;
		}
		pngOS = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument of 75 for this format.
		protraitBitmap.compress(Bitmap.CompressFormat.PNG, 75, pngOS);
		// The stream is kept in pngOS because the success callback saves those same bytes locally.
		ModifyPersonalInfoDataManager.uploadProtrait("http://upload.example/headupload.do", pngOS.toByteArray(), uploadIconCallback);
		// The waiting dialog is dismissed in uploadIconCallback on success and on failure, or in
		// onDestroy.
		showDialog(DialogUtils.createWaitingDialog(getString(R.string.updating_icon)), UPLOAD_PROTRAIT_ICON_TAG);
	}

	/**
	 * Receives the upload result; status 1 means success and any other value means failure.
	 */
	private DataManagerCallBack uploadIconCallback = new DataManagerCallBack() {

		@Override
		public void onBack(int status, int arg1, int arg2, Object obj) {
			if (1 == status) {
				
				if (getUserDataManager==null) {
					
					// GetUserDataManager receives the no-op callback `back`, so its reply is not
					// handled.
					getUserDataManager=new GetUserDataManager(back);
				}
				
				getUserDataManager.onlyUpdateUserHeadImg(MainApplication.getCurUser().password);
				
				
				userIconIV.setImageBitmap(protraitBitmap);
				// The temp files are deleted only after the PNG bytes are saved, since
				// protraitBitmap and pngOS already hold the image.
				ModifyPersonalInfoDataManager.savePngProtrait(pngOS);
				if (protraitPath != null) {
					File file = new File(protraitPath);
					if (file.exists()) {
						file.delete();
					}
				}
				if (photoPath != null) {
					File file = new File(photoPath);
					if (file.exists()) {
						file.delete();
					}
				}
				ToastUtils.showToast(R.string.update_icon_success);
			} else {
				ToastUtils.showToast(R.string.update_icon_failed);
			}
			// Runs on both branches, so the waiting dialog never outlives the callback.
			dismissDialog(UPLOAD_PROTRAIT_ICON_TAG);
		}

	};

	@Override
	public String getActivityName() {
		// Returns a fixed name that does not change if the class is renamed.
		return "PersonalPageActivity";
	}

	/**
	 * Empty; this screen handles its data callbacks through uploadIconCallback and `back` instead.
	 */
	@Override
	public void onBack(int arg0, int arg1, int arg2, Object arg3) {
	}

}
