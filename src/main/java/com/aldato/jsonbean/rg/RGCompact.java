/*
 * Holds a contract record linking a company to a shop: the contract period, shop details, four
 * original and four shop prices kept as strings, a free quota, status, bank and settlement contact
 * details, and a creation time. It can be filled in groups or field by field. The constructor sets
 * ids, status, quota, contact and creation time, and setInfo, setServer and setShop fill the rest.
 * The grouped methods store arguments as given, while the single-field String setters and
 * setFreeQuota pass through isCheckString, which turns null into an empty string or 0.
 */
package com.aldato.jsonbean.rg;

import java.io.Serializable;

/**
 * 营销合同对象 
 */
public class RGCompact implements Serializable {
	private static final long serialVersionUID = -3382115001152898251L;
	private Long contractId;
	private String companyName; // 公司名称
	private Long beginDate; // 合作开始时间
	private Long endDate; // 合作结束时间
	
	private Long shopId;
	private String shopName; // 门店名字
	private String address; // 门店地址
	private String phone; // 门店手机号码
	private String stIds; // 门店洗车项目
	private String openTime; // 门店开始营业时间
	private String closeTime; // 门店结束营业时间
	private Integer washSpace; // 预约位个数
	
	private String origPrice25; // 门店价格 原价
	private String origPrice27; // 门店价格 原价
	private String origPrice35; // 门店价格 原价
	private String origPrice37; // 门店价格 原价
	private String shopPrice25; // 门店价格 门店价
	private String shopPrice27; // 门店价格 门店价
	private String shopPrice35; // 门店价格 门店价
	private String shopPrice37; // 门店价格 门店价
	
	private Integer freeQuota; // 合同门店的免费洗车额度
	private Integer status; // 是否启用状态
	
	private String bankAccount; // 对公账号
	private String bankUserName; // 户主名称
	private String bank; // 开户银行
	
	private String wxAccount; // 微信账号
	private String mailAddr; // 结算邮箱
	private String recipient; // 收件人
	
	private Long createTime; // 创建时间

	
	
	/**
	 * Leaves every field null, so an instance built this way holds only what setters later store.
	 */
	public RGCompact() {
		super();
	}

	/**
	 * Assigns the contract id, shop id, status, quota, wxAccount, mail address and creation time
	 * directly, without the null handling of the single setters; a null freeQuota stays null here
	 * but becomes 0 through setFreeQuota.
	 */
	public RGCompact(Long contractId, Long shopId, Integer status, Integer freeQuota, String wxAccount, String mailAddr, Long createTime) {
		super();
		this.contractId = contractId;
		this.shopId = shopId;
		this.status = status;
		
		this.freeQuota = freeQuota;
		this.wxAccount = wxAccount;
		this.mailAddr = mailAddr;
		this.createTime = createTime;
	}

	/**
	 * Fills the company name, period and bank details in one call as given, so nulls are kept;
	 * setCompanyName, setBankAccount, setBankUserName, setBank and setRecipient would store an
	 * empty string instead.
	 */
	public void setInfo(String companyName, Long beginDate, Long endDate, String bankAccount, String bankUserName, String bank, String recipient) {
		this.companyName = companyName;
		this.beginDate = beginDate;
		this.endDate = endDate;
		
		this.bankAccount = bankAccount;
		this.bankUserName = bankUserName;
		this.bank = bank;
		this.recipient = recipient;
	}
	
	/**
	 * Sets the service ids and all eight price strings without conversion; passing null for
	 * origPrice25 stores null, whereas setOrigPrice25(null) stores an empty string.
	 */
	public void setServer(String stIds, String origPrice25, String origPrice27, String origPrice35, String origPrice37, String shopPrice25, String shopPrice27, String shopPrice35, String shopPrice37) {
		this.stIds = stIds;
		this.origPrice25 = origPrice25;
		this.origPrice27 = origPrice27;
		this.origPrice35 = origPrice35;
		this.origPrice37 = origPrice37;
		this.shopPrice25 = shopPrice25;
		this.shopPrice27 = shopPrice27;
		this.shopPrice35 = shopPrice35;
		this.shopPrice37 = shopPrice37;

	}

	/**
	 * Sets the shop fields in one call with no null conversion; washSpace may be left null.
	 */
	public void setShop(String shopName, String address, String phone, String openTime, String closeTime, Integer washSpace) {
		this.shopName = shopName;
		this.address = address;
		this.phone = phone;
		this.openTime = openTime;
		this.closeTime = closeTime;
		this.washSpace = washSpace;
	}
	
	
	public Long getContractId() {
		return contractId;
	}


	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}


	public String getCompanyName() {
		return companyName;
	}
	/**
	 * Null becomes an empty string through isCheckString; every setter below that takes a String
	 * parameter named s does the same.
	 */
	public void setCompanyName(String s) {
		this.companyName = isCheckString(s);
	}
	public Long getBeginDate() {
		return beginDate;
	}
	/**
	 * Begin and end dates pass through unchanged, null included, and no ordering between beginDate
	 * and endDate is checked.
	 */
	public void setBeginDate(Long beginDate) {
		this.beginDate = beginDate;
	}
	public Long getEndDate() {
		return endDate;
	}
	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}
	public Long getShopId() {
		return shopId;
	}
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String s) {
		this.shopName = isCheckString(s);
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String s) {
		this.address = isCheckString(s);
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String s) {
		this.phone = isCheckString(s);
	}
	public String getStIds() {
		return stIds;
	}
	public void setStIds(String s) {
		this.stIds = isCheckString(s);
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String s) {
		this.openTime = isCheckString(s);
	}
	public String getCloseTime() {
		return closeTime;
	}
	public void setCloseTime(String s) {
		this.closeTime = isCheckString(s);
	}
	public Integer getWashSpace() {
		return washSpace;
	}
	/**
	 * Unlike setFreeQuota, this Integer setter keeps null.
	 */
	public void setWashSpace(Integer washSpace) {
		this.washSpace = washSpace;
	}
	public String getOrigPrice25() {
		return origPrice25;
	}
	public void setOrigPrice25(String s) {
		this.origPrice25 = isCheckString(s);
	}
	public String getOrigPrice27() {
		return origPrice27;
	}
	public void setOrigPrice27(String s) {
		this.origPrice27 = isCheckString(s);
	}
	public String getOrigPrice35() {
		return origPrice35;
	}
	public void setOrigPrice35(String s) {
		this.origPrice35 = isCheckString(s);
	}
	public String getOrigPrice37() {
		return origPrice37;
	}
	public void setOrigPrice37(String s) {
		this.origPrice37 = isCheckString(s);
	}
	public String getShopPrice25() {
		return shopPrice25;
	}
	public void setShopPrice25(String s) {
		this.shopPrice25 = isCheckString(s);
	}
	public String getShopPrice27() {
		return shopPrice27;
	}
	public void setShopPrice27(String s) {
		this.shopPrice27 = isCheckString(s);
	}
	public String getShopPrice35() {
		return shopPrice35;
	}
	public void setShopPrice35(String s) {
		this.shopPrice35 = isCheckString(s);
	}
	public String getShopPrice37() {
		return shopPrice37;
	}
	public void setShopPrice37(String s) {
		this.shopPrice37 = isCheckString(s);
	}
	public Integer getFreeQuota() {
		return freeQuota;
	}
	/**
	 * Uses the Integer overload of isCheckString, so setFreeQuota(null) makes getFreeQuota return
	 * 0.
	 */
	public void setFreeQuota(Integer integer) {
		this.freeQuota = isCheckString(integer);
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String s) {
		this.bankAccount = isCheckString(s);
	}
	public String getBankUserName() {
		return bankUserName;
	}
	public void setBankUserName(String s) {
		this.bankUserName = isCheckString(s);
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String s) {
		this.bank = isCheckString(s);
	}
	public String getWxAccount() {
		return wxAccount;
	}
	public void setWxAccount(String s) {
		this.wxAccount = isCheckString(s);
	}
	public String getMailAddr() {
		return mailAddr;
	}
	public void setMailAddr(String s) {
		this.mailAddr = isCheckString(s);
	}
	public String getRecipient() {
		return recipient;
	}
	public void setRecipient(String s) {
		this.recipient = isCheckString(s);
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Status is stored as given, null included, with no check on its value.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Returns 0 for null and the argument otherwise; Java picks this overload from the argument's
	 * static type Integer, which is how setFreeQuota reaches it instead of the String version.
	 */
	public Integer isCheckString(Integer integer) {
		if (integer == null) {
			return 0;
		}
		
		return integer;
	}
	
	/**
	 * Returns an empty string for null and otherwise the argument unchanged, so empty or blank
	 * input is kept as it is.
	 */
	public String isCheckString(String s) {
		if (s == null) {
			return "";
		}
		
		return s;
	}
}
