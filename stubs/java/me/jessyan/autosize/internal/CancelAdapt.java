// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt (not served by a
// registry): the marker of activities and fragments that opt out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
