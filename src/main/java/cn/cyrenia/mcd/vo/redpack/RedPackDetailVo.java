/*
 * One red pack's detail, filled by Gson from the service's JSON by field name, so renaming a field
 * breaks the mapping. Money and flags are kept as strings, and only totalRewardCount can change
 * after parsing.
 */
package cn.cyrenia.mcd.vo.redpack;

import java.util.ArrayList;

/**
 * A red pack as the service describes it; redPackDetail is URL-encoded.
 */
public class RedPackDetailVo {
	private String redPackGetStatus;
	private String userHeadUrl;
	private String userName;
	private String linkUrl;
	private String wxNumber;
	private String redPackMoney;
	private String needSubmitUserInfo;
	private String redPackDetail;
	/**
	 * Stays 0 when the JSON has no such member.
	 */
	private int totalRewardCount;
	/**
	 * Null, not an empty list, when the JSON lacks the array; the same holds for redPackImgUrls.
	 */
	private ArrayList<RedPackGetPacketListVo> userGetList;
	private ArrayList<String> redPackImgUrls;

	public String getRedPackGetStatus() {
		return redPackGetStatus;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getWxNumber() {
		return wxNumber;
	}

	public String getRedPackMoney() {
		return redPackMoney;
	}

	public String getNeedSubmitUserInfo() {
		return needSubmitUserInfo;
	}

	public String getRedPackDetail() {
		return redPackDetail;
	}

	public int getTotalRewardCount() {
		return totalRewardCount;
	}

	public void setTotalRewardCount(int totalRewardCount) {
		this.totalRewardCount = totalRewardCount;
	}

	public ArrayList<RedPackGetPacketListVo> getUserGetList() {
		return userGetList;
	}

	public ArrayList<String> getRedPackImgUrls() {
		return redPackImgUrls;
	}
}
