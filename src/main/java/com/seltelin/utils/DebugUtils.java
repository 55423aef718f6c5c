package com.seltelin.utils;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

/**
 * 
* Class DebugUtils
* Description: common debug tools
 */
public class DebugUtils {
	
	// Debugging methods
	public static void printDebugTest(){
	    System.out.println("[Debug] Test");
	}
	
	public static void logWithTimestamp(final String msg) {
		Date today = new Date();

		// The Date prints in the JVM's default time zone.
		System.out.println("[" + today + "] msg = " + msg);
	}
	
	public static void printMessage(final String msg) {
	    System.out.println(msg);
	}
	
	public static void printSystemProperties() {
	    String key;

	    // Write out all the current System Properties
	    for (Enumeration e = System.getProperties().propertyNames(); e.hasMoreElements();) {
	        // Write out the key name & value as a simple name-value pair
	        key = (String) e.nextElement();
	        // Console output is written without HTML escaping.
	        printMessage("    " + key + ": " + System.getProperty(key));
	    }
	}

	/**
	 * Dump all the System Properties.
	 * @param out  Use the Writer if calling from a JSP page
	 *        using "out" as the parameter.
	 */
	public static void dumpSystemProperties(JspWriter out) throws IOException {
	    String key;

	    // Write a small description at the top
	    out.println("<h3>System Properties:</h3>");

	    // Open an HTML <PRE> tag (allows easier viewing)
	    out.println("<pre>");

	    // Write out all the current System Properties
	    for (Enumeration e = System.getProperties().propertyNames(); e.hasMoreElements();) {
	        // Write out the key name & value as a simple name-value pair
	        key = (String) e.nextElement();
	        // Keys and values are escaped because values such as paths may contain '<' or '&'.
	        out.println("    " + escapeHtml(key) + ": " + escapeHtml(System.getProperty(key)));
	    }

	    // Terminate the HTML <PRE> tag
	    out.println("</pre>");
	}

	/**
	 * Dump all the current session attributes.
	 * @param session  The current session object
	 * @param out      Use the Writer if calling from a JSP page
	 *                 using "out" as the parameter.
	 */
	public static void dumpSessionAttributes(HttpSession session, JspWriter out) throws IOException {
	    Enumeration names = session.getAttributeNames();
	    String key        = null;

	    // Dump all the session attributes
	    out.println("<h3>Session Attributes:</h3>");
	    out.println("<pre>");
	    while(names.hasMoreElements()) {
	        key = (String) names.nextElement();
	        Object val = session.getAttribute(key);
	        out.println("<b> " + escapeHtml(key) + " = </b>" + escapeHtml(String.valueOf(val)));
	    }
	    out.println("</pre>");
	}

	public static void dumpParameters(HttpServletRequest request, HttpServletResponse response) throws IOException {
		dumpParameters(request,response,false);
	}

	public static void dumpParameters(HttpServletRequest request, HttpServletResponse response, boolean useConsole) throws IOException {
		PrintWriter out = null;
		PrintStream console = System.out;
		StringBuffer sb = new StringBuffer();

		// The writer is fetched only for page output, so console mode leaves the response free to
		// use getOutputStream, which cannot follow getWriter.
		if (!useConsole)
			out = response.getWriter();

		String key = null;

		Enumeration locNames = request.getParameterNames();
		Vector namesVec = new Vector();
		String[] params;

		// Get parameter keys
		if (locNames.hasMoreElements()) {
			while (locNames.hasMoreElements()) {
				namesVec.add(locNames.nextElement());
			}
		}
		// Names are Strings and sort in natural order, so the dump order does not depend on the
		// container's enumeration order.
		Collections.sort(namesVec); // sort

		// Print
		sb.append("<h3>Parameters:</h3>\n");
		sb.append("<pre>\n");
		for (int i = 0; i < namesVec.size(); i++) {
			key = (String) namesVec.elementAt(i);
			params = request.getParameterValues(key);

			if (params != null) {
				sb.append("<b> " + escapeHtml(key) + " = </b>");
				// Extra values follow on their own lines with a leading comma: a=1&a=2 gives "<b>
				// a = </b>1", then ", 2".
				sb.append(escapeHtml(params[0]) + "\n");
				for (int j = 1; j < params.length; j++) {
					sb.append(", " + escapeHtml(params[j]) + "\n");
				}
			}
		}
		sb.append("</pre>\n");

		// Console output keeps the same HTML markup as the page version.
		if (useConsole) {
			console.println(sb.toString());
		} else {
			out.println(sb.toString());
		}
	}// dumpParameters

	// Escapes text before it is embedded in HTML output
	private static String escapeHtml(String text) {
		// A null input yields the text "null", matching how String.valueOf renders null attribute
		// and map values.
		if (text == null) {
			return "null";
		}
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each character is mapped once, so "a<b" becomes "a&lt;b" and an existing "&lt;"
			// becomes "&amp;lt;" rather than passing through.
			switch (c) {
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '&':
				escaped.append("&amp;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	public static void dumpObject(JspWriter out, Object obj) throws IOException {
	        Iterator iterator = null;
	        Object key = null;
	        Object value = null;

	        // obj must be non-null; only Map entries are listed, and any other type prints just
	        // the heading.
	        out.println("<h3>" + obj.getClass().getName() + " dump</h3>");
	        if (obj instanceof Map) {
	            Map map = (Map) obj;
	            iterator = map.keySet().iterator();
	            while (iterator.hasNext()) {
	                key = iterator.next();
	                value = map.get(key);
	                out.println("<li>" + escapeHtml(String.valueOf(key)) + "=" + escapeHtml(String.valueOf(value)));
	            }
	        }
	    }
}
