/*
 * Serializable base type that holds a public token field, exposes it through getToken, and
 * implements TokenInter.
 */
package com.garrilix.data;

import java.io.Serializable;

public class BaseBean implements Serializable ,TokenInter{
    public String token;
    public BaseBean() {
        super();
    }

    public String getToken() {
        return token;
    }


}
