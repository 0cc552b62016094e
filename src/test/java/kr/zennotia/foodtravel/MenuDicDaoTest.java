package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** The dictionary rules the menu jobs rest on, on the bundled database. */
public class MenuDicDaoTest extends AppTest {
	MenuDicDao dao;

	@Before
	public void prepareDatabase() {
		dao = new MenuDicDao(launch());
	}

	static Set<Integer> ids(ArrayList<MenuVO> menus) {
		Set<Integer> ids = new HashSet<Integer>();
		for (MenuVO menu : menus) {
			ids.add(menu.getId());
		}
		return ids;
	}

	@Test
	public void searchMergesTitleAndDescriptionHitsOncePerDish() {
		// "soup" is in dish 6's English name and in dish 3's description
		ArrayList<MenuVO> soup = dao.searchMenu("3", "0", "soup");
		assertEquals(2, soup.size());
		assertEquals(Set.of(3, 6), ids(soup));

		// "Kimchi" is in both the name and the description of dish 3
		ArrayList<MenuVO> kimchi = dao.searchMenu("3", "0", "Kimchi");
		assertEquals(1, kimchi.size());
		assertEquals("Kimchi stew", kimchi.get(0).getTitle());
		assertEquals("Spicy kimchi soup with pork", kimchi.get(0).getSubTitle());

		assertEquals(Set.of(2), ids(dao.searchMenu("0", "3", "불고기")));
		assertEquals(0, dao.searchMenu("3", "0", "pizza").size());
	}

	@Test
	public void selectReadsOneDishInEachLanguage() {
		assertEquals("불고기", dao.select(2, "0").getTitle());
		assertEquals("プルコギ", dao.select(2, "1").getTitle());
		assertEquals("烤肉", dao.select(2, "2").getTitle());
		assertEquals("Grilled marinated beef", dao.select(2, "3").getSubTitle());
		assertNull(dao.select(99, "3"));
	}

	@Test
	public void insertCountAndTruncateActOnTheChosenTableOnly() {
		dao.insert("Japchae", 7);
		assertEquals(7, dao.selectCount(7));
		assertEquals(7, dao.selectMaxId(7));
		assertEquals(6, dao.selectCount(8));

		dao.truncate(7);
		assertEquals(0, dao.selectCount(7));
		assertEquals(6, dao.selectCount(8));

		// a type outside 1..8 names no table
		dao.insert("Japchae", 9);
		dao.truncate(0);
		for (int type = 1; type <= 8; type++) {
			assertEquals(type == 7 ? 0 : 6, dao.selectCount(type));
		}
		assertEquals(0, dao.selectCount(9));
	}
}
