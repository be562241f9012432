/*
 * Shows the details of a game voucher taken from the launching intent and lets the user claim or
 * buy it. onCreate binds the views, then runs storeOrGameDeiailInto and ableOverdueInto in that
 * order. The first fills the screen from a GameTicket extra and wires the action button. The
 * second fills it from a GameTicketNumber extra and hides the purchase views; when both extras are
 * present it overwrites the shared views. A button tap goes to checkBuyChance, which asks the
 * server through TicketBuyChanceMgr when the user is logged in, or shows a login dialog otherwise.
 * A 200 reply leads to gotoBuyTicket, whose dialog button builds a JoloPayJoloOrder and starts
 * TicketBuyActivity.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.BaseApplication;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.gamecenter.R;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketBuyChanceMgr;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.dialog.TicketDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.MainApplication;
import com.squareup.picasso.Picasso;

/**
 * 代金券卡券详情
 */
public class TicketDetailActivity extends ActionBarActivity {

    /**
     * Intent extra keys read in storeOrGameDeiailInto and ableOverdueInto.
     */
    public final static String       KEY_GAMETICKET       = "GameTicket";
    public final static String       KEY_TICKETNUMBER     = "GameTicketNumber";
    public final static String       KEY_TICKET_GAMECODE  = "key_ticket_gamecode";
    /**
     * Compared with equals against GameTicket.getTicketType() to choose the button's style and
     * listener.
     */
    public final static Byte         FREE_GET             = 1;            // 免费领取
    public final static Byte         SYSTEM_SEND          = 2;            // 系统赠送
    public final static Byte         MONEY_GET            = 3;            // 金额领取
    /**
     * Sentinel for getUserChanceNum(): -1 shows the unlimited-purchase text instead of a count.
     */
    public final static Integer      BUY_NUM              = -1;           // 无限次购买
    /**
     * Game code compared case-insensitively; a match shows the fixed
     * detail_applygame_title_content string instead of a game name.
     */
    public final static String       SYSTEM_CODE          = "system";
    /**
     * Set from the intent in storeOrGameDeiailInto and reused by gotoBuyTicket for the order and
     * the extras it forwards; they stay null when no GameTicket extra is present.
     */
    private String                   gameIcon, gameCode, applyGameName;
    private ImageView                gameIconIV;
    private TextView                 saleAmountTV;
    private TextView                 realAmountTV;
    private TextView                 applyGameNameTV;
    private TextView                 remainTV;
    private TextView                 introTV;

    private ProgressBar              remainProBar;
    private LinearLayout             hintProgressLL;

    private TextView                 contenApplygameTV;
    private TextView                 buyNumberTV;

    private TextView                 lasttimeTV;
    private TextView                 detailBuynumberTitle, detailBuynumberContent;
    private TextView                 buyOverdueTV;                        // 过期
    /**
     * Application context, used for the toasts shown from the server callback in checkBuyChance.
     */
    private Context                  context;

    /**
     * Built lazily on the first gotoBuyTicket call and reused afterwards, so it keeps the values
     * of the first ticket passed in.
     */
    TicketDialog                     ticketDialog         = null;

    /**
     * Fragment tag of the login prompt, matched in doPositiveClick.
     */
    private static final String      LOGIN_DIALOG         = "login_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_ticket_detail);
        setTitle(R.string.ticket_detail_title);
        
        showDownloadBtn();
        showSearchIcon();
        
        gameIconIV = (ImageView) findViewById(R.id.game_icon_iv);
        saleAmountTV = (TextView) findViewById(R.id.ticket_sale_amount_tv);
        realAmountTV = (TextView) findViewById(R.id.ticket_real_amount_tv);
        applyGameNameTV = (TextView) findViewById(R.id.ticket_apply_gamename_tv);
        remainTV = (TextView) findViewById(R.id.remain_tv);
        remainProBar = (ProgressBar) findViewById(R.id.remain_progressbar);
        hintProgressLL = (LinearLayout) findViewById(R.id.progress_ll);
        buyOverdueTV = (TextView) findViewById(R.id.buy_overdue_tv);
        detailBuynumberTitle = (TextView) findViewById(R.id.detail_buynumber_title);
        detailBuynumberContent = (TextView) findViewById(R.id.detail_buynumber_title_content);
        introTV = (TextView) findViewById(R.id.detail_title_content);
        contenApplygameTV = (TextView) findViewById(R.id.content_ticket_applygame_tv);
        lasttimeTV = (TextView) findViewById(R.id.detail_lasttime_title_content);
        // Same view id as detailBuynumberContent, so both fields point to one TextView, and hiding
        // one in ableOverdueInto hides the other.
        buyNumberTV = (TextView) findViewById(R.id.detail_buynumber_title_content);
        // Order matters: ableOverdueInto runs second, so its icon, real amount, name and end time
        // replace the ones written just before.
        storeOrGameDeiailInto();
        ableOverdueInto();
    }

    /**
     * Fills the purchasable-ticket layout from the GameTicket extra and picks the action button's
     * state from the stock left and the ticket type.
     */
    private void storeOrGameDeiailInto() {
        Intent in = this.getIntent();
        final GameTicket gt = (GameTicket) in.getSerializableExtra(KEY_GAMETICKET);
        // Without the extra, the views keep their layout defaults and the button gets no listener.
        if (gt == null) {
            return;
        }
        gameIcon = in.getStringExtra("ticket_bind_game_icon");
        gameCode = in.getStringExtra(KEY_TICKET_GAMECODE);

        applyGameName = gt.getGameName();
        // Falls back to the name passed by the caller when the ticket carries none.
        if (applyGameName == null) {
            applyGameName = in.getStringExtra("ticket_apply_game");
        }

        // Calling equalsIgnoreCase on the constant also handles a null game code, which simply
        // does not match.
        if (SYSTEM_CODE.equalsIgnoreCase(gt.getGameCode())) {
            applyGameName = getString(R.string.detail_applygame_title_content);
        }
        if (applyGameName != null) {
            applyGameNameTV.setText(applyGameName);
            contenApplygameTV.setText(applyGameName);
        }
        if (gameIcon != null) {
            Picasso.with(this).load(gameIcon)
                    .into(gameIconIV);
        }
        String des = getString(R.string.ticket_unit, CommonUtils.Integer2Float2String(gt.getSaleAmount()));
        saleAmountTV.setText(des);
        String des2 = getString(R.string.ticket_unit2, CommonUtils.Integer2Float2String(gt.getRealAmount()));
        realAmountTV.setText(des2);

        // setFlags replaces all of the paint's flags with strike-through alone, marking the real
        // amount as the crossed-out price.
        realAmountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 剩余数量百分比
        if (gt.getTicketNum() > 0) {
            // Integer percentage that truncates: 37 left of 120 gives 3700 / 120 = 30, shown as
            // "30%". The check above avoids dividing by zero; at zero the text and bar keep their
            // defaults.
            int remainTicket = gt.getTicketNumRemain() * 100 / gt.getTicketNum();

            String remianTicketStr = remainTicket + "%";
            String des3 = getString(R.string.ticket_remain, remianTicketStr);
            remainTV.setText(des3);
            remainProBar.setProgress(remainTicket);
        }

        if (gt.getTicketName() != null) {
            introTV.setText(gt.getTicketName());
        }

        // An exact end time takes precedence; the server's description is used only when no end
        // time is set.
        if (gt.getTicketEndTime() != null) {
            String endTime = JoloDateUtils.getTimeYMDHMS(gt.getTicketEndTime());
            lasttimeTV.setText(getString(R.string.detail_lasttime_title_content, endTime));
        } else if (gt.getTicketEndTimeDesc() != null) {
            lasttimeTV.setText(gt.getTicketEndTimeDesc());
        }

        if (gt.getUserChanceNum().equals(BUY_NUM)) {
            String nolimitBuy = getString(R.string.detail_ticket_buy_content);
            buyNumberTV.setText(nolimitBuy);
        } else {
            String canbuy = getString(R.string.detail_ticket_buy_content2, gt.getUserChanceNum());
            buyNumberTV.setText(canbuy);
        }

        // Sold out is checked first, so it wins over any ticket type and leaves the button without
        // a listener. Types other than MONEY_GET and FREE_GET, such as SYSTEM_SEND, also leave it
        // unchanged.
        if (gt.getTicketNumRemain() <= 0) { // 都卖完了,按钮为灰色的不可以点击
            buyOverdueTV.setBackgroundResource(R.drawable.btn_gray2_shape_rect);
            buyOverdueTV.setText(R.string.ticket_none);
        } else if (gt.getTicketType().equals(MONEY_GET)) {
            buyOverdueTV.setBackgroundResource(R.drawable.btn_red_shape_rect);
            buyOverdueTV.setText(R.string.ticket_atonce_buy);
            buyOverdueTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1.判断购买次数
                    checkBuyChance(gt);
                }
            });
        } else if (gt.getTicketType().equals(FREE_GET)) {
            buyOverdueTV.setBackgroundResource(R.drawable.btn_blue_shape_rect);
            buyOverdueTV.setText(R.string.ticket_free_get);
            buyOverdueTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBuyChance(gt);
                }
            });
        }
    }

    private void ableOverdueInto() {
        // Handles an already owned ticket: hides the stock bar, the button, the sale price and the
        // purchase count, then shows the remaining details.
        GameTicketNumber gameTicketNumber = (GameTicketNumber) getIntent().getSerializableExtra(KEY_TICKETNUMBER);

        if (gameTicketNumber == null) {
            return;
        }
        // INVISIBLE keeps the layout space, while the views below use GONE and collapse.
        hintProgressLL.setVisibility(View.INVISIBLE);
        buyOverdueTV.setVisibility(View.INVISIBLE);
        saleAmountTV.setVisibility(View.GONE);
        detailBuynumberTitle.setVisibility(View.GONE);
        detailBuynumberContent.setVisibility(View.GONE);
        if (gameTicketNumber.getGameIconSmall() != null) {
            Picasso.with(this).load(gameTicketNumber.getGameIconSmall()).into(gameIconIV);
        }
        String des2 = getString(R.string.ticket_unit2,
                CommonUtils.Integer2Float2String(gameTicketNumber.getRealAmount()));
        realAmountTV.setText(des2);
        realAmountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String ticketName = gameTicketNumber.getTicketName();

        if (ticketName != null) {
            introTV.setText(ticketName);
            // In this mode the headline field shows the ticket name rather than a game name.
            applyGameNameTV.setText(ticketName);
        }

        // This local shadows the field, so the gameCode field set from the intent is left
        // unchanged.
        String gameCode = gameTicketNumber.getGameCode();
        if (gameCode != null && gameCode.equalsIgnoreCase(SYSTEM_CODE)) {
            contenApplygameTV.setText(getString(R.string.detail_applygame_title_content));
        } else if (gameTicketNumber.getGameName() != null) {
            contenApplygameTV.setText(gameTicketNumber.getGameName());
        }
        if (gameTicketNumber.getTicketEndTime() != null) {
            String endTime = JoloDateUtils.getTimeYMDHMS(gameTicketNumber.getTicketEndTime());
            lasttimeTV.setText(getString(R.string.detail_lasttime_title_content, endTime));
        }
    }

    /**
     * 在获取代金券之间，必须先向服务器判定是否有购买代金券的权力
     *
     * @param ticketBean
     */
    protected void checkBuyChance(final GameTicket ticketBean) {
        // 1.判断是否登陆
        if (MainApplication.isLogin() && ticketBean != null) {
            // 直接请求服务器是否含有购买权力
            DataManagerCallBack callBack = new DataManagerCallBack() {
                // Called when TicketBuyChanceMgr finishes; any result that is null or not an
                // AbstractNetData is ignored without feedback.
                @Override
                public void onBack(int requestType, int status, int errorCode, Object obj) {
                    if (obj != null && (obj instanceof AbstractNetData)) {
                        AbstractNetData anData = ((AbstractNetData)obj);
                        int reponseCode = anData.reponseCode;
                        String responseMsg = anData.responseMsg;
                        // Only code 200 opens the purchase dialog; any other code only shows a
                        // toast.
                        if (reponseCode == 200) { // 正常
                            gotoBuyTicket(ticketBean);
                        } else {
                            // Uses the server's message when it has one, otherwise a default
                            // string resource.
                            if (responseMsg == null || responseMsg.isEmpty())
                                CommonUtils
                                        .showSingleToast(context, R.string.thicke_chance_toast);
                            else CommonUtils.showSingleToast(context, responseMsg);
                        }
                    }
                }
            };
            // A new manager is made for each tap, and its answer arrives through callBack.
            TicketBuyChanceMgr mgr = new TicketBuyChanceMgr(callBack);
            mgr.Request(ticketBean.getTicketCode(), ticketBean.getGameCode());
        } else {
            // 1.提示用户登陆
            TextJDialog txtDialog = TextJDialog.newInstance(getString(R.string.tip),
                    getString(R.string.detail_no_login_hint), getString(R.string.login_login_btn),
                    getString(R.string.cancel), true);
            // The positive button of this dialog is handled in doPositiveClick through
            // LOGIN_DIALOG.
            showDialog(txtDialog, LOGIN_DIALOG);
        }
    }
    /**
     * 弹出购买代金券的对话框
     * @param ticketBean 代劲券
     */
    private void gotoBuyTicket(final GameTicket ticketBean) {
        // Pay action of the confirmation dialog: closes it, builds the payment order and opens
        // TicketBuyActivity with the order JSON, the icon, the game name and the serialized
        // ticket.
        View.OnClickListener vorc = new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 支付
                // Same tag as the one used when the dialog is added below.
                dismissDialog("ticketDialog"); // 消除dialog
                // 交易的订单号
                String outTradeNo = System.currentTimeMillis() + "";
                String userid = BaseApplication.getUserCode();
                String token = BaseApplication.getSessionId();
                // The sale amount is passed as the order's amount text, in the same integer unit
                // the ticket holds.
                String meno = String.valueOf(ticketBean.getSaleAmount());
                String extinfo = ticketBean.getTicketCode();

                String subject = "购买代金劵";
                String body = "购买代金劵";
                // Game name and game code come from the fields set in storeOrGameDeiailInto, not
                // from ticketBean.
                JoloPayJoloOrder order = new JoloPayJoloOrder(applyGameName, gameCode, outTradeNo, extinfo, subject, body,
                        meno, "", userid, token);
                Intent intent = new Intent(TicketDetailActivity.this, TicketBuyActivity.class);
                intent.putExtra("recharge_req_order",order.toJsonOrder());
                intent.putExtra("ticket_bind_game_icon", gameIcon);
                intent.putExtra("ticket_apply_game", applyGameName);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bundle",ticketBean); // 传递一个序列化过的tickettBean
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // 调出dialog
        if (ticketDialog == null) {
            // Created only once, so later calls show the first ticket's amounts and reuse the
            // listener that captured it.
            ticketDialog = new TicketDialog(applyGameName, BaseApplication.getUserNickName(), ticketBean.getRealAmount(),
                    ticketBean.getSaleAmount(), ticketBean.getTicketEndTimeDesc(), vorc);
        }
        // Closes a visible copy before adding it again under the same tag.
        if (ticketDialog != null && ticketDialog.getDialog() != null && ticketDialog.getDialog().isShowing()) {
            ticketDialog.dismissAllowingStateLoss();
        }
        // commitAllowingStateLoss lets the dialog be added even after the activity state was
        // saved, which can happen because this runs from a network callback.
        getSupportFragmentManager().beginTransaction().add(ticketDialog, "ticketDialog").commitAllowingStateLoss();
    }
    
    /**
     * Activity-level callback left empty; the buy-chance reply goes to the anonymous callback in
     * checkBuyChance.
     */
    @Override
    public void onBack(int requestType, int status, int errorCode, Object obj) {
    }

    @Override
    public void doPositiveClick(String tag, Object extra) {
        // Only the login prompt's positive button starts the login flow; other dialog tags are
        // ignored.
        if (LOGIN_DIALOG.equals(tag)) {
            UIUtils.doLogin(this, 0);
        }
    }

	@Override
	public String getActivityName() {
		// Fixed name returned for this screen.
		return "TicketDetailActivity";
	}
}
