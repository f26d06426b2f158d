/*
 * Adds two prices, sendPrice and numsale to a news row. All are kept as the server's text, so any
 * arithmetic needs them parsed first.
 */
package tsou.lib.bean;

/**
 * A product or picture; the home lists products in news rows, so it is a NewsListBean too.
 */
public class ImageListBean extends NewsListBean {

	private static final long serialVersionUID = 1L;

	/** Original and current price. */
	private String price1;
	private String price2;
	private String sendPrice;
	private String numsale;

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getSendPrice() {
		return sendPrice;
	}

	public String getNumsale() {
		return numsale;
	}
}
