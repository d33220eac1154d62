/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

class EmptyMarker {
}
