/*
 * Fixes the list type to Comment, so MainListActivity requests Comment_List pages.
 */
package tsou.lib.activity;

/**
 * The logged-in user's own Comment items.
 */
public class MainCommentActivity extends MainListActivity {

	@Override
	protected String getListType() {
		return "Comment";
	}
}
