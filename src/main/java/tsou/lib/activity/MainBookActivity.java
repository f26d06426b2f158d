/*
 * Fixes the list type to Book, so MainListActivity requests Book_List pages.
 */
package tsou.lib.activity;

/**
 * The logged-in user's bookings, made in SpecialBookActivity.
 */
public class MainBookActivity extends MainListActivity {

	@Override
	protected String getListType() {
		return "Book";
	}
}
