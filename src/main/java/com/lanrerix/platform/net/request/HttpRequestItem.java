/*
 * Collects a request's settings and parameters through setters, then send performs one blocking
 * HttpURLConnection exchange. send first picks the mode: any added file forces a multipart POST,
 * otherwise the method field chooses a URL-encoded POST body or a GET query string. encodeParams
 * and writeMultipart walk the same params list, so parameters go out in addParam call order.
 */
package com.lanrerix.platform.net.request;

import com.lanrerix.platform.net.base.DataType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次HTTP请求：地址、数据类型、请求方式、参数和文件。
 * <br>GET的参数接在地址的查询串后；POST的参数作为表单提交，带文件时用multipart/form-data。
 * <br>用 new URL(url).openConnection() 连接，遵从JVM的 http.proxyHost/http.proxyPort。
 */
public class HttpRequestItem {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private String url;
	/**
	 * BaseRequest reads this to decide whether the reply text is parsed as JSON.
	 */
	private DataType dataType = DataType.JSON;
	private DataType bodyType = DataType.JSON;
	private DataType.HttpMethod method = DataType.HttpMethod.GET;
	/**
	 * A list of pairs rather than a map, so repeated names are all sent.
	 */
	private final ArrayList<String[]> params = new ArrayList<String[]>();
	/**
	 * Keyed by field name: a second file under the same name replaces the first, while insertion
	 * order is kept.
	 */
	private final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setBodyType(DataType bodyType) {
		this.bodyType = bodyType;
	}

	public void setMethod(DataType.HttpMethod method) {
		this.method = method;
	}

	/**
	 * 添加参数，值为null的参数不发送
	 */
	public void addParam(String name, Object value) {
		if (value != null) {
			params.add(new String[] { name, String.valueOf(value) });
		}
	}

	/**
	 * 添加上传的文件，有文件的请求以multipart/form-data的POST发送
	 */
	public void addFile(String name, File file) {
		files.put(name, file);
	}

	private String encodeParams() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(p[0])).append('=').append(encode(p[1]));
		}
		return sb.toString();
	}

	/**
	 * UTF-8编码，空格编为%20
	 */
	private static String encode(String s) throws IOException {
		// URLEncoder writes a space as + and a literal + as %2B, so the replace only rewrites
		// spaces: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}

	/**
	 * 发送请求，返回服务器回复的文本；连接失败或HTTP错误时抛出IOException
	 */
	public String send() throws IOException {
		boolean multipart = !files.isEmpty();
		boolean post = multipart || method == DataType.HttpMethod.POST;
		String query = encodeParams();
		String address = url;
		// The joiner depends on the URL: without '?' one is added, a URL ending in '?' or '&'
		// takes the query directly, else '&' is inserted; "x.php?act=ad_list&" plus
		// "weid=1&admin=0" gives "x.php?act=ad_list&weid=1&admin=0".
		if (!post && query.length() > 0) {
			if (address.indexOf('?') < 0) {
				address += "?";
			} else if (!address.endsWith("?") && !address.endsWith("&")) {
				address += "&";
			}
			address += query;
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (multipart) {
					// The same boundary string must appear in the header and in every delimiter
					// written by writeMultipart.
					String boundary = "----lanrerix" + System.currentTimeMillis();
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					writeMultipart(out, boundary);
					out.close();
				} else {
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(query.getBytes("UTF-8"));
					out.close();
				}
			}
			int code = conn.getResponseCode();
			// Codes 400 and above become an IOException naming the code and address, which
			// BaseRequest turns into an ERROR callback.
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + address);
			}
			InputStream in = conn.getInputStream();
			try {
				return new String(readAll(in), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private void writeMultipart(DataOutputStream out, String boundary) throws IOException {
		// Text fields go first, then files; values here are raw UTF-8, not URL-encoded as in the
		// form body.
		for (String[] p : params) {
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n"
					+ p[1] + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> f : files.entrySet()) {
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
					+ f.getValue().getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// Each file is read fully into memory before being written, so its whole size must fit
			// on the heap.
			InputStream in = new FileInputStream(f.getValue());
			try {
				out.write(readAll(in));
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter is the boundary followed by -- and ends the body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}
}
