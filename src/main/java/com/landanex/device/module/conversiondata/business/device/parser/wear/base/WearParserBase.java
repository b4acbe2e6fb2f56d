/*
 * Declares a final class that has no fields or methods of its own.
 */
package com.landanex.device.module.conversiondata.business.device.parser.wear.base;

public final class WearParserBase {
}
