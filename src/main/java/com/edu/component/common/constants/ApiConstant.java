/*
 * String constants naming the auth header, its token prefix, user-id keys and a default user
 * password.
 */
package com.edu.component.common.constants;

public class ApiConstant {

    public static final String HEADER_AUTH_KEY = "Authorization";
    public static final String HEADER_AUTH_TOKEN_PREFIX = "EDU|";
    public static final String CURRENT_USER_ID = "CURRENT_USER_ID";

    public static final String DEFAULT_USER_PASSWORD = "000000";
    public static final String LOGIN_USER_ID="UserId";
}
