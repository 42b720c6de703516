package rebus.header.view;

public final class R {
    public static final class attr {
        public static final int biv_drawCircularShadow = 2130772133;
        public static final int biv_maskDrawable = 2130772132;
        public static final int biv_selectorOnPress = 2130772134;
    }
    public static final class dimen {
        public static final int avatar;
        public static final int compact;
        public static final int margin;
        public static final int normal;
        public static final int text;

        static {
            avatar = 2131230802;
            compact = 2131230806;
            margin = 2131230843;
            normal = 2131230844;
            text = 2131230859;
        }
    }
    public static final class drawable {
        public static final int circle_mask = 2130837584;
        public static final int ic_arrow;

        static {
            ic_arrow = 2130837615;
        }
    }
    public static final class string {
        public static final int app_name = 2131165245;
        public static final int define_headerview = 2131165251;
        public static final int library_headerview_author = 2131165261;
        public static final int library_headerview_authorWebsite = 2131165262;
        public static final int library_headerview_isOpenSource = 2131165263;
        public static final int library_headerview_libraryDescription = 2131165264;
        public static final int library_headerview_libraryName = 2131165265;
        public static final int library_headerview_libraryVersion = 2131165266;
        public static final int library_headerview_libraryWebsite = 2131165267;
        public static final int library_headerview_licenseId = 2131165268;
        public static final int library_headerview_owner = 2131165269;
        public static final int library_headerview_repositoryLink = 2131165270;
        public static final int library_headerview_year = 2131165271;
    }
    public static final class style {
        public static final int BezelImageView;

        static {
            BezelImageView = 2131296454;
        }
    }
    public static final class styleable {
        public static final int[] BezelImageView;
        public static final int BezelImageView_biv_drawCircularShadow;
        public static final int BezelImageView_biv_maskDrawable;
        public static final int BezelImageView_biv_selectorOnPress;

        static {
            BezelImageView = new int[]{ 2130772132, 2130772133, 2130772134 };
            BezelImageView_biv_drawCircularShadow = 1;
            BezelImageView_biv_maskDrawable = 0;
            BezelImageView_biv_selectorOnPress = 2;
        }
    }
}
