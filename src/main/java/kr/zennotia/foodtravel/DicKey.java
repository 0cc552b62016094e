package kr.zennotia.foodtravel;

/**
 * 사전 화면들이 함께 구현하는 표시 인터페이스. 멤버는 없다.
 */
public interface DicKey {
}
