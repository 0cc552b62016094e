/*
 * Optional address parts of one tourist place, bound by Simple XML: street address, detail line
 * and postal code. Any getter may return null when its element is missing.
 */
package kr.zalmeren.foodtravel.tourapi.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 관광 장소의 주소
 */
@Root
public class TAAddress {
	@Element(required = false) private String address; // 주소
	@Element(required = false) private String detail; // 상세 주소
	@Element(required = false) private String zipcode; // 우편번호

	public String getAddress() {
		return address;
	}

	public String getDetail() {
		return detail;
	}

	public String getZipcode() {
		return zipcode;
	}
}
