/*
 * Only logout is kept, and it has an empty body.
 */
package com.tencent.tauth;

import android.content.Context;

/**
 * Stand-in for the QQ sign-in SDK, a sign-in service that is not rebuilt here. It holds no
 * session: logout has nothing to end. Only APP_CID "205" reaches it.
 */
public class Tencent {

	public void logout(Context context) {
	}
}
