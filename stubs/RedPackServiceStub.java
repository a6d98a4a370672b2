/*
 * Stand-in for the red-pack web service, which can't be had here. A JDK HTTP server that answers
 * the app's SOAP 1.1 calls (RedPackContants' methods) from an in-memory store seeded from
 * redpack-seed.json beside this file, and serves placeholder.png for every image URL under /img/.
 * Start: see README.md; tests start it in-process on a free port.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class RedPackServiceStub {
	private static final Path DIR = Paths.get("stubs");

	private final HttpServer server;
	private final String base;
	private final JsonObject seed;
	private final Map<String, JsonObject> redPacks = new HashMap<>();
	private final Map<String, List<JsonObject>> comments = new HashMap<>();
	private final Map<String, Set<String>> likes = new HashMap<>();
	private final Map<String, List<String>> messages = new HashMap<>();
	/** Reports as they came in: red-pack id, member id and reason. */
	public final List<String[]> reports = new ArrayList<>();
	private int nextCommentId = 1;

	public RedPackServiceStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		seed = JsonParser.parseString(new String(Files.readAllBytes(DIR.resolve("redpack-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("redPacks")) {
			JsonObject pack = e.getAsJsonObject();
			String id = pack.get("redPackId").getAsString();
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement c : pack.has("comments") ? pack.getAsJsonArray("comments") : new JsonArray()) {
				JsonObject comment = c.getAsJsonObject();
				comment.addProperty("commentId", String.valueOf(nextCommentId++));
				list.add(comment);
			}
			pack.remove("comments");
			redPacks.put(id, pack);
			comments.put(id, list);
		}
		server.createContext("/", this::handle);
	}

	public String start() {
		server.start();
		return base + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("red-pack service stand-in at " + new RedPackServiceStub(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start());
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		if (exchange.getRequestURI().getPath().startsWith("/img/")) {
			body = Files.readAllBytes(DIR.resolve("placeholder.png"));
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
				Node method = firstElement(request.getElementsByTagNameNS("*", "Body").item(0));
				Node param = firstElement(method);
				String name = method.getLocalName();
				String answer;
				synchronized (this) {
					answer = answer(name, JsonParser.parseString(param.getTextContent()).getAsJsonObject());
				}
				body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><m:" + name
						+ "Response xmlns:m=\"" + method.getNamespaceURI() + "\"><return>" + answer.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
						+ "</return></m:" + name + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			} catch (Exception e) {
				// Any failure gives status 500 with the exception text as a plain-text body in
				// this stub, unlike a SOAP 1.1 service, which sends an error's 500 response as a
				// SOAP envelope carrying a Fault element.
				status = 500;
				body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Node firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return n;
			}
		}
		throw new IllegalArgumentException("no element in " + parent.getNodeName());
	}

	/** The answer to one call; "" for a red pack that does not exist where nothing else fits. */
	private String answer(String method, JsonObject req) {
		String memberId = string(req, "memberId");
		if (method.equals("getRedPackMessageList")) {
			JsonArray list = new JsonArray();
			messages.getOrDefault(memberId, new ArrayList<>()).forEach(list::add);
			return ok("messageList", list);
		}
		JsonObject pack = redPacks.get(string(req, "redPackId"));
		if (pack == null) {
			return "";
		}
		String packId = pack.get("redPackId").getAsString();
		JsonObject member = seed.getAsJsonObject("members").getAsJsonObject(memberId);
		switch (method) {
			case "getRedPackDetail":
				JsonObject detail = pack.deepCopy();
				copyMember(detail, pack.get("ownerId").getAsString());
				detail.add("userGetList", getList(pack));
				JsonArray imgs = new JsonArray();
				for (JsonElement img : pack.getAsJsonArray("redPackImgUrls")) {
					imgs.add(base + img.getAsString());
				}
				detail.add("redPackImgUrls", imgs);
				return detail.toString();
			case "getRedPackGetList":
				return ok("userGetList", getList(pack));
			case "getRedPackCommentList":
				return commentPage(packId, memberId, req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 1);
		}
		if (member == null) {
			return fail("请先登录");
		}
		String name = member.get("userName").getAsString();
		switch (method) {
			case "submitRedPackComment":
				String content = string(req, "commentContent");
				if (content.isEmpty()) {
					return fail("评论内容不能为空");
				}
				JsonObject comment = new JsonObject();
				comment.addProperty("commentId", String.valueOf(nextCommentId++));
				comment.addProperty("memberId", memberId);
				comment.addProperty("commentContent", content);
				comment.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				JsonObject replied = find(packId, string(req, "replyCommentId"));
				if (replied != null) {
					message(replied.get("memberId").getAsString(), memberId, name + "回复了你的评论:" + content);
				}
				comments.get(packId).add(comment);
				message(pack.get("ownerId").getAsString(), memberId, name + "评论了你的红包:" + content);
				return coin(seed.get("commentCoin").getAsInt());
			case "submitRedPackGratuity":
				int coin = seed.get("gratuityCoin").getAsInt();
				pack.addProperty("totalRewardCount", pack.get("totalRewardCount").getAsInt() + coin);
				message(pack.get("ownerId").getAsString(), memberId, name + "打赏了你的红包" + coin + "金币");
				return coin(coin);
			case "submitRedPackReport":
				if (string(req, "reportContent").isEmpty()) {
					return fail("请填写举报原因");
				}
				reports.add(new String[] {packId, memberId, string(req, "reportContent")});
				return ok("message", new JsonPrimitive("操作成功"));
			case "updateRedPackCommentStatus":
				JsonObject target = find(packId, string(req, "commentId"));
				if (target == null) {
					return fail("评论不存在");
				}
				String type = string(req, "type");
				if (type.equals("1")) {
					target.addProperty("top", true);
				} else if (type.equals("2")) {
					comments.get(packId).remove(target);
				} else if (type.equals("3")) {
					Set<String> liked = likes.computeIfAbsent(target.get("commentId").getAsString(), k -> new HashSet<>());
					if (!liked.remove(memberId)) {
						liked.add(memberId);
					}
				} else {
					return fail("未知操作");
				}
				return ok("message", new JsonPrimitive("操作成功"));
			default:
				throw new IllegalArgumentException("unknown method " + method);
		}
	}

	/** One page of comments: pinned first, then newest first. */
	private String commentPage(String packId, String memberId, int pageIndex) {
		List<JsonObject> sorted = new ArrayList<>(comments.get(packId));
		sorted.sort((a, b) -> a.has("top") != b.has("top") ? (a.has("top") ? -1 : 1)
				: Integer.parseInt(b.get("commentId").getAsString()) - Integer.parseInt(a.get("commentId").getAsString()));
		int size = seed.get("pageSize").getAsInt();
		JsonArray page = new JsonArray();
		for (int i = (pageIndex - 1) * size; i < Math.min(sorted.size(), pageIndex * size); i++) {
			JsonObject c = sorted.get(i);
			Set<String> liked = likes.getOrDefault(c.get("commentId").getAsString(), new HashSet<>());
			JsonObject out = new JsonObject();
			out.add("commentId", c.get("commentId"));
			out.add("commentContent", c.get("commentContent"));
			out.add("commentTime", c.get("commentTime"));
			copyMember(out, c.get("memberId").getAsString());
			out.addProperty("isClickGood", liked.contains(memberId) ? "1" : "0");
			out.addProperty("clickGoodCount", liked.size());
			page.add(out);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("count", sorted.size());
		answer.add("commentList", page);
		return answer.toString();
	}

	private JsonArray getList(JsonObject pack) {
		JsonArray list = new JsonArray();
		for (JsonElement e : pack.has("userGetList") ? pack.getAsJsonArray("userGetList") : new JsonArray()) {
			JsonObject got = e.getAsJsonObject().deepCopy();
			copyMember(got, got.get("memberId").getAsString());
			list.add(got);
		}
		return list;
	}

	private void copyMember(JsonObject into, String memberId) {
		JsonObject member = seed.getAsJsonObject("members").getAsJsonObject(memberId);
		into.add("userName", member.get("userName"));
		into.add("isRedPackVip", member.get("isRedPackVip"));
		into.addProperty("userHeadUrl", base + "/img/head" + memberId + ".png");
	}

	private JsonObject find(String packId, String commentId) {
		for (JsonObject c : comments.get(packId)) {
			if (c.get("commentId").getAsString().equals(commentId)) {
				return c;
			}
		}
		return null;
	}

	private void message(String to, String from, String text) {
		if (!to.equals(from)) {
			messages.computeIfAbsent(to, k -> new ArrayList<>()).add(0, text);
		}
	}

	private static String string(JsonObject req, String name) {
		return req.has(name) && !req.get(name).isJsonNull() ? req.get(name).getAsString() : "";
	}

	/** Success, with one more node. */
	private static String ok(String node, JsonElement value) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", "1");
		answer.add(node, value);
		return answer.toString();
	}

	private static String coin(int coin) {
		return ok("coin", new JsonPrimitive(String.valueOf(coin)));
	}

	private static String fail(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", "0");
		answer.addProperty("message", message);
		return answer.toString();
	}
}
