package standin.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the backend stand-in (see BackendServer): registers the paths the app calls.
 */
class AppRoutes {

    static void register(BackendServer server) {
        prepareSeed(server);
        UserRoutes.register(server);
        ShareRoutes.register(server);
        MallRoutes.register(server);
        CartRoutes.register(server);
        LiveRoutes.register(server);
        MineRoutes.register(server);
        GoodsRoutes.register(server);
        OrderRoutes.register(server);
        AddressRoutes.register(server);
        TrailerRoutes.register(server);
        RoomRoutes.register(server);
        StoreRoutes.register(server);
        WalletRoutes.register(server);
        ApplyRoutes.register(server);
        TeamRoutes.register(server);
    }

    /** Trailers in the seed give their start as minutes from now; they get a real liveTime here. */
    private static void prepareSeed(BackendServer server) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        for (JsonObject t : Beans.list(server.array("trailers"))) {
            if (t.has("liveInMinutes")) {
                long start = now + t.get("liveInMinutes").getAsLong() * 60000L;
                t.addProperty("liveTime", format.format(new Date(start)));
                t.remove("liveInMinutes");
            }
        }
    }
}
