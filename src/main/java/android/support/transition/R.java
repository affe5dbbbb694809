package android.support.transition;

public final class R
{
    public static final class id
    {
        public static final int action_container = 2131296273;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296276;
        public static final int action_text = 2131296286;
        public static final int actions = 2131296287;
        public static final int async = 2131296309;
        public static final int blocking = 2131296313;
        public static final int chronometer = 2131296326;
        public static final int forever = 2131296378;
        public static final int ghost_view = 2131296380;
        public static final int icon = 2131296384;
        public static final int icon_group = 2131296385;
        public static final int info = 2131296398;
        public static final int italic = 2131296399;
        public static final int line1 = 2131296431;
        public static final int line3 = 2131296432;
        public static final int normal = 2131296462;
        public static final int notification_background = 2131296463;
        public static final int notification_main_column = 2131296464;
        public static final int notification_main_column_container = 2131296465;
        public static final int parent_matrix = 2131296470;
        public static final int right_icon = 2131296481;
        public static final int right_side = 2131296482;
        public static final int save_image_matrix = 2131296492;
        public static final int save_non_transition_alpha = 2131296493;
        public static final int save_scale_type = 2131296494;
        public static final int tag_transition_group = 2131296538;
        public static final int text = 2131296540;
        public static final int text2 = 2131296541;
        public static final int time = 2131296551;
        public static final int title = 2131296552;
        public static final int transition_current_scene = 2131296561;
        public static final int transition_layout_save = 2131296562;
        public static final int transition_position = 2131296563;
        public static final int transition_scene_layoutid_cache = 2131296564;
        public static final int transition_transform = 2131296565;
    }
}
