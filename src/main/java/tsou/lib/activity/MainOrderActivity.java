/*
 * Fixes the list type to Order and gives a default title for when ExtraTitle is absent.
 */
package tsou.lib.activity;

/**
 * The logged-in user's own Order items.
 */
public class MainOrderActivity extends MainListActivity {

	@Override
	protected String getListType() {
		return "Order";
	}

	@Override
	protected String getDefaultTitle() {
		return "我的订单";
	}
}
