/*
 * Abstract class with no members; GlideLoad extends it.
 */
package com.aldato.album.loadbitmap;

public abstract class BaseLoadBitmap {
}
