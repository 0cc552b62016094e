/*
 * Holds one dictionary entry for a shop menu category as a serializable bean that Jackson maps
 * from JSON, skipping unknown keys; its values are stored and returned unchanged by plain getters
 * and setters.
 */
package kr.zennotia.foodtravel.shop;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopMenuCategoryDic implements Serializable {
	private static final long serialVersionUID = 1L;

	private int dicType;
	private String langCode;
	private String name;
	/**
	 * dicName holds a long while name holds the String; when never set, each stays at its default
	 * of 0 or null.
	 */
	private long dicName;
	private String moreInfo;
	private int seq;

	public int getDicType() {
		return dicType;
	}

	public void setDicType(int dicType) {
		this.dicType = dicType;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDicName() {
		return dicName;
	}

	public void setDicName(long dicName) {
		this.dicName = dicName;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
