/*
 * Holds a place's introduction data, read by the Simple XML framework. Each child element is
 * optional, so a missing one leaves its field null rather than failing the parse. Plain text
 * fields sit beside one nested facility record.
 */
package kr.zalmeren.foodtravel.tourapi.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 관광 장소의 소개 정보 (숙박에 대한 소개 + 기타 편의시설용)
 */
@Root
public class TAIntro {
	@Element(required = false) private String infoCenter; // 문의 및 안내
	/**
	 * Counts are kept as raw text and never parsed here, so non-numeric values pass through
	 * unchanged.
	 */
	@Element(required = false) private String accomCount; // 수용 인원
	@Element(required = false) private String roomCount; // 객실 수
	/**
	 * When this element is missing, this stays null, and callers must check it before reading
	 * facility values.
	 */
	@Element(required = false) private TASubFacility subFacility;
	@Element(required = false) private String parking; // 주차시설
	@Element(required = false) private String reservation;
	@Element(required = false) private String homepage;

	public String getInfoCenter() {
		return infoCenter;
	}

	public void setInfoCenter(String infoCenter) {
		this.infoCenter = infoCenter;
	}

	public String getAccomCount() {
		return accomCount;
	}

	public void setAccomCount(String accomCount) {
		this.accomCount = accomCount;
	}

	public String getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public TASubFacility getSubFacility() {
		return subFacility;
	}

	public void setSubFacility(TASubFacility subFacility) {
		this.subFacility = subFacility;
	}

	public String getParking() {
		return parking;
	}

	public void setParking(String parking) {
		this.parking = parking;
	}

	public String getReservation() {
		return reservation;
	}

	public void setReservation(String reservation) {
		this.reservation = reservation;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

}
