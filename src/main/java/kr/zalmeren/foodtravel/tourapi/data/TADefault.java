/*
 * Simple XML binding for a place's basic information: title, image URL, creation and modification
 * stamps kept as yyyyMMddHHmmss text, manager and phone, plus a nested TAAddress and TAMap for
 * location. Every element is optional, so any getter can return null, and callers turn the time
 * strings into display dates themselves.
 */
package kr.zalmeren.foodtravel.tourapi.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 관광 장소의 기본 정보 (상세 정보의 default 요소)
 */
@Root
public class TADefault {
	@Element(required = false) private String title; // 제목
	@Element(required = false) private String firstImage; // 대표 이미지 URL
	@Element(required = false) private String createdTime; // 등록일 (yyyyMMddHHmmss)
	@Element(required = false) private String modifiedTime; // 수정일 (yyyyMMddHHmmss)
	@Element(required = false) private TAAddress address; // 주소
	@Element(required = false) private String manager; // 담당자
	@Element(required = false) private String tel; // 전화번호
	@Element(required = false) private TAMap map; // 좌표

	public String getTitle() {
		return title;
	}

	public String getFirstImage() {
		return firstImage;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public TAAddress getAddress() {
		return address;
	}

	public String getManager() {
		return manager;
	}

	public String getTel() {
		return tel;
	}

	public TAMap getMap() {
		return map;
	}
}
