package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the statistics server that export.KooData posts to (stats.example:18044). It runs
 * on this machine's loopback and answers every POST with 200, keeping and printing its path and
 * body. useAsProxy() points the JVM's HTTP proxy at it, so the app's URLs stay as they are.
 */
public class StatsServer {
	/** One request as it came in. */
	public static class Post {
		public final String path;
		public final String body;

		Post(String path, String body) {
			this.path = path;
			this.body = body;
		}
	}

	private final List<Post> mPosts = new ArrayList<Post>();
	private HttpServer mServer;

	public StatsServer start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
		return this;
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(mServer.getAddress().getPort()));
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Post post = new Post(exchange.getRequestURI().getPath(), body);
		System.out.println("StatsServer: " + exchange.getRequestMethod() + " " + post.path + " " + body);
		int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
		if (status == 200) {
			synchronized (mPosts) {
				mPosts.add(post);
				mPosts.notifyAll();
			}
		}
	}

	/** Waits until the path has been posted to count times, or the timeout ends; gives those posts. */
	public List<Post> await(String path, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (mPosts) {
			while (true) {
				List<Post> found = new ArrayList<Post>();
				for (Post post : mPosts) {
					if (post.path.equals(path)) {
						found.add(post);
					}
				}
				long left = end - System.currentTimeMillis();
				if (found.size() >= count || left <= 0) {
					return found;
				}
				mPosts.wait(left);
			}
		}
	}
}
