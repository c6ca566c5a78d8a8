package com.ixvoro.android.beststore;

/**
 * Attribute sets read by index by the custom views. Each array lists its attr ids in ascending
 * order, as obtainStyledAttributes needs.
 */
public final class StyleAttrs {
    private StyleAttrs() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        /**
         * 0 ring colour, 1 progress colour, 2 ring width, 3 text colour, 4 text size, 5 max,
         * 6 text, 7 show text, 8 style (0 stroke, 1 fill).
         */
        public static final int[] RoundProgressBar = {
                R.attr.roundColor,
                R.attr.roundProgressColor,
                R.attr.roundWidth,
                R.attr.roundTextColor,
                R.attr.roundTextSize,
                R.attr.roundMax,
                R.attr.roundText,
                R.attr.roundTextIsDisplayable,
                R.attr.roundStyle
        };
    }
}
