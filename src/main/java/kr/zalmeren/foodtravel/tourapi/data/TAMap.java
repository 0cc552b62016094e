package kr.zalmeren.foodtravel.tourapi.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 관광 장소의 좌표 : mapX 경도, mapY 위도
 */
@Root
public class TAMap {
	@Element(required = false) private double mapX; // 경도
	@Element(required = false) private double mapY; // 위도

	public double getMapX() {
		return mapX;
	}

	public double getMapY() {
		return mapY;
	}
}
