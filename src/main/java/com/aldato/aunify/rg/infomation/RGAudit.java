/*
 * Shows the shop's approval state from the server. Data is requested from onCreate through
 * setParam and again on each later resume, with bHttpStatus skipping the resume that directly
 * follows creation. A successful response stores the shop bean and dealApprovel updates the
 * screen: 3 is pending, 21 or 22 is rejected with a remark and an edit button, and 10 moves on to
 * RGOpenUp. Back finishes every activity in Common.RGActivitys and returns to ALogin; the call
 * button dials Common.COMPANY_PHONE after confirmation.
 */
package com.aldato.aunify.rg.infomation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.aunify.login.ALogin;
import com.aldato.aunify.rg.setupshop.RGOpenUp;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.jsonbean.rg.NewAllBean;
import com.aldato.jsonbean.rg.NewContBean;
import com.aldato.jsonbean.rg.NewEditBean;
import com.aldato.net.NetUrlDataDeal;

public class RGAudit extends UMengBaseActivity {

    /**
     * Stays null until the first successful response.
     */
    NewEditBean newEditBean = null;                                     //数据
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();                       //数据控制
    /**
     * False during the first onResume, whose request onCreate already sent; set to true afterward,
     * so every later resume fetches fresh data.
     */
    boolean bHttpStatus = false;                                        //避免第一次进入页面时请求2次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window. FEATURE_NO_TITLE);
        setContentView(R.layout.aunify_audit);
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bHttpStatus) {
            getAuditData();
        }
        bHttpStatus = true;
    }

    private void initWidget() {
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    private void setParam() {

        getAuditData();

    }


    private void setView() {

    }

    private void setViewInput() {

    }

    private void setViewClik() {
        ((TextView) findViewById(R.id.rg_audit_txt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes each activity registered for the flow, including the ALogin that added
                // itself, then clears the list and starts a fresh login screen.
                for (int i = 0; i < Common.RGActivitys.size(); i++) {
                    Common.RGActivitys.get(i).finish();
                }
                Common.RGActivitys.clear();
                startActivity(new Intent(RGAudit.this, ALogin.class));
                finish();

            }
        });

        ((TextView) findViewById(R.id.rg_audit_txt_call)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlerDialog alerDialog = new AlerDialog();
                alerDialog.getListView(RGAudit.this, R.drawable.dialog_telephone, "是否拨打客户电话？", "确认", "取消").show();
                alerDialog.setOnSureClick(new AlerDialog.OnSureClick() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Common.COMPANY_PHONE));
                        // If CALL_PHONE is not granted, the tap does nothing and no permission
                        // request is made.
                        if (ActivityCompat.checkSelfPermission(RGAudit.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                });

            }
        });

        ((TextView) findViewById(R.id.rg_audit_txt_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Approval 21 returns to RGInformation; any other value, such as 22, opens
                // RGPersonal.
                if (newEditBean.getApproval() == 21) {
                    startActivity(new Intent(RGAudit.this, RGInformation.class));
                } else {
                    startActivity(new Intent(RGAudit.this, RGPersonal.class));
                }

            }
        });
    }

    private void getAuditData() {

        urlDataDeal.sendRGGetInfomation(this, new NetUrlDataDeal.OnRGCallBack() {
            @Override
            public void OnEditInformation(boolean bolen, String str, NewAllBean newAllBean) {

            }

            @Override
            public void OnGetInformation(boolean bolean, String str, NewAllBean newAllBean) {

                if (bolean) {
                    // The shop bean is stored before dealApprovel runs, because dealApprovel reads
                    // it.
                    newEditBean = newAllBean.getShop();
                    dealApprovel();
                } else {
                    // On failure str is shown as the dialog message.
                    Common.setDialogShow(RGAudit.this, str);
                }

            }

            @Override
            public void OnContractData(boolean bolen, String str, NewContBean newContBean) {

            }
        });

    }

    private void dealApprovel() {

        // Approval values other than 3, 21, 22 and 10 leave the layout unchanged.
        if (newEditBean.getApproval() == 3) {
            ((TextView) findViewById(R.id.rg_audit_txt_title)).setText("店铺正在审核中");
            ((TextView) findViewById(R.id.rg_audit_txt_content)).setText("");
            ((TextView) findViewById(R.id.rg_audit_txt_edit)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.rg_audit_txt_call)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.rg_audit_img_ic)).setImageDrawable(getResources().getDrawable(R.drawable.ic_rg_audit));

        } else if (newEditBean.getApproval() == 21 || newEditBean.getApproval() == 22) {
            ((TextView) findViewById(R.id.rg_audit_txt_title)).setText("认证遇到了问题");
            ((TextView) findViewById(R.id.rg_audit_txt_content)).setText(newEditBean.getRemark());
            ((TextView) findViewById(R.id.rg_audit_txt_call)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.rg_audit_txt_edit)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.rg_audit_img_ic)).setImageDrawable(getResources().getDrawable(R.drawable.ic_rg_unpass));
        } else if (newEditBean.getApproval() == 10) {
            ((TextView) findViewById(R.id.rg_audit_txt_title)).setText("店铺审核成功");
            ((TextView) findViewById(R.id.rg_audit_txt_content)).setText("");

            // Finishes this screen so Back from RGOpenUp does not return to the audit page.
            startActivity(new Intent(RGAudit.this, RGOpenUp.class));
            finish();
        }

    }


}
