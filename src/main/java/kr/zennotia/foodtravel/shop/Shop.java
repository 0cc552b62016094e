/*
 * Holds one shop record as a plain bean that Jackson fills from JSON and Java serialization can
 * copy, for example when a Shops list is passed around. Its fields are read and written through
 * matching get, is or set methods that store and return values unchanged, with no checks or
 * conversions. The one method with logic is firstShop, which reads the first ShopDesc from the
 * description list. Until something sets them, reference fields stay null and numeric or boolean
 * fields stay zero or false.
 */
package kr.zennotia.foodtravel.shop;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Because unknown properties are ignored, JSON keys that match no property here are skipped
 * instead of making the mapping fail, so extra keys in the input do not stop a shop from being
 * read.
 */
@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class Shop implements Serializable {
	/**
	 * Stays at 1 so serialized instances can be read back; changing it makes streams written with
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private long managerId;
	/**
	 * Boolean fields use an is-prefixed getter, such as isFranchiseFlag, which Jackson maps to the
	 * property franchiseFlag; delivery and available follow the same pattern.
	 */
	private boolean franchiseFlag;
	private String tel;
	private String ownerName;
	private String urlPath;
	private int parkingCapacity;
	private String title;
	private String postCode;
	private String address1;
	private String address2;
	private String addressEn;
	/**
	 * lat and lon stay 0.0 when never set, so a missing value cannot be told apart from a real
	 * 0.0.
	 */
	private double lat;
	private double lon;
	/**
	 * Each int open or close field has a String companion ending in Form; the two are set
	 * separately, and nothing in this class keeps them consistent.
	 */
	private int defaultShopOpen;
	private String defaultShopOpenForm;
	private int defaultShopClose;
	private String defaultShopCloseForm;
	private int exceptOpen1;
	private String exceptOpen1Form;
	private int exceptClose1;
	private String exceptClose1Form;
	private int exceptOpen2;
	private String exceptOpen2Form;
	private int exceptClose2;
	private String exceptClose2Form;
	private int exceptDays1;
	/**
	 * eday1 is kept by reference, and getEday1 returns that same list, so changes a caller makes
	 * to it show up in this Shop.
	 */
	private List<String> eday1;
	private int exceptDays2;
	private int holidays;
	private int holidaysCycle;
	private int parkingType;
	private boolean delivery;
	private boolean available;
	private String shopQrFileName;
	private String shopQrContentType;
	private int shopQrFileSize;
	private String resourcePath;
	/**
	 * Both lists are stored and returned as given, without copying, and stay null if never set;
	 * firstShop depends on shopDescsList being set and non-empty.
	 */
	private List<ShopPicture> shopPicturesList;
	private List<ShopDesc> shopDescsList;

	/**
	 * distance is held as a String set from outside; nothing in this class computes it from lat
	 * and lon.
	 */
	private String distance;

	public String getImgUrl1() {
		return imgUrl1;
	}

	public void setImgUrl1(String imgUrl1) {
		this.imgUrl1 = imgUrl1;
	}

	public String getImgUrl2() {
		return imgUrl2;
	}

	public void setImgUrl2(String imgUrl2) {
		this.imgUrl2 = imgUrl2;
	}

	public String getImgUrl3() {
		return imgUrl3;
	}

	public void setImgUrl3(String imgUrl3) {
		this.imgUrl3 = imgUrl3;
	}

	public String getImgUrl4() {
		return imgUrl4;
	}

	public void setImgUrl4(String imgUrl4) {
		this.imgUrl4 = imgUrl4;
	}

	public String getImgUrl5() {
		return imgUrl5;
	}

	public void setImgUrl5(String imgUrl5) {
		this.imgUrl5 = imgUrl5;
	}

	/**
	 * These fields are declared after their accessors, which Java allows because member order in a
	 * class body does not limit use; Jackson still maps them through the imgUrl1 to imgUrl5
	 * getters and setters.
	 */
	private String imgUrl1;
	private String imgUrl2;
	private String imgUrl3;
	private String imgUrl4;
	private String imgUrl5;
	
	private String industry;
	private String businessType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Returns element 0 of shopDescsList; if the list was never set this throws
	 * NullPointerException, and if it is empty List.get throws IndexOutOfBoundsException, so check
	 * getShopDescsList before calling it.
	 */
	public ShopDesc firstShop() {
		return shopDescsList.get(0);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isFranchiseFlag() {
		return franchiseFlag;
	}

	public void setFranchiseFlag(boolean franchiseFlag) {
		this.franchiseFlag = franchiseFlag;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public int getParkingCapacity() {
		return parkingCapacity;
	}

	public void setParkingCapacity(int parkingCapacity) {
		this.parkingCapacity = parkingCapacity;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddressEn() {
		return addressEn;
	}

	public void setAddressEn(String addressEn) {
		this.addressEn = addressEn;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public int getDefaultShopOpen() {
		return defaultShopOpen;
	}

	public void setDefaultShopOpen(int defaultShopOpen) {
		this.defaultShopOpen = defaultShopOpen;
	}

	public int getDefaultShopClose() {
		return defaultShopClose;
	}

	public void setDefaultShopClose(int defaultShopClose) {
		this.defaultShopClose = defaultShopClose;
	}

	public int getExceptOpen1() {
		return exceptOpen1;
	}

	public void setExceptOpen1(int exceptOpen1) {
		this.exceptOpen1 = exceptOpen1;
	}

	public int getExceptClose1() {
		return exceptClose1;
	}

	public void setExceptClose1(int exceptClose1) {
		this.exceptClose1 = exceptClose1;
	}

	public int getExceptOpen2() {
		return exceptOpen2;
	}

	public void setExceptOpen2(int exceptOpen2) {
		this.exceptOpen2 = exceptOpen2;
	}

	public int getExceptClose2() {
		return exceptClose2;
	}

	public void setExceptClose2(int exceptClose2) {
		this.exceptClose2 = exceptClose2;
	}

	public int getExceptDays1() {
		return exceptDays1;
	}

	public void setExceptDays1(int exceptDays1) {
		this.exceptDays1 = exceptDays1;
	}

	public int getExceptDays2() {
		return exceptDays2;
	}

	public void setExceptDays2(int exceptDays2) {
		this.exceptDays2 = exceptDays2;
	}

	public int getHolidays() {
		return holidays;
	}

	public void setHolidays(int holidays) {
		this.holidays = holidays;
	}

	public int getHolidaysCycle() {
		return holidaysCycle;
	}

	public void setHolidaysCycle(int holidaysCycle) {
		this.holidaysCycle = holidaysCycle;
	}

	public int getParkingType() {
		return parkingType;
	}

	public void setParkingType(int parkingType) {
		this.parkingType = parkingType;
	}

	public boolean isDelivery() {
		return delivery;
	}

	public void setDelivery(boolean delivery) {
		this.delivery = delivery;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public String getShopQrFileName() {
		return shopQrFileName;
	}

	public void setShopQrFileName(String shopQrFileName) {
		this.shopQrFileName = shopQrFileName;
	}

	public String getShopQrContentType() {
		return shopQrContentType;
	}

	public void setShopQrContentType(String shopQrContentType) {
		this.shopQrContentType = shopQrContentType;
	}

	public int getShopQrFileSize() {
		return shopQrFileSize;
	}

	public void setShopQrFileSize(int shopQrFileSize) {
		this.shopQrFileSize = shopQrFileSize;
	}

	public long getManagerId() {
		return managerId;
	}

	public void setManagerId(long managerId) {
		this.managerId = managerId;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getDefaultShopOpenForm() {
		return defaultShopOpenForm;
	}

	public void setDefaultShopOpenForm(String defaultShopOpenForm) {
		this.defaultShopOpenForm = defaultShopOpenForm;
	}

	public String getDefaultShopCloseForm() {
		return defaultShopCloseForm;
	}

	public void setDefaultShopCloseForm(String defaultShopCloseForm) {
		this.defaultShopCloseForm = defaultShopCloseForm;
	}

	public List<String> getEday1() {
		return eday1;
	}

	public void setEday1(List<String> eday1) {
		this.eday1 = eday1;
	}

	public String getExceptOpen1Form() {
		return exceptOpen1Form;
	}

	public void setExceptOpen1Form(String exceptOpen1Form) {
		this.exceptOpen1Form = exceptOpen1Form;
	}

	public String getExceptClose1Form() {
		return exceptClose1Form;
	}

	public void setExceptClose1Form(String exceptClose1Form) {
		this.exceptClose1Form = exceptClose1Form;
	}

	public String getExceptOpen2Form() {
		return exceptOpen2Form;
	}

	public void setExceptOpen2Form(String exceptOpen2Form) {
		this.exceptOpen2Form = exceptOpen2Form;
	}

	public String getExceptClose2Form() {
		return exceptClose2Form;
	}

	public void setExceptClose2Form(String exceptClose2Form) {
		this.exceptClose2Form = exceptClose2Form;
	}

	/**
	 * Returns the stored list itself, so adding or removing pictures through it changes this Shop;
	 * the same holds for getShopDescsList.
	 */
	public List<ShopPicture> getShopPicturesList() {
		return shopPicturesList;
	}

	public void setShopPicturesList(List<ShopPicture> shopPicturesList) {
		this.shopPicturesList = shopPicturesList;
	}

	public List<ShopDesc> getShopDescsList() {
		return shopDescsList;
	}

	public void setShopDescsList(List<ShopDesc> shopDescsList) {
		this.shopDescsList = shopDescsList;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
}
