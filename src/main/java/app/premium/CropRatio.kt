/*
 * Values held by CropViewModel.ratio, one per ratio button plus NONE.
 */
package app.premium

/** The crop frame's ratios that the crop screen's buttons fix; NONE leaves the frame free. */
enum class CropRatio {
    NONE, CROP_1_1, CROP_1_2, CROP_1_3, CROP_2_3, CROP_3_4, CROP_2_1, CROP_3_1, CROP_3_2, CROP_4_3
}
