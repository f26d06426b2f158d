/*
 * Gson target for a home channel. Its own id sits beside TsouBean's iid, son starts as an empty
 * list, and ischeack marks the chosen area in the area popup.
 */
package tsou.lib.bean;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * A channel of the home: its list type and mode, and for the area channel its son areas.
 */
public class ChannelBean extends TsouBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String typeid;
	private String area;
	private boolean ischeack;
	private List<ChannelBean> son = new ArrayList<ChannelBean>();

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean isIscheack() {
		return ischeack;
	}

	public void setIscheack(boolean ischeack) {
		this.ischeack = ischeack;
	}

	public List<ChannelBean> getSon() {
		return son;
	}
}
