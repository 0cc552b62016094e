package kr.zennotia.foodtravel.shop;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Element type of Shop's Picture list. Serializable, since Shop serializes its lists.
 */
@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopPicture implements Serializable {
	private static final long serialVersionUID = 1L;
}
