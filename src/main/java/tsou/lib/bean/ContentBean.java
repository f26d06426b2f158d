/*
 * Gson target for <Type>_Json: an item's id, channel, title and HTML content. It is serializable
 * so it can be passed to the booking screen.
 */
package tsou.lib.bean;

import java.io.Serializable;

public class ContentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String chid;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public String getChid() {
		return chid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
