/*
 * Live-play settings; the two-argument constructor sets only playType and liveId, leaving pushURL
 * and picUrl null.
 */
package com.garrilix.data;

import java.io.Serializable;

public class TxLiveModel implements Serializable {
	public String pushURL;
	public int playType;
	public String liveId;
	public String picUrl;
	public TxLiveModel(){

	}
	public TxLiveModel(int playType, String liveId) {
		this.playType = playType;
		this.liveId = liveId;
	}
}
