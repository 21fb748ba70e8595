/*
 * Sends one form-encoded request per excute call. Parameters from either addParams method are
 * joined in insertion order into a UTF-8 body and written with a fixed length. The whole response
 * is read back as a UTF-8 string. The call blocks up to the timeouts and turns any exception into
 * null.
 */
package com.velmeRen.logic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发送表单请求的类：参数按 UTF-8 表单编码放在请求体里，excute 返回响应内容，失败返回 null
 */
public class HttpConnect {

	private String url;
	private String method;
	/**
	 * Insertion-ordered, so the body lists parameters in the order they were added. Adding a name
	 * twice keeps its first position but takes the newest value.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public HttpConnect(String url, String method) {
		this.url = url;
		this.method = method;
	}

	public void addParams(String name, String value) {
		params.put(name, value);
	}

	/**
	 * 值转成字符串
	 */
	public void addParams(Map<String, Object> map) {
		if (map == null)
			return;
		for (Map.Entry<String, Object> e : map.entrySet()) {
			params.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
		}
	}

	/**
	 * 执行请求，任何失败都返回 null
	 */
	public String excute() {
		HttpURLConnection conn = null;
		try {
			// null values are left out of the body
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null)
					continue;
				if (body.length() > 0)
					body.append('&');
				// Both sides are percent-encoded, e.g. name a b with value x&y becomes a+b=x%26y.
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			// Bytes are taken before connecting because the fixed streaming length must be the
			// byte count, which differs from the character count for non-ASCII text.
			byte[] data = body.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			// An HTTP error status makes getInputStream throw, which ends in the null return.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
