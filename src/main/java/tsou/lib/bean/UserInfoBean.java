/*
 * The cached profile; only the real name is read, by the edit screen.
 */
package tsou.lib.bean;

public class UserInfoBean {

	private String realname;

	public String getRealname() {
		return realname;
	}
}
