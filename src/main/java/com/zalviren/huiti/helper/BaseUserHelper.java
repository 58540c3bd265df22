/*
 * Stores the current user's token in Settings under one key. Reads return null for any value that
 * ValidateUtils rejects; clearing writes an empty string rather than removing the key.
 */
package com.zalviren.huiti.helper;

import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.ValidateUtils;

public class BaseUserHelper {

	public final static String CURRENT_USER_TOKEN = "current_user_token";

	public static String getCurrentToken() {
		String token = Settings.getString(CURRENT_USER_TOKEN, null);
		if (!ValidateUtils.isValidate(token)) {
			token = null;
		}
		return token;
	}

	protected static void saveCurrentToken(String token) {
			Settings.setString(CURRENT_USER_TOKEN, token);
	}

	protected static void clearCurrentToken() {
			Settings.setString(CURRENT_USER_TOKEN, "");
	}

}
