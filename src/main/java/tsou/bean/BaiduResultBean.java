/*
 * Gson target for one page of a Baidu place search: total counts all matches, while results holds
 * only this page.
 */
package tsou.bean;

import java.util.List;

/**
 * One page of the Baidu place search: the number of all matches and this page's places.
 */
public class BaiduResultBean {

	private int total;
	private List<Result> results;

	public int getTotal() {
		return total;
	}

	public List<Result> getResults() {
		return results;
	}
}
