/*
 * Backend stand-in (not part of the app): the teaching part's services. Holds the training courses
 * (CourseTrainBean shape: groups of actions, each with an explain and a train video served by this
 * server as small files), the play records and feedback it is sent, the teaching tab list, the
 * community questions and answers (likes per user, my questions and answers) and the use guide.
 * Routes: GET service/course/play?courseId=, POST service/course/play/record,
 * POST service/course/play/feedback, GET service/course/tab/list,
 * GET service/community/question/list, GET service/community/question/detail?pkId=,
 * GET service/community/answer/list?questionId=&limit=&page=, POST service/community/answer/like,
 * POST service/community/answer/add, POST service/community/question/add,
 * GET service/community/my/list, GET service/useGuide/list.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Teaching {

    public static final int ERR_NO_COURSE = 40001;
    public static final int ERR_NO_QUESTION = 40002;

    private final BackendServer server;
    /** Courses as CourseTrainBean, by id. */
    public final Map<String, Map<String, Object>> courses = new LinkedHashMap<>();
    /** Play records as sent (CourseTrainUseRecordParamsBean), by recordId. */
    public final Map<String, Map<String, Object>> playRecords = new LinkedHashMap<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    public final List<Map<String, Object>> questions = new ArrayList<>();
    public final List<Map<String, Object>> answers = new ArrayList<>();
    /** "userId:answerId" of each like. */
    private final Set<String> likes = new HashSet<>();
    public final List<Map<String, Object>> guides = new ArrayList<>();
    private int nextId = 1;

    Teaching(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "service/course/play", this::coursePlay);
        server.route("POST", "service/course/play/record", this::playRecord);
        server.route("POST", "service/course/play/feedback", this::playFeedback);
        server.route("GET", "service/course/tab/list", this::tabList);
        server.route("GET", "service/community/question/list", this::questionList);
        server.route("GET", "service/community/question/detail", this::questionDetail);
        server.route("GET", "service/community/answer/list", this::answerList);
        server.route("POST", "service/community/answer/like", this::like);
        server.route("POST", "service/community/answer/add", this::addAnswer);
        server.route("POST", "service/community/question/add", this::addQuestion);
        server.route("GET", "service/community/my/list", this::myList);
        server.route("GET", "service/useGuide/list", this::guideList);
        addCourse("c1", "肩颈放松", new int[][]{{2, 1, 2}, {1, 2, 0}});
        addGuide("颈部按摩仪使用视频", 1, "files/guide/guide-1.mp4");
        addGuide("充电与指示灯说明", 2, "files/guide/guide-2.html");
        addQuestion(1, "肩颈酸痛每天按摩多久合适？", 0);
    }

    /**
     * Adds a course: one group per row {actions in the group, groupRepeatNumber, groupRestDuration
     * seconds}; each action repeats 2 times, 1 unit each, with 3 s explain and 4 s train videos
     * (times in milliseconds, as the app reads them).
     */
    public synchronized Map<String, Object> addCourse(String id, String name, int[][] groups) {
        List<Map<String, Object>> gs = new ArrayList<>();
        long total = 0;
        int actionCount = 0;
        for (int g = 0; g < groups.length; g++) {
            List<Map<String, Object>> actions = new ArrayList<>();
            for (int a = 0; a < groups[g][0]; a++) {
                String aid = id + "-g" + g + "-a" + a;
                Map<String, Object> act = new LinkedHashMap<>();
                act.put("actionRepeatNumber", 2);
                act.put("actionUnitRepeatNumber", 1);
                act.put("categoryType", 1);
                act.put("cover", server.url() + "img/" + aid + ".png");
                act.put("explainVideoSize", 64L);
                act.put("explainVideoTime", 3000);
                act.put("explainVideoUrl", video(aid + "-explain"));
                act.put("id", aid);
                act.put("name", "动作" + (a + 1));
                act.put("trainVideoSize", 64L);
                act.put("trainVideoTime", 4000);
                act.put("trainVideoUrl", video(aid + "-train"));
                actions.add(act);
                actionCount++;
            }
            Map<String, Object> grp = new LinkedHashMap<>();
            grp.put("actions", actions);
            grp.put("groupRepeatNumber", groups[g][1]);
            grp.put("groupRestDuration", groups[g][2]);
            grp.put("id", id + "-g" + g);
            int duration = groups[g][0] * 2 * 4000 * groups[g][1];
            total += duration;
            grp.put("totalDuration", duration);
            grp.put("curGroupRepeatNumber", 0);
            grp.put("curTotalDuration", 0);
            gs.add(grp);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("courseTime", total);
        c.put("coverUrl", server.url() + "img/" + id + ".png");
        c.put("groupNumber", groups.length);
        c.put("groups", gs);
        c.put("id", id);
        c.put("name", name);
        c.put("videoSize", 64L * 2 * actionCount);
        c.put("planId", "");
        c.put("scheduleId", "");
        courses.put(id, c);
        return c;
    }

    private String video(String name) {
        byte[] bytes = new byte[64];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (name.hashCode() + i);
        String url = server.putFile("files/course/video/" + name + ".mp4", "video/mp4", bytes);
        return url;
    }

    public synchronized Map<String, Object> addGuide(String name, int type, String path) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("pkId", nextId++);
        g.put("sortIndex", guides.size());
        g.put("name", name);
        g.put("summary", name);
        g.put("type", type);
        g.put("pic", server.url() + "img/guide.png");
        g.put("url", server.url() + path);
        g.put("teachType", 1);
        guides.add(g);
        return g;
    }

    public synchronized Map<String, Object> addQuestion(int categoryId, String text, long userId) {
        Map<String, Object> q = new LinkedHashMap<>();
        int id = nextId++;
        String now = String.valueOf(server.now());
        q.put("addTime", now);
        q.put("addTimeSecond", now);
        q.put("addTimeStr", "刚刚");
        q.put("answerTotal", 0);
        q.put("browseTotal", 0);
        q.put("categoryId", categoryId);
        q.put("lastAnswerId", 0);
        q.put("lastAnswerTime", "");
        q.put("lastUpdateTime", now);
        q.put("lastUpdateTimeStr", "刚刚");
        q.put("pkId", id);
        q.put("question", text);
        q.put("recommendState", 0);
        q.put("resourcesList", new ArrayList<>());
        q.put("state", 1);
        q.put("userId", userId);
        questions.add(0, q);
        return q;
    }

    private Object coursePlay(Req r) throws ApiError {
        String id = r.str("courseId");
        if (id == null) throw new ApiError(400, "缺少参数 courseId");
        Map<String, Object> c = courses.get(id);
        if (c == null) throw new ApiError(ERR_NO_COURSE, "课程不存在");
        return c;
    }

    private Object playRecord(Req r) throws ApiError {
        Account a = new Account(r);
        if (!r.body.isJsonObject()) throw new ApiError(400, "参数错误");
        Map<String, Object> sent = map(r);
        Map<String, Object> c = courses.get(r.str("courseId"));
        if (c == null) throw new ApiError(ERR_NO_COURSE, "课程不存在");
        String id = "cr" + nextId++;
        playRecords.put(id, sent);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("actionGroup", r.integer("actionGroupNumber") == null ? 0 : r.integer("actionGroupNumber"));
        out.put("avatar", a.avatar);
        out.put("courseName", c.get("name"));
        out.put("coverUrl", c.get("coverUrl"));
        double seconds = r.number("duration") == null ? 0 : r.number("duration");
        out.put("heatQuantity", (int) Math.round(seconds / 60 * 4));
        out.put("nickName", a.nick);
        out.put("recordId", id);
        out.put("times", playRecords.size());
        out.put("trainEndDate", String.valueOf(r.str("trainEndTime")));
        out.put("trainTime", String.valueOf((int) seconds));
        return out;
    }

    private Object playFeedback(Req r) throws ApiError {
        if (!r.body.isJsonObject()) throw new ApiError(400, "参数错误");
        feedback.add(map(r));
        return null;
    }

    private Object tabList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> tab = new LinkedHashMap<>();
        List<Map<String, Object>> cs = new ArrayList<>();
        for (Map<String, Object> c : courses.values()) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("pkId", c.get("id"));
            b.put("name", c.get("name"));
            b.put("pic", c.get("coverUrl"));
            b.put("type", "1");
            cs.add(b);
        }
        tab.put("name", "训练课程");
        tab.put("courseList", cs);
        list.add(tab);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("preheatingList", new ArrayList<>());
        out.put("list", list);
        return out;
    }

    private synchronized Object questionList(Req r) throws ApiError {
        Integer category = r.integer("categoryId");
        Integer status = r.integer("status");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            if (category != null && category != 0 && !category.equals(q.get("categoryId"))) continue;
            // status 2: questions still waiting for an answer
            if (status != null && status == 2 && ((Integer) q.get("answerTotal")) > 0) continue;
            out.add(q);
        }
        Integer page = r.integer("page");
        Integer limit = r.integer("limit");
        return BackendServer.page(out, page == null ? 1 : page, limit == null ? 10 : limit);
    }

    private Map<String, Object> question(Integer id) throws ApiError {
        for (Map<String, Object> q : questions) {
            if (q.get("pkId").equals(id)) return q;
        }
        throw new ApiError(ERR_NO_QUESTION, "问题不存在");
    }

    private synchronized Object questionDetail(Req r) throws ApiError {
        Map<String, Object> q = question(r.integer("pkId"));
        q.put("browseTotal", (Integer) q.get("browseTotal") + 1);
        return q;
    }

    private synchronized Object answerList(Req r) throws ApiError {
        Integer qid = r.integer("questionId");
        Account a = new Account(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ans : answers) {
            if (!ans.get("questionId").equals(qid)) continue;
            Map<String, Object> copy = new LinkedHashMap<>(ans);
            copy.put("isLike", likes.contains(a.id + ":" + ans.get("pkId")));
            out.add(copy);
        }
        Integer page = r.integer("page");
        Integer limit = r.integer("limit");
        return BackendServer.page(out, page == null ? 1 : page, limit == null ? 10 : limit);
    }

    private synchronized Object like(Req r) throws ApiError {
        Account a = new Account(r);
        Integer id = r.integer("pkId");
        String like = r.str("like");
        for (Map<String, Object> ans : answers) {
            if (!ans.get("pkId").equals(id)) continue;
            String key = a.id + ":" + id;
            boolean changed = "true".equals(like) ? likes.add(key) : likes.remove(key);
            if (changed) ans.put("likeTotal", (Integer) ans.get("likeTotal") + ("true".equals(like) ? 1 : -1));
            return null;
        }
        throw new ApiError(ERR_NO_QUESTION, "回答不存在");
    }

    private synchronized Object addAnswer(Req r) throws ApiError {
        Account a = new Account(r);
        Map<String, Object> q = question(r.integer("questionId"));
        String text = r.str("answer");
        if (text == null) throw new ApiError(400, "回答不能为空");
        Map<String, Object> ans = new LinkedHashMap<>();
        ans.put("pkId", nextId++);
        ans.put("questionId", q.get("pkId"));
        ans.put("userId", a.id);
        ans.put("avatarUrl", a.avatar);
        ans.put("nickName", a.nick);
        ans.put("recommendState", 0);
        ans.put("answer", text);
        ans.put("addTimeStr", "刚刚");
        ans.put("likeTotal", 0);
        ans.put("isLike", false);
        ans.put("resourcesList", r.body.getAsJsonObject().has("resourcesList")
                ? BackendServer.GSON.fromJson(r.body.getAsJsonObject().get("resourcesList"), List.class) : new ArrayList<>());
        answers.add(ans);
        q.put("answerTotal", (Integer) q.get("answerTotal") + 1);
        q.put("lastAnswerId", ans.get("pkId"));
        return null;
    }

    private synchronized Object addQuestion(Req r) throws ApiError {
        Account a = new Account(r);
        String text = r.str("question");
        if (text == null) throw new ApiError(400, "问题不能为空");
        Integer category = r.integer("categoryId");
        Map<String, Object> q = addQuestion(category == null ? 0 : category, text, a.id);
        if (r.body.getAsJsonObject().has("resourcesList")) {
            q.put("resourcesList", BackendServer.GSON.fromJson(r.body.getAsJsonObject().get("resourcesList"), List.class));
        }
        return null;
    }

    private synchronized Object myList(Req r) throws ApiError {
        Account a = new Account(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            if (((Number) q.get("userId")).longValue() == a.id && a.id != 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("question", q);
                m.put("isQuestion", true);
                out.add(m);
            }
        }
        for (Map<String, Object> ans : answers) {
            if (((Number) ans.get("userId")).longValue() == a.id) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("answer", ans);
                m.put("question", question((Integer) ans.get("questionId")));
                m.put("isQuestion", false);
                out.add(m);
            }
        }
        return out;
    }

    private Object guideList(Req r) {
        return BackendServer.page(guides, 1, 100);
    }

    private static Map<String, Object> map(Req r) {
        return BackendServer.GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() {}.getType());
    }

    /** The signed-in user, or a guest (id 0) when the request carries no valid token. */
    private static final class Account {
        final long id;
        final String nick;
        final String avatar;

        Account(Req r) {
            Accounts.Account a = null;
            if (r.token() != null) {
                try {
                    a = r.account();
                } catch (ApiError e) {
                    a = null;
                }
            }
            id = a == null ? 0 : a.id;
            nick = a == null ? "" : a.nickName;
            avatar = a == null ? "" : a.avatarUrl;
        }
    }
}
