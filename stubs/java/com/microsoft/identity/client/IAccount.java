/* Stand-in for Microsoft's MSAL sign-in library (a sign-in service, not rebuilt here). */
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {
    Map<String, ?> getClaims();
}
