// Stand-in for AndroidAutoSize (me.jessyan.autosize.internal), which no registry serves: marks a page that
// keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
