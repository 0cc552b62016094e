package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.IOException;

import kr.zennotia.foodtravel.shop.Shop;
import kr.zennotia.foodtravel.shop.Shops;
import kr.zennotia.foodtravel.tourapi.TourAPI;
import kr.zennotia.foodtravel.tourapi.UPHttpClient;
import kr.zennotia.foodtravel.tourapi.UPRequestParam;
import kr.zennotia.foodtravel.tourapi.UPResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tourapi.TourApiServer;

/** The rules the tour jobs rest on: reading the list JSON, the HTTP client, the detail request and its dates. */
public class TourRulesTest extends AppTest {
	TourApiServer server;

	@Before
	public void startService() throws IOException {
		server = TourApiServer.start();
	}

	@After
	public void stopService() {
		server.stop();
	}

	@Test
	public void listJsonCopiesPresentFieldsAndRejectsOtherShapes() {
		Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
		Shops shops = search.convertJsonToShops("{\"response\":{\"body\":{\"items\":{\"item\":["
				+ "{\"contentid\":7,\"title\":\"A\",\"tel\":\"02-1\",\"addr1\":\"Seoul\",\"dist\":120,\"mapx\":126.9,\"mapy\":37.5,\"firstimage\":\"http://x/a.png\"},"
				+ "{\"title\":\"B\",\"tel\":null}]}}}}");
		assertEquals(2, shops.getShops().size());
		Shop a = shops.getShop(0);
		assertEquals(7L, a.getId());
		assertEquals("02-1", a.getTel());
		assertEquals("Seoul", a.getAddress1());
		assertEquals("120", a.getDistance());
		assertEquals(126.9, a.getLon(), 0);
		assertEquals(37.5, a.getLat(), 0);
		assertEquals("http://x/a.png", a.getImgUrl1());
		Shop b = shops.getShop(1);
		assertEquals("B", b.getTitle());
		assertNull(b.getTel());
		assertNull(b.getImgUrl1());
		assertNull(b.getDistance());

		assertNull(search.convertJsonToShops("{\"response\":{\"body\":{\"items\":{\"item\":{\"title\":\"A\"}}}}}"));
		assertNull(search.convertJsonToShops("{\"response\":{\"body\":{\"items\":\"\"}}}"));
		assertNull(search.convertJsonToShops("{\"response\":"));
	}

	@Test
	public void getClientSendsQueryAndHeadersAndReportsARefusedConnection() {
		UPRequestParam param = new UPRequestParam();
		param.setUrl("tourapi.visitkorea.or.kr");
		param.setPath("/TourAPI/services/detail");
		param.addParam("contentId", 100003L);
		param.addParam("overviewYN", "Y");
		UPResponse unauthorised = UPHttpClient.getInstance().request(param);
		assertEquals(401, unauthorised.getCode());

		param.addHeader("Authentication", "key");
		UPResponse response = UPHttpClient.getInstance().getClient(param);
		assertEquals(200, response.getCode());
		assertEquals("http://tourapi.visitkorea.or.kr/TourAPI/services/detail?contentId=100003&overviewYN=Y", response.getSendUrl());
		assertTrue(response.getMessage().contains("<title>잠실 레이크 호텔</title>"));

		server.stop();
		UPResponse down = UPHttpClient.getInstance().getClient(param);
		assertEquals(UPHttpClient.RESCODE_EXCEPTION, down.getCode());
		assertNull(down.getMessage());
	}

	@Test
	public void stayDetailAsksByIdAndLeavesTheScreenForAnUnknownOne() throws Exception {
		assertTrue(TourAPI.findAccommodation("100004").contains("<zipcode>22006</zipcode>"));

		launch();
		final Activity_AccommodationDetail stay = TourJobsTest.openStay("999");
		// the loading dialog closes when the answer has been read
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((TextView) stay.findViewById(R.id.tv_title)).getText().toString());

		// a stay with no intro section shows the rest
		final Activity_AccommodationDetail plain = TourJobsTest.openStay("100003");
		idleUntil(() -> TourJobsTest.text(plain, R.id.tv_title).length() > 0);
		assertEquals("잠실 레이크 호텔", TourJobsTest.text(plain, R.id.tv_title));
		assertEquals("", TourJobsTest.text(plain, R.id.tv_homepage));

		assertEquals("2012년 03월 15일", stay.convert("20120315093000"));
		try {
			stay.convert("2012");
			throw new AssertionError("a short date has no month");
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}
}
