/*
 * Sells a game ticket by creating a recharge order for the ticket's sale amount and handing it to
 * a payment channel the user picks. initUserData builds mOrder and joloOrder from the launching
 * intent, and onResume fills the ticket views from the same intent. A click in the channel list
 * updates the order amount and sends it to one of the rechargeBy methods, or to the card form.
 * Each rechargeBy method clears mJolopayorderid, sends the order through Recharge.recharge and
 * stores the returned order id on success. When the user comes back, onResume and onActivityResult
 * use that id to run CheckOrder, and ticketListener opens the ticket center once the order
 * succeeds.
 */
package com.cytabex.ppc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.pelterel.jolopay.BaseActivity;
import com.pelterel.jolopay.RsaSign;
import com.pelterel.jolopay.WXH5Pay;
import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.httpconnect.Recharge;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.prinorio.beans.GameTicket;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.util.CommonUtils;
import com.squareup.picasso.Picasso;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class TicketBuyActivity extends BaseActivity {
    private static final String TAG = "TicketBuyActivity";
	private ImageView gameIconIV;
	private TextView realAmountTV;
	private TextView saleAmountTV;
	private TextView applyGameTV;
	private TextView ticketNameTV;
	
	/**
	 * Ticket sale amount as the integer GameTicket returns it; passed as the amount for the
	 * Alipay, WeChat and VISA recharges.
	 */
	private int ticketAmount;
	private String ticketCode;
	/**
	 * Order parsed from the intent's "recharge_req_order" JSON; each channel click sets its amount
	 * and serialises it back into mjoloorderString.
	 */
	private JoloPayJoloOrder joloOrder;
	
	/**
	 * Intent extra key under which the caller passes the GameTicket; initUserData and onResume
	 * both read it and stop early if it is missing.
	 */
	public static final String KEY_BUNDLE = "key_bundle";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jolopayrecharge_ticket_main);
        
		gameIconIV = (ImageView)findViewById(R.id.gameIcon_iv);
		realAmountTV = (TextView)findViewById(R.id.real_amount_tv);
		saleAmountTV = (TextView)findViewById(R.id.sale_amount_tv);
		applyGameTV = (TextView)findViewById(R.id.ticket_apply_game_tv);
		ticketNameTV = (TextView)findViewById(R.id.ticketname_tv);
		
        mAdapter = new JoloPayChannelAdapter(this, getChannels(), JoloPayChannelAdapter.RECHARGE_PAY,0,true);
        
        String title = getString(AndroidUtils.getStringResIDByName(mCtx, "volume_recharge_title"));
        initTitleBottomView(title);
        // The channel list is the first screen shown.
        gotoSelectView();
    }
    
    @Override
    protected void initUserData() {
    	super.initUserData();
    	
    	Intent intent = getIntent();
    	mjoloorderString = intent.getStringExtra("recharge_req_order");		
    	// The sign is set to empty, so only the order string taken from the intent goes forward.
    	mjoloorderSign  = "";
    	GameTicket ticket = (GameTicket)intent.getExtras().get(KEY_BUNDLE);
    	if (ticket == null) {
    		return;
    	}
    	ticketAmount = ticket.getSaleAmount();
    	ticketCode = ticket.getTicketCode();
        // The order is built from the caller's JSON, but its amount is then replaced by the
        // ticket's sale amount. The QR-code recharges read mOrder.amount, so they are charged the
        // ticket price.
        joloOrder = new JoloPayJoloOrder(mjoloorderString);
        mOrder = new OrderBean(joloOrder,ClientInfo.getInstance(this));
        mOrder.amount = ticketAmount;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	Intent intent = getIntent();
    	// The ticket is read again on every resume rather than cached, and the views are filled
    	// only when the extra is present.
    	GameTicket ticket = (GameTicket)intent.getExtras().get(KEY_BUNDLE);
    	if (ticket == null) {
    		return;
    	}
    	
    	String iconUrl = intent.getStringExtra("ticket_bind_game_icon");
		if (iconUrl != null && !iconUrl.isEmpty()) {
			// The same drawable serves as placeholder and error image, so a slow or failed load
			// shows the default icon. An empty or null URL skips the load entirely.
			Picasso.with(this).load(iconUrl).placeholder(R.drawable.ticket_defulat_gameicon).error(R.drawable.ticket_defulat_gameicon).into(gameIconIV);
		}
		
		String pkgName = intent.getStringExtra("ticket_apply_game"); 
		if (pkgName != null) {
			applyGameTV.setText(getString(R.string.detail_applygame_title2, pkgName));
		}

		String amount = null;
		// Both amounts are stored as integers and converted to display text by CommonUtils. The
		// sale amount text is later parsed back in onItemClick, so its format must stay parseable
		// by Float.valueOf.
		amount = CommonUtils.Integer2Float2String(ticket.getSaleAmount());
		saleAmountTV.setText(amount);
		
		amount = CommonUtils.Integer2Float2String(ticket.getRealAmount());
		realAmountTV.setText(getString(R.string.ticket_real_money, amount));
		
		ticketNameTV.setText(ticket.getTicketName());
		
		// Runs on every resume, so coming back from an external payment app or the QR-code screen
		// starts an order check for the latest order.
		setTicketBuyLinstener();
    }
    
    // starts the order check once an order id exists
    private void setTicketBuyLinstener () {
    	// mJolopayorderid stays null until a recharge onSuccess stores it, and each rechargeBy
    	// method clears it before sending. No check runs before an order exists, or while a new
    	// request is pending.
    	if ((mJolopayorderid != null) && (mOrder != null)) {
    		if (ticketListener != null) {
    			CheckOrder.checkOrder(mOrder, mJolopayorderid, ticketListener);
    		}
    	}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SLog.i(TAG, "requestCode = " + requestCode);
		if (data == null){
            return;
        }
		if(data.getExtras() == null) {
			return;
		}
	
        // Two independent result keys are checked. "pay_result" equal to "success" (any letter
        // case) and "respCode" equal to exactly "00" each trigger checkOrder, and any other value
        // does nothing.
        String str = data.getExtras().getString("pay_result");
        SLog.i(TAG, "visa str = " + str);
        if (!TextUtils.isEmpty(str) && "success".equalsIgnoreCase(str)) {
        	checkOrder();
        }
        
        String respCode = null;
        respCode = data.getExtras().getString("respCode");
        SLog.i(TAG, "weixin respCode = " + respCode);
        if(!TextUtils.isEmpty(respCode) && "00".equals(respCode))
        {
        	checkOrder();
        }
	}

	@Override
	public void onResultBack(boolean re, JoloOrderResult result) {
        // A successful result returns RESULT_OK with the value from getGBao under
        // "recharge_resp_gbao"; any other result returns RESULT_CANCELED with an empty intent. The
        // activity finishes in both cases.
        if (re) {
            Intent data = new Intent();
            data.putExtra("recharge_resp_gbao", result.getGBao());
            setResult(Activity.RESULT_OK, data);
        } else {
        	setResult(Activity.RESULT_CANCELED, new Intent());
        }
        finish();
	}

	@Override
	protected View gotoSelectView() {
		showGoods(false);
        View view = super.gotoSelectView();
        // The adapter is rebuilt each time this view is shown, so the list reflects the current
        // getChannels() result.
        mAdapter = new JoloPayChannelAdapter(this, getChannels(), JoloPayChannelAdapter.RECHARGE_PAY,0,true);
        ListView listView = (ListView) view.findViewById(AndroidUtils.getIdResIDByName(mCtx, "pay_channel_lv"));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private JoloPayChannelAdapter.ViewItem curItem;
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
               
            	// set order amount, convert from yuan to fen
            	float amount = Float.valueOf(saleAmountTV.getText().toString())*100;
                // For example, a sale amount text of "12.5" gives 1250.0, which is stored as the
                // string "1250.0". This runs before the channel checks, so even a click that
                // matches no channel rewrites mjoloorderString.
                joloOrder.setAmount(String.valueOf(amount));
            	mjoloorderString = joloOrder.toJsonOrder();
            	
            	// The checks run in order and the first match returns. A row whose itemtype is not
            	// 2 matches only the WeChat H5 branch, and a row that matches nothing leaves the
            	// screen unchanged.
            	curItem = (JoloPayChannelAdapter.ViewItem) arg0.getAdapter().getItem(position);
                if (curItem.itemtype == 2 && JoloPayChannel.isAlipay(curItem.channel)) {
                	// goto alipay view
                	SLog.i(TAG, "goto alipay");
                	rechargeByAlipay(curItem.channel, ticketAmount, ticketCode);
                	return;
                }  
                
	             if(curItem.itemtype == 2
						&& JoloPayChannel.isMobileCard(curItem.channel)) {
					SLog.i(TAG, "goto card pay");
					gotoCardView();
	    			return;
				} 
                
	             if(curItem.itemtype == 2 && JoloPayChannel.isVISA(curItem.channel)) {
	                 SLog.i(TAG, "goto visa pay");
	                 rechargeByVisa(curItem.channel,ticketAmount, ticketCode);
	                 return;
	            } 
                
	             // The H5 test sits outside the itemtype condition, so an H5 channel is accepted
	             // whatever its itemtype is.
	             if ((curItem.itemtype == 2 && JoloPayChannel.isWeiXin(curItem.channel))
	         			|| JoloPayChannel.isWeiXinH5(curItem.channel)) {
	             	SLog.i(TAG, "goto weixin pay");
	         		rechargeByWeixin(curItem.channel,ticketAmount, ticketCode);
	         		return;
	         	}
	             
	             if(curItem.itemtype == 2
							&& JoloPayChannel.isAlipayQRcode(curItem.channel)) {
						// Unlike the branches above, the QR-code branches pass mOrder.amount;
						// initUserData set it to the same value as ticketAmount.
						rechargeByAlipayQRcode(curItem.channel, mOrder.amount);
						return;
					}
	             
	             if(curItem.itemtype == 2
							&& JoloPayChannel.isWeixinQRcode(curItem.channel)) {
						rechargeByWeixinQRcode(curItem.channel, mOrder.amount);
						return;
					}
             }
        });
        listView.setVisibility(View.VISIBLE);
        return null;
	}
	
	@Override
    protected View gotoCardView() {
        super.gotoCardView();
        // The card form replaces whatever the scroll view held, so the channel list is removed
        // while the card form is shown.
        View cardView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_card"), null);
        mScrollView.removeAllViews();
        mScrollView.addView(cardView);
        
        RadioGroup group = ((RadioGroup) cardView.findViewById(AndroidUtils.getIdResIDByName(mCtx, "radio_card")));
        final TextView mNoteTV = ((TextView) cardView.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_note")));
        mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_szx"));
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {				
				// The checked radio id is compared with ids looked up by resource name. Each card
				// type sets both the note text and the cardChannel string that the amount dialog
				// later reads.
				if(checkedId == AndroidUtils.getIdResIDByName(mCtx, "radio_card_szx")){
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_szx"));
					cardChannel = "1_SZX";
				}else if(checkedId == AndroidUtils.getIdResIDByName(mCtx, "radio_card_unicom")){
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_unicom"));
					cardChannel = "1_UNICOM";
				}else if(checkedId == AndroidUtils.getIdResIDByName(mCtx, "radio_card_telecom")){
					mNoteTV.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_note_telecom"));
					cardChannel = "1_TELECOM";
				}
			}
		});
        final String yuan = getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_amount_danwei"));
        // Unlike the other lookups, this searches the activity rather than cardView, so the card
        // layout must already be attached through mScrollView for the view to be found.
        final TextView mCardValueTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_card_price_tv"));
        mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount)+yuan);
        final EditText mCardnoET = ((EditText) cardView.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_no")));
        final ImageView clearNoIV = ((ImageView) cardView.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_no_clear")));
        final EditText mCardsnET = ((EditText) cardView.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_sn")));
        final ImageView clearSnIV = ((ImageView) cardView.findViewById(AndroidUtils.getIdResIDByName(mCtx, "jolopay_edittext_sn_clear")));
        
        mCardValueTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	SLog.i(TAG, "which = " + which);
		            	// `which` is the row index chosen in the dialog that DialogHelper builds
		            	// for cardChannel, and it indexes the matching AndroidUtils amount array.
		            	// If cardChannel matches none of the three values, cardamount keeps its
		            	// old value.
		            	if(cardChannel.equalsIgnoreCase("1_SZX")){
		            		cardamount = AndroidUtils.szxCard[which];
		            	}else if(cardChannel.equalsIgnoreCase("1_UNICOM")){
		            		cardamount = AndroidUtils.unicom[which];
		            	}else if(cardChannel.equalsIgnoreCase("1_TELECOM")){
		            		cardamount = AndroidUtils.telecom[which];
		            	}
					mCardValueTV.setText(AndroidUtils.convertToYuan(cardamount)+yuan);
		    			dialog.dismiss();
		            }
		        };
		        AlertDialog dlg = DialogHelper.createSelDialog(mCtx, listener, cardChannel);
    				if (dlg != null) {
    						dlg.show();
    				}
			}
		});
        
        clearNoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardnoET.setText("");				
			} 
		});
        
        // Returning false leaves the touch unconsumed, so the EditText still handles focus and
        // typing normally.
        mCardnoET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}  
		});
        
        AndroidUtils.fillBankNumSpeace(mCardnoET, clearNoIV);
        
        mCardsnET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}  
		});
        clearSnIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardsnET.setText("");				
			} 
		});    
		
        AndroidUtils.fillBankNumSpeace(mCardsnET, clearSnIV);
        
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String no = mCardnoET.getEditableText().toString(); 
                final String sn = mCardsnET.getEditableText().toString();
                SLog.i(TAG, "SubmitButton 111 click no = " + no);
                SLog.i(TAG, "SubmitButton 111 click sn length = " + sn.length());
            		// Checked in order: card amount, card number, then PIN field. The first
            		// failure shows its toast and stops, so the user sees one message at a time.
            		if(cardamount == 0) {
            			DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_card_empty"));
            			return;
            		}
            		if(AndroidUtils.isEmpty(no)) {
            			DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_no_empty"));
            			return;
            		}
            		if(AndroidUtils.isEmpty(sn)) {
            			DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_pwd_empty"));
            			return;
            		}
            		// Spaces are removed only after validation, so a field holding only spaces
            		// passes the empty checks whenever AndroidUtils.isEmpty treats it as
            		// non-empty.
            		final String onNo = no.replaceAll(" ", "");
					final String onSn = sn.replaceAll(" ", "");
					SLog.i(TAG, "SubmitButton 222 click no = " + onNo);
	                SLog.i(TAG, "SubmitButton 222 click sn length = " + onSn.length());
	                SLog.i(TAG, "cardamount = " + cardamount);
            }
        });
        return null;
    }
	
	/**
	 * Zero means no card value has been chosen yet; the submit handler rejects it.
	 */
	int cardamount = 0;
    /**
     * Starts as "1_SZX" to match the default radio note set in gotoCardView; the amount dialog and
     * its array choice both depend on it.
     */
    String cardChannel = "1_SZX";
    
	/**
	 * The progress dialog opens in onStart and closes in every other callback. On success, the
	 * returned alipayOrder is passed to mAlipay only when it is non-null.
	 */
	private void rechargeByAlipay(final String channel, int amount, String ticketCode) {
        final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
                AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
        Recharge.onRecharge lst = new Recharge.onRecharge() {
            @Override
            public void onStart() {
                dlg.show();
            }

            @Override
            public void onFail(int errorCode) {
                dlg.dismiss();
                showOrderError(errorCode);
            }

            @Override
            public void onSuccess(String channel, String orderid, String alipayOrder, String tn, String serialNum) {
                mJolopayorderid = orderid;
                SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
                SLog.i(TAG, "channel = " + channel);
                SLog.i(TAG, "alipayOrder = " + alipayOrder);
                if (alipayOrder != null) {
                    mAlipay.pay(alipayOrder);
                }
                dlg.dismiss();
            }

            @Override
            public void onNetError() {
                dlg.dismiss();
                showNetError();
            }
        };
        // Cleared before sending so a resume during the request does not check an earlier order.
        mJolopayorderid = null;
        Recharge.recharge(mOrder, channel, mjoloorderString, null,null, amount, lst, true);
    }
	
	private void rechargeByWeixin(final String channel, int amount, String ticketCode) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		Recharge.onRecharge lst = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onFail(int errorCode) {
				dlg.dismiss();
				showOrderError(errorCode);
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String weixinOrder, String tn, String serialNum) {
				mJolopayorderid = orderid;
				SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG, "channel = " + channel);
				SLog.i(TAG, "alipayOrder = " + weixinOrder);
				SLog.i(TAG, "tn = " + tn);
				// H5 orders go through RsaSign.doCheck with serialNum and the fixed string below.
				// The page opens and isWeiXinH5Pay is set only when it returns true; otherwise the
				// result is only logged.
				if (JoloPayChannel.isWeiXinH5(channel)) {
					boolean ok = RsaSign.doCheck(weixinOrder, serialNum,
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh91cVO8kjM8gBjVkQq0lPChn7Pw5wZfF6KWpcjkCUIqLJ7I2rIJg6f46HQcnOn5Luu6Iwjaa+OnKQV18wVNaEz5HgLA8IHuoU1XzCqqHruCIdGz+lb0G/RprREhHydIngeSBIZ4UdWEAE1S6Sg0dFi6DwTHrm2LpUykrHpLEqOwIDAQAB");
					if (ok == true) {
						SLog.i(TAG, "RSA验证通过");
						WXH5Pay.pay(mCtx, weixinOrder);
						isWeiXinH5Pay = true;
					} else {
						SLog.i(TAG, "RSA验证失败");
					}
				} else {
					// A non-H5 order uses tn; a null tn skips payment without any message.
					if (tn != null) {
						// weixin
						try {
							// The plugin is initialised with this activity before each payment.
							// Any exception is only logged, and the progress dialog still closes
							// below.
							WechatPayPlugin.getInstance().init(TicketBuyActivity.this);
							WechatPayPlugin.getInstance()
									.setCallResultActivity(mCtx).pay(tn);
						} catch (Exception e) {
							Log.e("pay_debug", "msg:" + e.toString());
						}

					}
				}
				dlg.dismiss();
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		Recharge.recharge(mOrder, channel, mjoloorderString, null,null, amount, lst, true);
	}
	
	private void rechargeByAlipayQRcode(final String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		Recharge.onRecharge lst = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onFail(int errorCode) {
				dlg.dismiss();
				showOrderError(errorCode);
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String weixinOrder, String tn, String serialNum) {
				mJolopayorderid = orderid;
				SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG, "channel = " + channel);
				SLog.i(TAG, "alipayOrder = " + weixinOrder);
				// The order text is shown by JoloQRcodeActivity only when the returned channel is
				// the Alipay QR-code channel and the text is non-null.
				if (JoloPayChannel.isAlipayQRcode(channel)) {
					if (weixinOrder != null) {
						Intent i = new Intent(TicketBuyActivity.this,com.pelterel.jolopay.JoloQRcodeActivity.class);
						i.putExtra("channel", channel);
						i.putExtra("orderString", weixinOrder);
						startActivity(i);			
					}
				}
				dlg.dismiss();
			}
			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		Recharge.recharge(mOrder, channel, mjoloorderString, null,null, amount, lst, true);
	}
	/**
	 * Same flow as rechargeByAlipayQRcode, but it tests for the WeChat QR-code channel before
	 * opening JoloQRcodeActivity.
	 */
	private void rechargeByWeixinQRcode(final String channel, int amount) {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
		Recharge.onRecharge lst = new Recharge.onRecharge() {
			@Override
			public void onStart() {
				dlg.show();
			}

			@Override
			public void onFail(int errorCode) {
				dlg.dismiss();
				showOrderError(errorCode);
			}

			@Override
			public void onSuccess(String channel, String orderid,
					String weixinOrder, String tn, String serialNum) {
				mJolopayorderid = orderid;
				SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
				SLog.i(TAG, "channel = " + channel);
				SLog.i(TAG, "alipayOrder = " + weixinOrder);
				SLog.i(TAG, "tn = " + tn);
				if (JoloPayChannel.isWeixinQRcode(channel)) {
					if(weixinOrder != null) {
						Intent i = new Intent(TicketBuyActivity.this, com.pelterel.jolopay.JoloQRcodeActivity.class);
						i.putExtra("channel", channel);
						i.putExtra("orderString", weixinOrder);			
						startActivity(i);		
					}
				}
				dlg.dismiss();
			}

			@Override
			public void onNetError() {
				dlg.dismiss();
				showNetError();
			}
		};
		mJolopayorderid = null;
		Recharge.recharge(mOrder, channel, mjoloorderString, null,null, amount, lst, true);
	}
	
	private void rechargeByVisa(final String channel, int amount, String ticketCode) {
        final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
                AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting2"));
        Recharge.onRecharge lst = new Recharge.onRecharge() {
            @Override
            public void onStart() {
                dlg.show();
            }

            @Override
            public void onFail(int errorCode) {
                dlg.dismiss();
                showOrderError(errorCode);
            }

            @Override
            public void onSuccess(String channel, String orderid, String visaOrder, String tn, String serialNum) {
                mJolopayorderid = orderid;
                SLog.i(TAG, "mJolopayorderid = " + mJolopayorderid);
                SLog.i(TAG, "channel = " + channel);
                SLog.i(TAG, "tn = " + tn);
                try{
                // A failed launch of the UnionPay plugin turns into a toast instead of crashing;
                // the dialog closes in either case.
                UPPayAssistEx.startPayByJAR(mCtx, PayActivity.class, null, null, tn, "00");
                }catch(Exception e)
                {
                	DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_error4"));
                }
                dlg.dismiss();
            }

            @Override
            public void onNetError() {
                dlg.dismiss();
                showNetError();
            }
        };
        mJolopayorderid = null;
        Recharge.recharge(mOrder, channel, mjoloorderString, null,null, amount, lst, true);
    }
	
    /**
     * Only onSuccess acts: it opens TicketCenterActivityOld and finishes this screen. Paying,
     * missing-order, failed and network-error results are ignored, so the user stays here.
     */
    CheckOrder.onCheckOrder ticketListener = new CheckOrder.onCheckOrder() {
		@Override
		public void onStart() {
		}
		
		@Override
		public void onNetError() {
		}
		
		@Override
		public void onSuccess(JoloOrderResult result) {
			Intent intent = new Intent(TicketBuyActivity.this, TicketCenterActivityOld.class);
			startActivity(intent);
			finish();
		}
		
		@Override
		public void onPaying() {
		}
		
		@Override
		public void onOrderNotExits() {
		}
		
		@Override
		public void onFail(JoloOrderResult re) {
		}
	};
	
	@Override
	protected void gotoGbao(String order) {
	}
}
