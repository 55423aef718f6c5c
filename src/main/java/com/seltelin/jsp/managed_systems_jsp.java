/*
 * Renders the managed systems tree page for a logged-in user: either groups of managed systems
 * fetched over RMI from the SmcService, or the single local system. _jspService first checks the
 * session, then resolves the subgroup, state filter, group-by and sort choices. Each choice comes
 * from a request parameter, else a cookie, else a default, and is written back as a cookie. A
 * delete action posted by the page's own form removes a system through the same RMI service before
 * the tree is drawn, so the redrawn list already reflects it. In central mode renderGroupHeader,
 * renderSystem and renderGroupFooter are called in that order for each group to fill a buffer that
 * is printed after the filter form; in sml mode the LocalSystem markup is written straight to out.
 * The element ids written by these methods must match the ids named in the showHide and swapImage
 * JavaScript calls.
 */
package com.seltelin.jsp;

import com.seltelin.agent.LocalSystem;
import com.seltelin.health.HealthStatus;
import com.seltelin.i18n.ModeResourceBundle;
import com.seltelin.smc.CentralLicenseExpiredException;
import com.seltelin.smc.CentralLicenseUninitializedException;
import com.seltelin.smc.ManagedSystem;
import com.seltelin.smc.SmcServiceInterface;
import com.seltelin.utils.FormUtil;

import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * A page class served through _jspService; it keeps no instance fields, so all per-request values
 * live in local variables and are passed into the render helpers.
 */
public class managed_systems_jsp extends HttpJspBase
{
    /**
     * Shared by all requests; receives a warning when groupBy text fails to parse and when the
     * central tree hits an unexpected error.
     */
    private static Logger logger = Logger.getLogger(managed_systems_jsp.class.getName());

    /**
     * Opens one group block and leaves a row, a cell and a div open, so every call must be
     * followed by renderSystem calls for its members and then renderGroupFooter. groupHealth
     * selects the CSS classes: a health of 2 gives 'msGroup msGroup2' on the header table, the
     * title div and the member div.
     */
    public String renderGroupHeader(String groupNum, String group, int groupHealth)
    {
        // One id serves as the member div's id, as the arrow image id with the 'arrow_' prefix,
        // and as the showHide target, so clicking either the arrow or the title toggles the same
        // div.
        String groupIdNoSpaces = FormUtil.toElementId(group);
        // The closing div starts visible (display empty), and the systems appended after this
        // header end up inside it until renderGroupFooter closes it.
        return new StringBuffer()
            .append("<tr>")
            .append("   <td>")
            .append("       <table border='0' cellpadding'0' cellspacing='0' class='msGroup msGroup")
            .append(groupHealth)
            .append("' width='100%'>")
            .append("       <tr valign='middle'>")
            .append("           <td class='msArrow'><a href='javascript:showHide(\"").append(groupIdNoSpaces).append("\");' onClick='swapImage(\"arrow_").append(groupIdNoSpaces).append("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'><img src='/images/icons/misc/ms_arrow_down.gif' id='arrow_").append(groupIdNoSpaces).append("' border='0' align='absmiddle'></a></td>\n")
            .append("           <td><a href='javascript:showHide(\"").append(groupIdNoSpaces).append("\");' onClick='swapImage(\"arrow_").append(groupIdNoSpaces).append("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'><div class='msGroup msGroup").append(groupHealth).append("'>").append(FormUtil.toHtml(group)).append("</div></a></td>\n")
            .append("       </tr>")
            .append("       </table>")
            .append("       <div id='").append(groupIdNoSpaces).append("' style='display:;'  class='msGroup msGroup").append(groupHealth).append("'>\n")
            .toString();
    }

    /**
     * Render a managed system
     * 
     * @param system ManagedSystem
     * @param bundle ModeResourceBundle
     * @param sortBy Determines if ip or hostname is displayed
     * @param contextPath Application contextPath
     * @return String HTML
     */
    public String renderSystem(ManagedSystem system, ModeResourceBundle bundle, String sortBy, String contextPath)
    {
        // Stays empty when system is null, so a null entry adds nothing to the page.
        StringBuffer returnStr = new StringBuffer();
        if( system != null )
        {
            // The guid is repeated throughout the markup to build matching ids: the link row uses
            // the guid itself, the status-bar row uses 'status' plus the guid, and the icon uses
            // 'img_' plus the guid.
            StringBuffer guid = new StringBuffer(system.getGuid());

            // health and platform together form the icon file names; for platform "server" and
            // health 2 the icon is server2_32x20.gif, and the link swaps it with
            // server2_32x32.gif.
            String ip = system.getIpAddress();
            int health = system.getSystemStatus();
            // Takes the first flag that holds, checked in the order desktop, server, notebook,
            // appliance.
            String platform = null;
            if( system.isDesktop() )
            {
                platform = "desktop";
            }
            else if( system.isServer() )
            {
                platform = "server";
            }
            else if( system.isNotebook() )
            {
                platform = "notebook";
            }
            else if( system.isAppliance() )
            {
                platform = "appliance";
            }

            // HTML generate static name link for managed node
            // should have onclick expand subsystem health status
            String staticNameLinkStr = "";
            // sortBy must not be null, and _jspService always passes a value defaulted to
            // "hostname". Only the exact text "ip" after trimming puts the address first in the
            // label; any other value puts the system name first.
            if( "ip".equals(sortBy.trim()) )
            {
                // The delete link passes the guid and a label such as "ip (name)" to deleteSystem.
                // The label sits in a JavaScript string inside an HTML attribute, so it is run
                // through escapeChars and then escapeHtml, while the bold visible text only needs
                // escapeHtml. The delete icon also follows the health value, e.g. delete2.gif.
                staticNameLinkStr = new StringBuffer()
                    .append("<a href='javascript:deleteSystem(\"")
                    .append(guid)
                    .append("\",\"")
                    .append(FormUtil.escapeHtml(FormUtil.escapeChars(ip)))
                    .append(" (")
                    .append(FormUtil.escapeHtml(FormUtil.escapeChars(system.getSystemName())))
                    .append(")\");'><img src='images/icons/misc/delete")
                    .append(health)
                    .append(".gif' border='0'></a> \n")
                    .append("<a href='javascript:showHide(\"").append(guid)
                    .append("\"),showHide(\"status").append(guid)
                    .append("\"),swapImage(\"img_").append(guid).append("\", \"").append(platform)
                            .append(health).append("_32x20.gif\", \"").append(platform).append(health).append("_32x32.gif\");' class='health")
                            .append(system.getSystemStatus()).append("'><b>").append(FormUtil.escapeHtml(ip)).append(" (")
                            .append(FormUtil.escapeHtml(system.getSystemName())).append(")</b></a><br>\n")
                    .toString();
            }
            else
            {
                // default sort by System name
                staticNameLinkStr = new StringBuffer()
                    .append("<a href='javascript:deleteSystem(\"")
                    .append(guid)
                    .append("\",\"")
                    .append(FormUtil.escapeHtml(FormUtil.escapeChars(system.getSystemName())))
                    .append(" (")
                    .append(FormUtil.escapeHtml(FormUtil.escapeChars(ip)))
                    .append(")\");'><img src='images/icons/misc/delete")
                    .append(health)
                    .append(".gif' border='0'></a> \n")
                    .append("<a href='javascript:showHide(\"").append(guid)
                    .append("\"),showHide(\"status").append(guid)
                    .append("\"),swapImage(\"img_").append(guid).append("\", \"").append(platform)
                            .append(health).append("_32x20.gif\", \"").append(platform).append(
                            health).append("_32x32.gif\");' class='health")
                            .append(system.getSystemStatus()).append("'><b>").append(
                            FormUtil.escapeHtml(system.getSystemName())).append(" (").append(FormUtil.escapeHtml(ip)).append(")</b></a><br>\n")
                    .toString();
            }

            // Each system becomes a div holding a three-row table: the icon and name link, a
            // hidden row of action links, and a hidden row of colored status bars.
            returnStr.append("<div class='msSystem'>");
            // draw a table because every div is a seperate managed system
            returnStr.append("<table border='0' cellpadding='0' class='msNode'>\n");

            // HACK! align to top because table might expand
            returnStr.append("<tr class='alignTop'>\n");

            // The icon cell spans all three rows, and clicking it toggles both hidden rows and
            // swaps the icon size. This image path is prefixed with contextPath, while the other
            // images are relative to the page.
            returnStr.append(new StringBuffer()
                .append("     <td rowspan='3'><a href='javascript:showHide(\"").append(guid).append("\"),showHide(\"status").append(guid).append("\"),swapImage(\"img_").append(guid).append("\", \"").append(platform).append(health).append("_32x20.gif\", \"").append(platform).append(health).append("_32x32.gif\");'><img id='img_")
                .append(guid).append("' src='").append(contextPath)
                .append("/images/icons/systems/")
                .append(platform).append(health).append("_32x20.gif' border='0'></a></td>\n")
                .toString());

            // colspan 14 equals the 14 cells of the link row built below: seven icon cells, six
            // gaps and the wide spacer.
            returnStr.append(new StringBuffer()
                .append("     <td colspan='14' nowrap><img src='images/clear.gif' class='msStatusBarGap'>")
                .append(staticNameLinkStr)
                .append("</td>\n")
                .toString());

            // HACK! end the align to top table align
            returnStr.append("</tr>\n");

            // Hidden at first; showHide with the bare guid, from the icon or the name link,
            // reveals this row.
            returnStr.append(new StringBuffer()
                .append("<tr class='alignTop' id='")
                .append(guid)
                .append("' style='display: none;'>\n")
                .toString());

            // alerts
            returnStr.append(new StringBuffer()
                    .append("     <td width='16px' nowrap><a href='sml_alerts.jsp?guid=")
                    .append(guid)
                    .append("' target='content'><img src='images/icons/alert.gif' border='0' title='")
                    .append(bundle.getString("admin_header_btn_server_alert_matrix"))
                    .append("'></a></td>\n")
                    .toString());

            // Gap cells separate the icons; they count toward the 14 cells that the name cell
            // spans.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // Links into the content frame carry the guid, so the target page can look up the same
            // managed system.
            returnStr.append(new StringBuffer()
                    .append("     <td width='16px' nowrap><a href='remote_management.jsp?guid=")
                    .append(guid)
                    .append("' target='content'><img src='images/icons/remote_management.gif' border='0' title='")
                    .append(bundle.getString("admin_header_btn_remote_management"))
                    .append("'></a></td>\n")
                    .toString());

            // Spacer between the remote management and system icons.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // system
            returnStr.append(new StringBuffer()
                    .append("     <td width='16px' nowrap><a href='details.jsp?guid=")
                    .append(guid)
                    .append("&tabId=0' target='content'><img src='images/icons/system.gif' border='0' title='")
                    .append(bundle.getString("admin_details_tab_system"))
                    .append(" : ")
                    .append(HealthStatus.getDescription(system.getSubsystemStatus()))
                    .append("'></a></td>\n")
                    .toString());

            // Each details link passes a tabId from 0 to 4 (system, hardware, network, storage,
            // software), and its tooltip pairs the localized tab name with
            // HealthStatus.getDescription of that subsystem's status.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // serverboard
            returnStr.append(new StringBuffer()
                    .append("     <td width='16px' nowrap><a href='details.jsp?guid=")
                    .append(guid)
                    .append("&tabId=1' target='content'><img src='images/icons/hardware.gif' border='0' title='")
                    .append(bundle.getString("admin_details_tab_hardware"))
                    .append(" : ")
                    .append(HealthStatus.getDescription(system.getServerboardStatus()))
                    .append("'></a></td>\n")
                    .toString());

            // Spacer between the hardware and network icons.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // network
            returnStr.append(new StringBuffer()
                    .append("     <td width='16px' nowrap><a href='details.jsp?guid=")
                    .append(guid)
                    .append("&tabId=2' target='content'><img src='images/icons/network.gif' border='0' title='")
                    .append(bundle.getString("admin_details_tab_network"))
                    .append(" : ")
                    .append(HealthStatus.getDescription(system.getNetworkStatus()))
                    .append("'></a></td>\n")
                    .toString());

            // Spacer between the network and storage icons.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // storage
            returnStr.append(new StringBuffer()
                    .append("     <td width='16px' nowrap><a href='details.jsp?guid=")
                    .append(guid)
                    .append("&tabId=3' target='content'><img src='images/icons/storage.gif' border='0' title='")
                    .append(bundle.getString("admin_details_tab_storage"))
                    .append(" : ")
                    .append(HealthStatus.getDescription(system.getStorageStatus()))
                    .append("'></a></td>\n")
                    .toString());

            // Spacer between the storage and software icons; the software cell is followed by the
            // wide spacer that completes the 14 cells.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // software
            returnStr.append(new StringBuffer()
                    .append("     <td width='16px' nowrap><a href='details.jsp?guid=")
                    .append(guid)
                    .append("&tabId=4' target='content'><img src='images/icons/software.gif' border='0' title='")
                    .append(bundle.getString("admin_details_tab_software"))
                    .append(" : ")
                    .append(HealthStatus.getDescription(system.getSoftwareStatus()))
                    .append("'></a></td>\n")
                    .toString());

            // spacer for HACK.
            returnStr.append("     <td width='10000px'><img src='images/clear.gif' border='0'></td>\n");

            // Closes the hidden link row.
            returnStr.append("</tr>\n");

            // The status-bar row shares the 'status' plus guid id named in every showHide pair, so
            // it opens and closes together with the link row.
            returnStr.append(new StringBuffer()
                .append("<tr class='alignTop' id='status")
                .append(guid)
                .append("' style='display: none;'>\n")
                .toString());

            // subsystem status bar
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBar'></td>\n");
            // The leading bar and gap cells come before the five colored cells.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // HACK: assume both value and background color will be in same order conveniently
            returnStr.append("     <td class='healthBg").append(
                    system.getSubsystemStatus()).append("'><img src='images/clear.gif' class='msStatusBar'></td>\n");
            // Each colored cell takes its class from one subsystem status; for example, a network
            // status of 3 gives class healthBg3.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
            returnStr.append("     <td class='healthBg").append(
                    system.getServerboardStatus()).append("'><img src='images/clear.gif' class='msStatusBar'></td>\n");
            // Separates the hardware and network bars.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
            returnStr.append("     <td class='healthBg").append(
                    system.getNetworkStatus()).append("'><img src='images/clear.gif' class='msStatusBar'></td>\n");
            // Separates the network and storage bars.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
            returnStr.append("     <td class='healthBg").append(
                    system.getStorageStatus()).append("'><img src='images/clear.gif' class='msStatusBar'></td>\n");
            // Separates the storage and software bars.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
            returnStr.append("     <td class='healthBg").append(
                    system.getSoftwareStatus()).append("'><img src='images/clear.gif' class='msStatusBar'></td>\n");
            // A trailing gap ends the status row.
            returnStr.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");

            // Closes the status row, then the node table and the system div, so each system's
            // markup is self-contained inside its group div.
            returnStr.append("</tr>\n");

            returnStr.append("</table>\n");

            returnStr.append("</div>\n");

            returnStr.append("");
        }
        // Returns an empty string for a null system, and the full markup otherwise.
        return returnStr.toString();
    }

    /**
     * Closes the div, cell and row left open by renderGroupHeader, then adds a 2px spacer row so
     * consecutive groups are separated.
     */
    public String renderGroupFooter()
    {
        return ""
            + "       </div>"
            + "   </td></tr>\n"
            + "<tr><td height='2px'><img src='images/clear.gif' height='1' width='1'></td></tr>\n"
        ;
    }

    /**
     * Convert byte to int
     *
     * @param b byte
     * @return int
     */
    public int byteToInt(byte b)
    {
        // Converts through Byte.intValue, which sign-extends: byte 5 gives 5, byte -1 gives -1.
        // The sml branch uses it to print LocalSystem status values as healthBg class suffixes.
        int i = 0;
        Byte B = new Byte(b);
        i = B.intValue();
        return i;
    }

    /**
     * Extract a cookie value
     *
     * @param cookies Cookie array
     * @param cookieName String
     * @return String
     */
    public String getCookieValue(Cookie[] cookies, String cookieName)
    {
        // Returns "" when cookies is null or no cookie matches, and callers treat "" as absent. A
        // cookie whose value is "" therefore looks the same as a missing one.
        String cookieValue = "";

        if( cookies != null )
        {
            for( int i=0; i<cookies.length; i++ )
            {
                // Names match ignoring case; the loop does not stop at the first match, so the
                // last matching cookie wins. cookieName must be non-null.
                if( cookieName.equalsIgnoreCase(cookies[i].getName()))
                {
                    cookieValue = cookies[i].getValue();
                }
            }
            // Both branches return the same variable; the null check only skips the loop.
            return cookieValue;
        }
        else
        {
            return cookieValue;
        }
    }

    /**
     * Escape text for use in HTML content and attribute values
     *
     * @param text String, may be null
     * @return String escaped text, or null if text is null
     */
    private static String escapeHtml(String text)
    {
        // Returns null for null input instead of throwing, which matters where mode may be absent.
        if( text == null )
        {
            return null;
        }
        // '&' is replaced first so the ampersands of the entities added later are not escaped
        // again; for example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
    }

    //Java class private data members or functions
    private static java.util.Vector _jspx_includes;
    static {
        // Records the login-check page as an included resource; its session check is written
        // inline at the top of _jspService.
        _jspx_includes = new java.util.Vector(1);
        _jspx_includes.add("/includes/loginCheck.jsp");
    }


    //Methods for including other resources
    public java.util.List getIncludes() {
        // Returns the shared static Vector itself, so changes made by a caller are seen by every
        // request.
        return _jspx_includes;
    }


    //Begin method _jspService
    public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {
        // Declared and initialize file global variables
        final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
        // These locals are filled from the page context inside the try; pageContext stays null if
        // getPageContext fails, which the handlers below check.
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        final Object page = this;
        // Keeps the original writer, so the error handler can clear its buffer even if out has
        // been reassigned.
        javax.servlet.jsp.JspWriter _jspx_out = null;

        // Any Throwable from here on clears the unsent buffer and goes to handlePageException, and
        // the finally block always releases the page context.
        try {
            // Set headers
            response.setContentType("text/html; charset=UTF-8");

            // The arguments are: no error page, a session is required, an 8192-character buffer,
            // and autoflush on. Because a session is required, session is non-null for the login
            // check.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            // End Directive.

            // loginCheck.jsp start!

            // here's a developer shortcut to allow commenting out of the session check
            boolean doSessionCheck = true;

            // Check to see if the user is logged in.  If the use is not
            // logged in then forward them to the login page.
            if (doSessionCheck && (session.getAttribute("username") == null || "".equals(((String) session.getAttribute("username")).trim()))){
                // Forwards to the login page when the username attribute is missing or blank, and
                // returns so nothing is written after the forward. Nothing has been sent yet, so
                // the forward can still take over the response.
                application.getRequestDispatcher("/login.jsp").forward(request, response);
                return;
            }

            // loginCheck.jsp end!

            out.write("\r\n\r\n");
            // Template whitespace only; it has no effect on the page logic.
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

            // response and request are UTF-8 encoded
            response.setCharacterEncoding("UTF-8");
            // Must stay before the first getParameter call, because the container decodes
            // parameters once with whatever encoding is set at that moment.
            request.setCharacterEncoding( "UTF-8" );
            out.write("\r\n\r\n");
        
            // The locale comes from an application-wide attribute, so every user sees the same
            // language.
            Locale currentLocale = (Locale) application.getAttribute( "appLocale" );
            
            com.seltelin.i18n.ModeResourceBundle bundle = new com.seltelin.i18n.ModeResourceBundle( "com/syam/i18n/Resources", currentLocale );

            // easy access for consistent strings used for delete
            String no_systems_str = bundle.getString( "admin_managed_systems_msg_no_managed_systems" );
            // The localized delete label doubles as the action value. The script writes it into
            // realAction, and the server recognizes a delete only when realAction equals this
            // exact string in the current locale.
            String delete_str = bundle.getString( "managed_system_btn_delete" );

            // Cookies

            Cookie cookies[] = request.getCookies();

            // init the expiration to 90 days
            int expires = 60 * 60 * 24 * 90;

            // declare and initialize belows
            String error_str = "";
            // msg2_str receives the "last updated via" line whenever an action was requested;
            // error_str is shown only together with it.
            String msg2_str = "";

            // Starts at the loopback address; when the request reports a remote host, it is
            // replaced with this server's own address from InetAddress.getLocalHost. The sml
            // branch uses it as the LocalSystem target and the serverIp link value.
            String localIp = "127.0.0.1";
            if( request.getRemoteHost() != null )
            {
                localIp = InetAddress.getLocalHost().getHostAddress();
            }

            // refresh init'ed at 0 minutes = no refresh => minutes
            int refresh_int = 0;
            // The refresh period is in minutes and is read from the application as an Integer. A
            // value of 5 makes the page script call setInterval with 5*60*1000 = 300000 ms, and 0
            // means no timer.
            if( application.getAttribute("appTreeRefresh") != null )
            {
                refresh_int = (Integer) application.getAttribute("appTreeRefresh");
            }

            // init subgroup flag
            boolean subgroup_boo = false;

            // Create the date used for messages
            com.seltelin.i18n.I18nDate now_i18nd = new com.seltelin.i18n.I18nDate();

            // get the path to the top of this webapp. This will be used for including
            // CSS and other resouces within the HEADER or BODY tag.
            String ctxPath_str = request.getContextPath();

            // histback_str rebuilds the current URI with its query string, so both forms submit
            // back to this page with the same query, e.g. managed_systems.jsp?mode=sml.
            String histback_str = request.getRequestURI();
            // if page has a query string, append it to the back
            String appendStr = request.getQueryString();
            if( appendStr == null )
            {
                appendStr = "";
            }
            else
            {
                histback_str += "?" + appendStr;
            }

            // hasAction_boo becomes true whenever realAction is present, even as an empty string.
            boolean hasAction_boo = false;

            // check if an action was requested. Else null value.
            String realAction_str = "";
            // The delete script in this page fills realAction through the frmManage form.
            if( request.getParameter("realAction") != null )
            {
                realAction_str = request.getParameter("realAction");
                // Set together with realAction_str, so later code can rely on realAction_str being
                // the posted value.
                hasAction_boo = true;
            }

            // Check if user toggled subgroup
            // Either check the parameter or get present one from cookie
            // otherwise default to false
            if( (null == request.getParameter( "subgrp" )) )
            {   // beginning of subgrp check

                // Check if the hidden var, boxClicked is in the form
                // submit. If it is then it came from the check box, which
                // was unchecked, so the value is false instead of
                // deferring to the cookie.
                if( null != request.getParameter( "boxClicked" ) )
                {   // beginning of boxClicked check

                    // user just clicked a subgrp check box, its value was missing
                    // meaning unchecked, so the action is to uncheck the box
                    subgroup_boo = false;
                }   // end of boxClicked check
                else
                {   // beginning of boxClicked check, else

                    // cookie is next most important, but still off until it exists
                    if( !"".equals( getCookieValue(cookies, "subgroup" )))
                    {   // beginning of cookie exists check
                        // Precedence for the subgroup flag: the subgrp parameter, then the
                        // boxClicked marker, then the cookie, then false. The cookie counts as
                        // true only for "true" in any letter case.
                        if( "true".compareToIgnoreCase( getCookieValue(cookies, "subgroup" )) == 0 )
                        {
                            // An earlier visit left the subgroup box checked.
                            subgroup_boo = true;
                        }
                        else
                        {
                            // Any other non-empty cookie text, such as "false", leaves subgrouping
                            // off.
                            subgroup_boo = false;
                        }
                    }   // end of cookie exists check
                }   // end of boxClicked check, else
            }   // end of subgrp check
            else
            {   // beginning of subrp check, else

                // Browsers send "on" for a checked box without a value attribute, matched here
                // ignoring case.
                if( "on".compareToIgnoreCase( request.getParameter("subgrp") ) == 0 )
                {
                    // user just clicked a subgrp check box and it has a value
                    // meaning checked, so the action is to check the box
                    subgroup_boo = true;
                }
                else
                {
                    // this shouldn't happen
                    subgroup_boo = false;
                }
            }   // end of subgrp check, else

            // set the cookie
            Cookie sgCookie = new Cookie( "subgroup", Boolean.toString( subgroup_boo ));
            // 60*60*24*90 = 7,776,000 seconds. The cookie is rewritten on every request, so the
            // 90-day expiry restarts with each visit.
            sgCookie.setMaxAge( expires );
            // The cookies are added to the response before any output is written.
            response.addCookie( sgCookie );

            // check to see if in central or local mode
            // smc is default
            String mode = request.getParameter("mode");
            // Central mode is the default; only a mode of "sml", after trimming and lowercasing,
            // switches to local mode, so " SML " also counts.
            boolean central_boo = true;
            if( mode != null )
            {
                // trim and toLowerCase run only on a non-null mode.
                if( "sml".equals( mode.trim().toLowerCase() ))
                {
                    // Selects the local branch later in the page.
                    central_boo = false;
                }
            }

            // default group by OS
            String strGroupBy = null;
            // groupBy keeps 0 (group by OS) unless the text resolved below parses.
            int groupBy = 0;
            // The raw parameter is read here, but the fallback to the cookie and the parse happen
            // after the state filter is resolved.
            strGroupBy = request.getParameter("groupBy");

            // default to all (-1)
            int stateFilter_int = -1;

            // check if the state filter is in the request post or get
            // is it in the cookie
            // otherwise set it to default for All
            if( (null == request.getParameter( "stateFilter" ) ) )
            {
                // With no stateFilter parameter, a non-empty stateFilterCookie is used; otherwise
                // the value stays -1 (All). Non-numeric text throws NumberFormatException, which
                // the outer catch passes to handlePageException.
                if( !"".equals( getCookieValue(cookies, "stateFilterCookie" ) ))
                {
                    // The cookie text is parsed the same way as the parameter, so a stored value
                    // produces the same filter as the original request.
                    stateFilter_int = new Integer( getCookieValue(cookies, "stateFilterCookie" ) ).intValue();
                }
            }
            else
            {
                // A posted or queried value wins over the cookie.
                stateFilter_int = new Integer( request.getParameter("stateFilter") ).intValue();
            }

            // set the cookie
            Cookie sfCookie = new Cookie( "stateFilterCookie", new Integer( stateFilter_int ).toString());
            // Stores the resolved number, so a later visit without the parameter restores it.
            sfCookie.setMaxAge( expires );
            response.addCookie( sfCookie );

            // resolve group by
            if( null == strGroupBy )
            {
                // Falls back to the treeGroupBy cookie, then to "0".
                if( !"".equals( getCookieValue(cookies, "treeGroupBy" )))
                {
                    // The cookie value is parsed below exactly like a parameter.
                    strGroupBy = getCookieValue(cookies, "treeGroupBy" );
                }
                else strGroupBy = groupBy + "";
            }

            // parse the groupby into an int
            // default to os (0)
            try
            {
                // A parse failure is logged and groupBy stays 0; for example "abc" yields 0, and
                // the cookie written below then stores "0" rather than the bad text.
                groupBy = Integer.parseInt( strGroupBy );
            }
            catch( Exception e )
            {
                // Logs at WARNING with the exception, and rendering continues with the default
                // grouping.
                logger.log( Level.WARNING, "error parsing strGroupBy as an int", e );
            }

            // set the group by cookie
            Cookie groupByCookie = new Cookie( "treeGroupBy", groupBy + "" );
            // Always stores the numeric groupBy that was actually used.
            groupByCookie.setMaxAge( expires );
            response.addCookie( groupByCookie );

            // sort by hostname default
            String sortBy = request.getParameter("sortBy");
            // sortBy is not checked against the two options: any other text falls into the
            // hostname-style handling, and neither option shows as selected.
            if( null == sortBy )
            {
                if( !"".equals( getCookieValue(cookies, "treeSortBy" )))
                {
                    // Restores the last sort choice from the cookie.
                    sortBy = getCookieValue(cookies, "treeSortBy" );
                }
                else sortBy = "hostname";
            }

            // set the sort by cookie
            Cookie sortByCookie = new Cookie( "treeSortBy", sortBy );
            // Saves the sort choice whether it came from the parameter, the cookie or the default.
            sortByCookie.setMaxAge( expires );
            response.addCookie( sortByCookie );

            // action
            if( hasAction_boo )
            {
                // Only the delete label triggers work; any other realAction value still produces
                // the "last updated via" message below.
                if( delete_str.equals( realAction_str ))
                {
                    try
                    {
                        // check the guid
                        String guid_str = request.getParameter("guid");
                        // A missing or blank guid throws with a localized message, which the catch
                        // below adds to error_str.
                        if( guid_str == null || "".equals( guid_str.trim() ))
                        {
                            throw new Exception( bundle.getString( "exception_guid_required" ));
                        }

                        // get SMC service
                        String rmiPort = "1099";
                        // Falls back to 1099, the standard RMI registry port, unless the
                        // application defines rmiPort as a String.
                        if( application.getAttribute("rmiPort") != null )
                        {
                            rmiPort = (String) application.getAttribute("rmiPort");
                        }
                        // An RMI URL with an empty host name, such as //:1099/SmcService, refers
                        // to the registry on the local host.
                        SmcServiceInterface smcsi = (SmcServiceInterface) Naming.lookup("//:" + rmiPort + "/SmcService");

                        // delete system
                        smcsi.removeManagedSystem( guid_str );
                    }
                    catch(Exception ex)
                    {
                        // Every failure, whether from the lookup, a missing guid or the removal,
                        // ends up as a list item in error_str, and the page still renders.
                        ex.printStackTrace();
                        error_str += "<li>" + ex.getMessage();
                    }
                }

                // Added whether the delete succeeded or failed. The action text is escaped because
                // it comes straight from the request, and now_i18nd is printed through its
                // toString.
                msg2_str += "<li>" + bundle.getString( "admin_msg_last_updated_via" ) +  " " + escapeHtml( realAction_str ) + ": <i>" + now_i18nd + "</i>";

            }

            // Section 0: HTML Header

            out.write("\r\n\r\n");
            // From here on the HTML document is written to out.
            out.write("<html>\r\n");
            out.write("<head>\r\n    ");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\r\n    ");
            out.write("<title>");
            out.print( bundle.getString( "admin_managed_systems_title" ));
            out.write("</title>\r\n    ");
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            out.print(ctxPath_str);
            out.write("/");
            out.print( bundle.getString( "admin_css_file" ));
            out.write("\">\r\n    ");
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            out.print(ctxPath_str);
            out.write("/");
            out.print( bundle.getString( "admin_custom_css_file" ));
            out.write("\">\r\n    ");
            out.write("<script type=\"text/javascript\" src=\"");
            out.print( ctxPath_str );
            out.write("/scripts/common.js\">");
            out.write("</script>\r\n    ");
            out.write("<script type=\"text/javascript\" src='");
            out.print( ctxPath_str );
            out.write("/scripts/session.js'>");
            out.write("</script>\r\n    ");
            // deleteSystem builds its confirm text from the localized pattern; the inserted
            // argument is a JavaScript fragment that splices in the server label at run time. On
            // confirm, it fills realAction and guid in frmManage and submits that form.
            out.write("<script type=\"text/javascript\">\r\n    function deleteSystem(guid, server) {\r\n        var deleteMsg = \"");
            out.print( com.seltelin.i18n.BundleFormatter.format(bundle.getString("managed_system_pattern_js_delete_system"), new String[]{"'\" + server + \"'"} ));
            // Calling submit() from script bypasses the form's onSubmit handler, so the "return
            // false" on frmManage does not block this post.
            out.write("\";\r\n\r\n        updateSessionInfo();\r\n        if( confirm(deleteMsg) ) {\r\n            var frmObj = document.getElementById(\"frmManage\");\r\n            frmObj.realAction.value = \"");
            out.print( delete_str );
            // refreshRate is in minutes; autoRefresh either refreshes the session info once or
            // sets a repeating reload at refreshRate minutes.
            out.write("\";\r\n            frmObj.guid.value = guid;\r\n            frmObj.submit();\r\n        }\r\n    }\r\n\r\n    var refreshRate = ");
            out.print( refresh_int);
            out.write(";\r\n    function autoRefresh() {\r\n        // do update session on load if auto refresh is not on\r\n        if( refreshRate == ");
            out.print(0 );
            // reloadPage reloads the current address, including its query string.
            out.write(" ) {\r\n            updateSessionInfo();\r\n        } else {\r\n            // refresh is in minutes\r\n            setInterval('reloadPage()', refreshRate * 60 * 1000)\r\n        }\r\n\r\n    }\r\n\r\n    function reloadPage() {\r\n        self.window.location = self.location.toString();\r\n    }\r\n    ");
            out.write("</script>\r\n");
            out.write("</head>\r\n");
            // autoRefresh runs when the page loads, followed by restoreTreeState.
            out.write("<body class='managedSystems' onLoad='autoRefresh(), restoreTreeState();'>\r\n\r\n");
            java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG,
                    java.text.DateFormat.LONG,
                    currentLocale);
            out.write("\r\n\r\n");
            // The heading names the mode, central or local, taken from central_boo.
            out.write("<div class='msHeading'>");
            out.print( bundle.getFormattedString("admin_managed_systems_server_monitor") );
            out.write(" ");
            out.print( central_boo ? bundle.getString( "admin_managed_systems_central" ) : bundle.getString( "admin_managed_systems_local" ));
            out.write("<br>");
            out.write("<br>");
            out.write("</div>\r\n");
            out.write("<div class='");
            // The class is errorMsg when any error text exists, and msg otherwise.
            out.print( error_str.equals("") ? "msg" : "errorMsg" );
            out.write("'>");
            // The box is filled only when msg2_str is set, that is, after an action. Errors come
            // before the update line, and both are already wrapped in <li> items.
            out.print( msg2_str.equals("") ? "" : "<b>" + bundle.getString( "admin_msg_heading" ) + "</b><br><br> " + error_str + msg2_str);
            out.write("</div>\r\n\r\n");

            // Section 1: Tree Elements

            if( central_boo ) // smc tree generation
            {
                // The central branch writes the filter form first and the group tree afterward.
                out.write("\r\n    ");
                out.write("<table border='0' style=\"padding-left:3px\" class='msGroupBy' width='100%' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                // frmManage posts only groupBy, realAction and guid. After a delete, the state
                // filter and sort order come back from the cookies set on the previous render.
                out.write("<form name=\"frmManage\" id=\"frmManage\" action=\"");
                out.print( escapeHtml( histback_str ));
                // onSubmit returns false so pressing Enter never posts this form; only
                // deleteSystem submits it.
                out.write("\" method=\"post\" onSubmit=\"return false;\">\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<input type='hidden' name='groupBy' value='");
                out.print(groupBy );
                out.write("'>\r\n            ");
                out.write("<input type='hidden' name='realAction' value=''>\r\n            ");
                out.write("<input type='hidden' name='guid' value=''>\r\n        ");
                out.write("</td>\r\n        ");
                out.write("</form>\r\n    ");
                out.write("</tr>\r\n    ");
                // A second GET form wraps the filter, group-by, sort and subgroup controls; every
                // select submits it on change.
                out.write("<form action='");
                out.print( escapeHtml( histback_str ));
                // Submits to the same URI and query that produced this page.
                out.write("' target='_self' method='get'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n\t\t");
                out.print( bundle.getString("admin_managed_systems_filter_by"));
                out.write("\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                // The filter numbers are passed to getManagedGroups unchanged and labeled through
                // HealthFilter.toDisplay.
                out.write("<select name=\"stateFilter\" class=\"msGroupByValue\" onChange='this.form.submit();'>\r\n                ");
                out.write("<option value=\"");
                out.print( -1 );
                out.write("\" ");
                // An option is marked selected only when it equals stateFilter_int; a value
                // outside this list leaves none marked, so the browser shows the first.
                out.print( stateFilter_int == -1 ? "selected" : "" );
                out.write(">All");
                out.write("</option>\r\n                ");
                out.write("<option value=\"");
                out.print( 6 );
                out.write("\" ");
                out.print( stateFilter_int == 6 ? "selected" : "" );
                out.write(">");
                out.print( com.seltelin.smc.HealthFilter.toDisplay(6) );
                out.write("</option>\r\n                ");
                out.write("<option value=\"");
                out.print( 9 );
                out.write("\" ");
                out.print( stateFilter_int == 9 ? "selected" : "" );
                out.write(">");
                out.print( com.seltelin.smc.HealthFilter.toDisplay(9) );
                out.write("</option>\r\n                ");
                out.write("<option value=\"");
                out.print( 12 );
                out.write("\" ");
                out.print( stateFilter_int == 12 ? "selected" : "" );
                out.write(">");
                out.print( com.seltelin.smc.HealthFilter.toDisplay(12) );
                out.write("</option>\r\n                ");
                out.write("<option value=\"");
                out.print( 15 );
                out.write("\" ");
                out.print( stateFilter_int == 15 ? "selected" : "" );
                out.write(">");
                out.print( com.seltelin.smc.HealthFilter.toDisplay(15) );
                out.write("</option>\r\n                ");
                out.write("<option value=\"");
                out.print( 0 );
                out.write("\" ");
                out.print( stateFilter_int == 0 ? "selected" : "" );
                out.write(">");
                out.print( com.seltelin.smc.HealthFilter.toDisplay(0) );
                out.write("</option>\r\n                ");
                out.write("<option value=\"");
                out.print( 1 );
                out.write("\" ");
                out.print( stateFilter_int == 1 ? "selected" : "" );
                out.write(">");
                out.print( com.seltelin.smc.HealthFilter.toDisplay(1) );
                out.write("</option>\r\n                ");
                out.write("<option value=\"");
                out.print( 3 );
                out.write("\" ");
                out.print( stateFilter_int == 3 ? "selected" : "" );
                out.write(">");
                out.print( com.seltelin.smc.HealthFilter.toDisplay(3) );
                out.write("</option>\r\n            ");
                out.write("</select>\r\n\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n        ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<input type='hidden' name='mode' value='");
                // Carries the mode across GET submits. With no mode parameter, escapeHtml returns
                // null and out.print writes the text "null", which is not "sml", so the page stays
                // in central mode.
                out.print( escapeHtml( mode ));
                out.write("'>\r\n            ");
                out.print( bundle.getString( "admin_managed_systems_group_by" ) );
                out.write("\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                // The values 2, 1 and 0 group by function, location and OS; the resolved groupBy
                // marks one of them selected.
                out.write("<select name='groupBy' class='msGroupByValue' onChange='this.form.submit();'>\r\n                ");
                out.write("<option value='");
                out.print(2);
                out.write("' ");
                out.print(groupBy == 2 ? "selected" : "");
                out.write(">");
                out.print( bundle.getString( "admin_details_system_function" ));
                out.write("\r\n                ");
                out.write("<option value='");
                out.print(1);
                out.write("'");
                out.print(groupBy == 1 ? "selected" : "");
                out.write(">");
                out.print( bundle.getString( "admin_details_system_location" ));
                out.write("\r\n                ");
                out.write("<option value='");
                out.print(0);
                out.write("'");
                out.print(groupBy == 0 ? "selected" : "");
                out.write(">");
                out.print( bundle.getString( "admin_details_system_os" ));
                out.write("\r\n            ");
                out.write("</select>\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>");
                out.print( bundle.getString( "admin_report_sorting" ));
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                // The two sort options match the "ip" and "hostname" texts that the server-side
                // code checks.
                out.write("<select name='sortBy' class='msGroupByValue' onChange='this.form.submit();'>\r\n                ");
                out.write("<option value='ip' ");
                // sortBy is never null here, because it was defaulted above.
                out.print( sortBy.equals("ip") ? "selected" : "");
                out.write(">");
                out.print( bundle.getString ( "managed_system_ip" ));
                out.write("</option>\r\n                ");
                out.write("<option value='hostname' ");
                out.print( sortBy.equals("hostname") ? "selected" : "");
                out.write(">");
                out.print( bundle.getString ( "managed_system_hostname" ));
                out.write("</option>\r\n            ");
                out.write("</select>\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n        ");

                // html collects either all group markup or one error row. Every catch below
                // replaces it, discarding any groups built before the failure.
                StringBuffer html = new StringBuffer();
                // A group whose key equals this localized label is drawn before all others.
                final String UNKNOWN = bundle.getString( "admin_ungrouped" );
                // These flags record which platform types were rendered; they decide below whether
                // the subgroup checkbox appears.
                boolean isDesktopPresent = false;
                boolean isServerPresent = false;
                boolean isNotebookPresent = false;

                // i counts the groups rendered so far and is passed to renderGroupHeader as text.
                int i = 0;
                try
                {
                    // The lookup repeats the same port resolution as the delete action.
                    String rmiPort = "1099";
                    if( application.getAttribute( "rmiPort" ) != null )
                    {
                        rmiPort = (String) application.getAttribute("rmiPort");
                    }
                    // Looked up on every request; connection failures are caught below by type.
                    SmcServiceInterface smcsi = (SmcServiceInterface) Naming.lookup("//:" + rmiPort + "/SmcService");
                    java.util.Comparator c;
                    // The comparator is sent to the service with the request, so the service
                    // orders each group's members with it.
                    if( sortBy.compareToIgnoreCase( "ip" ) == 0 )
                    {
                        // Chosen when sortBy is "ip", ignoring case.
                        c = new com.seltelin.smc.ManagedSystem.GroupSelector();
                    }
                    else
                    {
                        // Used for every other sortBy value.
                        c = new com.seltelin.smc.ManagedSystem.HostnameComparator();
                    }

                    // The service receives the grouping, the comparator and the numeric state
                    // filter, and returns groups keyed by group name.
                    HashMap h = smcsi.getManagedGroups( groupBy, c, stateFilter_int );
                    // The TreeMap sorts the group names in natural String order, which is
                    // case-sensitive: "Web" sorts before "db".
                    SortedMap sortedMap = new TreeMap( h );

                    // An empty result is turned into an exception carrying no_systems_str, so the
                    // generic catch can tell it apart and show it as info.
                    if( sortedMap.size() == 0 )
                    {
                        throw new Exception( no_systems_str );
                    }

                    // the ungrouped group is rendered first
                    if( sortedMap.containsKey( UNKNOWN ) )
                    {
                        // Rendered before the sorted loop, which then skips this key so the group
                        // does not appear twice.
                        com.seltelin.smc.ManagedGroup group = (com.seltelin.smc.ManagedGroup) sortedMap.get( UNKNOWN );
                        // subgroup_boo is passed to the group, which decides how its member list
                        // is built.
                        ArrayList list = group.getManagedSystems( subgroup_boo );
                        // Header, members and footer are appended in this order so the opened
                        // elements are closed.
                        html.append( this.renderGroupHeader( i + "", UNKNOWN, group.getGroupHealth() ));
                        for( int p = 0; p < list.size(); p++ )
                        {
                            // Each system sets at most one flag, tested in the order desktop,
                            // notebook, server; appliances set none.
                            ManagedSystem system = (ManagedSystem) list.get( p );
                            // check if there is more than one platform for this group and show subgroup if needed
                            if( system.isDesktop() )
                            {
                                isDesktopPresent = true;
                            }
                            else if( system.isNotebook() )
                            {
                                isNotebookPresent = true;
                            }
                            else if( system.isServer() )
                            {
                                isServerPresent = true;
                            }
                            // renderSystem returns an empty string for a null entry, so such
                            // entries leave no markup.
                            html.append( this.renderSystem( system, bundle, sortBy, ctxPath_str ));
                        }

                        // Closes the group opened by renderGroupHeader.
                        html.append( this.renderGroupFooter() );
                        // Advances the counter passed to the next renderGroupHeader call.
                        i++;
                    }

                    // Visits the remaining keys in sorted order.
                    for( Iterator it = sortedMap.keySet().iterator(); it.hasNext(); )
                    {
                        String s = ((String) it.next());
                        // The ungrouped key was already rendered first, so it is skipped here.
                        if( !UNKNOWN.equals( s ))
                        {
                            // Same rendering steps as for the ungrouped group.
                            com.seltelin.smc.ManagedGroup group = (com.seltelin.smc.ManagedGroup) sortedMap.get( s );
                            ArrayList list = group.getManagedSystems( subgroup_boo );
                            // Here the group name comes from the sorted key rather than the
                            // localized label.
                            html.append( this.renderGroupHeader( i + "", s, group.getGroupHealth() ));
                            for( int p = 0; p < list.size(); p++ )
                            {
                                // Same platform bookkeeping as above.
                                ManagedSystem system = (ManagedSystem) list.get( p );
                                // check if there is more than one platform for this group and show subgroup if needed
                                if( system.isDesktop() )
                                {
                                    isDesktopPresent = true;
                                }
                                else if( system.isNotebook() )
                                {
                                    isNotebookPresent = true;
                                }
                                else if( system.isServer() )
                                {
                                    isServerPresent = true;
                                }
                                // Each member is rendered with the current sort order and context
                                // path.
                                html.append( this.renderSystem( system, bundle, sortBy, ctxPath_str ));
                            }

                            // Every header appended in this loop is closed before the next key.
                            html.append( this.renderGroupFooter() );
                            // Counts this group for the next header.
                            i++;
                        }
                    }
                }
                catch(ConnectException ce)
                {
                    // java.rmi.ConnectException: the registry or the service refused the
                    // connection. The user sees the localized cannot-connect message.
                    html = new StringBuffer();

                    // Connection refused to host
                    html.append( new StringBuffer()
                        .append("<tr><td class='errorMsg'>")
                        .append( bundle.getFormattedString( "exception_cannot_connect_to_smc" ))
                        .append("</td></tr>")
                        .toString()
                    );
                }
                catch(java.net.ConnectException ce)
                {
                    // java.net.ConnectException from the network layer produces the same message.
                    html = new StringBuffer();

                    // Connection timed out
                    html.append( new StringBuffer()
                        .append("<tr><td class='errorMsg'>")
                        .append( bundle.getFormattedString( "exception_cannot_connect_to_smc" ))
                        .append("</td></tr>")
                        .toString()
                    );
                }
                catch(ConnectIOException ce)
                {
                    // ConnectIOException, an I/O failure while setting up the RMI connection,
                    // produces the same message.
                    html = new StringBuffer();

                    // connect time out
                    html.append( new StringBuffer()
                        .append("<tr><td class='errorMsg'>")
                        .append( bundle.getFormattedString( "exception_cannot_connect_to_smc" ))
                        .append("</td></tr>")
                        .toString()
                    );
                }
                catch(CentralLicenseUninitializedException clue)
                {
                    // The license exceptions get their own localized messages instead of the
                    // generic error row.
                    html = new StringBuffer();

                    html.append( new StringBuffer()
                        .append("<tr><td class='errorMsg'>")
                        .append( bundle.getString( "exception_central_license_uninitialized" ))
                        .append("</td></tr>")
                        .toString()
                    );
                }
                catch(CentralLicenseExpiredException cle)
                {
                    // Shown when the service reports an expired central license.
                    html = new StringBuffer();

                    html.append( new StringBuffer()
                        .append("<tr><td class='errorMsg'>")
                        .append( bundle.getString( "exception_central_license_expired" ))
                        .append("</td></tr>")
                        .toString()
                    );
                }
                catch(Exception e)
                {
                    // no managed systems is shown as info, anything else as an error
                    if( no_systems_str.equals( e.getMessage() ))
                    {
                        // Only an exception whose message equals no_systems_str is shown as info;
                        // this includes the one thrown above for an empty map.
                        html = new StringBuffer();
                        html.append( new StringBuffer()
                            .append("<tr><td class='infoMsg'>")
                            .append( e.getMessage() )
                            .append("</td></tr>")
                        .toString());
                    }
                    else
                    {
                        // Any other failure is logged with its stack trace and shown as an error
                        // row with the exception message.
                        logger.log( Level.WARNING, e.getMessage(), e );
                        // Discards any partly built group markup.
                        html = new StringBuffer();
                        html.append( new StringBuffer()
                            .append("<tr><td class='errorMsg'>")
                            .append("SMC Error: ").append(e.getMessage())
                            .append("</td></tr>")
                        .toString());
                    }
                }

                // count platforms
                int platformCount = 0;
                // The count covers desktops, servers and notebooks only.
                if( isDesktopPresent ) platformCount++;
                if( isServerPresent ) platformCount++;
                if( isNotebookPresent ) platformCount++;

                out.write("\r\n\r\n    ");
                // The subgroup checkbox appears only when systems of more than one of these types
                // were rendered; if rendering failed, the flags hold only what was seen before the
                // failure.
                if( platformCount > 1 )
                {
                

		  // show subgroup if more than one platform
		  
                out.write("\r\n        ");
                // The checkbox row sits inside the GET form, so its state is sent together with
                // the filter choices.
                out.write("<tr>\r\n            ");
                out.write("<td>\r\n                ");
                // Browsers omit an unchecked box from the submit, so the script fills this hidden
                // field; its presence tells the server to turn subgrouping off instead of reading
                // the cookie.
                out.write("<input type='hidden' name='boxClicked' value=''>\r\n                ");
                // The click handler fills boxClicked first and then submits the form.
                out.write("<input type=\"checkbox\" name=\"subgrp\" onClick=\"boxClicked.value='clicked';this.form.submit();\" ");
                // Reflects the resolved subgroup_boo, so the box state matches the cookie just
                // written.
                out.print( subgroup_boo ? "checked" : "");
                out.write(">");
                out.print( bundle.getString ( "admin_managed_systems_subgroup" ));
                out.write("\r\n            ");
                out.write("</td>\r\n        ");
                out.write("</tr>\r\n    ");
                }
                out.write("\r\n\r\n    ");
                // Closes the GET form after the optional checkbox row, so the checkbox is part of
                // the same submit.
                out.write("</form>\r\n    ");
                out.write("</table>\r\n    ");
                out.write("<br>\r\n\r\n    ");
                out.write("<table width='100%'>\r\n    ");
                // The group markup, or the single error row, goes into its own full-width table.
                out.print( html.toString() );
                out.write("\r\n    ");
                out.write("</table>\r\n\r\n");
            }
            else // sml tree generation
            {
                // In sml mode only the local system is shown.

                LocalSystem system = null;

                try {
                    // The local system is built from localIp.
                    system = new LocalSystem( localIp );

                    // Fixed id for the single group div, used by the toggle links and the arrow
                    // image.
                    final String groupId = "sml";
                    // Built from the guid, like the ids in renderSystem, and used for the rows and
                    // the icon.
                    final String id = FormUtil.toElementId( system.getGuid() );
                    String hostName = "";
                    String headerNameText = "";
                    // sort by ip default
                    if( sortBy.compareToIgnoreCase( "hostname" ) == 0 )
                    {
                        // Only "hostname", ignoring case, puts the name first; every other sortBy
                        // value puts the address first, giving "ip(name)".
                        headerNameText = system.getSystemName() + "(" + localIp + ")";
                    }
                    else
                    {
                        headerNameText = localIp + "(" + system.getSystemName() + ")";
                    }

                    String platformStr = "";
                    // The icon type comes from the current ProductMode, not from the system
                    // object; if no flag matches, the file name starts with the status value.
                    com.seltelin.smc.ProductMode pm = com.seltelin.smc.ProductMode.getCurrentMode();
                    if( pm.isDesktop() ) platformStr = "desktop";
                    else if( pm.isServer() ) platformStr = "server";
                    else if( pm.isNotebook() ) platformStr = "notebook";
                    else if( pm.isAppliance() ) platformStr = "appliance";

                
                out.write("\r\n    ");
                out.write("<table width='100%'>\r\n    ");
                out.write("<tr>\r\n       ");
                out.write("<td>\r\n            ");
                // The group header and group div use the local system's overall status as their
                // health class.
                out.write("<div class='msGroup msGroup");
                out.print( system.getSystemStatus() );
                out.write("'>\r\n            ");
                out.write("<a href='javascript:showHide(\"");
                out.print(groupId);
                out.write("\");' onClick='swapImage(\"arrow_");
                out.print(groupId);
                out.write("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'>");
                out.write("<img src='/images/icons/misc/ms_arrow_down.gif' id='arrow_");
                out.print(groupId);
                out.write("' border='0' align='absmiddle'>");
                out.write("</a>\r\n           ");
                out.write("<a href='javascript:showHide(\"");
                out.print(groupId);
                out.write("\");' onClick='swapImage(\"arrow_");
                out.print(groupId);
                out.write("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'>");
                // The header text is the localized local-monitor label rather than a group name.
                out.print(bundle.getString("admin_managed_systems_local_montior") );
                out.write("</a>\r\n           ");
                out.write("</div>\r\n\r\n           ");
                // The group div is not hidden at first; the header links toggle it.
                out.write("<div id='");
                out.print(groupId);
                out.write("' class='msGroup msGroup");
                out.print(system.getSystemStatus());
                out.write("'>\r\n                ");
                out.write("<div class='msSystem'>\r\n\r\n                ");
                out.write("<table border='0' cellpadding='0' class='msNode'>\r\n                ");
                out.write("<tr class='alignTop'>\r\n                    ");
                // The icon cell spans the three rows, as in renderSystem.
                out.write("<td rowspan='3'>");
                out.write("<a href='javascript:showHide(\"");
                out.print(id);
                out.write("\"),showHide(\"status");
                out.print(id);
                out.write("\"),swapImage(\"img_");
                out.print(id);
                out.write("\", \"");
                out.print(platformStr);
                out.print(system.getSystemStatus());
                out.write("_32x20.gif\", \"");
                out.print(platformStr);
                out.print(system.getSystemStatus());
                out.write("_32x32.gif\");'>");
                out.write("<img id='img_");
                out.print(id);
                out.write("' src='images/icons/systems/");
                out.print(platformStr);
                out.print(system.getSystemStatus());
                out.write("_32x20.gif' border='0'>");
                out.write("</a>");
                out.write("</td>\r\n                    ");
                // colspan 12 equals the 12 cells of the link row below: six icon cells, five gaps
                // and the wide spacer.
                out.write("<td colspan='12' nowrap>");
                out.write("<a href='javascript:showHide(\"");
                out.print(id);
                out.write("\"),showHide(\"status");
                out.print(id);
                out.write("\"),swapImage(\"img_");
                out.print(id);
                out.write("\", \"");
                out.print(platformStr);
                out.print(system.getSystemStatus());
                out.write("_32x20.gif\", \"");
                out.print(platformStr);
                out.print(system.getSystemStatus());
                out.write("_32x32.gif\");' class='health");
                out.print( system.getSystemStatus() );
                out.write("'>");
                out.write("<b>");
                // The name label is HTML-escaped before it is written.
                out.print(FormUtil.escapeHtml(headerNameText));
                out.write("</b>");
                out.write("</a>");
                out.write("</td>\r\n                ");
                out.write("</tr>\r\n                ");
                // Hidden at first, and revealed by showHide with the local id.
                out.write("<tr class='alignTop' id='");
                out.print(id);
                out.write("' style='display: none;'>\r\n                    ");
                // alerts
                out.write("<td width='16px' nowrap>");
                // Local links identify the system by serverIp rather than guid.
                out.write("<a href='sml_alerts.jsp?serverIp=");
                out.print(localIp);
                out.write("' target='content'>");
                // In this branch the icon paths are prefixed with the context path.
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/icons/alert.gif' border='0' title='");
                out.print(bundle.getString("admin_managed_systems_server_alert_matrix") );
                out.write("'>");
                out.write("</a>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                // system
                out.write("<td width='16px' nowrap>");
                // The details links use the same tabId numbering as renderSystem, but pass
                // serverIp instead of guid.
                out.write("<a href='details.jsp?serverIp=");
                out.print(localIp);
                out.write("&tabId=0' target='content'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/icons/system.gif' border='0' title='");
                out.print(bundle.getString ( "admin_details_tab_system" ));
                out.write(" : ");
                out.print( com.seltelin.health.HealthStatus.getDescription( system.getSubsystemStatus() ) );
                out.write("'>");
                out.write("</a>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                // serverboard
                out.write("<td width='16px' nowrap>");
                // tabId 1 opens the hardware tab for the local system.
                out.write("<a href='details.jsp?serverIp=");
                out.print(localIp);
                out.write("&tabId=1' target='content'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/icons/hardware.gif' border='0' title='");
                out.print(bundle.getString ( "admin_details_tab_hardware" ));
                out.write(" : ");
                out.print( com.seltelin.health.HealthStatus.getDescription( system.getServerboardStatus() ) );
                out.write("'>");
                out.write("</a>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                // network
                out.write("<td width='16px' nowrap>");
                // tabId 2 opens the network tab for the local system.
                out.write("<a href='details.jsp?serverIp=");
                out.print(localIp);
                out.write("&tabId=2' target='content'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/icons/network.gif' border='0' title='");
                out.print(bundle.getString ( "admin_details_tab_network" ));
                out.write(" : ");
                out.print( com.seltelin.health.HealthStatus.getDescription( system.getNetworkStatus() ) );
                out.write("'>");
                out.write("</a>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                // storage
                out.write("<td width='16px' nowrap>");
                // tabId 3 opens the storage tab for the local system.
                out.write("<a href='details.jsp?serverIp=");
                out.print(localIp);
                out.write("&tabId=3' target='content'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/icons/storage.gif' border='0' title='");
                out.print(bundle.getString ( "admin_details_tab_storage" ));
                out.write(" : ");
                out.print( com.seltelin.health.HealthStatus.getDescription( system.getStorageStatus() ) );
                out.write("'>");
                out.write("</a>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                // software
                out.write("<td width='16px' nowrap>");
                // tabId 4 opens the software tab for the local system.
                out.write("<a href='details.jsp?serverIp=");
                out.print(localIp);
                out.write("&tabId=4' target='content'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/icons/software.gif' border='0' title='");
                out.print(bundle.getString ( "admin_details_tab_software" ));
                out.write(" : ");
                out.print( com.seltelin.health.HealthStatus.getDescription( system.getSoftwareStatus() ) );
                out.write("'>");
                out.write("</a>");
                out.write("</td>\r\n                    ");
                // The wide spacer takes the leftover width, so the icon cells stay at 16px.
                out.write("<td width='10000px'>");
                out.write("<img src='images/clear.gif' border='0'>");
                out.write("</td>\r\n                ");
                out.write("</tr>\r\n                ");
                // Revealed together with the link row by the paired showHide calls.
                out.write("<tr class='alignTop' id='status");
                out.print(id);
                out.write("' style='display: none;'>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBar'>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                // health stuff
                out.write("<td class='healthBg");
                // Statuses go through byteToInt, so the classes read healthBg followed by the
                // signed value, e.g. healthBg2.
                out.print(byteToInt(system.getSubsystemStatus()));
                out.write("'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBar'>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                out.write("<td class='healthBg");
                // Hardware status bar, converted the same way.
                out.print(byteToInt(system.getServerboardStatus()));
                out.write("'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBar'>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                out.write("<td class='healthBg");
                // Network status bar, converted the same way.
                out.print(byteToInt(system.getNetworkStatus()));
                out.write("'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBar'>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                out.write("<td class='healthBg");
                // Storage status bar, converted the same way.
                out.print(byteToInt(system.getStorageStatus()));
                out.write("'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBar'>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                    ");
                out.write("<td class='healthBg");
                // Software status bar, converted the same way.
                out.print(byteToInt(system.getSoftwareStatus()));
                out.write("'>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBar'>");
                out.write("</td>\r\n                    ");
                out.write("<td>");
                out.write("<img src='");
                out.print(ctxPath_str);
                out.write("/images/clear.gif' class='msStatusBarGap'>");
                out.write("</td>\r\n                ");
                out.write("</tr>\r\n                ");
                // Closes the node table, both divs and the outer table, in the reverse order they
                // were opened.
                out.write("</table>\r\n                ");
                out.write("</div>\r\n           ");
                out.write("</div>\r\n       ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n");


            }
            catch(PortUnreachableException | NullPointerException e) // sml tree generation
            {
                // the local agent is unreachable


                out.write("\r\n    ");
                // PortUnreachableException or a NullPointerException while building or reading the
                // local system shows the unreachable-agent message. Markup already written before
                // the failure stays in the page, because it went straight to out.
                out.write("<div class='errorMsg'>");
                out.print( bundle.getFormattedString( "exception_unreachable_agent" ) );
                out.write("</div>\r\n");

            }
            catch(Exception e) // sml tree generation
            {
                out.write("\r\n    ");
                // Any other failure prints only the exception message, which is not escaped.
                out.write("<div class='errorMsg'>");
                out.print( e.getMessage() );
                out.write("</div>\r\n");

            }
                // Whitespace after the sml output, written whether or not an error occurred.
                out.write("\r\n\r\n\r\n");

            } // sml tree generation

            // Both branches end with the closing body and html tags.
            out.write("\r\n\r\n");
            out.write("</body>\r\n");
            out.write("</html>\r\n\r\n");
        } catch (Throwable t) {
            // Restores the original writer before clearing.
            out = _jspx_out;
            // Discards buffered output that has not yet been sent, so the error page does not
            // follow half a tree.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Passes the failure to the container's page exception handling.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success, on failure and after the early return for the login forward, so the
            // page context is always given back.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
    //End method _jspService

}
//End managed_systems_jsp
