/*
 * Model for the audit request, loading its result as a plain String.
 */
package com.valravex.yqb.app.msg.check;

import com.valravex.yqb.common.fragment.DataLoader;

public interface CheckModel extends DataLoader<String> {
}
