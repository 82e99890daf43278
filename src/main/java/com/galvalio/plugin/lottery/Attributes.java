/*
 * Holds attribute tables for two custom layouts. Each int array lists attribute ids, and each
 * index constant gives the position of one attribute inside its array, so code can read a value
 * from an attribute set by that index.
 */
package com.galvalio.plugin.lottery;

/**
 * 属性集合
 */
public final class Attributes {

    /**
     * Attribute declare-styleable
     * 属性集合
     */
    public static final class Styleable {
        public static final int FixedAspectRatioFrameLayout_aspectRatio = 0;
        /**
         * The PercentLayout_Layout index constants run from 0 to 9, one for each of the ten
         * entries in that array. FixedAspectRatioFrameLayout has a single entry at index 0.
         */
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_aspectRatio = 9;

        /**
         * Attributes that can be used with a FixedAspectRatioFrameLayout.
         */
        public static final int[] FixedAspectRatioFrameLayout = {
                0x7f010000
        };
        /**
         * Attributes that can be used with a PercentLayout_Layout.
         */
        public static final int[] PercentLayout_Layout = {
                0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a
        };
    }

}
