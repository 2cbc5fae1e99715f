package net.calvevan;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import stubs.StubStore;

/**
 * Starts the context once per test run as the main class does, with the settings as system
 * properties (free ports for the Mongo stand-in, the xxl-job executor and the report completion
 * callback, which answers OK), and loads a test's records into the stand-in store.
 */
public abstract class ContextSupport {

    private static ClassPathXmlApplicationContext context;

    /**
     * The queries of the completion callbacks received.
     */
    protected static final List<String> callbacks = new CopyOnWriteArrayList<>();

    protected static synchronized ClassPathXmlApplicationContext context() {
        if (context == null) {
            System.setProperty("mongo.uri", "mongodb://127.0.0.1:" + freePort() + "/report");
            System.setProperty("xxl.job.executor.port", String.valueOf(freePort()));
            int callbackPort = freePort();
            System.setProperty("pdfBuildCallBackUrl", "http://127.0.0.1:" + callbackPort + "/report/pdfCallBack");
            try {
                HttpServer callbackServer = HttpServer.create(new InetSocketAddress("127.0.0.1", callbackPort), 0);
                callbackServer.createContext("/", exchange -> {
                    callbacks.add(exchange.getRequestURI().getQuery());
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                });
                callbackServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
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
