/*
 * Holds the result of a background load; msg carries the exception text when the load failed.
 */
package tsou.lib.bean;

import java.util.List;

/**
 * What a background load hands back: the items, and a message.
 */
public class AsyncResult<T> {

	public enum ResultType {
		SUCCESS, FAIL
	}

	public List<T> list;
	public String msg;
}
