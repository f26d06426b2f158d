/*
 * An event row with an address, start and end times, a status text and its own typeid, all kept as
 * strings.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ShowBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String address;
	private String starttime;
	private String endtime;
	/** 进行中, 未开始 or 已结束. */
	private String status;
	private String typeid;

	public String getAddress() {
		return address;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getStatus() {
		return status;
	}

	public String getTypeid() {
		return typeid;
	}
}
