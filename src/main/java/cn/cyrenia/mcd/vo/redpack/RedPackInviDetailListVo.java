/*
 * Read-only record of an invited member, filled by Gson by field name; time is kept as text.
 */
package cn.cyrenia.mcd.vo.redpack;

/**
 * One invited member.
 */
public class RedPackInviDetailListVo {
	private String userHeadUrl;
	private String userName;
	private String time;

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}
}
