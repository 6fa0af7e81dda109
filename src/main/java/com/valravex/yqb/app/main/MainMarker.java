/*
 * Declares an empty marker interface with no methods.
 */
package com.valravex.yqb.app.main;

public interface MainMarker {
}
