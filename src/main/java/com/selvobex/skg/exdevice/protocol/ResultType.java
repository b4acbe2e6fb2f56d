/*
 * Kinds of outcome a codec's parse reports, each selecting one reader branch.
 */
package com.selvobex.skg.exdevice.protocol;

public enum ResultType {
    RESPOND,
    ACTIVE,
    INCOMPLETE
}
