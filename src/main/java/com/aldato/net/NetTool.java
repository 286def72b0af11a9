/*
 * Sends HTTP POSTs through one private post method. It attaches the stored cookie, writes the
 * body, and maps a 401 reply to the logout marker, any other non-200 reply to "false", and 200 to
 * the body text. Form posts merge the caller's parameters with stored ids and a token, which
 * getZMUToken reads locally or fetches once. Set-Cookie headers are merged into one preference
 * string that later requests resend. Image upload builds a multipart body; image download decodes
 * the reply into a drawable.
 */
package com.aldato.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.aldato.data.Common;
import com.aldato.data.db.TokenDBManager;
import com.aldato.jsonbean.token.TokenBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP 请求工具: 表单 POST, JSON POST, 图片上传, 图片下载.
 * 返回 "false" 表示服务器应答不是 200, "强制退出" 表示服务器以 401 要求重新登录.
 */
public class NetTool implements NetToolInter {

	public enum NetToolType {
		SEND_ALL_YES,      // 附加 userId, shopId, shopChannelId, token
		SEND_ID_NO,        // 不附加
		SEND_ONLY_CHANNAL  // 只附加 shopChannelId
	}

	private static final String PF_COOKIE = "sp_cookie";
	private static final String QUIT = "强制退出";

	/**
	 * 表单 POST
	 */
	public static String sendHttpClientPost(String url, Map<String, String> params, String charset,
			NetToolType type) throws IOException {
		// The token is fetched for every type, so even SEND_ID_NO may request and store one when
		// none is saved.
		String token = getZMUToken();
		// Copies params so the added ids never change the caller's map.
		Map<String, String> all = new HashMap<String, String>(params);
		// 调用方已经给出的同名参数不覆盖
		if (type == NetToolType.SEND_ALL_YES) {
			putIfAbsent(all, "userId", Common.getPFString(Common.PF_USERID));
			putIfAbsent(all, "shopId", Common.getPFString(Common.PF_SHOPID));
			putIfAbsent(all, "shopChannelId", Common.getPFString(Common.PF_CHANNLE));
			putIfAbsent(all, "token", token);
		} else if (type == NetToolType.SEND_ONLY_CHANNAL) {
			putIfAbsent(all, "shopChannelId", Common.getPFString(Common.PF_CHANNLE));
		}
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : all.entrySet()) {
			// Null values are omitted, and HashMap iteration leaves the field order unspecified.
			if (e.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			// Both key and value are URL-encoded in the request charset, e.g. "a b" is sent as
			// "a+b".
			body.append(URLEncoder.encode(e.getKey(), charset)).append('=')
					.append(URLEncoder.encode(e.getValue(), charset));
		}
		return post(url, body.toString().getBytes(charset),
				"application/x-www-form-urlencoded; charset=" + charset, charset, true);
	}

	/**
	 * JSON POST
	 */
	public static String sendClientPostJson(String url, String json, String charset, boolean saveCookie)
			throws IOException {
		return post(url, json.getBytes(charset), "application/json; charset=" + charset, charset, saveCookie);
	}

	/**
	 * 上传图片, 每个文件一个 "file" 字段; 应答不是 200 时返回 null
	 */
	public static String sendImages(String url, List<File> files) throws IOException {
		String boundary = "----NetTool" + System.currentTimeMillis();
		// The whole body, every file included, is built in memory before anything is sent.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (File file : files) {
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		String result = post(url, out.toByteArray(), "multipart/form-data; boundary=" + boundary, "UTF-8", false);
		// Both failure markers become null, so callers of sendImages need only test for null.
		return "false".equals(result) || QUIT.equals(result) ? null : result;
	}

	/**
	 * 下载图片
	 */
	public static BitmapDrawable getcontentPic(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			// A non-200 reply gives null without reading the body, and the finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream returns null for bytes it cannot decode, and that null is passed on.
			return bitmap == null ? null : new BitmapDrawable(null, bitmap);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 取本机保存的 token, 没有时先向服务器申请并保存
	 */
	private static String getZMUToken() throws IOException {
		TokenDBManager manager = new TokenDBManager(Common.mCnt);
		String token = manager.getZMUToken();
		if (TextUtils.isEmpty(token)) {
			// Requests a new token with an empty form body and without saving cookies.
			String json = post(NetUrlDataInter.TOKEN_PATH, new byte[0],
					"application/x-www-form-urlencoded; charset=UTF-8", "UTF-8", false);
			TokenBean bean = JsonBinder.buildNonDefaultBinder().fromJson(json, TokenBean.class);
			// Only a reply whose errmsg is "success" is stored; otherwise the token stays empty
			// and the request goes out without one.
			if (bean != null && "success".equals(bean.getErrmsg())) {
				token = bean.getData().getToken();
				manager.setZMUToken(token);
			}
		}
		// Never returns null, so putIfAbsent always stores a string under the token key.
		return token == null ? "" : token;
	}

	private static String post(String url, byte[] body, String contentType, String charset, boolean saveCookie)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", contentType);
		String cookie = Common.getPFString(PF_COOKIE);
		if (!TextUtils.isEmpty(cookie)) {
			conn.setRequestProperty("Cookie", cookie);
		}
		try {
			// The body is written before getResponseCode, which sends the request and blocks until
			// the reply arrives.
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			// 401 is checked before the general non-200 case so that it yields the distinct logout
			// marker.
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				return QUIT;
			}
			if (code != HttpURLConnection.HTTP_OK) {
				return "false";
			}
			// Cookies are stored only from 200 replies, and header names are compared
			// case-insensitively.
			if (saveCookie) {
				for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
					if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
						saveCookie(h.getValue());
					}
				}
			}
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, result);
			in.close();
			return new String(result.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}

	// 只保存 "名=值", 同名的新值替换旧值
	private static void saveCookie(List<String> setCookies) {
		if (setCookies == null || setCookies.isEmpty()) {
			return;
		}
		Map<String, String> cookies = new HashMap<String, String>();
		for (String c : Common.getPFString(PF_COOKIE).split("; ")) {
			if (c.indexOf('=') > 0) {
				cookies.put(c.substring(0, c.indexOf('=')), c);
			}
		}
		for (String c : setCookies) {
			// Keeps only the part before the first ';', e.g. "sid=42; Path=/" gives "sid=42", so
			// attributes such as Path and Expires are dropped.
			String pair = c.split(";")[0].trim();
			if (pair.indexOf('=') > 0) {
				cookies.put(pair.substring(0, pair.indexOf('=')), pair);
			}
		}
		Common.setPFString(PF_COOKIE, TextUtils.join("; ", cookies.values()));
	}

	/**
	 * A caller-supplied key is kept even when it maps to null, and that null entry is then left
	 * out of the body.
	 */
	private static void putIfAbsent(Map<String, String> map, String key, String value) {
		if (!map.containsKey(key)) {
			map.put(key, value);
		}
	}

	/**
	 * Copies in 8 KB chunks until end of stream and closes neither stream.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
