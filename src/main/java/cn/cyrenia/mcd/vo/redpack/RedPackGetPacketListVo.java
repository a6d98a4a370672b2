/*
 * Filled by Gson from one element of the userGetList array. money and isBest are kept as strings,
 * and members missing from the JSON stay null.
 */
package cn.cyrenia.mcd.vo.redpack;

/**
 * One member who received a red pack.
 */
public class RedPackGetPacketListVo {
	private String userName;
	private String money;
	private String receiveTime;
	private String userHeadUrl;
	private String isBest;

	public String getUserName() {
		return userName;
	}

	public String getMoney() {
		return money;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getIsBest() {
		return isBest;
	}
}
