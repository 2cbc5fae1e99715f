package net.calvevan;

import java.io.IOException;
import java.net.ServerSocket;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import stubs.StubStore;

/**
 * Starts the context once per test run as the main class does, with the settings as system
 * properties (free ports for the Mongo stand-in and the xxl-job executor), and loads a test's
 * records into the stand-in store.
 */
public abstract class ContextSupport {

    private static ClassPathXmlApplicationContext context;

    protected static synchronized ClassPathXmlApplicationContext context() {
        if (context == null) {
            System.setProperty("mongo.uri", "mongodb://127.0.0.1:" + freePort() + "/report");
            System.setProperty("xxl.job.executor.port", String.valueOf(freePort()));
            System.setProperty("pdfBuildCallBackUrl", "http://127.0.0.1:" + freePort() + "/report/pdfCallBack");
            context = new ClassPathXmlApplicationContext("applicationContext.xml");
        }
        return context;
    }

    protected static <T> T bean(Class<T> type) {
        return context().getBean(type);
    }

    /**
     * Replaces the stand-in store's records with those of a fixture under src/test/resources.
     */
    protected static StubStore load(String fixture) {
        StubStore store = bean(StubStore.class);
        store.load(fixture);
        return store;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
