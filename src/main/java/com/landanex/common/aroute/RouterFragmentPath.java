/*
 * Holds path strings for fragment pages, one nested class per area, each built as a private prefix
 * plus one segment; five of the six areas define a page ending in "/Main", such as "/warning/Main"
 * and "/personal/Main". The prefixes for home, teaching, warning, wear and service match those in
 * RouterActivityPath, so a full path here stays distinct only through its segment.
 */
package com.landanex.common.aroute;

import org.jetbrains.annotations.NotNull;

public final class RouterFragmentPath {
    public final static class Home {
        /**
         * Each nested INSTANCE is the sole object its private constructor allows; the path
         * constants are static and need no instance.
         */
        @NotNull
        public static final Home INSTANCE = new Home();

        private Home() {

        }

        /**
         * Same "/home" prefix as RouterActivityPath.Home, giving "/home/HealthScience".
         */
        @NotNull
        private final static String HEALTH_HOME = "/home";

        /**
         * 健康首页
         */
        @NotNull
        public final static String PAGER_HEALTH_SCIENCE = HEALTH_HOME + "/HealthScience";
    }


    public final static class Teaching {
        @NotNull
        public static final Teaching INSTANCE = new Teaching();

        private Teaching() {

        }

        /**
         * Three pages share this prefix: "/teaching/Main", "/teaching/CourseTrain" and
         * "/teaching/Community".
         */
        @NotNull
        private final static String TEACHING = "/teaching";

        /**
         * 教学首页
         */
        @NotNull
        public final static String PAGER_MAIN = TEACHING + "/Main";

        /**
         * 课程培训
         */
        @NotNull
        public final static String PAGER_COURSE_TRAIN = TEACHING + "/CourseTrain";

        /**
         * 社区
         */
        @NotNull
        public final static String PAGER_COMMUNITY = TEACHING + "/Community";


    }

    public final static class Warning {
        @NotNull
        public static final Warning INSTANCE = new Warning();

        private Warning() {

        }

        @NotNull
        private final static String WARNING = "/warning";

        /**
         * 预警首页
         */
        @NotNull
        public final static String PAGER_MAIN = WARNING + "/Main";
    }

    public final static class Personal {
        @NotNull
        public static final Personal INSTANCE = new Personal();

        private Personal() {

        }

        /**
         * The only prefix here with no counterpart in RouterActivityPath; its page resolves to
         * "/personal/Main".
         */
        @NotNull
        private final static String PERSONAL = "/personal";

        /**
         * 我的
         */
        @NotNull
        public final static String PAGER_MAIN = PERSONAL + "/Main";
    }

    public final static class Wear {
        @NotNull
        public static final Wear INSTANCE = new Wear();

        private Wear() {

        }

        /**
         * Named DEAR but holds "/wear", so PAGER_MAIN is "/wear/Main", beside
         * RouterActivityPath.Wear's "/wear/Mine".
         */
        @NotNull
        private final static String DEAR = "/wear";

        /**
         * 座椅
         */
        @NotNull
        public final static String PAGER_MAIN = DEAR + "/Main";
    }

    public final static class Service {
        @NotNull
        public static final Service INSTANCE = new Service();

        private Service() {

        }

        /**
         * Named TEACHING but holds "/service", so PAGER_MAIN resolves to "/service/Main".
         */
        @NotNull
        private final static String TEACHING = "/service";

        /**
         * 服务
         */
        @NotNull
        public final static String PAGER_MAIN = TEACHING + "/Main";
    }
}
