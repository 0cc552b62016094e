/*
 * Plain holder for one dictionary entry: an int id, a title and a subtitle, set either through the
 * constructor or through setters.
 */
package kr.zennotia.foodtravel;

/**
 * 메뉴 사전의 한 항목 : _id, 제목(기본 테이블), 부제목("1" 테이블).
 */
public class MenuVO {
	private int id;
	private String title;
	private String subTitle;

	public MenuVO() {
	}

	public MenuVO(int id, String title, String subTitle) {
		this.id = id;
		this.title = title;
		this.subTitle = subTitle;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
}
