/*
 * Backend stand-in (not part of the app): the main part's endpoints. The health-record card
 * management keeps, per account, the card types the user picked in the order of the list
 * (service/health/record/sort). State is per account and in memory.
 */
package backend;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MainServices {

    private final BackendServer server;
    /** Account id → the card types picked, in display order. */
    public final Map<Long, List<Integer>> recordCards = new HashMap<>();

    MainServices(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "service/health/record/sort", this::recordSort);
    }

    private Object recordSort(BackendServer.Req r) throws BackendServer.ApiError {
        Accounts.Account me = r.account();
        if (!r.body.isJsonArray()) throw new BackendServer.ApiError(400, "参数格式错误: typeList");
        List<Integer> types = new ArrayList<>();
        for (JsonElement e : r.body.getAsJsonArray()) types.add(e.getAsInt());
        if (types.isEmpty()) throw new BackendServer.ApiError(400, "请至少选择一张卡片");
        recordCards.put(me.id, types);
        return null;
    }
}
