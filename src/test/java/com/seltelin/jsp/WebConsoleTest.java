package com.seltelin.jsp;

import static org.junit.Assert.*;

import com.seltelin.i18n.ModeResourceBundle;
import com.seltelin.smc.ManagedSystem;
import com.seltelin.smc.SmcTestServer;

import agent.StubAgent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import javax.servlet.ServletContext;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web console's pages and reports through HTTP against the launcher's Tomcat, with the stand-in agent and an SMC. */
public class WebConsoleTest {

	static Tomcat tomcat;
	static ServletContext application;
	static StubAgent agent;
	static String session;

	@BeforeClass
	public static void start() throws Exception {
		tomcat = WebConsole.start(0);
		application = ((Context) tomcat.getHost().findChild("")).getServletContext();
		agent = SmcTestServer.agent("127.0.0.51");
		session = login();
	}

	@AfterClass
	public static void stop() throws Exception {
		agent.close();
		tomcat.stop();
		tomcat.destroy();
	}

	/** GET (form null) or POST the form (name, value, ...); the status, the headers and the page. */
	static String http(String cookie, String path, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (form.length > 0) {
			StringBuffer body = new StringBuffer();
			for (int i = 0; i < form.length; i += 2) {
				body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		return c.getResponseCode() + " " + c.getHeaderFields() + "\n" + new String(in.readAllBytes(), "UTF-8");
	}

	static String login() throws Exception {
		String page = http(null, "/login.jsp", "user", "admin", "password", "admin");
		assertTrue(page, page.startsWith("302 ") && page.contains("/managed_systems.jsp]"));
		return page.substring(page.indexOf("JSESSIONID="), page.indexOf(';', page.indexOf("JSESSIONID=")));
	}

	/** A system the SMC knows, stored as its key packet would store it (behind the licence check). */
	static ManagedSystem system(String guid, String name, String ip, int health) {
		ManagedSystem s = new ManagedSystem(1);
		s.setGuid(guid);
		s.setSystemName(name);
		s.setIpAddress(ip);
		s.setSystemStatus((byte) health);
		s.setServerboardStatus((byte) 9);
		s.setSystemOs("Debian GNU/Linux 12");
		s.setLocation("Rack 4, Lab 1");
		s.setFunction("Web");
		s.setPowerState(1);
		return s;
	}

	static void assertBefore(String text, String first, String second) {
		assertTrue(text, text.indexOf(first) >= 0 && text.indexOf(first) < text.indexOf(second));
	}

	@Test
	public void anyPageWithoutSessionGoesToLoginAndLoginOpensManagedSystems() throws Exception {
		assertTrue(http(null, "/details.jsp?serverIp=127.0.0.51").contains("name=\"password\""));
		assertTrue(http(null, "/syam/reports?SubCMD=csv").contains("name=\"password\""));
		assertTrue(http(null, "/login.jsp", "user", "admin", "password", "nimda").contains("The user name or password is wrong."));
		assertTrue(http(login(), "/managed_systems.jsp").contains("<title>Managed Systems</title>"));
	}

	@Test
	public void smcDownShowsCannotConnect() throws Exception {
		ServerSocket free = new ServerSocket(0);
		application.setAttribute("rmiPort", "" + free.getLocalPort()); // no RMI registry there
		free.close();
		try {
			assertTrue(http(session, "/managed_systems.jsp").contains("<td class='errorMsg'>Cannot connect to the SMC.</td>"));
			assertTrue(http(session, "/details.jsp?guid=00010000000051a7c0de000000000001").contains("Cannot connect to the SMC."));
			assertTrue(http(session, "/syam/reports?SubCMD=html&CMD=report&reportType=summary&ip=&group=-1&subGroup=&sortkey=2")
					.contains("<div class='errorMsg'>An error occurred: Cannot connect to the SMC.</div>"));
			application.setAttribute("rmiPort", "" + tomcat.getConnector().getLocalPort()); // a web server, not the SMC
			assertTrue(http(session, "/details.jsp?guid=00010000000051a7c0de000000000001").contains("Cannot connect to the SMC."));
		} finally {
			application.removeAttribute("rmiPort");
		}
	}

	@Test
	public void managedSystemsInSmcMode() throws Exception {
		SmcTestServer.start();
		String page = http(session, "/managed_systems.jsp?stateFilter=9&groupBy=1&sortBy=ip");
		assertTrue(page, page.contains("<td class='errorMsg'>The SMC has no license.</td>"));
		assertTrue(page.contains("stateFilterCookie=9;") && page.contains("treeGroupBy=1;") && page.contains("treeSortBy=ip;"));
		assertTrue(page.contains("<option value=\"9\" selected>Warning</option>"));
		assertTrue(http(session + "; stateFilterCookie=12", "/managed_systems.jsp").contains("<option value=\"12\" selected>Critical</option>"));

		SmcTestServer.smc.updateSystemDetails(system("000100000000000000000000000000d1", "DEL-01", "127.0.0.58", 6));
		assertTrue(http(null, "/managed_systems.jsp", "realAction", "Delete", "guid", "000100000000000000000000000000d1").contains("name=\"password\""));
		assertNotNull(SmcTestServer.smc.getManagedSystem("000100000000000000000000000000d1"));
		page = http(session, "/managed_systems.jsp", "realAction", "Delete", "guid", "000100000000000000000000000000d1");
		assertNull(SmcTestServer.smc.getManagedSystem("000100000000000000000000000000d1"));
		assertTrue(page.contains("<li>Last updated via Delete: <i>"));
		page = http(session, "/managed_systems.jsp", "realAction", "Delete", "guid", "000100000000000000000000000000d1");
		assertTrue(page.contains("<li>No managed system 000100000000000000000000000000d1<li>Last updated via Delete"));
	}

	@Test
	public void managedSystemsInSmlModeShowsTheLocalAgent() throws Exception {
		String local = InetAddress.getLocalHost().getHostAddress();
		assertTrue(http(session, "/managed_systems.jsp?mode=sml").contains("The agent on this system cannot be reached."));
		StubAgent localAgent = SmcTestServer.agent(local);
		try {
			String page = http(session, "/managed_systems.jsp?mode=sml&sortBy=hostname");
			assertTrue(page, page.contains("<b>STUB-SERVER-01(" + local + ")</b>"));
			assertTrue(page.contains("sml_alerts.jsp?serverIp=" + local + "'"));
			for (int tab = 0; tab < 5; tab++) {
				assertTrue(page.contains("details.jsp?serverIp=" + local + "&tabId=" + tab + "'"));
			}
			assertTrue(page.contains("<td class='healthBg9'>"));
		} finally {
			localAgent.close();
		}
	}

	@Test
	public void detailsShowsTheAgentsFiveTabsAndItsActionsReachTheAgent() throws Exception {
		String path = "/details.jsp?serverIp=127.0.0.51";
		String page = http(session, path);
		String[] shown = { "System Details : STUB-SERVER-01 (127.0.0.51)", "ES-2200 Rack Server", "DIMM_A1", "PCIE1", "USB Root Hub",
				"COM1", "ASPEED Graphics Family", "CPU 1 Temp", "47.0&deg;C (116.6&deg;F)", "Stub Gigabit Server Adapter", "NTFS",
				"\\\\.\\PHYSICALDRIVE0", "Stub RAID 2400", "Standard Dual Channel PCI IDE Controller", "DVD-ROM Drive",
				"SQL Server 2000", "sqlservr.exe", "Print Spooler" };
		for (int i = 0; i < shown.length; i++) {
			assertTrue(shown[i], page.contains(shown[i]));
		}
		assertFalse(page.contains("An error occurred"));

		http(session, path, "realAction", "Apply", "location", "Rack 9", "function", "Web", "assetNumber", "A-7", "assetDate", "2024-01-02",
				"assetValue", "1200", "owner", "ops");
		assertEquals("Rack 9", agent.getProperties().getProperty("system.location"));
		assertEquals("A-7", agent.getProperties().getProperty("system.assetNumber"));
		http(session, path, "realAction", "Reset Chassis Intrusion", "chassisSensorId", "10");
		assertEquals("6", agent.getProperties().getProperty("health.serverboardStatus"));
		assertFalse(http(session, path, "realAction", "End Process", "curentProcessId", "1520").contains("sqlservr.exe"));
		http(session, path, "realAction", "Start", "serviceName", "W3SVC");
		assertEquals("Running", agent.getProperties().getProperty("software.services.2.state"));
		http(session, path, "realAction", "Stop", "serviceName", "W3SVC");
		assertEquals("Stopped", agent.getProperties().getProperty("software.services.2.state"));
	}

	@Test
	public void detailsOfSmcSystemsAndTheirErrors() throws Exception {
		SmcTestServer.start();
		SmcTestServer.smc.updateSystemDetails(system("000100000000000000000000000000d2", "STUB-SERVER-01", "127.0.0.51", 6));
		String page = http(session, "/details.jsp?guid=000100000000000000000000000000d2&tabId=3");
		assertTrue(page, page.contains("var initialTabId = 3;") && page.contains("Stub Gigabit Server Adapter") && page.contains("Print Spooler"));
		assertTrue(http(session, "/details.jsp?guid=000100000000000000000000000000ff").contains("The managed system was not found."));
		assertTrue(http(session, "/details.jsp?serverIp=127.0.0.59").contains("The agent of this system cannot be reached."));
		page = http(session, "/details.jsp?serverIp=%5B%3Cb%3Ex%3C%2Fb%3E%5D"); // an address that does not resolve
		assertTrue(page, page.contains("System Details : [&lt;b&gt;x&lt;/b&gt;]</div>") && page.contains("The agent of this system cannot be reached."));
	}

	@Test
	public void smcReportWithoutLicenceEndsInTomcatsErrorPage() throws Exception {
		SmcTestServer.start();
		String page = http(session, "/smc_report.jsp");
		assertTrue(page, page.startsWith("500 ") && page.contains("com.seltelin.smc.CentralLicenseUninitializedException"));
	}

	@Test
	public void renderGroupHeaderAndSystem() throws Exception {
		managed_systems_jsp jsp = new managed_systems_jsp();
		String header = jsp.renderGroupHeader("0", "Rack <4>", 9);
		assertTrue(header, header.contains("showHide(\"Rack_20__3c_4_3e_\")") && header.contains("Rack &lt;4&gt;</div>")
				&& header.contains("class='msGroup msGroup9'"));
		ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", Locale.getDefault());
		String html = jsp.renderSystem(system("000100000000000000000000000000d3", "WEB-01", "127.0.0.53", 12), bundle, "ip", "/smc");
		String named = jsp.renderSystem(system("000100000000000000000000000000d4", "<i>\"Q's\"</i>", "127.0.0.54", 6), bundle, "hostname", "/smc");
		assertTrue(named, !named.contains("<i>") && named.contains("<b>&lt;i&gt;&quot;Q&#39;s&quot;&lt;/i&gt; (127.0.0.54)</b>")
				&& named.contains("deleteSystem(\"000100000000000000000000000000d4\",\"\\u003ci&gt;\\&quot;Q\\&#39;s\\&quot;\\u003c/i&gt; (127.0.0.54)\");"));
		assertTrue(html, html.contains("<b>127.0.0.53 (WEB-01)</b>") && html.contains("src='/smc/images/icons/systems/server12_32x20.gif'"));
		assertTrue(html.contains("details.jsp?guid=000100000000000000000000000000d3&tabId=1' target='content'><img src='images/icons/hardware.gif' border='0' title='Hardware : Warning'>"));
		assertTrue(html.contains("<td class='healthBg9'>"));
	}

	@Test
	public void reportsInEachFormatAndTheirFailures() throws Exception {
		SmcTestServer.start();
		SmcTestServer.smc.updateSystemDetails(system("000100000000000000000000000000e1", "ZETA", "127.0.0.54", 6));
		SmcTestServer.smc.updateSystemDetails(system("000100000000000000000000000000e2", "alpha, \"2\"", "127.0.0.55", 12));
		String csv = http(session, "/syam/reports", "CMD", "report", "SubCMD", "csv", "reportOn", "group", "group", "-1", "ip", "",
				"sortkey", "2", "reportType", "detailed");
		assertTrue(csv, csv.contains("attachment; filename=\"smc_report.csv\"") && csv.contains("Host name,IP address,Type,Health,System,"));
		assertBefore(csv, "\"alpha, \"\"2\"\"\",127.0.0.55,Server,Critical,Unknown,Warning,Unknown,Unknown,Unknown,Debian GNU/Linux 12,\"Rack 4, Lab 1\",Web,On\r\n",
				"ZETA,127.0.0.54,Server,Normal,");
		String xml = http(session, "/syam/reports", "SubCMD", "gen-xml", "reportOn", "group", "group", "-1", "sortkey", "1", "reportType", "summary");
		assertTrue(xml, xml.contains("attachment; filename=\"smc_report.xml\"") && xml.contains("<report type=\"summary\">\n"));
		assertBefore(xml, "<system><name>ZETA</name><ip>127.0.0.54</ip><type>Server</type><health>Normal</health></system>",
				"<name>alpha, &quot;2&quot;</name>");
		String html = http(session, "/syam/reports?SubCMD=html&CMD=report&reportType=summary&ip=127.0.0.54&group=-1&subGroup=&sortkey=2");
		assertTrue(html, html.contains("<tr><td>ZETA</td><td>127.0.0.54</td><td>Server</td><td>Normal</td></tr>") && !html.contains("alpha"));

		String query = "/syam/reports?SubCMD=html&CMD=report&sortkey=2&subGroup=Debian+GNU%2FLinux+12&";
		assertTrue(http(session, query + "reportType=summary&group=0").contains("An error occurred: The SMC has no license."));
		assertTrue(http(session, query + "reportType=summary&ip=10.9.9.9")
				.contains("An error occurred: There is no managed system with the IP address 10.9.9.9"));
		String form = http(session, query + "reportType=summary&group=x");
		assertTrue(form, form.contains("An error occurred: The report request is not valid.") && form.contains("f1.reportOn[1].click()\""));
		assertTrue(http(session, query + "reportType=summary&group=x&reportOn=group").contains("f1.reportOn[0].click()\""));
	}
}
