package com.seltelin.jsp;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/** Runs the web console (src/main/webapp) in embedded Tomcat 9, port 8080 or the first argument. */
public class WebConsole {

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getServer().await();
	}

	/** Starts Tomcat on the port (0: a free one, see getConnector().getLocalPort()). */
	public static Tomcat start(int port) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector(); // makes the HTTP connector on the port
		// the classes (Tomcat's and the project's) come from this class's loader, also under exec:java
		tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath()).setParentClassLoader(WebConsole.class.getClassLoader());
		tomcat.start();
		return tomcat;
	}
}
