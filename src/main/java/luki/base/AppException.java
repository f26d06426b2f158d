/*
 * A checked exception that carries either a cause or a message; Protocol.getJsonData turns every
 * failed request into one.
 */
package luki.base;

/**
 * Thrown by Protocol when a request to the server fails.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(Throwable cause) {
		super(cause);
	}

	public AppException(String message) {
		super(message);
	}
}
