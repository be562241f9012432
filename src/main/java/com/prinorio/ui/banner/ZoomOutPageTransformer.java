package com.prinorio.ui.banner;

/**
 * Banner page transformer: pages shrink and fade as they move away from the centre (Banner's
 * zoom-out transformer with its default scale and alpha).
 */
public class ZoomOutPageTransformer extends com.youth.banner.transformer.ZoomOutPageTransformer {

}
