package io.github.galmelia.ucore;

public final class R {

    public static final class array {
        public static final int months;
        public static final int weekdays;

        static {
            months = 2130903042;
            weekdays = 2130903043;
        }

        private array() {
        }
    }

    public static final class attr {
        public static final int centerColor = 2130968757;
        public static final int endColor = 2130968994;
        public static final int orientation = 2130969405;
        public static final int startColor = 2130969555;

        private attr() {
        }
    }

    public static final class id {
        public static final int BL_TR = 2131361793;
        public static final int BOTTOM_TOP = 2131361796;
        public static final int BR_TL = 2131361797;
        public static final int LEFT_RIGHT = 2131361800;
        public static final int RIGHT_LEFT = 2131361803;
        public static final int TL_BR = 2131361809;
        public static final int TOP_BOTTOM = 2131361810;
        public static final int TR_BL = 2131361813;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_gradient;

        static {
            view_gradient = 2131558648;
        }

        private layout() {
        }
    }

    public static final class plurals {
        public static final int days;
        public static final int hours;
        public static final int months;
        public static final int weeks;
        public static final int years;

        static {
            days = 2131820546;
            hours = 2131820547;
            months = 2131820548;
            weeks = 2131820550;
            years = 2131820551;
        }

        private plurals() {
        }
    }

    public static final class string {
        public static final int billing_period_once;

        static {
            billing_period_once = 2131951844;
        }

        private string() {
        }
    }

    public static final class styleable {
        public static final int GradientView_centerColor;
        public static final int GradientView_endColor;
        public static final int GradientView_orientation;
        public static final int GradientView_startColor;
        public static final int[] GradientView;

        static {
            GradientView_centerColor = 0;
            GradientView_endColor = 1;
            GradientView_orientation = 2;
            GradientView_startColor = 3;
            GradientView = new int[]{R.attr.centerColor, R.attr.endColor, R.attr.orientation, R.attr.startColor};
        }

        private styleable() {
        }
    }

    private R() {
    }
}
