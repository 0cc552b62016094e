package kr.zalmeren.foodtravel.tourapi.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 숙박 검색 결과의 한 항목
 */
@Root(strict = false)
public class TAAccommodation {
	@Element(required = false) private String contentId; // 콘텐츠 ID
	@Element(required = false) private String title; // 숙박 시설명

	public String getContentId() {
		return contentId;
	}

	public String getTitle() {
		return title;
	}
}
