/*
 * Serializable base for beans that Gson fills, so one can travel in an Intent extra such as
 * ExtraBean; only the title can change after parsing.
 */
package tsou.lib.base;

import java.io.Serializable;

/**
 * What the list beans share: the item id, its channel, title and picture.
 */
public class TsouBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String iid;
	private String chid;
	private String title;
	private String logo;

	public String getIid() {
		return iid;
	}

	public String getChid() {
		return chid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}
}
