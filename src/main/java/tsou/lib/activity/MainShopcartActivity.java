/*
 * Fixes the list type to Cart and gives a default title for when ExtraTitle is absent.
 */
package tsou.lib.activity;

/**
 * The logged-in user's own Cart items.
 */
public class MainShopcartActivity extends MainListActivity {

	@Override
	protected String getListType() {
		return "Cart";
	}

	@Override
	protected String getDefaultTitle() {
		return "购物车";
	}
}
