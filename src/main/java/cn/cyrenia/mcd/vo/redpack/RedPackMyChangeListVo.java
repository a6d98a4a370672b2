/*
 * Read-only record filled by Gson by field name; money and coin are both strings, and either is
 * null when the JSON lacks it.
 */
package cn.cyrenia.mcd.vo.redpack;

/**
 * One change of a member's balance, in money or in coins.
 */
public class RedPackMyChangeListVo {
	private String title;
	private String time;
	private String money;
	private String coin;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}

	public String getCoin() {
		return coin;
	}
}
