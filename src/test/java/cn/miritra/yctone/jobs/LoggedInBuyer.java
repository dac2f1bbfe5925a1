package cn.miritra.yctone.jobs;

import android.app.Activity;

import org.junit.Before;
import org.junit.BeforeClass;

import cn.miritra.yctone.AppHost;
import shopstub.ShopServer;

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
}
