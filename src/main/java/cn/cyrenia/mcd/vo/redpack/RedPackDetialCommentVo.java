/*
 * One comment, filled by Gson from JSON by field name. Only the like flag and the like count can
 * change after parsing; every other field is read-only.
 */
package cn.cyrenia.mcd.vo.redpack;

/**
 * One comment on a red pack; isClickGood is the asking member's own like.
 */
public class RedPackDetialCommentVo {
	private String commentId;
	private String userName;
	private String commentTime;
	private String commentContent;
	private String userHeadUrl;
	private String isRedPackVip;
	private String isClickGood;
	/**
	 * Stays 0 when the JSON has no such member.
	 */
	private int clickGoodCount;

	public String getCommentId() {
		return commentId;
	}

	public String getUserName() {
		return userName;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getIsRedPackVip() {
		return isRedPackVip;
	}

	public String getIsClickGood() {
		return isClickGood;
	}

	public void setIsClickGood(String isClickGood) {
		this.isClickGood = isClickGood;
	}

	public int getClickGoodCount() {
		return clickGoodCount;
	}

	public void setClickGoodCount(int clickGoodCount) {
		this.clickGoodCount = clickGoodCount;
	}
}
