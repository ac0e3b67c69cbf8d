/* Stand-in for Microsoft's MSAL sign-in library (a sign-in service, not rebuilt here). */
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
