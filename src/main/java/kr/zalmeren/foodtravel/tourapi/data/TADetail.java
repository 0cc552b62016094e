/*
 * Holds the detail record for one tour place, which the Simple XML framework fills from optional
 * default, intro and overview child elements. Any child missing from the XML leaves its field
 * null.
 */
package kr.zalmeren.foodtravel.tourapi.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 관광 장소에 대한 상세 정보
 */
@Root
public class TADetail {
	/**
	 * Named "default" in XML, a Java reserved word, so the name attribute maps that element onto
	 * this field.
	 */
	@Element(name = "default", required = false)
	private TADefault defaultData;
	@Element(required = false) private TAIntro intro;
	@Element(required = false) private String overview; // 상점 설명

	public TADefault getDefaultData() {
		return defaultData;
	}
	public void setDefaultData(TADefault defaultData) {
		this.defaultData = defaultData;
	}
	public TAIntro getIntro() {
		return intro;
	}
	public void setIntro(TAIntro intro) {
		this.intro = intro;
	}
	public String getOverview() {
		return overview;
	}
	public void setOverview(String overview) {
		this.overview = overview;
	}
}
