/*
 * Fills a series of TextViews with the sections of a Chinese-language business cooperation
 * contract, and separately writes a one-paragraph PDF to a folder on external storage. Each
 * setContent method sets plain text on its view and reads that text back into a
 * SpannableStringBuilder. It then marks ranges with setBuildingTitleBold for section headings or
 * setBuildingAb for merchant values taken from an RGCompact, and sets the styled builder back on
 * the view. Span ranges are either fixed offsets counted against the literal text or found with
 * indexOf on the inserted value, so changing any wording shifts them. The PDF path runs
 * startCreatePdf, then deleteFile, then setServerPdf, and reports the outcome through
 * OnCompanyCompactListen.
 */
package com.aldato.aunify.rg.tools;

import android.content.Context;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.rg.RGCompact;
import com.aldato.net.NetTool;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Compact {

	/**
	 * Supplies the resources for span colours and the asset manager that setServerPdf reads the
	 * font from; only the constructors set it.
	 */
	Context mCnt;
	String mTypeName;
	/**
	 * Added to the base size from Common.adjustFontSize in setBuildingTitleBold, so headings are
	 * 13 pixels larger than that base, since AbsoluteSizeSpan(int) takes pixels.
	 */
	int iSpanSize = 13;
	TYPE mType;
	/**
	 * Contract data passed to the three-argument constructor; the setContent methods take their
	 * own RGCompact argument rather than reading this field.
	 */
	public RGCompact mRgCompact;
	/**
	 * Set by startCreatePdf and called exactly once per run with the result.
	 */
	OnCompanyCompactListen mListen = null;

	public enum TYPE {
		TYPE_COMPACT, TYPE_SERVER,

	}

	/**
	 * Enough for the setContent methods, which receive their data as arguments, and for the PDF
	 * methods, which need only mCnt.
	 */
	public Compact(Context cnt) {
		this.mCnt = cnt;
	}

	public Compact(Context cnt, String StoreTypeName, RGCompact rgCompany) {
		this.mCnt = cnt;
		mTypeName = StoreTypeName;
		mRgCompact = rgCompany;
	}

	/**
	 * Clears the storage folder, writes the PDF, then reports true, or false if setServerPdf
	 * throws; listen must be non-null because both outcomes call it. All of this runs on the
	 * caller's thread. deleteFile runs first, so files left from an earlier run are removed before
	 * the new file is written.
	 */
	public void startCreatePdf(OnCompanyCompactListen listen, TYPE type,
			String path) {
		mListen = listen;
		deleteFile();
		try {
			setServerPdf(path);
			// Reached only when setServerPdf returned normally, so true means the document was
			// written and closed.
			mListen.OnCompanyCompact(true);
		} catch (Exception e) {
			e.printStackTrace();
			mListen.OnCompanyCompact(false);
		}
	}

	public void setContent0(TextView tv) {

		tv.setText("商务合作合同");
		SpannableStringBuilder style = new SpannableStringBuilder(tv.getText()
				.toString());
		StyleSpan bss0 = new StyleSpan(android.graphics.Typeface.BOLD); // 设置粗体
		style.setSpan(bss0, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
	}

	/**
	 * Plain preamble text with no spans.
	 */
	public void setContent1(TextView tv) {
		tv.setText("欢迎使用早目商家平台。为入驻早目平台开设专营店，请审慎阅读《商务合作合同》条款，并选择同意或不同意。除非已阅读并同意本合同所有条款，否则无权入驻早目平台开设专营店。同意后本合同立即生效，本合同与纸质合同具有同等法律效力。\r\n"
				+ "\r\n"
				+ "本合同由缔约双方在自愿、平等、公平及诚实信用原则的基础上，根据《中华人民共和国合同法》等相关法律、法规的规定，经友好协商缔结。\r\n"
				+ "\r\n" + "甲方：示例科技有限公司");
	}

	public void setContent2(Context cnt, RGCompact rgInfo, TextView tv) {

		tv.setText("乙方： " + rgInfo.getCompanyName());
		// The fixed start 4 skips the prefix "乙方： ": two characters, a full-width colon and a
		// space. The colours therefore cover exactly the company name, up to the end of the text.
		SpannableStringBuilder style = new SpannableStringBuilder(tv.getText()
				.toString());
		ForegroundColorSpan fss = new ForegroundColorSpan(cnt.getResources()
				.getColor(R.color.color_theme)); // 设置颜色
		BackgroundColorSpan bss = new BackgroundColorSpan(cnt.getResources()
				.getColor(R.color.color_e2d9ea)); // 设置背景颜色
		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		style.setSpan(fss, 4, tv.getText().toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(bss, 4, tv.getText().toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
	}

	public void setContent3(Context mContext, RGCompact rgInfo, TextView mTv3) {

		SpannableStringBuilder style = new SpannableStringBuilder(
				"\r\n一.定义\r\n"
						+ "1.“早目ZMU应用程序”:由甲方所有并运营的一款手机移动应用。早目ZMU应用程序（以下简称“早目应用程序”）仅作为乙方及客户交易的电子商务平台媒介。\r\n"
						+ "2.“早目ZMU平台”:指运行于早目软件和网站上为商家和客户提供技术支持和服务的电子商务平台（以下简称“早目平台”）。\r\n"
						+ "3.“早目ZMU官方网站”:指由甲方提供技术支持和服务的域名为www.platform.example的网站。\r\n"
						+ "4.“商家”:指于早目平台上使用早目服务并经营商品或服务的符合本合同第三条的法律主体。\r\n"
						+ "5.“客户”:指于早目平台上预约商家的洗车服务，与商家进行交易的车主。\r\n"
						+ "6.“用户”:指所有使用早目平台的人，包括商家和客户。");
		// The range 0 to 6 covers "\r\n一.定义": two line-break characters plus four visible ones, so
		// only the heading is bold and enlarged.
		setBuildingTitleBold(style, 0, 6);
		mTv3.setText(style);
	}

	public void setContent4(Context mContext, RGCompact rgInfo, TextView mTv4) {

		SpannableStringBuilder style = new SpannableStringBuilder(
				"\r\n二.商务合作内容和期限\r\n" + "1.乙方入驻甲方的早目平台开设专营店并开展经营活动。\r\n"
						+ "2.甲方为乙方在早目平台上展示乙方的商家信息和服务信息，并允许早目平台的客户可以通过早目平台查看乙方的商家信息和服务信息。\r\n"
						+ "3.客户可以通过早目平台对乙方展示在早目平台上的服务进行预约和交易。预约成功后，客户到乙方实体店兑现服务。\r\n"
						+ "4.甲方为乙方提供合理的平台服务和技术支持。");
		// 13 is the two line-break characters plus "二." plus the nine-character heading text.
		setBuildingTitleBold(style, 0, 13);
		mTv4.setText(style);

	}

	public void setContent5(Context mContext, RGCompact rgInfo, TextView mTv5) {
		// Both dates come back as "yyyy.MM.dd  HH:mm". The substrings below rely on that layout,
		// taking the year at 0–4, the month at 5–7 and the day at 8–10.
		String stbeginDate = Common.ConverLongToTime(rgInfo.getBeginDate(), "yyyy.MM.dd  HH:mm");
		String stendDate = Common.ConverLongToTime(rgInfo.getEndDate(), "yyyy.MM.dd  HH:mm");

		mTv5.setText("5.合作期限自" + stbeginDate.substring(0, 4) + "年"
				+ stbeginDate.substring(5, 7) + "月"
				+ stbeginDate.substring(8, 10) + "日起至"
				+ stendDate.substring(0, 4) + "年" + stendDate.substring(5, 7)
				+ "月" + stendDate.substring(8, 10) + "日终止。\r\n"
				+ "6.乙方实体店信息和在早目平台上显示的名称如下:\r\n" + "（1）乙方实体店的名称:"
				+ rgInfo.getShopName() + "\r\n" + "（2）乙方实体店的地址:"
				+ rgInfo.getAddress() + "\r\n" + "（3）门店联系电话:"
				+ rgInfo.getPhone());

		SpannableStringBuilder style = new SpannableStringBuilder(mTv5
				.getText().toString());

		// Fixed offsets count from the start of the text. "5.合作期限自" is 7 characters, so the begin
		// year sits at 7–11, "年" at 11, the month at 12–14, "月" at 14 and the day at 15–17. "日起至"
		// fills 17–20, which gives the end year 20–24, month 25–27 and day 28–30. Any change to
		// the leading wording or to the date format shifts all six ranges.
		setBuildingAb(mContext, style, mTv5, 7, 11);
		setBuildingAb(mContext, style, mTv5, 12, 14);
		setBuildingAb(mContext, style, mTv5, 15, 17);
		setBuildingAb(mContext, style, mTv5, 20, 24);
		setBuildingAb(mContext, style, mTv5, 25, 27);
		setBuildingAb(mContext, style, mTv5, 28, 30);
		// Each dynamic range uses the first indexOf match of the inserted value. If the value also
		// appears earlier in the text, the highlight lands there. An empty value gives the range 0
		// to 0, and a null field throws in indexOf.
		setBuildingAb(mContext, style,
				mTv5,
				mTv5.getText().toString()
						.indexOf(rgInfo.getShopName()),
				mTv5.getText().toString()
						.indexOf(rgInfo.getShopName())
						+ rgInfo.getShopName().length());
		setBuildingAb(
				mContext,
				style,
				mTv5,
				mTv5.getText().toString()
						.indexOf(rgInfo.getAddress()),
				mTv5.getText().toString()
						.indexOf(rgInfo.getAddress())
						+ rgInfo.getAddress().length());
		setBuildingAb(
				mContext,
				style,
				mTv5,
				mTv5.getText().toString().indexOf(rgInfo.getPhone()),
				mTv5.getText().toString().indexOf(rgInfo.getPhone())
						+ rgInfo.getPhone().length());
		// The styled copy replaces the plain text; the plain text was set only so its string could
		// be read back for the offsets and indexOf.
		mTv5.setText(style);
	}

	public void setContent6(Context mContext, RGCompact rgInfo, TextView mTv6) {
		SpannableStringBuilder style = new SpannableStringBuilder(
				"\r\n三.入驻条件（商家准入资格）\r\n"
						+ "1.入驻条件:乙方申请成为早目平台入驻商家，在早目平台上开展经营活动，须满足以下条件:\r\n"
						+ "（1）乙方已依照中华人民共和国法律注册并领取合法有效的营业执照及其他经营许可；\r\n"
						+ "（2）乙方申请经营的商品或服务合法，资质齐全；\r\n" + "（3）乙方同意本合同及早目平台相关规则。\r\n"
						+ "2.专营店需提交以下证明文件:\r\n"
						+ "   ①.企业营业执照副本复印件；（若为分公司进行申请，需提交授权书以及总公司营业执照复印件，注册资本填写总公司的注册资本。）\r\n"
						+ "   ②.法定代表人身份证正反面复印件；\r\n"
						+ "   ③.如果经营自有品牌: 商标注册证或商标注册申请受理通知书复印件；如果经营代理品牌: A.商标注册证或商标注册申请受理通知书复印件或品牌在商标网查询的打印信息；B.提供上一级的正规品牌授权文件或正规采购合同或进货发票(单个品牌10,000元以上），若上一级的授权方或供货商为自然人，则需同时提供其亲笔签名的身份证复印件。\r\n"
						+ "3.乙方保证向甲方提供的上述证明文件或其他相关证明真实、合法、准确、有效，并对其承担全部法律责任，并保证上述证明文件或其他相关证明发生任何变更或更新时，及时书面通知甲方。若上述文件变更或更新导致乙方不符合本合同所规定入驻条件的，甲方有权单方全部或部分限制乙方经营，直至终止本合同；若因乙方提交虚假、过期文件或未及时更新文件导致纠纷或被相关国家机关处罚的，由乙方独立承担全部法律责任，如因此而造成甲方损失的，乙方应予以赔偿。");

		setBuildingTitleBold(style, 0, 16);
		mTv6.setText(style);
	}

	public void setContent7(Context mContext, RGCompact rgInfo, TextView mTv7) {
		String st = "（1）";
		// The "2" branch assigns the same value as the default, so the clause changes only when
		// getStIds() matches "3". That match yields "（1）（2）", which refers to both standards
		// listed in setContent8.
		if (rgInfo.getStIds().indexOf("2") != -1) {
			st = "（1）";
		}
		if (rgInfo.getStIds().indexOf("3") != -1) {
			st = "（1）" + "（2）";
		}
		mTv7.setText("4.乙方保证必须能够提供以下的" + st
				+ "服务，并确保能够达到其相应的服务标准。");

		SpannableStringBuilder style = new SpannableStringBuilder(mTv7
				.getText().toString());
		// The span covers just the item markers inserted as st.
		setBuildingAb(mContext, style, mTv7,
				mTv7.getText().toString().indexOf(st),
				mTv7.getText().toString().indexOf(st) + st.length());
		mTv7.setText(style);
	}

	public void setContent8(TextView mTv8) {

		// Static service-standard text with no spans; items (1) and (2) here are the ones
		// setContent7 refers to.
		mTv8.setText("（1）标准洗车及其标准:\r\n"
				+ "服务内容:1.车身清洁； 2.清洁轮毂；3.车内除尘；4.清洁脚垫。\r\n"
				+ "施工时间:25分钟 \r\n"
				+ "施工流程:\r\n"
				+ "第1步 - 接车开单；第2步 - 环检车身并记录车主要求；第3步 - 指挥车辆进入洗车位；第4步 - 水枪清洁车身；第5步 - 喷涂泡沫洗车液；第6步 - 用专用毛巾清洁车身；第7步 - 用专用毛巾清洁车身玻璃、遮阳板；第8步 - 清洗轮胎轮毂；第9步 - 水枪冲洗车身；第10步 - 高压水枪冲洗挡泥板；第11步 - 风干车身并吹干缝隙积水；第12步 - 清洁仪表盘、门板、顶棚；第13步 - 用风枪清洁座椅及内饰缝隙；第14步 - 用专用刷子清洁出风口；第15步 - 以包裹方式祛除地毯或脚垫；第16步 - 车内吸尘和尾厢吸尘；第17步 - 清洁地毯或脚垫；第18步 - 清洁发动机外表；第19步 - 补加雨刮水；第20步 - 铺回脚垫；第21步 - 质检；第22步 - 交接钥匙；第23步 - 引导车辆驶出洗车位。\r\n"
				+ "（2）精细护理的标准:\r\n"
				+ "服务内容:1.清洁车身及边缝深层污垢；2.清洁轮毂深层污垢；3.室内除尘和缝隙清洁；4.漆面护理和轮胎护理；5.发动机舱清洁； 6.清洁脚垫。\r\n"
				+ "施工时间:50分钟\r\n"
				+ "施工流程:\r\n"
				+ "第1步 - 接车开单；第2步 - 环检车身并记录车主要求；第3步 - 指挥车辆进入洗车位；第4步 - 喷洒分离剂分离漆面泥沙和形成保护层；第5步 - 水枪冲洗车身；第6步 - 使用蜡水对漆面进行精洗；第7步 - 清洁轮毂缝隙；第8步 - 水枪冲洗车身；第9步 - 高压水枪冲洗挡泥板；第10步 - 祛除漆面氧化层、除沥青；第11步 - 祛除全车边缝的深层污垢；第12步 - 祛除玻璃上的污垢；第13步 - 清洗中网缝隙；第14步 - 水枪冲洗车身；第15步 - 擦干车身并吹干缝隙积水；第16步 - 清洁门边及油箱盖；第17步 - 清洁仪表盘、门板；第18步 - 用风枪清洁座椅、出风口及内饰缝隙；第19步 - 以包裹方式祛除地毯或脚垫；第20步 - 车内吸尘和尾箱吸尘；第21步 - 清洁地毯或脚垫；第22步 - 上离水剂、表板蜡；第23步 - 轮胎护理和填补胎面毛细孔；第24步 - 用皮革养护剂护理室内皮革；第25步 - 发动机舱全面洁净护理；第26步 - 补加雨刮水；第27步 - 铺回脚垫；第28步 - 质检及处理黑脚印；第29步 - 交接钥匙；第30步 - 引导车辆驶出洗车位。");
	}

	public void setContent9(Context mContext, RGCompact rgInfo, TextView mTv9) {
		// getOpenTime and getCloseTime are cut at 0–2 and 3–5, so each needs at least five
		// characters, with the hour and minute on either side of a separator as in "HH:mm".
		// Shorter strings throw StringIndexOutOfBoundsException.
		mTv9.setText("5.乙方每天在早目平台上营业的时间与其线下实际营业时间相同，即从"
				+ rgInfo.getOpenTime().substring(0, 2) + "时"
				+ rgInfo.getOpenTime().substring(3, 5)
				+ "分起，至"
				+ rgInfo.getCloseTime().substring(0, 2)
				+ "时"
				+ rgInfo.getCloseTime().substring(3, 5)
				+ "分止。每天营业开始，每 30 分钟为一个可预约的服务时段，每个时段之间不间断，每个服务时段最大预约数量为"
				+ rgInfo.getWashSpace() + "辆。");

		SpannableStringBuilder style = new SpannableStringBuilder(mTv9
				.getText().toString());

		// The lead-in up to "即从" is 32 characters, so the opening hour is at 32–34 and its minutes
		// at 35–37 after "时". "分起，至" then moves the closing hour to 41–43 and its minutes to
		// 44–46. These offsets hold only when each hour and minute part is two characters.
		setBuildingAb(mContext, style, mTv9, 32, 34);
		setBuildingAb(mContext, style, mTv9, 35, 37);
		setBuildingAb(mContext, style, mTv9, 41, 43);
		setBuildingAb(mContext, style, mTv9, 44, 46);
		// indexOf finds the six-character label, and +6 steps past it to the wash-space value. The
		// range is one character wide, so it covers the first character of getWashSpace().
		setBuildingAb(mContext, style, mTv9, mTv9.getText().toString()
				.indexOf("大预约数量为") + 6, mTv9.getText().toString()
				.indexOf("大预约数量为") + 7);
		mTv9.setText(style);

	}

	public void setContent10(Context mContext, RGCompact rgInfo, TextView mTv10) {
		mTv10.setText("\r\n四.服务开通及停止 \r\n"
				+ "1.乙方需要在安卓系统或iOS系统的智能手机上下载并安装“早目商家”应用程序，并用有效的手机号码注册早目账户。\r\n"
				+ "2.乙方同意本合同并提交入驻申请，如果通过甲方的审核，甲方以短信方式通知乙方。乙方成功登录早目商家端后，甲方立即为乙方开通服务，上传和发布乙方的商家信息和服务信息等，并立即开始接受客户预约。\r\n"
				+ "3.乙方服务的停止:\r\n"
				+ "（1）在合同期内，乙方提前停止服务的，应至少提前  10  个工作日向甲方提出申请，经甲方审核同意后由甲方停止服务功能；为弥补甲方已投入的人力、物力和技术支持，乙方同意甲方不退还缴纳的保证金或未清算的款项。\r\n"
				+ "（2）出现以下任一情形时，甲方有权随时停止乙方相关服务且不退还保证金或未清算的款项:\r\n"
				+ "   ①.乙方不满足入驻条件的；\r\n" + "   ②.乙方提供虚假资质文件的；\r\n"
				+ "   ③.乙方服务标准不符合本合同第三条第4款和第5款约定的；\r\n"
				+ "   ④.其他违反本合同约定或早目平台规则的。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv10
				.getText().toString());

		// 11 is two line-break characters, "四.", and the seven-character heading; the trailing
		// space after the heading falls outside the span.
		setBuildingTitleBold(styleSB, 0, 11);
		mTv10.setText(styleSB);
	}

	public void setContent101(Context mContext, RGCompact rgInfo, TextView mTv10) {
		mTv10.setText("\r\n五.甲方权利及义务\r\n"
				+ "1.甲方有权为乙方代收客户在早目应用程序上消费产生的服务费用，并在客户支付时一同收取客户应支付给甲方的佣金。当符合结算条件时，甲方按本合同下文的结算方式与乙方结算。\r\n"
				+ "2.甲方有权根据市场情况及早目平台入驻商家经营情况组织相应的促销活动，乙方应根据自身经营情况及商品情况积极予以支持。\r\n"
				+ "3.甲方有权对乙方的注册信息、在早目平台发布的商家信息和服务信息及交易服务行为进行监督检查，有权要求乙方按规定更新前述信息；对发现的违法违规信息及其相关内容，甲方有权不经乙方同意立即删除；对发现的其他问题或疑问有权向乙方发出询问及要求改正的通知，乙方应在接到通知后立即做出说明或改正。对乙方前述不当行为，甲方有权追究其违约、侵权责任并解除本合同。\r\n"
				+ "4.如因乙方提供的信息或提供的服务存在问题，包括但不限于商家信息错误、服务质量不达标、服务态度不好等问题，从而引发客户对甲方或早目的诉讼，甲方或早目有权披露乙方为实际服务提供商，乙方应承担因客户诉讼而产生的全部法律责任，如因此而给甲方及早目造成损失的，甲方有权要求乙方赔偿甲方及早目的全部损失。\r\n"
				+ "5.甲方根据本合同向乙方提供电子商务平台（包括早目官方网站、早目应用程序）及相应技术支持服务，努力维护早目平台的正常稳定运行，及时对早目平台的功能进行更新、升级，不断提升平台性能和交易效率。\r\n"
				+ "6.甲方对乙方在使用早目电子商务平台过程中遇到的问题及提出的建议和意见积极予以回复，可依乙方需求对其使用早目平台提供合理简单的指导和培训。\r\n"
				+ "7.甲方同意在合作期间，乙方对外宣传资料上可附上“早目ZMU”的名称、LOGO及二维码下载等内容。\r\n"
				+ "8.甲方同意并保证遵守本合同及附件的相关约定，不从事任何有损乙方利益的行为。\r\n"
				+ "9.乙方同意早目根据业务调整情况将本合同项下的权利和义务部分或全部转移给甲方关联公司，但甲方应提前 3 日以 短信 方式通知乙方。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv10
				.getText().toString());

		// Same count as section four: line breaks, "五." and seven heading characters.
		setBuildingTitleBold(styleSB, 0, 11);
		mTv10.setText(styleSB);
	}

	public void setContent102(Context mContext, RGCompact rgInfo,
							  TextView mTv10) {
		mTv10.setText("\r\n六.乙方权利及义务\r\n"
				+ "1.乙方有义务告知其门店的工作人员关于本合同的合作内容，并监督、管理其工作人员配合甲方工作。乙方的门店需要在营业期间登录“早目商家”应用程序，接受客户通过早目平台预约乙方的汽车美容服务。\r\n"
				+ "2.乙方可以随时了解乙方在早目平台上的经营状况，包括订单信息、交易金额、相关用户信息等。乙方可以向甲方申请更改乙方的商家信息和服务信息。合同期内，乙方需要添加或更改服务种类的，可以向甲方提出相应的申请，甲、乙双方应另签合同。\r\n"
				+ "3.乙方接受甲方客户在早目平台上预约本合同第三条第4款约定的服务种类，并将按预约标准、时间、地点为客户提供相应的服务。完成服务后，乙方应引导客户确认完成并评价。\r\n"
				+ "4.甲方系统通知乙方有新订单后，如乙方因特殊情况或自身经营原因，不能按时提供相应服务的，乙方应立即电话联系下单的客户进行协调，在不影响其他客户的情况下自行协商解决。协商后不能解决的，乙方应立即通知甲方，由甲方进行处理。此时，乙方默认接受并承担甲方的处理结果，包括承担甲方和客户因此的损失。\r\n"
				+ "5.如果客户在约定的时间未到店，乙方应主动联系客户。如果客户迟到超过10分钟且无法联系的，乙方可自行支配该服务时段。如果客户因迟到而错过服务的，乙方应主动与客户协商解决。\r\n"
				+ "6.乙方在交接车辆的时候应严格核对顾客身份，确保客户车辆安全。\r\n"
				+ "7.因乙方不诚实编造服务状态、无故拒绝提供服务或服务标准不符，造成甲方及早目或客户损失的，乙方应承担全部责任。\r\n"
				+ "8.乙方同意甲方对乙方提供的相关资质文件及各类信息资料进行审核。甲方审核为形式审核，审核通过并不代表甲方对审核内容的真实性、合法性、准确性、及时性的确认，乙方仍须对其提交的资料的真实性、合法性、准确性、及时性等承担相应的法律责任。\r\n"
				+ "9.乙方同意并保证遵守本合同及附件的相关约定和早目平台相关规则及流程，在使用早目平台相关服务时严格按照本合同约定及规则和流程使用，不从事任何有损甲方利益的行为。\r\n"
				+ "10.乙方同意并保证在使用早目平台进行交易的过程中遵守诚实信用原则，不在交易中采取欺诈及虚假宣传、混淆等不正当竞争行为，不扰乱网上交易的正常秩序。\r\n"
				+ "11.乙方不得在早目平台采取任何方式吸引甲方用户到其他平台或乙方自身网络销售平台或渠道进行交易，也不得在提供洗车服务时宣传此类吸引甲方用户的信息。\r\n"
				+ "12.未经甲方另行书面许可，乙方不得将本合同项下权利义务全部或部分转移给第三方；乙方聘请第三方代运营公司代表乙方运营的，第三方代运营公司的一切行为均视为乙方亲自实施，由乙方承担全部法律后果；乙方与第三方代运营公司间的权利义务关系由乙方与第三方代运营公司单独解决，不得影响甲方及甲方其他用户的权利。\r\n"
				+ "13.如果乙方修改其品牌店名称或地址、会员优惠制度、服务内容及价格等信息，乙方有义务及时告知甲方。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv10
				.getText().toString());

		// Line breaks, "六." and seven heading characters give 11 again.
		setBuildingTitleBold(styleSB, 0, 11);
		mTv10.setText(styleSB);
	}

	public void setContent103(Context mContext, RGCompact rgInfo,
							  TextView mTv11) {
		mTv11.setText("\r\n七.费用及结算\r\n"
				+ "1.乙方入驻早目第一年，甲方不向乙方收取技术服务费。第二年开始收取技术服务费，具体收费标准按第二年的合同为准。\r\n"
				+ "2.乙方需缴纳保证金 0 元，并同意在本合同有效期内，乙方应使保证金总额始终保持不低于 0 元。如发生赔付事件导致保证金数额减少，则甲方有权要求乙方补足保证金，则乙方应在赔付发生后  7  天内补足。保证金不足期间，甲方将部分或全部暂停向乙方提供服务，如逾期仍未能补足，则甲方有权终止本合同。合同期满并退场清算完毕后   7   天内，甲方返还剩余保证金。乙方向甲方缴纳保证金以正式转入甲方的如下银行账户为准:\r\n"
				+ "（1）银行账户: 0000000000000000000；\r\n"
				+ "（2）户名: 示例科技有限公司；\r\n"
				+ "（3）开户行: 示例银行示例支行；\r\n"
				+ "3.截止至本合同签订之时，乙方门店线下正常的服务收费标准如下:");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv11
				.getText().toString());

		// 9 covers the line breaks, "七." and the five-character heading.
		setBuildingTitleBold(styleSB, 0, 9);
		mTv11.setText(styleSB);
	}

	public void setContent11(Context mContext, RGCompact rgInfo, TextView mTv11) {
		mTv11.setText("（1）标准洗车（小轿车）" + rgInfo.getOrigPrice25() + "元/次；标准洗车（SUV及7座小轿车）"
				+ rgInfo.getOrigPrice27() + "元/次；\r\n" + "（2）精细护理（小轿车）"
				+ rgInfo.getOrigPrice35() + "元/次；精细护理（SUV及7座小轿车）"
				+ rgInfo.getOrigPrice37() + "元/次；\r\n" + "4.乙方在早目平台上为客户正常完成一笔有效服务，甲方按以下收费标准与乙方结算，即甲方需要支付乙方的洗车服务费为:");

		SpannableStringBuilder style = new SpannableStringBuilder(mTv11
				.getText().toString());
		// Each "（n）service（vehicle）" label at the start of a line is 12 characters, so the first
		// price starts at 12. Each range ends at its start plus the length of the price string;
		// for example, a price "25" starting at 12 gives 12–14.
		setBuildingAb(mContext, style, mTv11, 12, 12
				+ rgInfo.getOrigPrice25().length());

		// "标准洗车（SUV及7座小轿车）" and "精细护理（SUV及7座小轿车）" are 15 characters and "精细护理（小轿车）" is 9, hence
		// the +15 and +9 after indexOf. Each label occurs once in this text, so indexOf finds the
		// intended one.
		setBuildingAb(
				mContext,
				style,
				mTv11,
				mTv11.getText().toString()
						.indexOf("标准洗车（SUV及7座小轿车）") + 15,
				mTv11.getText().toString()
						.indexOf("标准洗车（SUV及7座小轿车）") + 15
						+ rgInfo.getOrigPrice27().length());

		setBuildingAb(
				mContext,
				style,
				mTv11,
				mTv11.getText().toString().indexOf("精细护理（小轿车）") + 9,
				mTv11.getText().toString().indexOf("精细护理（小轿车）") + 9
						+ rgInfo.getOrigPrice35().length());

		setBuildingAb(
				mContext,
				style,
				mTv11,
				mTv11.getText().toString()
						.indexOf("精细护理（SUV及7座小轿车）") + 15,
				mTv11.getText().toString()
						.indexOf("精细护理（SUV及7座小轿车）") + 15
						+ rgInfo.getOrigPrice37().length());
		mTv11.setText(style);
	}

	public void setContent12(Context mContext, RGCompact rgInfo, TextView mTv12) {
		mTv12.setText("（1）标准洗车（小轿车）" + rgInfo.getShopPrice25() + "元/次；标准洗车（SUV及7座小轿车）"
				+ rgInfo.getShopPrice27() + "元/次；\r\n" + "（2）精细护理（小轿车）"
				+ rgInfo.getShopPrice35() + "元/次；精细护理（SUV及7座小轿车）"
				+ rgInfo.getShopPrice37() + "元/次；\r\n" + "（3）乙方每月提供"
				+ rgInfo.getFreeQuota() + "个免费洗车体验名额；\r\n"
				+ "5.在合同期内，乙方以上每项服务的线下实际价格不得低于与甲方签合同时填写的线下正常服务价格。如果低于当时的价格，甲方有权要求乙方赔偿每笔的差价。若因此导致甲方有其他损失，乙方应承担全部责任。\r\n"
				+ "6.乙方为客户正常完成服务，并且获得客户评价的，甲方默认乙方可获得洗车服务费。如果客户没有及时评价，则自服务结束之日满三日，客户无异议的，甲方默认乙方可获得洗车服务费。\r\n"
				+ "7.如果客户预约了服务但申请退款并经过早目同意退款的，则客户已经支付的费用在任何时候都不被默认为乙方可获得的洗车服务费。\r\n"
				+ "8.甲方为乙方统计，每当乙方的默认可获得的洗车服务费累计到 300 元时，甲方将以本合同约定的方式与乙方结算。结算成功后系统将通知乙方，乙方可在早目商家端“我的账单”页面查看账单。\r\n"
				+ "9.乙方须向甲方提供其在甲方指定的银行账户或微信支付账号以便甲方完成结算，若乙方账户信息变更，应提前七个工作日书面通知甲方，否则，因乙方变更账户造成款项支付失败、迟延或错误，损失由乙方自行承担。乙方账户信息:\r\n"
				+ "（1）银行账户:" + rgInfo.getBankAccount() + "；\r\n"
				+ "             户名:" + rgInfo.getBankUserName() + "；\r\n"
				+ "          开户行:" + rgInfo.getBank() + "。\r\n"
				+ "10.甲、乙双方根据本合同开展的业务以人民币作为结算货币。");

		SpannableStringBuilder style = new SpannableStringBuilder(mTv12
				.getText().toString());
		// Same layout as setContent11, applied to the shop prices: 12 for the first price, then
		// +15 or +9 past each later label.
		setBuildingAb(mContext, style, mTv12, 12, 12
				+ rgInfo.getShopPrice25().length());

		setBuildingAb(
				mContext,
				style,
				mTv12,
				mTv12.getText().toString()
						.indexOf("标准洗车（SUV及7座小轿车）") + 15,
				mTv12.getText().toString()
						.indexOf("标准洗车（SUV及7座小轿车）") + 15
						+ rgInfo.getShopPrice27().length());

		setBuildingAb(
				mContext,
				style,
				mTv12,
				mTv12.getText().toString().indexOf("精细护理（小轿车）") + 9,
				mTv12.getText().toString().indexOf("精细护理（小轿车）") + 9
						+ rgInfo.getShopPrice35().length());

		setBuildingAb(
				mContext,
				style,
				mTv12,
				mTv12.getText().toString()
						.indexOf("精细护理（SUV及7座小轿车）") + 15,
				mTv12.getText().toString()
						.indexOf("精细护理（SUV及7座小轿车）") + 15
						+ rgInfo.getShopPrice37().length());

		// The free quota is concatenated with "", so the length of its string form sets the range
		// end, for example 2 for a quota of 10. The 6 is the length of "乙方每月提供".
		setBuildingAb(
				mContext,
				style,
				mTv12,
				mTv12.getText().toString().indexOf("乙方每月提供") + 6,
				mTv12.getText().toString().indexOf("乙方每月提供") + 6
						+ ((rgInfo.getFreeQuota() + "").length()));

		// Account, holder and bank name are located by their first occurrence. If one of them
		// equals earlier text, such as a word in the clauses above, its highlight moves there; a
		// null value throws in indexOf.
		setBuildingAb(
				mContext,
				style,
				mTv12,
				mTv12.getText().toString()
						.indexOf(rgInfo.getBankAccount()),
				mTv12.getText().toString()
						.indexOf(rgInfo.getBankAccount())
						+ rgInfo.getBankAccount().length());
		setBuildingAb(
				mContext,
				style,
				mTv12,
				mTv12.getText().toString().indexOf(
						rgInfo.getBankUserName()),
				mTv12.getText().toString().indexOf(
						rgInfo.getBankUserName())
						+ rgInfo.getBankUserName().length());
		setBuildingAb(
				mContext,
				style,
				mTv12,
				mTv12.getText().toString().indexOf(rgInfo.getBank()),
				mTv12.getText().toString().indexOf(rgInfo.getBank())
						+ rgInfo.getBank().length());
		mTv12.setText(style);

	}

	public void setContent13(Context mContext, RGCompact rgInfo,
							 TextView mTv13) {

		mTv13.setText("\r\n八.知识产权声明\r\n"
				+ "1.甲方及其关联公司是早目的知识产权权利人，享有早目的一切著作权、商标权、专利权。早目相关的所有商业秘密及信息内容（包括但不限于文字、图片、音频、视频、图表、界面设计、版面框架、有关数据或电子文档等）均受中华人民共和国法律法规和相应的国际条约保护，甲方及其关联公司享有上述知识产权。 \r\n"
				+ "2.甲、乙双方的品牌归各自所有。甲、乙双方均不可在对方未经授权的情况下使用对方名称、LOGO以及涉及相关内容的销售、促销宣传材料及广告、报纸、杂志、宣传单等。如因此产生的不良后果及损失由违约方自行全部承担。\r\n"
				+ "3.为便于甲方为乙方进行网络宣传，乙方同意授予甲方在早目平台上有免费的许可使用权利（在法律许可范围内），使早目有权(全部或部份地) 使用、复制、修订、改写、发布、翻译、分发、执行和展示乙方公示于早目平台上的各类信息或制作其派生作品，和/或以现在已知或日后开发的任何形式、媒体或技术，将上述信息纳入其它作品内。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv13
				.getText().toString());

		// 10 covers the line breaks, "八." and the six-character heading.
		setBuildingTitleBold(styleSB, 0, 10);
		mTv13.setText(styleSB);
	}

	public void setContent131(Context mContext, RGCompact rgInfo, TextView mTv13) {
		mTv13.setText("\r\n九.保密约定\r\n"
				+ "1.甲、乙双方对于本合同的签订、内容及在履行本合同期间所获知的另一方的商业秘密负有保密义务。非经对方书面同意，任何一方不得向第三方（关联公司除外）泄露、给予或转让该等保密信息。如因任何一方未能履行保密义务而给其他方造成任何损失的，应承担赔偿责任。\r\n"
				+ "2.如对方提出要求，任何一方均应将载有对方保密信息的任何文件、资料或软件等，在本合同终止后按对方要求归还对方，或予以销毁，或进行其他处置，并且不得继续使用这些保密信息。\r\n"
				+ "3.在本合同终止之后，甲、乙双方在本条款项下的义务并不随之终止，各方仍需遵守本合同之保密条款，履行其所承诺的保密义务，直到其他方同意其解除此项义务，或事实上不会因违反本合同的保密条款而给其他方造成任何形式的损害时为止。\r\n"
				+ "4.任何一方均应告知并督促其因履行本合同之目的而必须获知本合同内容及因合作而获知对方商业秘密的雇员、代理人、顾问等遵守保密条款，并对其雇员、代理人、顾问等的行为承担责任。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv13
				.getText().toString());

		// Line breaks, "九." and four heading characters give 8.
		setBuildingTitleBold(styleSB, 0, 8);
		mTv13.setText(styleSB);
	}

	public void setContent132(Context mContext, RGCompact rgInfo, TextView mTv14) {
		mTv14.setText("\r\n十.违约赔偿\r\n"
				+ "1.乙方向甲方提供虚假、失效的证明文件或其他相关证明，在早目平台发布错误、虚假、违法及不良信息或进行其他违反本合同约定的行为，给甲方或早目平台造成任何损失的（损失包括但不限于诉讼费、律师费、赔偿、补偿、行政机关处罚、差旅费等），乙方同意甲方在乙方缴纳的保证金和未清算的款项中直接予以扣除，不足部分由乙方补足。\r\n"
				+ "2.乙方在早目平台上因经营活动与客户发生纠纷，乙方不能在不影响早目平台正常运作的情况下与客户协商解决的，甲方是需要介入调解的，如果调解结果是乙方需要赔偿客户损失或因此使甲方损失的，乙方同意甲方自乙方缴纳的保证金或未清算的款项中直接予以扣除，不足的由乙方继续赔偿。\r\n"
				+ "3.乙方不论采取何种方式将甲方用户吸引到甲方平台以外的平台或场所进行交易或绕开甲方指定付款方式进行交易的，以及非法获取早目系统数据、利用早目平台谋取不正当利益或从事非法活动的，甲方有权扣除乙方缴纳的保证金和未清算的款项作为违约金，并保留向乙方继续追究违约责任的权利。\r\n"
				+ "4.乙方发生违反本合同及早目平台规则的情形时，甲方除有权按照本条约定要求乙方承担违约责任外，还有权按照早目平台相关管理规则采取服务信息立即下架、暂停向乙方提供服务、暂时关闭乙方账户、暂缓支付未结算款项、扣除保证金、终止合作等措施。\r\n"
				+ "5.如果因乙方修改其品牌店名称或性质、会员优惠制度、服务内容或价格，而损害甲方利益或违背双方合作初衷，乙方应赔偿甲方所有损失。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv14
				.getText().toString());

		// "十." is also two characters, so the four-character heading again ends at 8.
		setBuildingTitleBold(styleSB, 0, 8);
		mTv14.setText(styleSB);
	}

	public void setContent133(Context mContext, RGCompact rgInfo, TextView mTv14) {
		mTv14.setText("\r\n十一.有限责任及免责条款\r\n"
				+ "1.不论在何种情况下，甲方均不对由于电力、网络、电脑、通讯或其他系统的故障、罢工（含内部罢工或劳工骚乱）、劳动争议、暴乱、起义、骚乱、生产力或生产资料不足、火灾、洪水、风暴、爆炸、战争、政府行为等不可抗力，国际、国内法院的命令或第三方的不作为而造成的不能服务或延迟服务承担责任。\r\n"
				+ "2.本合同项下服务将按“现状”和按“可得到”的状态提供，甲方在此明确声明对服务不作任何明示或暗示的保证，包括但不限于对服务的可适用性、没有错误或疏漏、持续性、准确性、可靠性、适用于某一特定用途。\r\n"
				+ "3.使用早目平台服务下载或者获取任何资料的行为均出于乙方的独立判断，并由其自行承担因此而可能产生的风险和责任。\r\n"
				+ "4.法律地位声明:甲方为向乙方及甲方其他用户进行网上交易活动提供交易平台的平台服务提供商，并非乙方与通过早目平台购买乙方服务的用户之间交易行为的参与方，甲方不对乙方及参与交易的用户的任何口头、书面陈述或承诺、发布的信息及交易行为的真实性、合法性、准确性、及时性、有效性等作任何明示或暗示的保证，亦不承担任何法律责任。若因乙方与参与交易的甲方其他用户之间的交易行为引起的任何法律纠纷，包括但不限于投诉、起诉、举报及税赋等，均由参与交易的双方解决，与甲方及/或早目平台无关。但，乙方怠于履行义务时，甲方有权介入乙方与甲方其他用户间的争议，依据一般人的认知程度对该争议进行判断和处置，乙方应当予以执行。\r\n"
				+ "5.不可抗力处理:如本合同履行期间，甲、乙双方任何一方遭受不可抗力，均应在遭受不可抗力后尽快通知对方，并于通知之日起七日内提供相关证明文件，不可抗力持续达到三十日的，任一方有权经通知对方后提前终止本合同。因不可抗力原因而导致本合同中止、终止的，双方均不须向对方承担因此产生的违约责任。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv14
				.getText().toString());

		// The two-character numeral "十一" makes the prefix five characters; with the nine-character
		// heading that gives 14.
		setBuildingTitleBold(styleSB, 0, 14);
		mTv14.setText(styleSB);
	}

	public void setContent134(Context mContext, RGCompact rgInfo, TextView mTv14) {
		mTv14.setText("\r\n十二.合同的变更、延续及终止\r\n"
				+ "1.本合同其他条款变更或增加新的条款的，均须经缔约双方协商同意并签署书面补充合同（包括在早目APP签订的新增或补充的协议、合同、电子协议、电子合同），补充合同、协议一经签署，即构成本合同的组成部分，与本合同具有同等法律效力。\r\n"
				+ "2.本合同中约定的合同期限届满之日起，本合同自动终止。如乙方愿意在合同期限届满后继续使用甲方提供的服务，应在合同期限届满前15日，向甲方提出相应续期的申请，甲、乙双方另签合同。\r\n"
				+ "3.自终止合作之日起三十日内，甲、乙双方进行退场清算，包括但不限于财务对账及已预约的服务的处理。已预约的服务指双方合作终止前，客户已购买但尚未使用的服务，对于此类服务，乙方仍应按照合作终止前的流程进行服务。\r\n"
				+ "4.如在甲、乙双方合作终止后，因乙方服务问题（包括但不限于服务质量、售后服务、服务态度等）而导致甲方或其他第三方人身或财产损失的，乙方仍应独立承担全部责任。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv14
				.getText().toString());

		// A five-character prefix plus the eleven heading characters, counting the enumeration
		// comma, gives 16.
		setBuildingTitleBold(styleSB, 0, 16);
		mTv14.setText(styleSB);
	}

	public void setContent135(Context mContext, RGCompact rgInfo, TextView mTv15) {

		mTv15.setText("\r\n十三.适用法律和争议解决\r\n"
				+ "1.本合同之效力、解释、变更、执行与争议解决均适用中华人民共和国大陆地区法律，如无相关法律规定的，则应参照通用国际商业惯例和行业惯例。\r\n"
				+ "2.若甲、乙双方之间发生任何纠纷或争议，首先应友好协商解决；协商不成的，由甲方注册地所在的人民法院管辖。");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv15
				.getText().toString());

		// A five-character prefix plus nine heading characters gives 14.
		setBuildingTitleBold(styleSB, 0, 14);
		mTv15.setText(styleSB);
	}

	public void setContent136(Context mContext, RGCompact rgInfo, TextView mTv16) {
		mTv16.setText("\r\n十四.其他\r\n" + "1.有效通知:\r\n"
				+ "（1）本合同下所规定的以书面形式的通知通过以下邮址递交收悉。通知的送达以收件人收悉为准。\r\n" + "①.甲方地址: 示例市示例区示例路1号示例大厦；\r\n"
				+ "     收件人: 商务部；\r\n" + "     邮编: 510000；");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv16
				.getText().toString());

		// A five-character prefix plus "其他" gives 7.
		setBuildingTitleBold(styleSB, 0, 7);
		mTv16.setText(styleSB);
	}

	public void setContent14(Context mContext, RGCompact rgInfo, TextView mTv16) {
		mTv16.setText("②.乙方地址:" + rgInfo.getMailAddr() + "；\r\n"
				+ "     收 件 人:" + rgInfo.getRecipient() + "。\r\n"
				+ "（2）本合同下所规定的，甲方以短信形式通知乙方，乙方接收短信通知的手机号码以其在早目注册时提供的手机号码为准，通知的送达以甲方发出短信为准。\r\n"
				+ "2.本合同各条的标题仅为方便阅读而设，无意成为本合同的一部分，也不影响本合同的含义或解释。\r\n"
				+ "3.本合同的任何一方未能及时行使本合同项下的权利不应被视为放弃该权利，也不影响该方在将来行使该权利。\r\n"
				+ "4.本合同为电子合同，与纸质合同具有同等法律效力，乙方选择同意后生效。乙方同意本合同后下载保存本合同。\r\n"
				+ "\r\n" + "示例科技有限公司");

		SpannableStringBuilder styleSB = new SpannableStringBuilder(mTv16
				.getText().toString());
		// The mail address and recipient are found again by their first occurrence in the text
		// just built. A value that also appears earlier, or an empty one, moves the highlight, and
		// a null value throws in indexOf.
		setBuildingAb(mContext, styleSB, mTv16,
				mTv16.getText().toString()
						.indexOf(rgInfo.getMailAddr()),
				mTv16.getText().toString()
						.indexOf(rgInfo.getMailAddr())
						+ rgInfo.getMailAddr().length());
		setBuildingAb(mContext, styleSB, mTv16,
				mTv16.getText().toString().indexOf(
						rgInfo.getRecipient()),
				mTv16.getText().toString().indexOf(
						rgInfo.getRecipient())
						+ rgInfo.getRecipient().length());

		mTv16.setText(styleSB);
	}

	public void setContent15(Context mContext, RGCompact rgInfo, TextView mTv17) {

		// The creation time uses the same "yyyy.MM.dd  HH:mm" layout as setContent5.
		String stCreateDate = Common.ConverLongToTime(rgInfo.getCreateTime(), "yyyy.MM.dd  HH:mm");

		mTv17.setText(stCreateDate.substring(0, 4) + "年"
				+ stCreateDate.substring(5, 7) + "月"
				+ stCreateDate.substring(8, 10) + "日" + "\r\n");
		SpannableStringBuilder style = new SpannableStringBuilder(mTv17
				.getText().toString());
		// The output keeps the same positions as the source string because each part is followed
		// by exactly one character (年, 月, 日). The year is therefore at 0–4, the month at 5–7 and
		// the day at 8–10.
		setBuildingAb(mContext, style, mTv17, 0, 4);
		setBuildingAb(mContext, style, mTv17, 5, 7);
		setBuildingAb(mContext, style, mTv17, 8, 10);

		mTv17.setText(style);

	}

	/**
	 * Adds an absolute size span, whose size is Common.adjustFontSize plus iSpanSize, and a bold
	 * span over the same range. New span objects are made on each call because one span instance
	 * is attached to a Spannable only once; setting it again would move it rather than add a copy.
	 */
	public void setBuildingTitleBold(SpannableStringBuilder style, int iFromIndex, int iToIndex) {
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(
				Common.adjustFontSize(Common.SCREEN_WIDTH, Common.SCREEN_HEIGHT)
						+ iSpanSize);

		StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD); // 设置粗体

		style.setSpan(span, iFromIndex, iToIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		style.setSpan(bss, iFromIndex, iToIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Marks a value range with three new spans: theme foreground colour, background colour and
	 * underline. The range is half-open, start inclusive and end exclusive. An end before start,
	 * or one past the text length, makes setSpan throw, so every caller's offsets must fit the
	 * text it built. EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text later inserted at
	 * either edge.
	 */
	public void setBuildingAb(Context mContext, SpannableStringBuilder builder,
							  TextView mTv, int start, int end) {
		ForegroundColorSpan fss = new ForegroundColorSpan(mContext
				.getResources().getColor(R.color.color_theme)); // 设置颜色
		BackgroundColorSpan bss = new BackgroundColorSpan(mContext
				.getResources().getColor(R.color.color_e2d9ea)); // 设置背景颜色
		UnderlineSpan uss = new UnderlineSpan();
		builder.setSpan(fss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(bss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(uss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	}

	/**
	 * Receives true once the PDF has been written, or false if setServerPdf threw.
	 */
	public interface OnCompanyCompactListen {
		public void OnCompanyCompact(boolean bCreated0);

	}

	/**
	 * Resolved when the object is created; getStorageDir uses it only while external storage
	 * reports MEDIA_MOUNTED.
	 */
	private String mSdRootPath = Environment.getExternalStorageDirectory()
			.getPath();
	private String mDataRootPath = null;
	/**
	 * Appended to whichever root getStorageDir picks; zmu_compact.pdf and zmu_server.pdf both live
	 * in this folder.
	 */
	private final String FOLDER_NAME = "/ZMU/STORE/COMPACT";

	/**
	 * 删除文件
	 */
	public void deleteFile() {
		// Removes only the direct children of the folder. File.delete returns false on a non-empty
		// subdirectory and the results are ignored, so nested content stays. A missing folder, or
		// a plain file at that path, is left as is.
		File f = new File(getStorageDir());
		if (!f.exists()) {
			return;
		}
		if (f.isDirectory()) {
			String[] fList = f.list();
			for (int i = 0; i < fList.length; i++) {
				File aFile = new File(f, fList[i]);
				aFile.delete();
			}
			return;
		}

	}

	/**
	 * Chooses the external storage root when the state is MEDIA_MOUNTED and mDataRootPath
	 * otherwise; the folder is not created here.
	 */
	public String getStorageDir() {

		String external_file_path = "";
		// 判断是否已插入SD卡
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			external_file_path = mSdRootPath + FOLDER_NAME;
		} else {

			external_file_path = mDataRootPath + FOLDER_NAME;
		}
		return external_file_path;
	}

	/**
	 * Creates the folder if it is missing, ignoring the result of mkdirs, and returns the path of
	 * zmu_compact.pdf inside it.
	 */
	public String getStorageCompactDirectory() {
		String mCompactDirName = getStorageDir();
		File file = new File(mCompactDirName);
		if (!file.exists()) {
			file.mkdirs();
		}
		return mCompactDirName + "/zmu_compact.pdf";

	}

	public void setServerPdf(String path) throws Exception {
		// 字体：应用自带的 pf_j.ttf
		InputStream in = mCnt.getAssets().open("pf_j.ttf");
		ByteArrayOutputStream ttf = new ByteArrayOutputStream();
		NetTool.copy(in, ttf);
		in.close();
		// When a byte array is given, createFont takes the font data from it, and the file name
		// serves only as the font's key for caching.
		BaseFont font = BaseFont.createFont("pf_j.ttf", BaseFont.IDENTITY_H,
				BaseFont.EMBEDDED, true, ttf.toByteArray(), null);
		Document document = new Document();
		// getStorageServerDirectory creates the folder before this stream opens, so a missing
		// directory does not make it fail.
		PdfWriter.getInstance(document, new FileOutputStream(getStorageServerDirectory()));
		document.open();
		// The argument named path is written as the paragraph's text, in the embedded font at size
		// 12; it is not used as a file location.
		document.add(new Paragraph(path, new Font(font, 12)));
		// Closing the document finishes the PDF; startCreatePdf reports success only after this
		// returns.
		document.close();
	}

	/**
	 * Same folder as getStorageCompactDirectory, but returns zmu_server.pdf: the file setServerPdf
	 * writes and deleteFile clears on the next run.
	 */
	public String getStorageServerDirectory() {
		String mCompactDirName = getStorageDir();
		File file = new File(mCompactDirName);
		if (!file.exists()) {
			file.mkdirs();
		}
		return mCompactDirName + "/zmu_server.pdf";

	}

}
