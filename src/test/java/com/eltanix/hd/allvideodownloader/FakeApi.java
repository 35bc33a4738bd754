package com.eltanix.hd.allvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One server on this machine for the tests, standing for the video API and the link service. The
 * service address settings point at it before Class_retrofit reads them.
 */
public final class FakeApi {

    public static final MockWebServer server = new MockWebServer();
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    static {
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("video.api.url", server.url("/").toString());
        System.setProperty("link.service.url", server.url("/process/").toString());
    }

    /** From now on each request is recorded and answered by answer. */
    public static void serve(Function<RecordedRequest, MockResponse> answer) {
        requests.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return answer.apply(request);
            }
        });
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs the main looper, where Retrofit hands its callbacks, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }
}
