/*
 * Read-only title and body pair, filled by Gson by field name.
 */
package cn.cyrenia.mcd.vo.redpack;

/**
 * One invitation rule.
 */
public class RedPackInviRuleVo {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
