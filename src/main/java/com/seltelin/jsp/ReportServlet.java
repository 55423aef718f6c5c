package com.seltelin.jsp;

import com.seltelin.health.HealthStatus;
import com.seltelin.i18n.ModeResourceBundle;
import com.seltelin.smc.CentralLicenseExpiredException;
import com.seltelin.smc.CentralLicenseUninitializedException;
import com.seltelin.smc.ManagedGroup;
import com.seltelin.smc.ManagedSystem;
import com.seltelin.smc.SmcServiceInterface;
import com.seltelin.utils.FormUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** The /syam/reports handler of smc_report.jsp: the managed systems as CSV or XML (downloads) or an HTML page, summary or detailed. */
public class ReportServlet extends HttpServlet {

	// XML element names and bundle keys of the columns; a summary has the first four
	private static final String[] FIELDS = { "name", "ip", "type", "health", "systemHealth", "hardwareHealth", "networkHealth",
			"storageHealth", "softwareHealth", "os", "location", "function", "power" };
	private static final String[] LABELS = { "managed_system_hostname", "managed_system_ip", "admin_report_system_type",
			"admin_report_health", "admin_details_tab_system", "admin_details_tab_hardware", "admin_details_tab_network",
			"admin_details_tab_storage", "admin_details_tab_software", "admin_details_system_os",
			"admin_details_system_location", "admin_details_system_function", "admin_report_power_state" };

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String user = (String) request.getSession().getAttribute("username");
		if (user == null || "".equals(user.trim())) {
			request.getRequestDispatcher("/login.jsp").forward(request, response);
			return;
		}
		request.setCharacterEncoding("UTF-8");
		ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources",
				(Locale) getServletContext().getAttribute("appLocale"));
		boolean csv = "csv".equals(request.getParameter("SubCMD"));
		boolean xml = "gen-xml".equals(request.getParameter("SubCMD"));
		// the form sends the address only for one system (the Generate HTML button sends no reportOn)
		String ip = request.getParameter("ip");
		boolean single = ip != null && !"".equals(ip);
		String msg;
		try {
			int group = single ? -1 : Integer.parseInt(request.getParameter("group"));
			Comparator c = "1".equals(request.getParameter("sortkey")) ? (Comparator) new ManagedSystem.GroupSelector()
					: new ManagedSystem.HostnameComparator();
			String port = "1099";
			if (getServletContext().getAttribute("rmiPort") != null) {
				port = (String) getServletContext().getAttribute("rmiPort");
			}
			SmcServiceInterface smc = (SmcServiceInterface) Naming.lookup("//:" + port + "/SmcService");
			List systems = new ArrayList();
			if (group != -1) {
				ManagedGroup managedGroup = (ManagedGroup) smc.getManagedGroups(group, c).get(request.getParameter("subGroup"));
				if (managedGroup != null) {
					systems.addAll(managedGroup.getManagedSystems(false));
				}
			} else {
				for (Iterator it = smc.getManagedSystems().values().iterator(); it.hasNext();) {
					ManagedSystem system = (ManagedSystem) it.next();
					if (!single || ip.equals(system.getIpAddress())) {
						systems.add(system);
					}
				}
				if (single && systems.isEmpty()) {
					throw new IllegalArgumentException(bundle.getString("admin_report_msg_no_system") + " " + ip);
				}
			}
			Collections.sort(systems, c);
			if (csv || xml) {
				response.setContentType(csv ? "text/csv; charset=UTF-8" : "application/xml; charset=UTF-8");
				response.setHeader("Content-Disposition", "attachment; filename=\"smc_report." + (csv ? "csv" : "xml") + "\"");
			} else {
				response.setContentType("text/html; charset=UTF-8");
			}
			write(response.getWriter(), csv, xml, "detailed".equals(request.getParameter("reportType")), systems, bundle,
					request.getContextPath());
			return;
		} catch (NumberFormatException e) {
			msg = bundle.getString("admin_report_msg_bad_request");
		} catch (IllegalArgumentException e) {
			msg = e.getMessage();
		} catch (ConnectException | ConnectIOException | NotBoundException e) {
			msg = bundle.getString("exception_cannot_connect_to_smc");
		} catch (CentralLicenseUninitializedException e) {
			msg = bundle.getString("exception_central_license_uninitialized");
		} catch (CentralLicenseExpiredException e) {
			msg = bundle.getString("exception_central_license_expired");
		} catch (Exception e) {
			msg = e.toString();
		}
		request.setAttribute("msg", FormUtil.escape(msg));
		request.getRequestDispatcher("/smc_report.jsp").forward(request, response);
	}

	/** Writes the report of the systems: CSV, XML or (neither) an HTML page. */
	private static void write(PrintWriter out, boolean csv, boolean xml, boolean detailed, List systems,
			ModeResourceBundle bundle, String contextPath) {
		int columns = detailed ? FIELDS.length : 4;
		if (xml) {
			out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report type=\"" + (detailed ? "detailed" : "summary") + "\">\n");
		} else {
			if (!csv) {
				out.print("<html>\n<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title>"
						+ FormUtil.escapeHtml(bundle.getString("admin_report")) + "</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\""
						+ contextPath + "/" + bundle.getString("admin_css_file") + "\"></head>\n<body class='alerts'>\n<table class='report'>\n<tr>");
			}
			for (int i = 0; i < columns; i++) {
				String label = bundle.getString(LABELS[i]);
				out.print(csv ? (i > 0 ? "," : "") + csv(label) : "<th>" + FormUtil.escapeHtml(label) + "</th>");
			}
			out.print(csv ? "\r\n" : "</tr>\n");
		}
		for (int s = 0; s < systems.size(); s++) {
			String[] row = row((ManagedSystem) systems.get(s), bundle);
			out.print(csv ? "" : xml ? "  <system>" : "<tr>");
			for (int i = 0; i < columns; i++) {
				out.print(csv ? (i > 0 ? "," : "") + csv(row[i])
						: xml ? "<" + FIELDS[i] + ">" + FormUtil.escape(row[i]) + "</" + FIELDS[i] + ">" : "<td>" + FormUtil.escape(row[i]) + "</td>");
			}
			out.print(csv ? "\r\n" : xml ? "</system>\n" : "</tr>\n");
		}
		if (xml) {
			out.print("</report>\n");
		} else if (!csv) {
			out.print("</table>\n<form><input type='button' class='btn' value='"
					+ FormUtil.escapeHtml(bundle.getString("admin_btn_close_window")) + "' onClick='self.close();'></form>\n</body>\n</html>\n");
		}
	}

	/** The report's texts of a system, in the order of FIELDS. */
	private static String[] row(ManagedSystem system, ModeResourceBundle bundle) {
		return new String[] { system.getSystemName(), system.getIpAddress(),
				text(bundle, "admin_report_system_type_" + system.getSystemType(), system.getSystemType()),
				HealthStatus.getDescription(system.getSystemStatus()), HealthStatus.getDescription(system.getSubsystemStatus()),
				HealthStatus.getDescription(system.getServerboardStatus()), HealthStatus.getDescription(system.getNetworkStatus()),
				HealthStatus.getDescription(system.getStorageStatus()), HealthStatus.getDescription(system.getSoftwareStatus()),
				system.getSystemOs(), system.getLocation(), system.getFunction(),
				text(bundle, "admin_report_power_state_" + system.getPowerState(), system.getPowerState()) };
	}

	private static String text(ModeResourceBundle bundle, String key, int code) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return Integer.toString(code);
		}
	}

	private static String csv(String value) {
		return value.matches("(?s).*[\",\r\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
	}
}
