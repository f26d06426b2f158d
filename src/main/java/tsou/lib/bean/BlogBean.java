/*
 * A news row with the blog's full content text added.
 */
package tsou.lib.bean;

public class BlogBean extends NewsListBean {

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}
}
