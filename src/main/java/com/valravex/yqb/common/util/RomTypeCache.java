package com.valravex.yqb.common.util;

/**
 * The ROM type found by RomUtils.getRomType, looked up once per process; -1 means not yet looked
 * up.
 */
class RomTypeCache {
    /**
     * The values 0 to 3 are RomUtils' ROM_ constants, so -1 cannot clash with a real result.
     */
    static int romType = -1;
}
