// Stand-in for the MongoDB server: mongo-java-server's memory backend, bound to the host and port of setting mongo.uri.
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.URI;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MongoServerStandIn implements DisposableBean {

    private final MongoServer server = new MongoServer(new MemoryBackend());

    public MongoServerStandIn(@Value("${mongo.uri}") String mongoUri) {
        URI uri = URI.create(mongoUri);
        server.bind(uri.getHost(), uri.getPort());
    }

    @Override
    public void destroy() {
        server.shutdownNow();
    }
}
