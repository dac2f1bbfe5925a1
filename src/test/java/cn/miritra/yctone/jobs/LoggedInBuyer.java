package cn.miritra.yctone.jobs;

import android.app.Activity;

import org.junit.Before;
import org.junit.BeforeClass;

import cn.miritra.yctone.AppHost;
import shopstub.AreaBrowse;
import shopstub.ShopServer;
import shopstub.Store;

/** The set-up of the job tests that run as the seed buyer: the stand-in server once per class, a logged-in host screen per test. */
public abstract class LoggedInBuyer {

    protected static ShopServer server;
    protected Activity host;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    @Before
    public void logIn() {
        host = AppHost.buyerHost();
    }

    /** The quantity of a spec in the seed buyer's cart on the stand-in server. */
    static int cartQuantity(String skuId) {
        Store store = AppHost.startServer().store;
        synchronized (store.areas) {
            for (com.google.gson.JsonElement line : AreaBrowse.cart(store, "10001")) {
                if (skuId.equals(line.getAsJsonObject().get("goodsAttributeId").getAsString()))
                    return line.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return 0;
    }
}
