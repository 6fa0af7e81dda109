/*
 * Declares the app's own FileProvider subclass, which adds no behaviour of its own.
 */
package com.valravex.yqb.common.provider;

import androidx.core.content.FileProvider;

public class YQBFileProvider extends FileProvider {
}
