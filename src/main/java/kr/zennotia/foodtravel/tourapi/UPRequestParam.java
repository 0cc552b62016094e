/*
 * Collects one HTTP request for a client to send: host, path, a GET/POST flag, headers and params.
 * The getters hand out the live collections, so changes made through them change this request.
 */
package kr.zennotia.foodtravel.tourapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One request for UPHttpClient: host (url), path, GET or POST, headers in the order they were
 * added, and the query or form params.
 */
public class UPRequestParam {
	private String url;
	private String path;
	private boolean post;
	/**
	 * LinkedHashMap keeps insertion order. Putting an existing key again replaces the value but
	 * keeps the key's first position.
	 */
	private LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	/**
	 * A list, not a map, so the same name can be added several times and every copy is kept in
	 * order.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isPost() {
		return post;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	public LinkedHashMap<String, String> getHeaders() {
		return headers;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public void addParam(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	/**
	 * Longs are sent as decimal text; for example, 100001 becomes "100001".
	 */
	public void addParam(String key, long value) {
		addParam(key, String.valueOf(value));
	}
}
