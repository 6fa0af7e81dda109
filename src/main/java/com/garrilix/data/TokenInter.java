/*
 * Lets any implementer supply a token string through one method.
 */
package com.garrilix.data;

public interface TokenInter {
String getToken();
}
