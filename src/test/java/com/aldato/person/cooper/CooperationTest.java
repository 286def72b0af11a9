/*
 * Covers contracts and services after sign-in, keeping the main Intent for MainTab. The first test
 * agrees to the notices MainTab starts and checks the contract CompactList and ServerCompact then
 * show. The second downloads a signed contract and reads the PDF's text back. The third opens and
 * prices a service on CooperatList through the keypad dialog, saves it, reads it back, and then
 * uses a shop id the merchant may not use. goods, keys and submit are the steps the third test
 * repeats.
 */
package com.aldato.person.cooper;

import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.awaitNotice;
import static com.aldato.person.Owner.next;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.tapDialog;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldato.aunify.rg.protocol.RGRegisterTest;
import com.aldato.b.R;
import com.aldato.child.MainTab;
import com.aldato.data.Common;
import com.aldato.msg.ServiceNotice;
import com.aldato.person.Owner;
import com.aldato.person.compact.CompactList;
import com.aldato.person.compact.ServerCompact;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.widget.view.select.CooperSelectWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CooperationTest {
    /**
     * The Intent signIn returned, opened later as MainTab.
     */
    Intent main;

    @Before
    public void start() throws Exception {
        ShopService.start();
        main = Owner.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** Job 5: the contract notice MainTab shows is agreed to; CompactList lists that contract only, ServerCompact reads it. */
    @Test
    public void agreedContractIsListedAndRead() {
        // Before any agreement, no contract is listed.
        assertEquals(0, ((LinearLayout) open(CompactList.class).findViewById(R.id.tab_home_compact_lin)).getChildCount());
        MainTab tab = open(MainTab.class, main);
        List<Intent> notices = new ArrayList<>();
        // Each poll drains every Intent MainTab has started so far and keeps only the
        // ServiceNotice ones; the others are discarded. Polling stops once two notices have been
        // collected.
        await(() -> {
            for (Intent i; (i = shadowOf(tab).getNextStartedActivity()) != null; ) {
                if (ServiceNotice.class.getName().equals(i.getComponent().getClassName())) {
                    notices.add(i);
                }
            }
            return notices.size() == 2;
        });
        for (Intent i : notices) {
            ServiceNotice notice = open(ServiceNotice.class, i);
            notice.findViewById(R.id.msg_notice_btn_sure).performClick();
            // Agreeing finishes the notice screen; the wait makes sure each agreement is done
            // before the next one.
            await(notice::isFinishing);
        }

        CompactList compacts = open(CompactList.class);
        LinearLayout rows = compacts.findViewById(R.id.tab_home_compact_lin);
        await(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("商家服务协议更新", text(row, R.id.compactlist_item_txt_name));
        // The row shows today's date in yyyy.MM.dd form.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(row, R.id.compactlist_item_txt_type));
        assertEquals(View.GONE, row.findViewById(R.id.compactlist_item_txt_time).getVisibility()); // not expired
        row.performClick();
        ServerCompact compact = next(compacts, ServerCompact.class);
        // The contract text loads after the screen opens.
        await(() -> text(compact, R.id.compact_download_content).startsWith("平台佣金规则已更新"));
        assertEquals(View.GONE, compact.findViewById(R.id.compact_next).getVisibility());
    }

    /** Job 5: ServerCompact's download writes the contract to a PDF, closes the wait dialog and offers the file to share. */
    @Test
    public void contractIsDownloadedAsPdf() throws Exception {
        // Marks external storage as mounted before the download writes the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RGRegisterTest.register("13900000015"); // signs the entry contract, which has "20%" and "80%" in it
        CompactList compacts = open(CompactList.class);
        LinearLayout rows = compacts.findViewById(R.id.tab_home_compact_lin);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        ServerCompact compact = next(compacts, ServerCompact.class);
        await(() -> text(compact, R.id.compact_download_content).contains("80%"));
        compact.findViewById(R.id.compact_download).performClick();
        Intent[] chooser = new Intent[1];
        // The download starts a chooser; the share Intent is carried inside it as EXTRA_INTENT.
        await(() -> (chooser[0] = shadowOf(compact).getNextStartedActivity()) != null);
        // The wait dialog is already closed when the chooser starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        File pdf = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Reads page 1 of the written file back with OpenPDF's text extractor; on failure, the
        // assertion message shows the extracted text.
        String written = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(written, written.contains("20%") && written.contains("80%"));
    }

    /** Job 5: services opened and priced on CooperatList (the price dialog) are saved through serve/edit and read back. */
    @Test
    public void servicesAreOpenedPricedAndReadBack() {
        CooperatList list = open(CooperatList.class);
        LinearLayout rows = list.findViewById(R.id.home_coopera_lin);
        await(() -> rows.getChildCount() > 0);
        // Row 0 is a plain note TextView, not a service row.
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("请选择门店可开通的施工服务。请注意，本页价格为售价"));
        View wash = goods(rows, "标准洗车");
        wash.findViewById(R.id.cooperalist_item_img_notice).performClick();
        CooperatDetail detail = next(list, CooperatDetail.class);
        assertEquals("标准洗车", text(detail, R.id.coopera_detail_txt_type));
        assertEquals("https://b.shopservice.example/serve/S101",
                shadowOf((WebView) detail.findViewById(R.id.coopera_detail_web)).getLastLoadedUrl());

        // nothing opened: the server refuses the submission
        list.findViewById(R.id.home_coopera_btn_sure).performClick();
        submit(list);
        awaitNotice("请至少开通一项服务");

        View wash2 = goods(rows, "标准洗车");
        // Selects the first option of the service.
        wash2.findViewById(R.id.cooper_select_img_1).performClick();
        View price = ((ViewGroup) wash2.findViewById(R.id.cooperalist_item_lin_more)).getChildAt(0)
                .findViewById(R.id.coopera_item_txt_price);
        price.performClick();
        // Keys 3 then 5, then confirm, give a price of ¥35.
        keys(R.id.dialog_item_txt_3, R.id.dialog_item_txt_5);
        assertEquals("¥35", ((TextView) price).getText().toString());
        // rows.findViewById gives the first number field in the list.
        View space = rows.findViewById(R.id.coopera_item_txt_number);
        space.performClick();
        keys(R.id.dialog_item_txt_4);
        submit(list);
        // The button reads 编辑 again once the save is done.
        await(() -> "编辑".equals(text(list, R.id.home_coopera_btn_sure)));

        CooperatList back = open(CooperatList.class);
        LinearLayout again = back.findViewById(R.id.home_coopera_lin);
        await(() -> again.getChildCount() > 0);
        // The reopened list reads 4 back from the server.
        assertEquals("4", text(again, R.id.coopera_item_txt_number));
        // Switches to editing before the price and the selection are checked.
        back.findViewById(R.id.home_coopera_btn_sure).performClick();
        View washBack = goods(again, "标准洗车");
        assertEquals("¥35", text(((ViewGroup) washBack.findViewById(R.id.cooperalist_item_lin_more)).getChildAt(0),
                R.id.coopera_item_txt_price));
        assertTrue(((CooperSelectWidget) washBack.findViewById(R.id.cooperalist_item_che_select)).getImageEnable());
        // A service that was not selected stays off.
        assertFalse(((CooperSelectWidget) goods(again, "精致洗车").findViewById(R.id.cooperalist_item_che_select)).getImageEnable());

        // a shop id not this merchant's: the list is refused, and 编辑 has nothing to edit
        Common.setPFString(Common.PF_SHOPID, "1");
        CooperatList refused = open(CooperatList.class);
        awaitNotice("无权操作该门店");
        // Nothing loaded, so the tap does not switch to editing and the button keeps 编辑.
        refused.findViewById(R.id.home_coopera_btn_sure).performClick();
        assertEquals("编辑", text(refused, R.id.home_coopera_btn_sure));
    }

    /**
     * Rows with no name view, such as the note at row 0, are skipped; a missing service throws
     * AssertionError carrying its name.
     */
    private static View goods(LinearLayout rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView v = rows.getChildAt(i).findViewById(R.id.cooperalist_item_txt_name);
            if (v != null && name.contentEquals(v.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    /** Types on the price dialog's keypad and confirms. */
    private static void keys(int... ids) {
        for (int id : ids) {
            // Each tap goes to the dialog shown last, which is the keypad.
            tapDialog(id);
        }
        tapDialog(R.id.dialog_item_txt_sure);
    }

    private static void submit(CooperatList list) {
        list.findViewById(R.id.home_coopera_btn_sure).performClick();
        // The confirm text is read right after the click, so the dialog must open during that
        // click.
        assertEquals("确认提交所做修改么？", SignIn.notice());
        tapDialog(R.id.dialog_head_sure);
    }
}
