/*
 * Declares the data-loading contract for the red envelope screen as a DataLoader of String.
 */
package com.valravex.yqb.app.redenvelope;

import com.valravex.yqb.common.fragment.DataLoader;

public interface RedEnvelopeModel extends DataLoader<String> {

}
