/*
 * Builds GET requests for the tour service and returns their response bodies as strings, sending
 * them through the UPHttpClient singleton. findAccommodations searches around a point one page at
 * a time, and findAccommodation fetches one item's details; both send the key in an Authentication
 * header.
 */
package kr.zennotia.foodtravel.tourapi;

public class TourAPI {
	
	private static final String TOURAPI_URL = "tourapi.visitkorea.or.kr";
	private static final String TOURAPI_URI_UNION = "/TourAPI/services/union";
	private static final String TOURAPI_URI_DETAIL = "/TourAPI/services/detail";
	
	private static final String TOURAPI_KEY = "YOUR_TOURAPI_KEY";
	
	private static final int TYPE_ACCOMMODATION = 32;
	
	private static final int ERRCODE_UNKNOWN = 100;
	private static final int ERRCODE_DBQUERY = 101;
	private static final int ERRCODE_SEARCH = 102;
	private static final int ERRCODE_NODATA = 103;
	
	private static final int ERRCODE_PARAM = 200;
	private static final int ERRCODE_AUTH = 201;
	private static final int ERRCODE_NO_SEARCH_DATA = 202;
	private static final int ERRCODE_NOT_SUPPORT = 203;

	public static String findAccommodations(double lat, double lon, int pageIndex) {
		UPRequestParam params = new UPRequestParam();
		params.setUrl(TOURAPI_URL);
		params.setPath(TOURAPI_URI_UNION);
		params.setPost(false);
		params.addHeader("Authentication", TOURAPI_KEY);
	
	// Fixed search values: a radius of 1000 and 40 results per page, with pageIndex choosing the
	// page.
	params.addParam("radius", "1000");
	params.addParam("reqType", "2");
	params.addParam("type", String.valueOf(TYPE_ACCOMMODATION));
	// Longitude is sent as mapX and latitude as mapY, the reverse of the argument order.
	params.addParam("mapX", lon+"");
	params.addParam("mapY", lat+"");
	params.addParam("pageIndex", pageIndex + "");
	params.addParam("pageSize", "40");
	
		// Turns on the singleton's logging flag, which then stays on for every later request from
		// any caller.
		UPHttpClient.getInstance().loggingEnable();
		UPResponse response = UPHttpClient.getInstance().request(params);

		return response.getMessage();
	}
	
	public static String findAccommodation(String contentId) {
		UPRequestParam params = new UPRequestParam();
		params.setUrl(TOURAPI_URL);
		params.setPath(TOURAPI_URI_DETAIL);
		params.setPost(false);
		params.addHeader("Authentication", TOURAPI_KEY);
		
		params.addParam("contentId", contentId);
		
		// Detail
		params.addParam("defaultYN", "Y");
		params.addParam("overviewYN", "Y");
		params.addParam("introYN", "Y");
		
		UPHttpClient.getInstance().loggingEnable();
		UPResponse response = UPHttpClient.getInstance().request(params);

		return response.getMessage();
	}
	

}
