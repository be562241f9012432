/*
 * Binds a list of preorderable games to rows showing icon, name, description, preorder time and a
 * status button, and sends a subscribe request when the button is tapped. A tap stores the button
 * and package in fields. The PreorderEventMgr callback reads those fields when the response
 * arrives, adds the package to a set of confirmed packages and refreshes the list. getView
 * consults that set, so a game whose data still says status 1 keeps showing as preordered after a
 * successful request.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelterel.account.activity.LoginActivity;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.datasource.preordain.IPreordain;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.PreorderEventMgr;
import com.prinorio.ui.util.CommonViewHolder;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.AccountSPManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreorderListAdapter<T extends IPreordain> extends BaseAdapter {
	private static final String TAG = PreorderListAdapter.class.getSimpleName();
	private Context mContext;
	private List<T> mDatas;
	private PreorderEventMgr eventMgr;
	/**
	 * Button of the row last clicked to subscribe; the response callback relabels it as preordered
	 * on success. Rebinding that button's view to a row whose status is not 1 sets this back to null,
	 * so a response that arrives afterwards updates no button.
	 */
	private TextView tag;
	/**
	 * Package of the last subscribe tap; a 200 response adds it to preorderedPkgs.
	 */
	private String pendingPkg;
	/**
	 * Packages confirmed as preordered while this adapter lives; getView draws these as status 5
	 * even when the data still reports 1.
	 */
	private final Set<String> preorderedPkgs = new HashSet<String>();

	/**
	 * Creates the event manager only once. Its callback treats what == 100 as a completed request:
	 * reponseCode 200 shows the success toast, records pendingPkg and relabels tag; any other code
	 * shows the server's responseMsg; any other what shows the failure toast.
	 */
	private void  init(){
		if (eventMgr==null) {
			eventMgr = new PreorderEventMgr(new DataManagerCallBack() {
				@Override
				public void onBack(int what, int arg1, int arg2, Object object) {
					if(what == 100){
						AbstractNetData response = (AbstractNetData)object;
						if (response.reponseCode == 200) {
							ToastUtils.showOKToast(R.string.toast_preorder_success);
							if (pendingPkg != null) {
								preorderedPkgs.add(pendingPkg);
								notifyDataSetChanged();
							}
							if (tag!=null) {
								tag.setText(R.string.preordered);
							}
						}else {
							Toast.makeText(mContext, response.responseMsg, Toast.LENGTH_SHORT).show();
						}
					}else {
						ToastUtils.showErrorToast(R.string.toast_preorder_failed);
					}
				}
			});
		}
	}

	public PreorderListAdapter(Context context){
		this.mContext = context;

		init();
		if(mDatas!=null){
			mDatas.clear();
		}
	}

	public PreorderListAdapter(Context context, List<T> data){
		this.mContext = context;
		this.mDatas = data;

		init();
		// The list passed in is emptied here, so the adapter starts with no rows until addData or
		// setNewData fills it.
		if(mDatas!=null){
			mDatas.clear();
		}
	}

	public void setNewData(List<T> datas){
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	/**
	 *  适用于加载更多
	 * @param selectList  要添加的数据
	 */
	public void addData(List<T> selectList){
		// With no list yet, the given list becomes the backing list, and a null one just leaves
		// the count at 0. Once a list exists, a null addition is rejected and any other list is
		// appended in place.
		if (mDatas == null) {
			setNewData(selectList);
		}else {
			if (selectList == null) {
				throw new IllegalArgumentException(TAG + " pass a null List");
			}
			mDatas.addAll(selectList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return  mDatas == null ? 0 : mDatas.size() ;
	}

	@Override
	public T getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		CommonViewHolder commonViewHolder = CommonViewHolder.getCommonViewHolder(convertView, mContext, R.layout.preordain_list_item);

		ImageView icon = commonViewHolder.getView(R.id.game_iv, ImageView.class);
		TextView name = commonViewHolder.getTv(R.id.game_name_tv);
		TextView time = commonViewHolder.getTv(R.id.perordain_time);
		TextView desc = commonViewHolder.getTv(R.id.game_desc);

		final TextView preorderView = (TextView) commonViewHolder.getView(R.id.preordain_btn);

		if (mDatas == null) {
			return null;
		}else {
			final IPreordain preordain =  mDatas.get(position);
			if(preordain ==null){
				return null;
			}
			Short status = preordain.getStatus();
			// A package confirmed in this session overrides status 1 with 5. For example, status 1
			// for a package in preorderedPkgs draws the preordered label and gets no click
			// listener.
			if (status == 1 && preorderedPkgs.contains(preordain.getPkgName())) {
				status = (short) 5;
			}
			if (status == 1) {
				preorderView.setText(R.string.preorder);
				preorderView.setTextColor(0xffffffff);
				preorderView.setBackgroundResource(R.drawable.btn_orange_solid_rect48);
			}else if (status == 2) {
				preorderView.setText(R.string.preorder_end);
				preorderView.setTextColor(mContext.getResources().getColor(R.color.gray99));
				preorderView.setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect25);
			}else if (status == 5) {
				preorderView.setText(R.string.preordered);
				preorderView.setTextColor(mContext.getResources().getColor(R.color.cmmn_orange_price));
				preorderView.setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect25);
			}else if (4 == status) {
				preorderView.setText(R.string.isOnline);
				preorderView.setTextColor(mContext.getResources().getColor(R.color.gray99));
				preorderView.setBackgroundResource(R.drawable.btn_orange_stroke_solid_rect25);
			}
			if (status == 1) {
				preorderView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a session the tap opens the login screen instead of subscribing,
						// and the row stays unchanged.
						if(TextUtils.isEmpty(AccountSPManager.getSession())){
							Intent intent = new Intent(mContext,LoginActivity.class);
							intent.putExtra("login_from", "预约游戏");
							mContext.startActivity(intent);
							ToastUtils.showToast(R.string.alert_content_6);
							return ;
						}else {
							String pkgName = preordain.getPkgName();
							eventMgr.subscribePregame(pkgName);
							// Storing the button and package lets the response callback relabel
							// this row and record the package.
							tag = preorderView;
							pendingPkg = pkgName;
						}
					}
				});
			}else {
				if (tag == preorderView) {
					tag = null;
				}
				// Rows not in status 1 get no listener, so a recycled view cannot keep a tap
				// handler from an earlier subscribable row.
				preorderView.setOnClickListener(null);
			}
			RequestOptions requestOptions = new RequestOptions();
			requestOptions.placeholder(R.drawable.default_icon1);
			requestOptions.centerCrop();
			// Glide shows the placeholder until the image loads, then center-crops it into the
			// icon.
			Glide.with(mContext).load(preordain.getImagePath()).apply(requestOptions).into(icon);
			name.setText(preordain.getGameName());
			desc.setText(preordain.getSimpleInfo());
			time.setText(preordain.getPreordainTime());

		}
		return commonViewHolder.convertView;

	}

}
