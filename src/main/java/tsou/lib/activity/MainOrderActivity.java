package tsou.lib.activity;

/**
 * The logged-in user's own Order items.
 */
public class MainOrderActivity extends MainListActivity {

	@Override
	protected String getListType() {
		return "Order";
	}
}
