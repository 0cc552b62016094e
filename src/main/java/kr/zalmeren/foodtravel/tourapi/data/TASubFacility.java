/*
 * Holds one numeric value per sub-facility, filled by the Simple XML framework from optional child
 * elements whose names match the fields. Because every field is a primitive int, a missing element
 * leaves 0. That makes an absent element look the same as an explicit 0. Element text that is not
 * a whole number makes deserialization fail, unlike the string fields of TAIntro.
 */
package kr.zalmeren.foodtravel.tourapi.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class TASubFacility {
	/**
	 * Default 0 applies both when the element is missing and when it holds 0.
	 */
	@Element(required = false) private int seminar; // 세미나실
	@Element(required = false) private int sports; // 스포츠시설
	@Element(required = false) private int sauna; // 사우나실
	@Element(required = false) private int beauty; // 뷰티시설정보
	@Element(required = false) private int beverage; // 식음료장 (레스토랑)
	@Element(required = false) private int karaoke; // 노래방
	@Element(required = false) private int barbecue; // 바베큐장 (캠핑장)
	@Element(required = false) private int campfire; // 캠프화이어 (캠핑장)
	@Element(required = false) private int bicycle; // 자전거 대여 (캠핑장)
	@Element(required = false) private int fitness; // 휘트니스 센터
	@Element(required = false) private int publicPc; // 공용 pc (드림박스)
	@Element(required = false) private int publicBath; // 공용 샤워실 (드림박스)

	public int getSeminar() {
		return seminar;
	}

	/**
	 * Setters store the given value with no range check, so negative numbers are kept as they are.
	 */
	public void setSeminar(int seminar) {
		this.seminar = seminar;
	}

	public int getSports() {
		return sports;
	}

	public void setSports(int sports) {
		this.sports = sports;
	}

	public int getSauna() {
		return sauna;
	}

	public void setSauna(int sauna) {
		this.sauna = sauna;
	}

	public int getBeauty() {
		return beauty;
	}

	public void setBeauty(int beauty) {
		this.beauty = beauty;
	}

	public int getBeverage() {
		return beverage;
	}

	public void setBeverage(int beverage) {
		this.beverage = beverage;
	}

	public int getKaraoke() {
		return karaoke;
	}

	public void setKaraoke(int karaoke) {
		this.karaoke = karaoke;
	}

	public int getBarbecue() {
		return barbecue;
	}

	public void setBarbecue(int barbecue) {
		this.barbecue = barbecue;
	}

	public int getCampfire() {
		return campfire;
	}

	public void setCampfire(int campfire) {
		this.campfire = campfire;
	}

	public int getBicycle() {
		return bicycle;
	}

	public void setBicycle(int bicycle) {
		this.bicycle = bicycle;
	}

	public int getFitness() {
		return fitness;
	}

	public void setFitness(int fitness) {
		this.fitness = fitness;
	}

	public int getPublicPc() {
		return publicPc;
	}

	public void setPublicPc(int publicPc) {
		this.publicPc = publicPc;
	}

	/**
	 * Returns 0 when no such element was present in the parsed XML.
	 */
	public int getPublicBath() {
		return publicBath;
	}

	/**
	 * As with the other setters, a value set here is overwritten if the object is later filled
	 * again from XML that has this element.
	 */
	public void setPublicBath(int publicBath) {
		this.publicBath = publicBath;
	}
}
