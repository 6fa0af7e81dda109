/*
 * Model contract for team create and update requests, with an untyped result.
 */
package com.valravex.yqb.app.team2.create;

import com.valravex.yqb.common.fragment.DataLoader;

public interface CreateTeamModel extends DataLoader<Object> {
}
