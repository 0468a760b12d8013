/*
 * Serves the web app from src/main/webapp under /ssp in an embedded Jetty server, with JSP support
 * set up by hand, and hands out HTTP clients that drive it like a browser. start is synchronized
 * and guarded by the static server field, so the first caller starts the server and every later
 * caller just gets the base URL. Browser builds each request from that base, which is why browser
 * calls start first. Each Browser keeps its own cookies, so a session opened by signIn carries
 * over to its later calls, while a new Browser starts out signed out.
 */
package com.renrevia.ssp;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpHeaders;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The portal as web.xml sets it up, served by an embedded Jetty on a free port (once per test
 * JVM), and a browser-like client that keeps its cookies.
 */
public class Portal {
	private static Server server;
	private static String base;

	public static synchronized String start() throws Exception {
		if (server == null) {
			// Port 0 lets the operating system pick a free port; the real port is read back once
			// the server has started.
			server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/ssp");
			// Parent-first loading over an empty child loader makes the web app resolve classes
			// from the test class path, so the app and the tests share the same static singletons.
			context.setParentLoaderPriority(true);
			context.setClassLoader(new URLClassLoader(new URL[0], Portal.class.getClassLoader()));
			// Limits which jars on the class path the container scans to the JSTL and displaytag
			// jars.
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/jstl-[^/]*\\.jar$|.*/displaytag-[^/]*\\.jar$");
			// JSPs compile into a fresh temporary directory in each JVM.
			context.setAttribute("javax.servlet.context.tempdir", Files.createTempDirectory("ssp-jsp").toFile());
			// Jasper needs an InstanceManager, and its initializer is registered and then run by
			// the initializers starter when the context starts.
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			context.setAttribute("org.eclipse.jetty.containerInitializers",
					Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			context.addBean(new ServletContainerInitializersStarter(context), true);
			server.setHandler(context);
			server.start();
			// The base ends with a slash, so callers pass paths such as index without one.
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/ssp/";
		}
		return base;
	}

	public static Browser browser() throws Exception {
		start();
		return new Browser();
	}

	public static class Browser {
		/**
		 * The cookie manager keeps the session cookie between calls of this browser only.
		 */
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		/**
		 * Status and headers of the last response, overwritten by each call.
		 */
		public int status;
		public HttpHeaders headers;

		public String get(String path) throws IOException, InterruptedException {
			return send(HttpRequest.newBuilder(URI.create(base + path)).GET());
		}

		/**
		 * Works like get but keeps the body as raw bytes.
		 */
		public byte[] getBytes(String path) throws IOException, InterruptedException {
			HttpResponse<byte[]> response = client.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
					HttpResponse.BodyHandlers.ofByteArray());
			status = response.statusCode();
			headers = response.headers();
			return response.body();
		}

		/**
		 * Posts a multipart form to index; fields are name, value pairs, and a value of the form
		 * file:name:content uploads a file.
		 */
		public String post(String... fields) throws IOException, InterruptedException {
			String boundary = UUID.randomUUID().toString();
			List<byte[]> parts = new ArrayList<byte[]>();
			// Fields must come in name, value pairs, since each step also reads fields[i + 1].
			for (int i = 0; i < fields.length; i += 2) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"";
				String value = fields[i + 1];
				if (value.startsWith("file:")) {
					// The limit of 3 keeps any colons in the content inside file[2]; for example
					// file:me.png:a:b gives the file name me.png and the content a:b.
					String[] file = value.split(":", 3);
					head += "; filename=\"" + file[1] + "\"\r\nContent-Type: application/octet-stream";
					value = file[2];
				}
				parts.add((head + "\r\n\r\n" + value + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			// The closing boundary ends with two extra dashes.
			parts.add(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			return send(HttpRequest.newBuilder(URI.create(base + "index"))
					.header("Content-Type", "multipart/form-data; boundary=" + boundary)
					.POST(HttpRequest.BodyPublishers.ofByteArrays(parts)));
		}

		/**
		 * Signs in through the sign-in form.
		 */
		public String signIn(String userId, String password) throws IOException, InterruptedException {
			// The form asks for the home page on success and the login page on error.
			return post("action", "SSPLoginAction", "successpage", "home", "errorpage", "login", "userid", userId,
					"password", password);
		}

		private String send(HttpRequest.Builder request) throws IOException, InterruptedException {
			HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			status = response.statusCode();
			headers = response.headers();
			return response.body();
		}
	}

	/**
	 * Form-encodes a value for a query string, so a space becomes + and & becomes %26.
	 */
	public static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
