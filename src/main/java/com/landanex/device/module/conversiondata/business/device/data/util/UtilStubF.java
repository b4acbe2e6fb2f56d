/*
 * Declares an empty final class with no fields or methods.
 */
package com.landanex.device.module.conversiondata.business.device.data.util;

public final class UtilStubF {
}
