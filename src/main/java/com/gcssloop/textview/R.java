package com.gcssloop.textview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int glowColor = 2130837670;
        public static final int glowRadius = 2130837671;
        public static final int glowing = 2130837672;
        public static final int showStroke = 2130837870;
        public static final int strokeColor = 2130837892;
        public static final int strokeWidth = 2130837893;
    }

    public static final class styleable {
        public static final int[] GlowTextView = new int[]{attr.glowColor, attr.glowRadius, attr.glowing};
        public static final int GlowTextView_glowColor = 0;
        public static final int GlowTextView_glowRadius = 1;
        public static final int GlowTextView_glowing = 2;

        private styleable() {
        }

        public static final int[] StrokeTextView = new int[]{attr.showStroke, attr.strokeColor, attr.strokeWidth};
        public static final int StrokeTextView_showStroke = 0;
        public static final int StrokeTextView_strokeColor = 1;
        public static final int StrokeTextView_strokeWidth = 2;
    }
}
