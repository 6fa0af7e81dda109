/*
 * Holds a push URL, a stream value and txSecret as public strings.
 */
package com.garrilix.data;

public class TestLiveModel {
public String pushURL;
public String transmitStream;
public String txSecret;
}
