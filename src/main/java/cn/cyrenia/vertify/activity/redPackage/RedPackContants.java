/*
 * Names the red-pack web service and its methods as constant strings. For each call, the screens
 * pass WS_REDPACK and one method name to WebServicePool, together with a JSON body.
 */
package cn.cyrenia.vertify.activity.redPackage;

/**
 * The red-pack web service and its methods.
 */
public class RedPackContants {
	public static final String WS_REDPACK = "RedPackService";
	public static final String METHOD_GETREDPACKDETAIL = "getRedPackDetail";
	public static final String METHOD_GETREDPACKCOMMENTLIST = "getRedPackCommentList";
	public static final String METHOD_SUBMITREDPACKCOMMENT = "submitRedPackComment";
	public static final String METHOD_SUBMITREDPACKGRATUITY = "submitRedPackGratuity";
	public static final String METHOD_UPDATEREDPACKCOMMENTSTATUS = "updateRedPackCommentStatus";
	public static final String METHOD_GETREDPACKGETLIST = "getRedPackGetList";
	public static final String METHOD_SUBMITREDPACKREPORT = "submitRedPackReport";
	public static final String METHOD_GETREDPACKMESSAGELIST = "getRedPackMessageList";
}
