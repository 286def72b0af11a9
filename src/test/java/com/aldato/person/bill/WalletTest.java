/*
 * Runs the wallet screens end to end against ShopService after signing in. BillIntro shows the
 * balance; BillWith takes an amount and a payment way; BillVerify confirms with the SMS code the
 * server recorded; the result then shows in BillRecordDetail, BillRecord and BillAllOrder. The
 * second test picks a bank on HMBankSelect, checks and binds a card through NetUrlDataDeal
 * callbacks, and reads the masked card on ShopDes. The third checks WithdrawVerify's answers when
 * neither WeChat nor Alipay is installed. Every step that depends on the server is polled with
 * await, and each new screen is reached through the Intent the last one started.
 */
package com.aldato.person.bill;

import static com.aldato.person.Owner.PHONE;
import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.awaitNotice;
import static com.aldato.person.Owner.awaitToast;
import static com.aldato.person.Owner.next;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.pullUp;
import static com.aldato.person.Owner.row;
import static com.aldato.person.Owner.started;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldato.b.R;
import com.aldato.b.wxapi.WXEntryActivity;
import com.aldato.jsonbean.home.HomeBankDataBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.Owner;
import com.aldato.person.bank.HMBankSelect;
import com.aldato.person.shopintro.ShopDes;
import com.aldato.person.shopintro.WithdrawVerify;
import com.example.shopservice.ShopService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        Owner.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /**
     * Job 3: the balance of the settled orders (24 + 120 + 284) is drawn to WeChat after the SMS check; more than the
     * platform's maximum and more than the balance are refused; the records, their detail and the settled orders follow.
     */
    @Test
    public void moneyIsDrawnUpToTheBalance() throws Exception {
        BillIntro intro = open(BillIntro.class);
        // The balance arrives from the server after the screen opens, so its text is polled rather
        // than read once.
        await(() -> "428".equals(text(intro, R.id.person_bill_txt_balance)));
        intro.findViewById(R.id.person_bill_txt_with).performClick();
        BillWith with = next(intro, BillWith.class);
        assertEquals("¥428", text(with, R.id.person_with_txt_totalprice));
        // The amount field starts filled with the whole balance.
        assertEquals("428", text(with, R.id.person_with_ipt_price));
        ((EditText) with.findViewById(R.id.person_with_ipt_price)).setText("60000");
        with.findViewById(R.id.person_with_lin_wchat).performClick();
        awaitToast("您的提现金额已超出最高限度，请调整后再操作");
        ((EditText) with.findViewById(R.id.person_with_ipt_price)).setText("."); // numberDecimal lets a lone point in
        with.findViewById(R.id.person_with_lin_wchat).performClick();
        // A lone point counts as no amount entered.
        awaitToast("请输入提现金额");
        ((EditText) with.findViewById(R.id.person_with_ipt_price)).setText("500");
        with.findViewById(R.id.person_with_lin_wchat).performClick();
        BillVerify verify = next(with, BillVerify.class);
        // The flag is set because WeChat is not bound yet.
        assertTrue(verify.getIntent().getBooleanExtra("intent_bill_bind_key", false));
        confirmBySms(verify);
        // no WeChat app here: it asks for one; its answer, the auth code, then binds WeChat and the drawing is sent
        awaitNotice("您还未安装微信客户端");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-1";
        // A hand-made SendAuth.Resp carrying a code goes to WXEntryActivity.onResp in place of
        // WeChat's reply.
        open(WXEntryActivity.class).onResp(resp);
        awaitToast("余额不足");

        BillIntro intro2 = open(BillIntro.class);
        // The refused drawing left the balance at 428.
        await(() -> "428".equals(text(intro2, R.id.person_bill_txt_balance)));
        Thread.sleep(1000); // BillVerify takes one submit a second (Common.isDoubleClick)
        intro2.findViewById(R.id.person_bill_txt_with).performClick();
        BillWith with2 = next(intro2, BillWith.class);
        // The auth code given earlier bound WeChat, so this pass shows it as bound.
        assertEquals("已绑定", text(with2, R.id.person_with_txt_wname));
        ((EditText) with2.findViewById(R.id.person_with_ipt_price)).setText("400");
        with2.findViewById(R.id.person_with_lin_wchat).performClick();
        BillVerify verify2 = next(with2, BillVerify.class);
        confirmBySms(verify2);
        // After confirmation, BillVerify starts BillRecordDetail and the amount screen finishes.
        Intent bill = started(verify2, BillRecordDetail.class);
        assertTrue(with2.isFinishing());
        BillRecordDetail detail = open(BillRecordDetail.class, bill);
        await(() -> "¥400".equals(text(detail, R.id.person_recorddetail_txt_balance)));
        assertEquals("微信支付", text(detail, R.id.person_recorddetail_txt_payway));
        View log = ((LinearLayout) detail.findViewById(R.id.person_recorddetail_lin_item)).getChildAt(0);
        assertEquals("提现申请已提交", text(log, R.id.personal_recorddetail_txt_title));

        BillIntro intro3 = open(BillIntro.class);
        // 428 − 400 leaves 28.
        await(() -> "28".equals(text(intro3, R.id.person_bill_txt_balance)));
        intro3.findViewById(R.id.person_bill_lin_record).performClick();
        BillRecord record = next(intro3, BillRecord.class);
        PullToRefreshListView records = record.findViewById(R.id.person_record_list);
        ListView list = records.getRefreshableView();
        // Four records, the drawing first; row 1 holds the 284 settlement.
        await(() -> list.getAdapter().getCount() == 4);
        View drawing = row(list, 0);
        assertEquals("提现", text(drawing, R.id.bill_record_item_txt_name));
        // Money going out is shown as a negative decimal.
        assertEquals("-400.0", text(drawing, R.id.bill_record_item_txt_price));
        assertEquals("处理中", text(drawing, R.id.bill_record_item_txt_status));
        assertEquals("284.0", text(row(list, 1), R.id.bill_record_item_txt_price)); // 结算
        drawing.performClick();
        // The record row opens the same bill id that BillVerify passed on.
        assertEquals(bill.getStringExtra("intent_bill_billid_key"),
                started(record, BillRecordDetail.class).getStringExtra("intent_bill_billid_key"));
        pullUp(records);
        await(() -> !records.isRefreshing());
        // Asking for more pages leaves four rows, so the next page adds nothing.
        assertEquals(4, list.getAdapter().getCount());

        intro3.findViewById(R.id.person_bill_lin_allorder).performClick();
        BillAllOrder orders = next(intro3, BillAllOrder.class);
        ListView settled = ((PullToRefreshListView) orders.findViewById(R.id.person_allorder_list)).getRefreshableView();
        await(() -> settled.getAdapter().getCount() == 3);
        assertEquals("标准洗车", text(row(settled, 0), R.id.person_allorder_txt_title));
        // Row 0 is the 24 order out of the three settled ones.
        assertEquals("¥24", text(row(settled, 0), R.id.person_allorder_txt_price));
    }

    /** HMBankSelect (nothing opens it: started directly) gives the bank; the card is checked, a wrong one refused, and saved. */
    @Test
    public void bankCardIsCheckedAndAWrongOneRefused() {
        HMBankSelect select = open(HMBankSelect.class);
        ListView banks = select.findViewById(R.id.hm_banksl_list);
        // With no nameless bank added, the list holds seven banks.
        await(() -> banks.getAdapter().getCount() == 7);
        assertEquals("交通银行", text(row(banks, 0), R.id.hm_banksl_txt_title));
        assertEquals("J", text(row(banks, 0), R.id.hm_banksl_txt_letter));
        assertEquals("Z", text(row(banks, 1), R.id.hm_banksl_txt_letter));
        // Row 2 shares Z with row 1, and its header is hidden: a letter shows only on the first
        // bank under it.
        assertEquals(View.GONE, row(banks, 2).findViewById(R.id.hm_banksl_txt_letter).getVisibility());
        // The bank is looked up by title because the order comes from pinyin sorting, not from the
        // data.
        for (int i = 0; i < 7; i++) {
            if ("中国工商银行".equals(text(row(banks, i), R.id.hm_banksl_txt_title))) {
                row(banks, i).findViewById(R.id.hm_banksl_txt_title).performClick();
            }
        }
        // The choice comes back as result code 112 with the bank as a serializable extra.
        assertEquals(112, shadowOf(select).getResultCode());
        HomeBankDataBean icbc = (HomeBankDataBean) shadowOf(select).getResultIntent().getSerializableExtra("intent_bank_DATA_key");

        ShopDes des = open(ShopDes.class);
        NetUrlDataDeal net = new NetUrlDataDeal();
        String[] answer = new String[1];
        // The callback joins the flag and the message into one string so a single poll checks
        // both; true with ICBC gives "trueICBC".
        NetUrlDataDeal.OnBankCarInfo reply = (ok, msg) -> answer[0] = ok + msg;
        // The two card numbers differ only in the last digit; the one ending 783 is refused and
        // the one ending 782 is accepted.
        net.sendBankCarInfo(des, "6222020000123456783", reply);
        await(() -> "false".equals(answer[0]));
        net.sendBankCarInfo(des, "6222020000123456782", reply);
        await(() -> "trueICBC".equals(answer[0]));
        // Adding the refused number fails too, this time with a message.
        net.sendBankAddCar(des, "6222020000123456783", "王小明", icbc, reply);
        await(() -> "false银行卡号有误".equals(answer[0]));
        net.sendBankAddCar(des, "6222020000123456782", "王小明", icbc, reply);
        await(() -> "true".equals(answer[0]));
        ShopDes again = open(ShopDes.class);
        // The saved card shows masked, only its last four digits in clear.
        await(() -> "****    ****    ****    6782".equals(text(again, R.id.rg_shop_txt_bank)));
    }

    /** WithdrawVerify (nothing opens it: started directly) asks WeChat or Alipay for authorization, neither installed here. */
    @Test
    public void withdrawAuthorizationNeedsTheApps() {
        open(WithdrawVerify.class).findViewById(R.id.person_verify_txt_comite).performClick();
        awaitNotice("您还未安装微信客户端");
        // Payway 1 selects Alipay; with no extra, WeChat is asked.
        open(WithdrawVerify.class, new Intent().putExtra("intent_bill_payway_key", 1))
                .findViewById(R.id.person_verify_txt_comite).performClick();
        awaitToast("请确认是否有安装支付宝客户端，再授权");
    }

    /**
     * Order matters here: the code is requested and the 60s countdown awaited before lastSmsCode
     * reads what the server sent to PHONE; only then is the code typed and submitted.
     */
    private static void confirmBySms(BillVerify verify) {
        assertEquals("138 •••• 8000", text(verify, R.id.person_verify_txt_phone));
        verify.findViewById(R.id.person_verify_txt_code).performClick();
        await(() -> "60s".equals(text(verify, R.id.person_verify_txt_code)));
        ((EditText) verify.findViewById(R.id.person_verify_inp_code)).setText(ShopService.lastSmsCode(PHONE));
        verify.findViewById(R.id.person_verify_txt_comite).performClick();
    }
}
