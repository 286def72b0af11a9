/*
 * Adds callbacks for a delivered ImageFloder list and for failure; ObtainBitmap calls
 * SuccelObtain.
 */
package com.aldato.album.interfac;

import com.aldato.album.imageattr.ImageFloder;

import java.util.List;

public interface ObtainInter extends BaseInter {
    void SuccelObtain(List<ImageFloder> imageFloders);
    void FailObtain();
}
