/*
 * A list row: TsouBean plus a registration time and a description, both kept as server text.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NewsListBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String regtime;
	private String des;

	public String getRegtime() {
		return regtime;
	}

	public String getDes() {
		return des;
	}
}
