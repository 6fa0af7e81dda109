/*
 * Data loader for ranking data with one extra call: a POST described by a server object, whose
 * string payload goes to an observer.
 */
package com.valravex.yqb.app.team2.main;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.TeamRankingData;
import com.valravex.yqb.common.http.BaseYqbServer;
import io.reactivex.Observer;

public interface TeamRankingModelContract extends DataLoader<TeamRankingData> {
    void onLoadStringData(Observer<String> listener, BaseYqbServer server);
}
