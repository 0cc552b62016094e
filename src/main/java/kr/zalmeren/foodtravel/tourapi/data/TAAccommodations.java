/*
 * Simple XML binding for a stay search reply: every inline accommodation element becomes one
 * TAAccommodation in an optional list.
 */
package kr.zalmeren.foodtravel.tourapi.data;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 숙박 검색 결과 목록
 */
@Root(strict = false)
public class TAAccommodations {
	@ElementList(entry = "accommodation", inline = true, required = false)
	private List<TAAccommodation> accommodation;

	public List<TAAccommodation> getAccommodation() {
		return accommodation;
	}
}
