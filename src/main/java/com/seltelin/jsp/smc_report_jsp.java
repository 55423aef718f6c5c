/*
 * Renders the report request page, but first forwards to the login page if the session has no
 * non-blank username. The form lets the user pick a group category and subgroup or a single IP
 * address, a sort key, and a summary or detailed type. Earlier request parameters are echoed back
 * as the selected state. Subgroup names come from a service looked up over RMI and are written
 * into sorted JavaScript arrays, which swapReportOn copies into the subGroup select. When a msg
 * attribute is set and SubCMD is html, the page shows only the error and a close button instead of
 * the form.
 */
package com.seltelin.jsp;

import com.seltelin.i18n.BundleFormatter;
import com.seltelin.smc.ManagedSystem;
import com.seltelin.smc.SmcServiceInterface;
import com.seltelin.smc.log.EventLogEntry;
import com.seltelin.utils.FormUtil;

import java.io.IOException;
import java.rmi.Naming;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * The container calls _jspService for each request; the fields below are instance fields, not
 * locals of that method.
 */
public class smc_report_jsp extends HttpJspBase
    {

    EventLogEntry[] eventLogEntries;
    Locale locale = null;
    /**
     * Assigned at the start of each request from the application attribute appLocale, and read for
     * every label and message the page writes.
     */
    ResourceBundle bundle = null;

    /**
     * Returns the static list of included page paths filled in the initializer below.
     */
    public List getIncludes() {
        return _jspx_dependants;
    }

    private static Vector _jspx_dependants;

    static {
        // Filled once when the class loads, with the single include path.
        _jspx_dependants = new Vector(1);
        _jspx_dependants.add("/includes/loginCheck.jsp");
    }

    /**
     * Writes the whole response in one pass: login check, parameter reading, then either the form
     * with its script or the error-only view, then the closing tags. Any Throwable goes to the
     * catch block, which clears buffered output and passes it to the page context's error
     * handling. The finally block releases the page context on every exit.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // Requests a session (true) and an 8192-byte buffer with autoflush. Nothing is written
            // before the login check, so the forward below meets an uncommitted response, and the
            // catch block can discard partial markup still in the buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

                 // send users without a logged-in name to the login page
                 if (session.getAttribute("username") == null ||
                         "".equals(((String)session.getAttribute("username")).trim())){
                     // Both a missing and a whitespace-only username count as not logged in; for
                     // example "  " trims to "". The return keeps the rest of the page from being
                     // written after the forward.
                     application.getRequestDispatcher("/login.jsp").forward(request, response);
                     return;
                 }

            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            response.setCharacterEncoding( "UTF-8" );
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");

    // Uses the locale stored on the application, not the request's locale. If appLocale is unset,
    // the cast yields null and getBundle throws a NullPointerException, which the outer catch
    // hands to the error handling.
    bundle = ResourceBundle.getBundle("com/syam/i18n/Resources",
            (Locale) application.getAttribute("appLocale"));
    BundleFormatter bf = new BundleFormatter();

    // relative path to the context
    String contextPath = request.getContextPath();
    // Prefix printed before msg, both in the form's error area and in the error-only view.
    String errorText = bundle.getString("admin_error_occurred");
    String closeText = bundle.getString("admin_btn_close_window");

    // message that gets displayed on error
    String msg = (String) request.getAttribute("msg");
	// Turning a missing msg into an empty string lets the later msg.equals checks run without null
	// tests.
	if(msg == null){ msg = ""; }

    int start = -1;
    int end = -1;


    // report on what - single sys or group
    String subGroup = request.getParameter("subGroup");
    String ip = request.getParameter("ip");
    // reportOn is expected to be singleSys or group; when it is missing, the single-system radio
    // is the one marked checked.
    String reportOn = request.getParameter("reportOn");

    // group is an int (-1 = ALL)
    String group = request.getParameter("group");

    // sortkey is either 2 (NAME) or 1 (IP)
    String sortkey = request.getParameter("sortkey");

    // summary or detailed
    String reportType = request.getParameter("reportType");

    // parts of the IP address
    String ip1 = request.getParameter("ip1");
    String ip2 = request.getParameter("ip2");
    String ip3 = request.getParameter("ip3");
    String ip4 = request.getParameter("ip4");
    // SubCMD names the requested output (csv, gen-xml or html). On this page only html matters:
    // together with a non-empty msg it selects the error-only view.
    String subCmd = "";
    if(null != request.getParameter("SubCMD")) {
        subCmd = request.getParameter("SubCMD").trim();
    }


            out.write("\r\n\r\n\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n    ");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n\t");
            out.write("<title>");
            out.print( bundle.getString("admin_report") );
            out.write("</title>\r\n    ");
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            out.print( contextPath );
            out.write('/');
            out.print( bundle.getString("admin_css_file") );
            out.write("\">\r\n    ");
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            out.print( contextPath );
            out.write('/');
            out.print( bundle.getString("admin_custom_css_file") );
            out.write("\">\r\n    ");
            out.write("<script src='");
            out.print( contextPath );
            out.write("/scripts/common.js'>");
            out.write("</script>\r\n    ");
            out.write("<script src='");
            out.print( contextPath );
            out.write("/scripts/session.js'>");
            out.write("</script>\r\n");
            out.write("</head>\r\n\r\n");
            out.write("<body class='alerts' onLoad=\"updateSessionInfo(),");
 // Clicks the radio that matches the submitted reportOn when the page loads, which runs its
 // swapReportOn handler so the enabled fields fit the choice. Index 0 is the group radio and 1 the
 // single-system radio, in the order they are written below. Example: reportOn=group clicks index
 // 0, which disables the four IP boxes and clears ip.
 if(null != reportOn && reportOn.compareToIgnoreCase("singleSys")!=0){ out.print("f1.reportOn[0].click()"); } else { out.print("f1.reportOn[1].click()");} 
            out.write("\">\r\n\r\n");
            out.write("<div class='header' style='text-align:center;'>");
            out.print( bundle.getString("admin_report") );
            out.write("</div>");
            out.write("<br>");
            out.write("<br>\r\n\r\n");
 // The form is shown unless msg is non-empty and SubCMD is html. For example, msg="x" with
 // SubCMD=csv still shows the form with the error at its top, while msg="x" with SubCMD=html shows
 // only the error and a close button.
 if( msg.equals("") || !"html".equals(subCmd) ){ 
            out.write("\r\n\r\n");
            out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n");
            out.write("<!-- row that contains the \"event log\" tab -->\r\n");
            out.write("<tr>\r\n\t");
            out.write("<td colspan=\"3\">\r\n\t\t");
            out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    \t");
            out.write("<tr valign=\"bottom\">\r\n        \t");
            out.write("<td width=\"10\">");
            out.write("<div class=\"tabPadding\">&nbsp;");
            out.write("</div>");
            out.write("</td>\r\n        \t");
            out.write("<td>\r\n            \t");
            out.write("<div class='tabUp' id=\"tab_0\">");
            out.write("<img src=\"");
            out.print( contextPath );
            out.write("/images/icons/report.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            \t&nbsp;");
            out.print( bundle.getString("admin_report") );
            out.write("\r\n            \t");
            out.write("</div>\r\n        \t");
            out.write("</td>\r\n        \t");
            out.write("<td width=\"100%\">");
            out.write("<div class=\"tabPadding\">&nbsp;");
            out.write("</div>");
            out.write("</td>\r\n    \t");
            out.write("</tr>\r\n    \t");
            out.write("</table>\r\n    ");
            out.write("</td>\r\n");
            out.write("</tr>\r\n");
            out.write("<tr>\r\n    ");
            out.write("<td class=\"vertLine\">");
            out.write("<img src=\"");
            out.print( contextPath );
            out.write("/images/clear.gif\">");
            out.write("</td>\r\n    ");
            out.write("<td bgcolor=\"white\" width=\"100%\">\r\n    \t");
            out.write("<form name=\"frm1\" id=\"frm1\" method=\"POST\" action=\"");
            out.print( contextPath );
            // Posts to the reports path, together with the hidden CMD, ip and SubCMD fields
            // written after the table. Each button sets SubCMD before it submits.
            out.write("/syam/reports\">\r\n    \t");
            out.write("<div class='contentContainer'>\r\n\r\n        ");
            out.write("<div class='errorMsg'>");
 // The error line appears only when msg is non-empty, prefixed with the localized error text.
 if ( !msg.equals("") ) { out.print(errorText + msg); }
            out.write("</div>\r\n        ");
            out.write("<br>\r\n\r\n\r\n        ");
            out.write("<table border=\"0\" style='width: 720px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n\r\n        ");
            out.write("<tr>\r\n\r\n        \t");
            out.write("<td style='width:200px; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
            out.print( bundle.getString("admin_report_on") );
            out.write("</td>\r\n        \t");
            out.write("<td style='width:1px'>");
            out.write("<!-- SPACE -->");
            out.write("</td>\r\n        \t");
            out.write("<td style='width:519px'>");
            out.write("</td>\r\n\r\n        ");
            out.write("</tr>\r\n        ");
            out.write("<tr>\r\n\r\n\r\n\t\t    ");
            out.write("<td class='reportNormal'>");
            out.write("<input type=\"radio\" name=\"reportOn\" onClick=\"swapReportOn('group')\" value=\"group\" ");
 if(null != reportOn && reportOn.compareToIgnoreCase("group")==0){ out.print("checked"); }
            out.write('>');
            out.print( bundle.getString("admin_report_group") );
            out.write("</td>\r\n\r\n\t\t    ");
            out.write("<td>");
            out.write("<!-- SPACE -->");
            out.write("</td>\r\n\t\t    ");
            out.write("<td class='reportNormal'>\r\n\r\n\t\t\t\t");
            // Option order fixes the indices the script depends on: index 0 has value -1 (all), 1
            // has value 2, 2 has value 1, and 3 has value 0. swapReportOn fills subGroup from
            // fGroups, lGroups or oGroups for indices 1, 2 and 3, which were loaded with
            // categories 2, 1 and 0, so each index matches its option value.
            out.write("<select name='group' onChange=\"swapReportOn('drop')\" class=\"input short\">\r\n\t\t\t\t\t");
            out.write("<option value='-1'");
 // A missing group, or -1, marks the all option as selected.
 if(group == null || group.compareTo("-1")==0){ out.print("selected"); } 
            out.write('>');
            out.print( bundle.getString("admin_all") );
            out.write("\r\n\t\t\t\t\t");
            out.write("<option value='");
            out.print( 2 );
            out.write("' ");
 // Compares against the same number written as the option value, so a resubmitted group restores
 // its selection.
 if(group != null && group.compareTo(Integer.toString(2)) == 0){ out.print("selected"); } 
            out.write('>');
            out.print( bundle.getString("admin_details_system_function") );
            out.write("\r\n\t\t\t\t\t");
            out.write("<option value='");
            out.print( 1 );
            out.write("' ");
 if(group != null && group.compareTo(Integer.toString(1)) == 0){ out.print("selected"); } 
            out.write('>');
            out.print( bundle.getString("admin_details_system_location") );
            out.write("\r\n\t\t\t\t\t");
            out.write("<option value='");
            out.print( 0 );
            out.write("' ");
 if(group != null && group.compareTo(Integer.toString(0)) == 0){ out.print("selected"); } 
            out.write('>');
            out.print( bundle.getString("admin_details_system_os") );
            out.write("\r\n\t\t\t\t");
            out.write("</select>\r\n\r\n\t\t    \t");
            out.write("<!-- ");
            out.write("<input type=\"text\" name='subGroup'> -->\r\n\t\t    \t");
            // Written empty; its options are added in the browser by swapReportOn('drop') from the
            // arrays in the script below.
            out.write("<select name='subGroup' class=\"input short\">\r\n\t\t    \t");
            out.write("</select>\r\n\r\n\t\t    ");
            out.write("</td>\r\n        ");
            out.write("</tr>\r\n        ");
            out.write("<tr>\r\n        \t");
            out.write("<td class='reportNormal'>");
            out.write("<input type=\"radio\" name=\"reportOn\" onClick=\"swapReportOn('single')\" value=\"singleSys\" ");
 if(null==reportOn || reportOn.compareToIgnoreCase("singleSys")==0){ out.print("checked"); }
            out.write('>');
            out.print( bundle.getString("admin_report_single_system") );
            out.write("</td>\r\n        \t");
            out.write("<td>");
            out.write("<!-- SPACE -->");
            out.write("</td>\r\n        \t");
            out.write("<td class='reportNormal'>\r\n                ");
            out.write("<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip1\" value=\"");
 // Each submitted octet is passed through FormUtil.escapeHtml before it is written into its value
 // attribute.
 if(null!=ip1){ out.print(FormUtil.escapeHtml(ip1)); }
            out.write("\">.\r\n        \t\t");
            out.write("<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip2\" value=\"");
 if(null!=ip2){ out.print(FormUtil.escapeHtml(ip2)); }
            out.write("\">.\r\n        \t\t");
            out.write("<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip3\" value=\"");
 if(null!=ip3){ out.print(FormUtil.escapeHtml(ip3)); }
            out.write("\">.\r\n        \t\t");
            out.write("<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip4\" value=\"");
 if(null!=ip4){ out.print(FormUtil.escapeHtml(ip4)); }
            out.write("\">\r\n        \t");
            out.write("</td>\r\n        ");
            out.write("</tr>\r\n        ");
            out.write("<tr>\r\n        \t");
            out.write("<td colspan=3 style=\"height:20px\">");
            out.write("<!--spacer row-->");
            out.write("</td>\r\n        ");
            out.write("</tr>\r\n        ");
            out.write("<tr>\r\n        \t");
            out.write("<td class='reportBold'>");
            out.print( bundle.getString("admin_report_sorting") );
            out.write("</td>\r\n        \t");
            out.write("<td>");
            out.write("<!-- SPACE -->");
            out.write("</td>\r\n        \t");
            out.write("<td class='reportBold'>");
            out.print( bundle.getString("admin_report_report_type") );
            out.write("</td>\r\n\t        ");
            out.write("</tr>\r\n\t\t");
            out.write("<tr>\r\n        \t");
            out.write("<td class='reportNormal'>");
            out.write("<input type=\"radio\" name=\"sortkey\" value=\"2\" ");
 // Host name (value 2) is checked when no sortkey was submitted; the IP option (value 1) is
 // checked only on an exact match.
 if(null == sortkey || sortkey.compareTo("2")==0){ out.print("checked"); }
            out.write('>');
            out.print( bundle.getString("managed_system_hostname") );
            out.write("</td>\r\n        \t");
            out.write("<td>");
            out.write("<!-- SPACE -->");
            out.write("</td>\r\n        \t");
            out.write("<td class='reportNormal'>");
            out.write("<input type=\"radio\" name=\"reportType\" value=\"summary\" ");
 // Summary is checked when reportType is missing; detailed is checked only on an exact match.
 if(null == reportType || reportType.compareTo("summary")==0){ out.print("checked"); }
            out.write('>');
            out.print( bundle.getString("admin_report_summary") );
            out.write("</td>\r\n        ");
            out.write("</tr>\r\n\t\t");
            out.write("<tr>\r\n        \t");
            out.write("<td class='reportNormal'>");
            out.write("<input type=\"radio\" name=\"sortkey\" value=\"1\" ");
 if(null!=sortkey && sortkey.compareTo("1")==0){ out.print("checked"); }
            out.write('>');
            out.print( bundle.getString("managed_system_ip") );
            out.write("</td>\r\n        \t");
            out.write("<td>");
            out.write("<!-- SPACE -->");
            out.write("</td>\r\n        \t");
            out.write("<td class='reportNormal'>");
            out.write("<input type=\"radio\" name=\"reportType\" value=\"detailed\" ");
 if(null!=reportType && reportType.compareTo("detailed")==0){ out.print("checked"); }
            out.write('>');
            out.print( bundle.getString("admin_report_detailed") );
            out.write("</td>\r\n        ");
            out.write("</tr>\r\n        ");
            out.write("<tr>\r\n\t\t\t");
            out.write("<td colspan=4 style=\"height:20px\">");
            out.write("<!--spacer row-->");
            out.write("</td>\r\n        ");
            out.write("</tr>\r\n\t\t");
            out.write("<tr>\r\n\t\t\t");
            out.write("<td colspan=4>\r\n\t\t\t\t");
            out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"3\">\r\n\t\t\t\t\t");
            out.write("<tr>\r\n\t\t\t\t\t\t");
            out.write("<td align=\"top\" style='font-size: 12px; padding-left:5px; padding-right: 5px;'>");
            // If the single-system radio (index 1) is checked, joins the four octets into the
            // hidden ip field, for example 10, 0, 0, 7 into 10.0.0.7. It then sets SubCMD to csv
            // and posts only if validateForm returns true.
            out.write("<input type=\"button\" class=\"btn\" onClick=\"if(f1.reportOn[1].checked){f1.ip.value=f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;}f1.SubCMD.value='csv';if(validateForm()){f1.submit();}\" value=\"");
            out.print( bundle.getString("admin_report_generate_csv") );
            out.write("\">");
            out.write("</td>\r\n\t\t\t\t\t\t");
            out.write("<td align=\"top\">");
            // Same flow as the CSV button, but SubCMD is set to gen-xml.
            out.write("<input type=\"button\" class=\"btn\" onClick=\"if(f1.reportOn[1].checked){f1.ip.value=f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;}f1.SubCMD.value='gen-xml';if(validateForm()){f1.submit();}\" value=\"");
            out.print( bundle.getString("admin_report_generate_xml") );
            out.write("\">");
            out.write("</td>\r\n\t\t\t\t\t\t");
            out.write("<td align=\"top\" style='font-size: 12px; padding-left:5px; padding-right: 5px;'>");
            // Does not post the form: openHtmlView builds a GET query string and opens it in a new
            // window.
            out.write("<input type=\"button\" class=\"btn\" onClick=\"openHtmlView()\" value=\"");
            out.print( bundle.getString("admin_report_generate_html") );
            out.write("\">");
            out.write("</td>\r\n\t\t\t\t\t");
            out.write("</tr>\r\n\t\t\t\t");
            out.write("</table>\r\n\t\t\t");
            out.write("</td>\r\n        ");
            out.write("</tr>\r\n        ");
            out.write("</table>\r\n\r\n\t");
            out.write("</td>\r\n\t");
            out.write("<td class=\"vertLine\">");
            out.write("<img src=\"");
            out.print( contextPath );
            out.write("/images/clear.gif\">");
            out.write("</td>\r\n");
            out.write("</tr>\r\n\r\n");
            out.write("<tr>\r\n");
            out.write("<td class=\"hortLine\" colspan=\"3\">");
            out.write("<img src=\"");
            out.print( contextPath );
            out.write("/images/clear.gif\">");
            out.write("</td>\r\n");
            out.write("</tr>\r\n\t");
            // These hidden fields are inside the form, so every submit sends them. ip stays empty
            // for group reports because swapReportOn('group') clears it.
            out.write("<input type=\"hidden\" name=\"CMD\" value=\"report\">\r\n\t");
            out.write("<input type=\"hidden\" name=\"ip\" value=\"\">\r\n\t");
            out.write("<input type=\"hidden\" name=\"SubCMD\">\r\n\r\n");
            out.write("</form>\r\n");
            out.write("</table>\r\n\r\n");
            // f1 is the form handle that every inline handler and script function uses, so this
            // script has to come after the form markup.
            out.write("<script language=\"JavaScript\">\r\nvar f1 = document.getElementById('frm1');\r\n");

    // javascript for populating drop down menus
    SmcServiceInterface ssi = null;
    try {
        // The port defaults to 1099 unless the application attribute rmiPort holds another port as
        // a String. The name has no host part, so Naming looks up SmcService on the local
        // registry.
        String port = "1099";
        if(application.getAttribute("rmiPort") != null){
            port = (String)application.getAttribute("rmiPort");
        }
        ssi = (SmcServiceInterface) Naming.lookup("//:" + port + "/SmcService");
    } catch (Exception e) {
        // The failure is printed and rethrown, so the outer catch discards the buffered markup and
        // passes it to the page's error handling.
        e.printStackTrace();
        throw e;
    }


            out.write("\r\n\r\n// variables for manged group swaps\r\n");
// One selector instance is passed to all three group queries below.
com.seltelin.smc.ManagedSystem.GroupSelector groupSelector = new ManagedSystem.GroupSelector();
            out.write("\r\n\r\n// function\r\n");
// Category 2 feeds fGroups. Copying the HashMap into a TreeMap orders the keys naturally, so the
// subgroup names appear sorted. Only the keys are written, and they must be Strings for the cast
// in the loop.
HashMap fGrps = ssi.getManagedGroups(2, groupSelector);
            SortedMap fmap = new TreeMap(fGrps);
            out.write("\r\nfGroups = new Array(");
            // The array length equals the map size, and the loop below fills indices 0 to size-1
            // in key order.
            out.print( fmap.size() );
            out.write(");\r\n");

            int i=0;
            for (Iterator it = fmap.keySet().iterator(); it.hasNext();){
                String ele = (String) it.next();
                // Each key goes through FormUtil.escapeChars before being placed inside the
                // double-quoted script literal. The index advances after each write, so keys B and
                // A give fGroups[0]="A" and fGroups[1]="B".
                out.print("fGroups[" + i++ + "]=" + "\"" + FormUtil.escapeChars(ele) + "\";\n");
            }
            out.write("\r\n\r\n// location\r\n");
// Category 1 feeds lGroups, which swapReportOn uses when group index 2 is selected.
HashMap lGrps = ssi.getManagedGroups(1, groupSelector);
            SortedMap lmap = new TreeMap(lGrps);
            out.write("\r\nlGroups = new Array(");
            out.print( lmap.size() );
            out.write(");\r\n");

            i=0;
            for (Iterator it = lmap.keySet().iterator(); it.hasNext();){
                String ele = (String) it.next();
                out.print("lGroups[" + i++ + "]=" + "\"" + FormUtil.escapeChars(ele) + "\";\n");
            }
            out.write("\r\n\r\n// os\r\n");
// Category 0 feeds oGroups, which swapReportOn uses when group index 3 is selected.
HashMap oGrps = ssi.getManagedGroups(0, groupSelector);
            SortedMap omap = new TreeMap(oGrps);
            out.write("\r\noGroups = new Array(");
            out.print( omap.size() );
            out.write(");\r\n");

            i=0;
            for (Iterator it = omap.keySet().iterator(); it.hasNext();){
                String ele = (String) it.next();
                out.print("oGroups[" + i++ + "]=" + "\"" + FormUtil.escapeChars(ele) + "\";\n");
            }
            // openHtmlView reads the radios by index: reportType[0] means summary, and sortkey[0]
            // means host name, sent as 2. It requires all four octets only when the single-system
            // radio is checked, then opens the reports path in a 600 by 100 window with
            // SubCMD=html, CMD=report, the chosen type and sort key, and group and subGroup passed
            // through hexcode.
            out.write("\r\n\r\n\r\n\r\nfunction openHtmlView(){\r\n\tf1.SubCMD.value='html';\r\n\t//f1.submit();\r\n    \theight=100;\r\n    \twidth=600;\r\n    \tif (screen) {\r\n        \ty = (screen.availHeight - height)/2;\r\n        \tx = (screen.availWidth - width)/2;\r\n    \t}\r\n\r\n\tvar szReportType = null;\r\n\tif(f1.reportType[0].checked){\r\n\t\tszReportType = \"summary\";\r\n\t} else {\r\n\t\tszReportType = \"detailed\";\r\n\t}\r\n\r\n\tvar szSortKey = 0;\r\n\tif(f1.sortkey[0].checked){\r\n\t\tszSortKey = 2;\r\n\t} else {\r\n\t\tszSortKey = 1;\r\n\t}\r\n\r\n\tvar szGroup = f1.group.options[f1.group.selectedIndex].value;\r\n\tvar szSubGroup = f1.subGroup.value;\r\n\r\n\tif(f1.reportOn[1].checked!=true){\r\n\t\t// do nothing\r\n\t} else {\r\n\t\t// else we need all parts of the IP\r\n\t\tif(f1.ip1.value.length!=0&&f1.ip2.value.length!=0&&f1.ip3.value.length!=0&&f1.ip4.value.length!=0){\r\n\t\t\tf1.ip.value = f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;\r\n\t\t} else {\r\n\t\t\talert(\"");
            // The same localized IP error text is written into the alerts of both openHtmlView and
            // validateForm.
            out.print( bundle.getString("admin_report_ip_error") );
            out.write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\t/// debugging ///\r\n\t//alert(\"SortType:\"+szReportType+\"\\nSortKey=\"+szSortKey+\"\\nSubGroup=\"+szSubGroup+\"\\nGroup=\"+szGroup+\"\\nip=\"+f1.ip.value);\r\n\t////////////////\r\n    var urlParams = 'SubCMD=html&CMD=report&reportType=' + szReportType +\r\n        '&ip=' + f1.ip.value +\r\n        '&group=' + hexcode(szGroup) +\r\n        '&subGroup=' + hexcode(szSubGroup) +\r\n        '&sortkey=' + szSortKey;\r\n\twindow.open('");
            out.print( contextPath );
            // validateForm lets group reports through without checks. For single-system reports it
            // needs each of the four octet boxes to be non-empty, joins them into ip, and returns
            // true; otherwise it alerts and returns false, which stops the CSV and XML buttons
            // from submitting.
            out.write("/syam/reports?'+urlParams,'','width='+width+',height='+height+',screenX='+x+',screenY='+y+',top='+100+',scrollbars=yes,menubar=no,left='+x);\r\n}\r\n\r\nfunction validateForm(){\r\n\r\n\tif(f1.reportOn[0].checked==true){\r\n\t\treturn true;\r\n\t} else {\r\n\t\t// else we need all parts of the IP\r\n\t\tif(f1.ip1.value.length!=0&&f1.ip2.value.length!=0&&f1.ip3.value.length!=0&&f1.ip4.value.length!=0){\r\n\t\t\tf1.ip.value = f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;\r\n\t\t    return true;\r\n        } else {\r\n\t\t\talert(\"");
            out.print( bundle.getString("admin_report_ip_error") );
            // swapReportOn('single') disables the group controls, enables the octets and rebuilds
            // ip. 'group' disables the octets, clears ip, and enables subGroup only when a
            // specific category is selected. 'drop' empties subGroup and refills it from the array
            // for the selected index.
            out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction swapReportOn(button){\r\n\r\n    if (button == \"single\"){\r\n\t\tf1.group.disabled=true;\r\n\t\tf1.subGroup.disabled=true;\r\n\t\tf1.ip1.disabled=false;\r\n\t\tf1.ip2.disabled=false;\r\n\t\tf1.ip3.disabled=false;\r\n\t\tf1.ip4.disabled=false;\r\n\t    f1.ip.value = f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;\r\n    } else if (button == \"group\"){\r\n\t\tf1.ip1.disabled=true;\r\n\t\tf1.ip2.disabled=true;\r\n\t\tf1.ip3.disabled=true;\r\n\t\tf1.ip4.disabled=true;\r\n\t\tf1.ip.value=\"\";\r\n        f1.group.disabled=false;\r\n\t\tif(f1.group.selectedIndex != 0){\r\n\t\t\tf1.subGroup.disabled=false;\r\n\t\t} else {\r\n\t\t\tf1.subGroup.disabled=true;\r\n\t\t}\r\n\r\n\t} else if (button == \"drop\"){\r\n\t\tif(f1.group.selectedIndex != 0){\r\n\t\t\tf1.subGroup.disabled=false;\r\n\r\n\t\t    // OS\r\n            if(f1.group.selectedIndex == 3){\r\n              emptySubGroups();\r\n              for(i=0;i");
            out.write("<oGroups.length;i++){\r\n\t\t          var opt = document.createElement(\"OPTION\");\r\n\t\t          opt.value = oGroups[i];\r\n                  opt.text  = oGroups[i];\r\n                  f1.subGroup.options[f1.subGroup.length] = opt;\r\n              }\r\n\t\t    //\r\n            } else if(f1.group.selectedIndex == 2){\r\n              emptySubGroups();\r\n              for(i=0;i");
            out.write("<lGroups.length;i++){\r\n\t\t          var opt = document.createElement(\"OPTION\");\r\n\t\t          opt.value = lGroups[i];\r\n                  opt.text  = lGroups[i];\r\n                  f1.subGroup.options[f1.subGroup.length] = opt;\r\n              }\r\n\t\t    } else if(f1.group.selectedIndex == 1){\r\n                emptySubGroups();\r\n                for(i=0;i");
            // emptySubGroups is declared inside swapReportOn, so only that function can call it.
            // It clears options from the end down to index 0, so removing one option does not
            // shift the ones still to be cleared.
            out.write("<fGroups.length;i++){\r\n                var opt = document.createElement(\"OPTION\");\r\n                opt.value = fGroups[i];\r\n                opt.text  = fGroups[i];\r\n                f1.subGroup.options[f1.subGroup.length] = opt;\r\n              }\r\n\t\t    }\r\n\r\n\r\n        } else {\r\n\t\t\tf1.subGroup.disabled=true;\r\n\t\t}\r\n\t}\r\n\r\n    function emptySubGroups(){\r\n        size = f1.subGroup.length;\r\n        for(i=size;i>=0;i--){\r\n\t\t    //alert(\"size: \"+size);\r\n            f1.subGroup.options[i] = null;\r\n        }\r\n\t}\r\n\r\n\r\n}\r\n");
            out.write("</script>\r\n");
 } else { 
            out.write("\r\n");
            out.write("<div class='errorMsg'>");
            // msg is non-empty here, because this branch is reached only when msg is set and
            // SubCMD is html.
            out.print(errorText + msg);
            out.write("</div>\r\n");
            out.write("<div class='alignCenter'>\r\n");
            out.write("<form>\r\n");
            out.write("<input type='button' value='");
            out.print( closeText );
            // The only control in this view is a button that closes the current window; no form
            // fields or script are written.
            out.write("' onClick='self.close();' class='btn'>\r\n");
            out.write("</form>\r\n");
            out.write("</div>\r\n\r\n");
 } 
            out.write("\r\n");
            // Both branches end with these closing tags.
            out.write("</body>\r\n");
            out.write("</html>");
        } catch (Throwable t) {
            // Restores the original writer, then clears the buffer so the error output is not
            // mixed with the partial page markup.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Skipped when the failure happened before getPageContext returned, because there is
            // then no context to handle it.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, including the early return after the login forward, so the page
            // context always goes back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
