/*
 * Wraps a result code and a list of Shop records that Jackson reads from JSON, skipping unknown
 * keys; getShop reads by index.
 */
package kr.zennotia.foodtravel.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class Shops implements Serializable {
	private static final long serialVersionUID = 1L;
	private int resCode;
	private List<Shop> shops;
	
	public Shops() {
		this.shops = new ArrayList<Shop>();
	}
	
	/**
	 * Leaves shops null, so addShop then throws NullPointerException while getShop returns null;
	 * the no-argument constructor starts with an empty list instead.
	 */
	public Shops(int resCode) {
		this.resCode = resCode;
	}
	
	public int getResCode() {
		return resCode;
	}
	
	public void addShop(Shop shop) {
		shops.add(shop);
	}
	
	public Shop getShop(int i) {
		if (shops == null) { 
			return null;
		} else {
			return shops.get(i);
		}
	}
	
	public void setResCode(int resCode) {
		this.resCode = resCode;
	}
	
	public List<Shop> getShops() {
		return shops;
	}

	public void setShops(List<Shop> shops) {
		this.shops = shops;
	}
}
