/*
 * Lets a logged-in user report a game by choosing one reason from a server-supplied list and
 * sending it with that game's code. onCreate reads the game code from the launching intent, wires
 * the list and submit button, asks ReportDataManager for the reasons and shows a waiting dialog.
 * Results arrive through onBack: code 1 fills the list and code 3 is the send result, while codes
 * 2 and 4 are failures. stebIdList carries the chosen reason from the list click to the submit
 * click, and each callback closes the waiting dialog.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorio.gamecenter.R;
import com.prinorio.net.datasource.report.GetReportData;
import com.prinorio.net.datasource.report.SendReportData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.adapter.ReportMutipleAdapter;
import com.prinorio.ui.adapter.ReportSingleAdapter;
import com.prinorio.ui.datamgr.ReportDataManager;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends ActionBarActivity {
    public static final String LOGIN_DIALOG="login_dialog";
    private static final String WAITING_DIALOG = "waiting_dialog";
    private ReportDataManager reportDataManager=null;
    private ReportSingleAdapter reasonSingleAdapter;
    private ReportMutipleAdapter reasonMutipleAdapter;
    private ListView report_type_lv;
    private LinearLayout report_reason_ll;
    private TextView report_submit_btn;
    private EditText game_report_et;
    /**
     * Stays null when the intent has no "bundle" extra, and is then passed as is to sendReport.
     */
    private String gamecode;
    /**
     * Set only by the code 1 callback in onBack; the list has no adapter and no rows before then.
     */
    private GetReportData getData=null;
    private SendReportData sendData=null;
    private List<Integer> stebIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setTitle(R.string.game_report);


        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (null != bundle){
            gamecode = bundle.getString("report_gamecode");
        }

        report_type_lv = (ListView) findViewById(R.id.report_type_lv);
        report_reason_ll = (LinearLayout) findViewById(R.id.report_reason_ll);
        report_submit_btn = (TextView) findViewById(R.id.report_submit_btn);
        game_report_et = (EditText) findViewById(R.id.game_report_et);

        reasonSingleAdapter = new ReportSingleAdapter();
        report_type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // With CHOICE_MODE_SINGLE, which onBack sets, ListView updates the checked row
                // before calling this listener, so the checked position is the row just tapped.
                int reasonId=getData.resaonItems.get(report_type_lv.getCheckedItemPosition()).reasonId;
                // A new list on each tap, so it always holds exactly one reason id, the latest
                // choice.
                stebIdList = new ArrayList<Integer>();
                stebIdList.add(reasonId);
                // A reason id of -1 turns the button gray and disables it, so that row cannot be
                // submitted.
                if(reasonId!=-1){
                    report_submit_btn.setBackgroundResource(R.color.btn_background_red);
                    report_submit_btn.setTextColor(getResources().getColor(R.color.white));
                    report_submit_btn.setEnabled(true);
                }else{
                    report_submit_btn.setBackgroundResource(R.color.btn_background_gray);
                    report_submit_btn.setTextColor(getResources().getColor(R.color.text_color_99));
                    report_submit_btn.setEnabled(false);
                }

                // Only reason id 1 shows the free-text area, and only its text is sent (see the
                // loop below).
                if(reasonId==1){
                    report_reason_ll.setVisibility(View.VISIBLE);
                }else{
                    report_reason_ll.setVisibility(View.GONE);
                }
                reasonSingleAdapter.setSelectId(reasonId);
                reasonSingleAdapter.notifyDataSetChanged();
            }
        });

        report_submit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A guest gets a dialog tagged LOGIN_DIALOG; its positive button leads to
                // doPositiveClick, which starts the login flow.
                if (!MainApplication.isLogin()) {
                    TextJDialog dialog = TextJDialog.newInstance(getString(R.string.tip), getString(R.string.toast_report_logout),getString(R.string.login_login_btn), getString(R.string.cancel), true);
                    showDialog(dialog, LOGIN_DIALOG);
                    return;
                }
            final ArrayList<SendReportData.ReportItem> reportItems = new ArrayList<SendReportData.ReportItem>();
            // stebIdList is null until a reason has been tapped, so the click then returns without
            // sending anything.
            if (stebIdList==null){
                return;
            }

                // For example, if reason 1 is chosen and the box holds " spam ", this builds one
                // item {reasonId 1, reportMsg "spam"}; any other id gets an empty message.
                for (int i=0;i<stebIdList.size();i++){
                    SendReportData.ReportItem item = new SendReportData.ReportItem();
                    item.reasonId = stebIdList.get(i);
                    if(stebIdList.get(i)==1)
                     item.reportMsg = game_report_et.getText().toString().trim();
                    else {
                        item.reportMsg="";
                    }
                    reportItems.add(item);
                }

                // reportDataManager is assigned later in onCreate, but a click can only come after
                // onCreate returns, so it is set by then; the result comes back as onBack code 3
                // or 4.
                reportDataManager.sendReport(reportItems,gamecode);
                showWaitingDialog();

            }
        });


        //get data from net
        reportDataManager = new ReportDataManager(this);
        // Loaded reasons come back as onBack code 1 and a failure as code 2; the waiting dialog
        // shown next is closed in onBack.
        reportDataManager.getReports();
        showWaitingDialog();
    }

    @Override
    public void doPositiveClick(String fromWhere, Object parcelable) {
        // Only the login prompt has a positive action; other dialog tags do nothing here.
        if (LOGIN_DIALOG.equals(fromWhere)) {
            UIUtils.doLogin(this,0);
            return;
        }
    }

    @Override
    public void doNegativeClick(String fromWhere) {
        super.doNegativeClick(fromWhere);
    }

    @Override
    public String getActivityName() {
        return "ReportActivity";
    }

    /**
     * The fixed WAITING_DIALOG tag lets onBack, onPause and onDestroy close this dialog by tag.
     */
    private void showWaitingDialog() {
        showDialog(DialogUtils.createWaitingDialog(getString(R.string.dlg_waiting_tv)), WAITING_DIALOG);
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        switch (what){
            case 1:// report reasons loaded
                getData = (GetReportData) obj;
                reasonSingleAdapter.setContext(this);
                reasonSingleAdapter.setDatas(getData.resaonItems);

                report_type_lv.setAdapter(reasonSingleAdapter);
                report_type_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case 2:// loading reasons failed
                onFailed();
                break;
            case 3:// report sent
                sendData = (SendReportData) obj;
                ToastUtils.showToast(sendData.responseMsg);
                // The screen closes only on response code 200; on any other code the server's
                // message is shown and the user can try again.
                if (sendData.reponseCode == 200){
                    finish();
                }
                break;
            case 4:// sending report failed
                onFailed();
                break;
        }
        // Runs after every callback, including codes with no case, so each request's waiting
        // dialog is closed.
        dismissDialog(WAITING_DIALOG);
    }

    private void onFailed() {
        ToastUtils.showErrorToast(R.string.toast_net_error);
    }
    @Override
    protected void onDestroy() {
        dismissDialog(WAITING_DIALOG);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closes the waiting dialog when the screen leaves the foreground; a late callback still
        // calls dismissDialog again in onBack.
        dismissDialog(WAITING_DIALOG);
        super.onPause();
    }
}
