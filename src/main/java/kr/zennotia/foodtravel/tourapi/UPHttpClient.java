/*
 * Sends one HTTP request described by a UPRequestParam and packs the status code and body into a
 * UPResponse. request picks postClient or getClient from the param's post flag. Each call builds
 * its own client with 5-second timeouts and shuts its connection manager down before returning.
 * Exceptions raised while building, sending or reading a request are caught and reported through
 * the response code, using the RESCODE constants. The only shared state is the singleton instance
 * and its logging flag.
 */
package kr.zennotia.foodtravel.tourapi;

import android.util.Log;

import java.net.URI;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class UPHttpClient {
	private final static String TAG = "UPHttpClient";
	
	
	/******************************************************************************************************************
	 *                             Singleton                                                                          *
	 ******************************************************************************************************************/	
	private static UPHttpClient instance;
	
	/**
	 * Lazy creation under the class lock, so concurrent first calls get a single instance.
	 */
	public static synchronized UPHttpClient getInstance() {
		if(instance == null)
			instance = new UPHttpClient();
		return instance;
	}
	
	private UPHttpClient() {}
	
	// logging
	private boolean logging = false;
	
	/**
	 * Log 
	 */
	public void loggingEnable() {

		// The class has no call that turns logging off again, so once any caller enables it,
		// header names, URLs and bodies are logged for every request.
		logging = true;
	}
	

	/********************************************************************************************************************************************
	 ** 상수                                                                                                                                                                                                                   **
	 ********************************************************************************************************************************************/	
	public final static int HTTPCLIENT_REQUEST_TIMEOUT = 5000;
	
	/**
	 * Every request uses plain http on the scheme's default port, and parameters and bodies are
	 * encoded and decoded as UTF-8.
	 */
	public static final String scheme = "http";
	public static final String encoding = "utf-8";
	
	//////////////////
	// success
	//////////////////
	// 1xx: Informational - Request received, continuing process
	// 2xx: Success - The action was successfully received, understood, and accepted
	// 3xx: Redirection - Further action must be taken in order to complete the request
	// 4xx: Client Error - The request contains bad syntax or cannot be fulfilled
	// 5xx: Server Error - The server failed to fulfill an apparently valid request
	
	//////////////////
	// client error
	//////////////////	
	public static final int RESCODE_NULL_CONTENT = 100001;
	/**
	 * Both client codes lie above the 100-599 range of HTTP statuses, so callers can tell them
	 * apart from a real server status.
	 */
	public static final int RESCODE_EXCEPTION = 100002;
	
	/********************************************************************************************************************************************
	 ** Utils                                                                                                                                                                                                           **
	 ********************************************************************************************************************************************/
	private static DefaultHttpClient getThreadSafeClient() {  
		// A throwaway default client supplies the params object and scheme registry; the timeouts
		// are set on those params before they are passed to the new client.
		DefaultHttpClient client = new DefaultHttpClient();  
		ClientConnectionManager mgr = client.getConnectionManager();
		
		HttpParams params = client.getParams();
		
		// 5000 ms to connect, and 5000 ms of socket inactivity while reading.
		HttpConnectionParams.setConnectionTimeout(params, HTTPCLIENT_REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, HTTPCLIENT_REQUEST_TIMEOUT);
		
		client = new DefaultHttpClient(
				new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), 
				params); 
		
		return client;
	}  
	

	
	
	/********************************************************************************************************************************************
	 ** Methods                                                                                                                                                                                                 **
	 ********************************************************************************************************************************************/
	
	public UPResponse request(UPRequestParam reqParam) {
		return reqParam.isPost() ? postClient(reqParam) : getClient(reqParam);
	}
	
	public UPResponse getClient(UPRequestParam reqParam) {
		UPResponse resData = new UPResponse();
		
		HttpClient client = getThreadSafeClient();
		HttpGet method = null;
		
		try {
    		// Port -1 means the scheme's default, and the query string is the URL-encoded
    		// parameter list; for example, contentId=12 and defaultYN=Y become
    		// contentId=12&defaultYN=Y.
    		URI uri = URIUtils.createURI(scheme, 
    									  reqParam.getUrl(), 
    									  -1, 
    									  reqParam.getPath(), 
    									  URLEncodedUtils.format(reqParam.getParams(), encoding), 
    									  null);
    		
    		method = new HttpGet(uri);
    	
    		// Header
    		if(reqParam.getHeaders() != null && !reqParam.getHeaders().isEmpty()) {
				Iterator<String> iter = reqParam.getHeaders().keySet().iterator();
				
				String key;
				while(iter.hasNext()) {
					key = iter.next();
					method.setHeader(key, reqParam.getHeaders().get(key));
					if(logging)
						Log.d(TAG, "header key= " + key);
				}
    		}

    		resData.setSendUrl("" + method.getURI());
    		if(logging)
    			Log.d(TAG, "request= " + resData.getSendUrl()); 
    		
    		// The server status is stored as is; unlike postClient, the body is read below for any
    		// status, not only 200.
    		HttpResponse response = client.execute(method);
    		resData.setCode(response.getStatusLine().getStatusCode());
    		if(logging)
    			Log.d(TAG, "response= " + resData.getCode()); 
    		
    		// 204 (No Content): 성공적으로 처리되었으나 넘어온 데이터가 없는 경우
            HttpEntity entity = response.getEntity();
            
            if (entity == null) {
            	// A response without an entity replaces the HTTP status with RESCODE_NULL_CONTENT.
            	resData.setCode(RESCODE_NULL_CONTENT);
            } else {
                try {
                	resData.setMessage(EntityUtils.toString(entity, encoding));
                	
                	if(logging)
                		Log.d(TAG, "message= " + resData.getMessage().length() + ", " + resData.getMessage());
                } catch (Exception e) {
                    // If reading the body fails, the rest of it is consumed; the message stays
                    // unset and the code keeps the HTTP status.
                    entity.consumeContent();
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    		
    		if (method != null) 
				method.abort();
    		
    		// Any failure in building the URI, sending or reading overrides the code with
    		// RESCODE_EXCEPTION.
    		resData.setCode(RESCODE_EXCEPTION);
    	} finally {
    		// Runs on success and on failure; the client is built per call and never reused.
    		if (client != null)
    			client.getConnectionManager().shutdown();
    	}
    	
    	if(logging)
    		Log.d(TAG, "End of getClient()= " + resData.getCode());
		
		return resData;
	}
	
	public UPResponse postClient(UPRequestParam reqParam) {
		UPResponse mr = new UPResponse();
		HttpClient client = getThreadSafeClient();
		HttpPost method = null;
        try {
            URI uri = URIUtils.createURI(scheme, reqParam.getUrl(), -1, reqParam.getPath(), null, null);
            
            method = new HttpPost(uri);
            // Parameters go into a form-encoded body, so the URI carries no query string.
            method.setEntity(new UrlEncodedFormEntity(reqParam.getParams(), encoding));
            
            // Debug
            mr.setSendUrl(method.getURI() + "");

            HttpResponse response = client.execute(method);
            mr.setCode(response.getStatusLine().getStatusCode());
            // Non-200 responses return with only the status code and no message; the finally block
            // below still shuts the client down.
            if (mr.getCode() != 200) {
            	// 200 (OK): 성공적으로 처리되었으며 추가로 데이터를 표시
            	return mr;
            }

            // 204 (No Content): 성공적으로 처리되었으나 넘어온 데이터가 없는 경우
            HttpEntity entity = response.getEntity();
            
            // With a 200 status but no entity, the code stays 200 and the message is left unset,
            // unlike getClient's RESCODE_NULL_CONTENT.
            if (entity == null) {
            	return mr;
            }

            try {
                mr.setMessage(EntityUtils.toString(entity, encoding));
            } finally {
                // The content is consumed even when toString throws. That exception then reaches
                // the outer catch, which sets RESCODE_EXCEPTION.
                entity.consumeContent();
            }
        } catch (Exception e) {
            // As in getClient, any failure aborts the request and sets RESCODE_EXCEPTION.
            e.printStackTrace();
            if (method != null)
                method.abort();
            mr.setCode(RESCODE_EXCEPTION);
        } finally {
            // The per-call connection manager is shut down on every path, as in getClient.
            if (client != null)
                client.getConnectionManager().shutdown();
        }
        
        return mr;
	}
	
}
