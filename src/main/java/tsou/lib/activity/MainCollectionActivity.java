/*
 * Fixes the list type to Collection, so MainListActivity requests Collection_List pages.
 */
package tsou.lib.activity;

/**
 * The logged-in user's own Collection items.
 */
public class MainCollectionActivity extends MainListActivity {

	@Override
	protected String getListType() {
		return "Collection";
	}
}
