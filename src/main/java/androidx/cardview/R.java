package androidx.cardview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        /**  Background color for CardView.
        */
        public static final int cardBackgroundColor = 0x7f04006f;
        /**  Corner radius for CardView.
        */
        public static final int cardCornerRadius = 0x7f040070;
        /**  Elevation for CardView.
        */
        public static final int cardElevation = 0x7f040071;
        /**  Maximum Elevation for CardView.
        */
        public static final int cardMaxElevation = 0x7f040073;
        /**  Add padding to CardView to prevent intersections between the Card content and rounded corners.
        */
        public static final int cardPreventCornerOverlap = 0x7f040074;
        /**  Add padding to have the same measurements on all platforms.
        */
        public static final int cardUseCompatPadding = 0x7f040075;
        /**  Inner padding between the edges of the Card and children of the CardView.
        */
        public static final int contentPadding = 0x7f0400c4;
        /**  Inner padding between the bottom edge of the Card and children of the CardView.
        */
        public static final int contentPaddingBottom = 0x7f0400c5;
        /**  Inner padding between the left edge of the Card and children of the CardView.
        */
        public static final int contentPaddingLeft = 0x7f0400c6;
        /**  Inner padding between the right edge of the Card and children of the CardView.
        */
        public static final int contentPaddingRight = 0x7f0400c7;
        /**  Inner padding between the top edge of the Card and children of the CardView.
        */
        public static final int contentPaddingTop = 0x7f0400c8;
        /**  The default style to apply to cards
        */
        public static final int cardViewStyle = 0x7f040076;
    };

    public static final class color {
        private color() {}

        /** Default background color for {@link CardView}
     */
        public static final int cardview_dark_background = 0x7f06002c;
        /** Default background color for {@link CardView}
     */
        public static final int cardview_light_background = 0x7f06002d;
        /** Default shadow color for {@link CardView}
         */
        public static final int cardview_shadow_end_color = 0x7f06002e;
        /** Default shadow color for {@link CardView}
         */
        public static final int cardview_shadow_start_color = 0x7f06002f;
    };

    public static final class dimen {
        private dimen() {}

        /** Shadow start and end size
     */
        public static final int cardview_compat_inset_shadow = 0x7f070057;
        /** CardView default elevation
     */
        public static final int cardview_default_elevation = 0x7f070058;
        /** CardView default corner radius
     */
        public static final int cardview_default_radius = 0x7f070059;
    };

    public static final class style {
        private style() {}

        public static final int Base_CardView = 0x7f11000d;
        /** Default {@link CardView} style
         */
        public static final int CardView = 0x7f1100d9;
        public static final int CardView_Dark = 0x7f1100da;
        public static final int CardView_Light = 0x7f1100db;
    };

    public static final class styleable {
        private styleable() {}

        /** 
         Attributes that can be used with a CardView.
         @see #CardView_android_minWidth
         @see #CardView_android_minHeight
         @see #CardView_cardBackgroundColor
         @see #CardView_cardCornerRadius
         @see #CardView_cardElevation
         @see #CardView_cardMaxElevation
         @see #CardView_cardPreventCornerOverlap
         @see #CardView_cardUseCompatPadding
         @see #CardView_contentPadding
         @see #CardView_contentPaddingBottom
         @see #CardView_contentPaddingLeft
         @see #CardView_contentPaddingRight
         @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = { 
0x0101013f, 0x01010140, 0x7f04006f, 0x7f040070,
0x7f040071, 0x7f040073, 0x7f040074, 0x7f040075,
0x7f0400c4, 0x7f0400c5, 0x7f0400c6, 0x7f0400c7,
0x7f0400c8
        };
        /**  Minimum width of CardView.
         @attr name android:minWidth
        */
        public static final int CardView_android_minWidth = 0;
        /**  Minimum height of CardView.
         @attr name android:minHeight
        */
        public static final int CardView_android_minHeight = 1;
        /**
          <p>Offset of the cardBackgroundColor attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_cardBackgroundColor = 2;
        /**
          <p>Offset of the cardCornerRadius attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_cardCornerRadius = 3;
        /**
          <p>Offset of the cardElevation attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_cardElevation = 4;
        /**
          <p>Offset of the cardMaxElevation attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_cardMaxElevation = 5;
        /**
          <p>Offset of the cardPreventCornerOverlap attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
          <p>Offset of the cardUseCompatPadding attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
          <p>Offset of the contentPadding attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_contentPadding = 8;
        /**
          <p>Offset of the contentPaddingBottom attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_contentPaddingBottom = 9;
        /**
          <p>Offset of the contentPaddingLeft attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_contentPaddingLeft = 10;
        /**
          <p>Offset of the contentPaddingRight attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_contentPaddingRight = 11;
        /**
          <p>Offset of the contentPaddingTop attribute's value in the {@link #CardView} array.
        */
        public static final int CardView_contentPaddingTop = 12;
    };
}
