/*
 * Serves the details page for one monitored machine. After a login check it chooses the data
 * source: a managed system looked up over RMI by the guid parameter, or a LocalSystem built from
 * the serverIp parameter. It then runs any posted action and writes five tabbed sections (system,
 * hardware, network, storage and software) as HTML. Each section queries the agent classes keyed
 * by serverIp and builds its rows into strings or buffers before printing them. Three status flags
 * set early decide whether the tabs are written at all, and per-section flags decide which tables
 * appear inside them.
 */
package com.seltelin.jsp;

import com.seltelin.agent.AlertItem;
import com.seltelin.agent.ResourceCollection;
import com.seltelin.agent.Application;
import com.seltelin.agent.BinarySensor;
import com.seltelin.agent.ChassisReset;
import com.seltelin.agent.ThresholdSensor;
import com.seltelin.agent.HostInfo;
import com.seltelin.agent.LabelItem;
import com.seltelin.agent.LocalSystem;
import com.seltelin.agent.LogicalDisk;
import com.seltelin.agent.LogicalSensor;
import com.seltelin.agent.MemoryModule;
import com.seltelin.agent.NetworkAddress;
import com.seltelin.agent.NetworkAdapter;
import com.seltelin.agent.ProcessInfo;
import com.seltelin.agent.ProcessListReader;
import com.seltelin.agent.RaidSet;
import com.seltelin.agent.RedundancySensor;
import com.seltelin.agent.RemovableDevice;
import com.seltelin.agent.ResourceGroup;
import com.seltelin.agent.SerialPort;
import com.seltelin.agent.Sensor;
import com.seltelin.agent.ServiceControl;
import com.seltelin.agent.Slot;
import com.seltelin.agent.StorageController;
import com.seltelin.agent.StorageInventory;
import com.seltelin.agent.UsbDevice;
import com.seltelin.health.ConnectionStatus;
import com.seltelin.health.HealthStatus;
import com.seltelin.i18n.BundleFormatter;
import com.seltelin.i18n.ModeResourceBundle;
import com.seltelin.smc.ManagedSystem;
import com.seltelin.smc.SmcServiceInterface;
import com.seltelin.utils.FormUtil;
import com.seltelin.utils.MathUtil;

import java.io.IOException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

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
 * Extends HttpJspBase, so the container sends each request to _jspService. The class keeps no
 * per-request data in fields; its only field is the static include list, so concurrent requests
 * share nothing through this object.
 */
public class details_jsp extends HttpJspBase {

    /**
     * Holds the paths of pages pulled into this one. It is filled once by the static block with a
     * single entry and shared by every instance of the class.
     */
    private static Vector includes;

    static {
        includes = new Vector(1);
        includes.add("/includes/loginCheck.jsp");
    }

    /**
     * Returns the static list itself rather than a copy, so any change a caller makes to it is
     * seen by every instance.
     */
    public List getIncludes() {
        return includes;
    }

    /**
     * Handles a whole request in one pass. It acquires a page context, checks the login, resolves
     * the system, applies any action, writes the page and releases the context in finally. All
     * working data lives in locals, so the only things shared between requests are the servlet
     * instance, the session and the application attributes.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;


        try {
                // The factory supplies the page context that the servlet context, session and
                // writer are all taken from below, and the finally block hands the context back to
                // it.
                _jspxFactory = JspFactory.getDefaultFactory();
                response.setContentType("text/html; charset=UTF-8");
                // The arguments ask for session support, an 8192-character buffer and autoflush.
                // Output is therefore held until the buffer fills or flush is called, which is
                // what lets the catch block discard unsent output later.
                pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
                application = pageContext.getServletContext();
                pageContext.getServletConfig();
                session = pageContext.getSession();
                out = pageContext.getOut();
                // _jspx_out keeps the writer obtained here, so the error handler can clear the
                // same buffer even if out were reassigned.
                _jspx_out = out;

                // The login page is reached by a forward rather than a redirect, so the browser
                // keeps the requested URL. The return after the forward ends the method before any
                // page markup is written.
                String page2Redir = "/login.jsp";
                if (true) {
                    // Check that the user is logged in
                    if( session.getAttribute("username") == null || "".equals(((String)session.getAttribute("username")).trim()) ) {
                        application.getRequestDispatcher(page2Redir).forward(request, response);
                        return;
                    }
                }

                out.write("\r\n\r\n");
                out.write("\r\n\r\n");
                out.write("\r\n");
                // The response encoding matches the UTF-8 charset declared in the content type and
                // the meta tag below.
                response.setCharacterEncoding("UTF-8");
                // This is set before the first getParameter call further down. Posted fields such
                // as location or owner are therefore decoded as UTF-8 rather than with the
                // container default.
                request.setCharacterEncoding("UTF-8");

                out.write("\r\n\r\n");

// Locale 
Locale appLocale = (Locale) application.getAttribute("appLocale");
// appLocale is an application attribute, so every user sees the same language. The message bundle
// and the column width bundle are both resolved for this one locale.
ModeResourceBundle messages = new ModeResourceBundle("com/syam/i18n/Resources",appLocale);

// Every scrolling table takes its header and row widths from the same cw_details_* keys in this
// bundle, which keeps headers and rows aligned. A missing key makes getString throw
// MissingResourceException; inside a section's try block that becomes an error message for that
// section.
ResourceBundle columnWidthBundle = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);

// The error heading is printed before every collected error list and error row on the page.
String errorOccurredText = messages.getText("admin_error_occurred");
// The start, stop and end-process captions are kept in variables because the same localized
// strings are written onto the buttons. They are later compared with realAction to tell which
// button was pressed, so the dispatch works in any locale.
String startText = messages.getText("admin_btn_start");
String stopText = messages.getText("admin_btn_stop");
String endProcText = messages.getText("admin_details_software_btn_end_process");
messages.getText("admin_btn_restart");
messages.getText("admin_btn_cancel");

// errors collects '<li>' items shown at the top of the system tab. storageErrorMsg and
// softwareErrorMsg hold markup printed at the top of their tabs. All three start empty, and an
// empty string means nothing to show.
String errors = "";
String storageErrorMsg = "";
String softwareErrorMsg = "";

String fullAppPath = request.getContextPath();
String jspFileUrl = request.getRequestURI();
// jspFileUrl becomes the action of every form. The query string is kept on it so guid or serverIp
// survive a post. For example, URI /app/details.jsp with query guid=abc gives
// /app/details.jsp?guid=abc, while an absent query leaves the bare URI and an empty queryString.
String queryString = request.getQueryString();
if ( queryString == null ) {
    queryString = "";
} else {
    jspFileUrl += "?" + queryString;
}

// A usable guid selects remote mode. serverIp is used as received in local mode and is replaced by
// the managed system's address in remote mode.
String guid = request.getParameter("guid");
String serverIp = request.getParameter("serverIp");
String systemName = "";
String systemHealth = "";
// The status stays -1 when neither lookup stores one. The unreachable message below turns it into
// a CSS class name, which would then read health-1.
int systemStatus = -1;

// tabId is only read here; it is validated further down before being written into the script.
String passedTabId = request.getParameter("tabId");

// Local (single) or remote managed system
int MANAGED_SYSTEM_MODE_SINGLE = 0;
// The mode values are plain locals. systemMode starts as remote and is switched to single only at
// the end of the local branch, so every later test of systemMode follows the branch actually
// taken.
int MANAGED_SYSTEM_MODE_REMOTE = 1;
int systemMode = MANAGED_SYSTEM_MODE_REMOTE;

new BundleFormatter();

// These three flags choose between one error message and the full tabbed page. Each is set only
// inside a catch block, either during the system lookup or while building HostInfo.
boolean systemUnreachable = false;
boolean systemNotFound = false;
boolean smcUnavailable = false;

// Flags for the optional sections of the page
boolean powerManagementAvailable = false; 
// Each availability flag starts false and is set only when its data is found, so a section without
// rows is left out instead of being shown empty.
boolean osServicePackAvailable = false;
boolean virtualMemoryReported = false;
boolean usbAvailable = false;
boolean serialPortsAvailable = false;
boolean displayAdapatorAvailable = false;
boolean monitorNameAvailable = false;
boolean monitorSerialNumberAvailable = false;
boolean logicalDisksAvailable = false;
boolean physicalDisksAvailable = false;
boolean raidSetsAvailableInRaidControllers = false;
boolean storageControllersAvailable = false;
boolean removableDevicesAvailable = false;
boolean applicationsAvailable = false;
boolean processesAvailable = false;
boolean servicesProcessAvailable = false;

// Disables the process and service selection in remote mode
boolean disabledProcess = false;
// Both flags stay false. In remote mode the process and service radios and buttons are therefore
// written enabled, while the local-mode rows pass true explicitly.
boolean disabledServiceProcess = false;		

// Exactly one of these is filled: smcSystem in remote mode and sysReader in local mode. The tab
// headers read the one that matches systemMode.
LocalSystem sysReader = null;
ManagedSystem smcSystem = null;

// Whether the software form is supported by the page script
boolean bSoftwareFormSupported = true;

// A guid that is blank, or that reads as null in any letter case after trimming, counts as absent.
// For example, ' NULL ' becomes 'null' and sends the request to local mode.
if (  guid != null && !"".equals(guid.trim()) && !"null".equals(guid.trim().toLowerCase()) ) { 

	// In this branch guid is already known to be non-null, so strGuid is read again from the
	// request and saved as the session attribute guid.
	String strGuid = request.getParameter("guid");
	if ( strGuid == null ) {
		if ( session.getAttribute("guid") != null ) {
			strGuid = (String) session.getAttribute("guid");
		} else {
			strGuid = "";
		}
	} else {
		session.setAttribute("guid", strGuid);
	}

    try {
        // The RMI port defaults to 1099 unless the application attribute rmiPort is set. That
        // attribute is cast to String, so it must be stored as text.
        String smcPortStr = "1099";
        if ( application.getAttribute("rmiPort") != null ) {
            smcPortStr = (String) application.getAttribute("rmiPort");
        }
        // With the host part left empty, java.rmi.Naming resolves the SmcService binding on the
        // local host's registry. With the default port the URL is //:1099/SmcService.
        String serviceUrl = "//:" + smcPortStr + "/SmcService";
        // The remote service hands back the managed system record for the guid. Its address, name
        // and numeric status feed the header, the error message and every later agent call through
        // serverIp.
        SmcServiceInterface smcServices = (SmcServiceInterface) Naming.lookup(serviceUrl);
        smcSystem = smcServices.getManagedSystem(strGuid);
        serverIp = smcSystem.getIpAddress();
        systemName = smcSystem.getSystemName();
        systemStatus = smcSystem.getSystemStatus();
        systemHealth = HealthStatus.getDescription(systemStatus);
    } catch ( ConnectException ce ) {
        // A java.rmi ConnectException means the registry or service could not be reached, so the
        // page shows the cannot-connect message instead of the tabs.
        smcUnavailable = true;
    } catch ( NullPointerException npe ) {
        // Any NullPointerException raised in the lookup block is reported as system not found
        // rather than as a connection problem.
        systemNotFound = true;
    } catch ( Exception e ) {
        // Any other failure is also treated as the service being unavailable, and its message and
        // stack trace go to standard output.
        smcUnavailable = true;
        System.out.println(e.getMessage());
        e.printStackTrace();
    }
} else {

    try {
        // LocalSystem is built from serverIp exactly as received. Its name and numeric status fill
        // the same variables that remote mode fills from the managed system record.
        sysReader = new LocalSystem(serverIp);
        systemName = sysReader.getSystemName();
        systemStatus = sysReader.getSystemStatus();
        systemHealth = HealthStatus.getDescription(systemStatus);
    } catch ( NullPointerException npe ) {
        // As in remote mode, a NullPointerException is reported as system not found. Any other
        // exception here marks the system unreachable instead.
        systemNotFound = true;
    } catch ( Exception e ) {
        systemUnreachable = true;
        System.out.println(e.getMessage());
        e.printStackTrace();
    }
    // Set Local System mode
    systemMode = MANAGED_SYSTEM_MODE_SINGLE;
} // end of if guid

String tabIdStr;
// Only an all-digit tabId is kept, because it is written unquoted into the initialTabId script
// variable. For example, '3' stays 3, while '2a', an empty value or a missing parameter fall back
// to 0.
if ( passedTabId == null || !passedTabId.matches("\\d+") ) {
    tabIdStr = "0";
} else {
    tabIdStr = passedTabId;
}

                out.write("\r\n");
                out.write("<html>\r\n");
                out.write("<head>\r\n    ");
                out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n    ");
                out.write("<title>");
                // The title and both stylesheet names come from the message bundle, so each locale
                // can point at its own CSS files under the context path.
                out.print(messages.getText("admin_details_title"));
                out.write("</title>\r\n    ");
                out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                out.print(fullAppPath);
                out.write('/');
                out.print(messages.getText("admin_css_file"));
                out.write("\">\r\n    ");
                out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                out.print(fullAppPath);
                out.write('/');
                out.print(messages.getText("admin_custom_css_file"));
                out.write("\">\r\n    ");
                // The inline script receives initialTabId, the tab_ and content_ prefixes and a
                // tab count of 5. These match the five tab ids tab_0 to tab_4 and the content ids
                // content_0 to content_4 written later in the page.
                out.write("<script>\r\n    var initialTabId = ");
                out.print(tabIdStr);
                out.write(";\r\n    var tabPrefix = \"tab_\";\r\n    var contentPrefix = \"content_\";\r\n    var tabCount = 5;\r\n    var bSoftwareFormSupported = ");
                // The Java boolean prints as true or false, which is valid script. setProcessForm
                // checks it before enabling the End Process button.
                out.print(bSoftwareFormSupported);
                out.write(";\r\n    \r\n    if( window.attachEvent ) {\r\n        window.attachEvent('onload',disableFields);\r\n    } else if(window.addEventListener) {\r\n        window.addEventListener('load', disableFields, false);\r\n    }\r\n    function disableFields() {\r\n        var targetFormName = \"form1\";\r\n        var allForms = document.forms;\r\n        for( var f=0; f");
                out.write("<allForms.length; f++ ) {\r\n            var oForm = document.forms[f];\r\n            var theseElements = oForm.elements;\r\n            if( oForm.name == targetFormName ) {\r\n                for( var e=0; e");
                out.write("<theseElements.length; e++ ) {\r\n                    var oElement = oForm.elements[e];\r\n                    //alert(\"[\" + oForm.name + \"] \" + oElement.name + \"(\" + oElement.type + \") = \" + oElement.value);\r\n                    oElement.disabled = true;\r\n                }\r\n            }\r\n        }\r\n    }\r\n\r\n    function sortTable( tableId, col ) {\r\n        var targetTable = document.getElementById(tableId);\r\n        var tableRows = targetTable.rows;\r\n        //for( var r=0; r");
                out.write("<tableRows.length; r++ ) {\r\n        for( var r=0; r");
                // confirmOperation2 reads the confirm pattern from the bundle, inserted between
                // single quotes. It replaces {0} with the clicked button's caption and {1} with
                // the chosen process name (source 1) or service description (source 2). For
                // example, the pattern '{0} {1}?' with a Stop button and description Backup gives
                // 'Stop Backup?'. setAction runs only when confirm returns true.
                out.write("<5; r++ ) {\r\n            row = tableRows[r];\r\n            testVal = row.cells[col];\r\n            alert(testVal.innerText);\r\n        }\r\n    }\r\n\r\n    function confirmOperation2( oFormEle, value2Source ) {\r\n        var oForm = oFormEle.form;\r\n        var msg = '");
                out.print(messages.getText("admin_msg_confirm_operation_2_pattern"));
                // setProcessForm copies the clicked process's id and name into the hidden
                // curentProcessId and curentProcessName fields. The id is read back by the End
                // Process branch on the server, and the name by the confirm text.
                out.write("';\r\n        var rExp = /\\{0\\}/gi;\r\n        var rExp2 = /\\{1\\}/gi;\r\n        var val = oFormEle.value;\r\n        var val2 = \"\";\r\n        switch( value2Source ) {\r\n            case 1:\r\n                val2 = oForm.curentProcessName.value;\r\n                break;\r\n            case 2:\r\n                val2 = oForm.curentServiceDescription.value;\r\n                break;\r\n        }\r\n        msg = msg.replace(rExp, val);\r\n        msg = msg.replace(rExp2, val2);\r\n        if( confirm(msg) ) {\r\n            setAction(oFormEle);\r\n        }\r\n    }\r\n\r\n    function setProcessForm( oFormEle, processId, processName ) {\r\n        var oForm = oFormEle.form;\r\n        oForm.curentProcessId.value = processId;\r\n        oForm.curentProcessName.value = processName;\r\n        if( bSoftwareFormSupported ) {\r\n            oForm.btnProcessEnd.disabled = false;\r\n        }\r\n    }\r\n\r\n    function setServiceForm( oFormEle, startupType, status, description ) {\r\n        var oForm = oFormEle.form;\r\n        oForm.curentServiceDescription.value = description;\r\n");
                // setServiceForm stores the description, then disables both service buttons. It
                // re-enables Stop only for a running service and Start only for a stopped one, and
                // enables neither when the startup type is disabled; for example, Manual and
                // Stopped enables Start alone. disableSoftwareForm turns all three software
                // buttons off through the form named frmProcess.
                out.write("        oForm.btnServiceStop.disabled = true;\r\n        oForm.btnServiceStart.disabled = true;\r\n        if( \"disabled\" != startupType.toLowerCase() ) {\r\n            if( \"running\" == status.toLowerCase() ) {\r\n                oForm.btnServiceStop.disabled = false;\r\n            } else if( \"stopped\" == status.toLowerCase() ) {\r\n                oForm.btnServiceStart.disabled = false;\r\n            }\r\n        }\r\n    }\r\n\r\n    function disableSoftwareForm() {\r\n         var frmSoftware = document.forms[\"frmProcess\"];\r\n         frmSoftware.btnProcessEnd.disabled = true;\r\n         frmSoftware.btnServiceStart.disabled = true;\r\n         frmSoftware.btnServiceStop.disabled = true;\r\n    }\r\n    ");
                out.write("</script>\r\n    ");
                out.write("<script src='");
                out.print(fullAppPath);
                out.write("/scripts/tabs.js'>");
                out.write("</script>\r\n    ");
                out.write("<script src='");
                out.print(fullAppPath);
                out.write("/scripts/common.js'>");
                out.write("</script>\r\n    ");
                out.write("<script src='");
                out.print(fullAppPath);
                out.write("/scripts/table_sort.js'>");
                out.write("</script>\r\n    ");
                out.write("<script src='");
                out.print(fullAppPath);
                out.write("/scripts/session.js'>");
                out.write("</script>\r\n");
                out.write("</head>\r\n\r\n\r\n");
                out.write("<body class='details'>\r\n\r\n");
                // The loading message stays visible while the agent queries below run. The closing
                // script calls setLoadText with an empty string once the whole page has arrived.
                out.write("<div id='loadText'>");
                out.print(messages.getText("admin_msg_loading"));
                out.write("</div>\r\n\r\n\r\n");

// When the service lookup failed there is no name or address to show, so only the plain title is
// written in the header.
if ( smcUnavailable ) {
    
                out.write("\r\n    ");
                out.write("<div class='header' style='text-align:center;'>");
                out.print(messages.getText("admin_details_title"));
                out.write("</div>");
                out.write("<br>");
                out.write("<br>\r\n");
} else {
    
                out.write("\r\n    ");
                out.write("<div class='header' style='text-align:center;'>");
                out.print(messages.getText("admin_details_title"));
                out.write(" : ");
                // The header shows the name followed by the address in parentheses when a name is
                // known, and the address alone otherwise. For example, the name srv1 gives 'srv1
                // (' + serverIp + ')'. The whole value is passed through FormUtil.escapeHtml.
                out.print(FormUtil.escapeHtml((!systemName.equals("")) ? systemName + " (" + serverIp + ")" : serverIp));
                out.write("</div>");
                out.write("<br>");
                out.write("<br>\r\n");
}

                out.write("\r\n\r\n");
// Flushing sends the header and loading text to the browser before the agent calls that follow.
// From here on, the error handler's clearBuffer can no longer remove what has already been sent.
out.flush();
                out.write("\r\n\r\n\r\n");

HostInfo hostInfo = null;
// HostInfo is built only when a system was identified. Port-unreachable and socket-timeout errors
// mark the system unreachable. Any other failure is only logged and leaves hostInfo null, so the
// later reads fail into their own catch blocks.
if ( !systemNotFound && !smcUnavailable ) {
    try {
    	hostInfo = new HostInfo(serverIp);
    } catch ( PortUnreachableException pe ) {
    	systemUnreachable = true;
    } catch ( SocketTimeoutException te ) {
    	systemUnreachable = true;
    } catch ( Exception e ) {
    	System.out.println("[ERROR] " + e.getMessage());
    	e.printStackTrace();
    }
} // end of if systemNotFound

// Action btn Text Variable
String btnApply = messages.getText("admin_btn_apply");
// Button captions double as action identifiers. The caption of the pressed button arrives as
// realAction and is compared with these localized strings.
String btnResetChassis = messages.getText("admin_details_btn_reset_chassis");

// Read the parameter
String realAction = "";
boolean hasRealAction = false;
// hasRealAction becomes true whenever the parameter is present, even when it is empty. An empty or
// unmatched value falls through every branch below and changes nothing.
if ( request.getParameter("realAction") != null ) {
    realAction = request.getParameter("realAction");
    hasRealAction = true;
}

// Actions run after HostInfo is built and before any section reads its data. The tabs written
// below therefore already reflect the change; for example, saved asset fields are read back from
// hostInfo further down.
if ( hasRealAction ) {
    if ( btnApply.equals(realAction) ) {
    	// Set the value
    	try {
    		// All six fields are trimmed and set before a single save. A missing parameter makes
    		// trim throw, and that exception's message is added to errors, so it appears on the
    		// system tab without stopping the page.
    		hostInfo.setLocation(request.getParameter("location").trim());
    		hostInfo.setFunction(request.getParameter("function").trim());
    		hostInfo.setAssetNumber(request.getParameter("assetNumber").trim());
    		hostInfo.setAssetDate(request.getParameter("assetDate").trim());
    		hostInfo.setAssetValue(request.getParameter("assetValue").trim());
    		hostInfo.setOwner(request.getParameter("owner").trim());
    		hostInfo.save();
    
    	} catch ( Exception e ) {
    		errors += "<li>" + e.getMessage();
    		e.printStackTrace();
    	}
    } else if ( btnResetChassis.equals(realAction) ) {
    	// Reset the chassis
    	try {
    		// chassisSensorId comes from the hidden field written next to a binary sensor row on
    		// the hardware tab. A missing or non-numeric value fails parsing, and the localized
    		// could-not-reset text is added to errors instead of the exception text.
    		int chassisSensorId = Integer.parseInt(request.getParameter("chassisSensorId"));
    		new ChassisReset(serverIp, chassisSensorId);
    
    	} catch ( Exception e ) {
    		errors += "<li>" + messages.getText("admin_details_msg_could_not_reset_chassis");
    		e.printStackTrace();
    	}
    
    } else if ( endProcText.equals(realAction) ) {
    	// Kill the process
    	if ( request.getParameter("curentProcessId") != null && !"".equals(request.getParameter("curentProcessId").trim()) ) {
    		ProcessInfo pi = null;
    		try {
    			// Only the parsed id carries information. The ProcessInfo is built with zero and a
    			// zero byte for its other arguments and asked to stop the process on serverIp. For
    			// example, an id of '12a' fails parsing, and that message becomes
    			// softwareErrorMsg.
    			int processId = Integer.parseInt(request.getParameter("curentProcessId"));
    			pi = new ProcessInfo(processId, 0, (byte) 0);
    			pi.stopProcess(serverIp);
    
    		} catch ( Exception e ) {
    			softwareErrorMsg = e.getMessage();
    			e.printStackTrace();
    		}
    	} else {
    		// A missing or blank process id skips the call. The could-not-complete pattern is then
    		// formatted with the pressed caption as its only argument.
    		softwareErrorMsg = BundleFormatter.format(messages.getText("exception_could_not_complete_operation_pattern"), new String [] {realAction});
    	}
    } else if ( startText.equals(realAction) || stopText.equals(realAction) ) {
    	// Start or End the service
    	if ( request.getParameter("serviceName") != null && !"".equals(request.getParameter("serviceName").trim()) ) {
    		ServiceControl scontrol = null;
    		try {
    			// serviceName is the value of the checked service radio. Start and Stop share this
    			// branch, and the caption decides which call follows the info query on serverIp.
    			scontrol = new ServiceControl(request.getParameter("serviceName"));
    			scontrol.queryInfo(serverIp);
    			if ( startText.equals(realAction) ) {
    				scontrol.start(serverIp);
    			} else if ( stopText.equals(realAction) ) {
    				scontrol.stop(serverIp);
    			}
    
    		} catch ( Exception e ) {
    			// A failed query, start or stop stores only the exception message in
    			// softwareErrorMsg, which is printed at the top of the software tab.
    			softwareErrorMsg = e.getMessage();
    		}
    	} else {
    		// A missing or blank service name produces the same could-not-complete message as the
    		// process branch.
    		softwareErrorMsg = BundleFormatter.format(messages.getText("exception_could_not_complete_operation_pattern"), new String [] {realAction});
    	}
    }
}

                out.write("\r\n\r\n\r\n\r\n\r\n");
// The three error states are tested in a fixed order, so unreachable wins over not found, and not
// found wins over service unavailable. Only when all three are false is the tabbed page written.
if ( systemUnreachable ) { 

                out.write("\r\n\r\n\r\n");
        // The unreachable pattern receives the health text wrapped in a bold span whose class is
        // health followed by the numeric status from the earlier lookup.
        out.print(BundleFormatter.format(messages.getErrorText("exception_unreachable_agent_pattern"), new String [] {"<span style='font-weight: bold;' class='health" + systemStatus + "'>" + systemHealth + "</span>"} ));
                out.write("\r\n\r\n");
} else if ( systemNotFound ) { 

                out.write("\r\n\r\n");
        out.print(messages.getErrorText("exception_managed_system_not_found"));
                out.write("\r\n\r\n");
} else if ( smcUnavailable ) {

                out.write("\r\n\r\n");
        out.print(messages.getErrorText("exception_cannot_connect_to_smc"));
                out.write("\r\n\r\n");
} else { // start of else

                out.write("\r\n\r\n");
                // The outer table holds the tab strip in its first row. Its second row holds a
                // vertical-line cell, the white content cell with all five content divs and a
                // closing vertical-line cell.
                out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n");
                out.write("<tr>\r\n    ");
                out.write("<td colspan=\"3\">\r\n    ");
                out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    ");
                out.write("<tr valign=\"bottom\">\r\n        ");
                out.write("<td width=\"10\">");
                out.write("<div class=\"tabPadding\">&nbsp;");
                out.write("</div>");
                out.write("</td>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='tabDown' id=\"tab_0\">");
                out.write("<img src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/system.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            &nbsp;");
                out.write("<a href=\"javascript:selectTab(0);\" class=\"health");
                // Each tab link's class is health followed by the status of its area. The value
                // comes from smcSystem in remote mode or from sysReader in local mode, where it is
                // cast to int before printing.
                out.print(systemMode == MANAGED_SYSTEM_MODE_REMOTE ? smcSystem.getSubsystemStatus():(int) sysReader.getSubsystemStatus() );
                out.write("\">");
                out.print(messages.getText("admin_details_tab_system"));
                out.write("</a>\r\n            ");
                out.write("</div>\r\n        ");
                out.write("</td>\r\n        ");
                out.write("<td width=\"10\">");
                out.write("<div class=\"tabPadding\">&nbsp;");
                out.write("</div>");
                out.write("</td>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='tabDown' id=\"tab_1\">");
                out.write("<img src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/hardware.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            &nbsp;");
                out.write("<a href=\"javascript:selectTab(1);\" class=\"health");
                // The hardware tab takes its colour from the server board status of whichever
                // source matches systemMode.
                out.print(systemMode == MANAGED_SYSTEM_MODE_REMOTE ? smcSystem.getServerboardStatus():(int) sysReader.getServerboardStatus() );
                out.write("\">");
                out.print(messages.getText("admin_details_tab_hardware"));
                out.write("</a>\r\n            ");
                out.write("</div>\r\n        ");
                out.write("</td>\r\n        ");
                out.write("<td width=\"10\">");
                out.write("<div class=\"tabPadding\">&nbsp;");
                out.write("</div>");
                out.write("</td>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='tabDown' id=\"tab_2\">");
                out.write("<img src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/network.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            &nbsp;");
                out.write("<a href=\"javascript:selectTab(2);\" class=\"health");
                // The network tab takes its colour from the network status of whichever source
                // matches systemMode.
                out.print(systemMode == MANAGED_SYSTEM_MODE_REMOTE ? smcSystem.getNetworkStatus():(int) sysReader.getNetworkStatus() );
                out.write("\">");
                out.print(messages.getText("admin_details_tab_network"));
                out.write("</a>\r\n            ");
                out.write("</div>\r\n        ");
                out.write("</td>\r\n        ");
                out.write("<td width=\"10\">");
                out.write("<div class=\"tabPadding\">&nbsp;");
                out.write("</div>");
                out.write("</td>\r\n        ");
                out.write("<td>\r\n           ");
                out.write("<div class='tabDown' id=\"tab_3\">");
                out.write("<img src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/storage.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n           &nbsp;");
                out.write("<a href=\"javascript:selectTab(3);\" class=\"health");
                // The storage tab takes its colour from the storage status, read the same way as
                // the other tabs.
                out.print(systemMode == MANAGED_SYSTEM_MODE_REMOTE ? smcSystem.getStorageStatus() : (int) sysReader.getStorageStatus() );
                out.write("\">");
                out.print(messages.getText("admin_details_tab_storage"));
                out.write("</a>\r\n           ");
                out.write("</div>\r\n        ");
                out.write("</td>\r\n        ");
                out.write("<td width=\"10\">");
                out.write("<div class=\"tabPadding\">&nbsp;");
                out.write("</div>");
                out.write("</td>\r\n        ");
                out.write("<td>\r\n           ");
                out.write("<div class='tabDown' id=\"tab_4\">");
                out.write("<img src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/software.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n           &nbsp;");
                out.write("<a href=\"javascript:selectTab(4);\" class=\"health");
                // The software tab is the fifth and last. Its index 4 is one less than the
                // tabCount of 5 set in the script, and its status is read the same way as the
                // others.
                out.print(systemMode == MANAGED_SYSTEM_MODE_REMOTE ? smcSystem.getSoftwareStatus() : (int) sysReader.getSoftwareStatus() );
                out.write("\">");
                out.print(messages.getText("admin_details_tab_software"));
                out.write("</a>\r\n           ");
                out.write("</div>\r\n        ");
                out.write("</td>\r\n        ");
                out.write("<td width=\"100%\">");
                out.write("<div class=\"tabPadding\">&nbsp;");
                out.write("</div>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</td>\r\n");
                out.write("</tr>\r\n");
                out.write("<tr>\r\n    ");
                out.write("<td class=\"vertLine\">");
                out.write("<img src=\"");
                out.print(fullAppPath);
                out.write("/images/clear.gif\">");
                out.write("</td>\r\n    ");
                out.write("<td bgcolor=\"white\" width=\"100%\">\r\n    ");
                out.write("<div class='contentContainer'>\r\n\r\n\r\n    ");
                // content_0 holds the system tab. Its values are read into locals first, in the
                // try blocks that follow, and printed afterwards.
                out.write("<div id=\"content_0\" class=\"content\">\r\n    ");
                out.write("<!-- System -->\r\n    ");
                out.write("<div class='contentHeading'>");
                out.print(messages.getText("admin_details_system_summary"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n");

// All values start as empty strings or zero. If a read below throws, the fields read before it
// keep their values and the rest print blank or 0.
String machineName = "";
String machineModel = "";
String machineManufacturer = "";
String osRevision = "";

String boardSerialNumber = "";
String boardManufacturer = "";
String boardModel = "";
String sensorChips = "";
String bmcRevision = "";
String smBiosRevision = "";
String biosManufacturer = "";
String biosRevision = "";
String biosReleaseDate = "";

String processorModel = "";
String processorSpeed = "";
String processorManufacturer = "";
int utilization = 0;
byte processorHealth = 0;

String memoryDetails = "";
String adapter = "";
String driver = "";
String adapterModel = "";
String monitorName = "";
String monitorSerial = "";
byte physicalMemoryHealth = 0;
byte virtualMemoryHealth = 0;
int physicalMemoryTotal = 0;
int physicalMemoryInUse = 0;
int physicalMemoryAvailable = 0;
double physicalMemoryUtilization = 0.0;
int virtualMemoryTotal = 0;
int virtualMemoryInUse = 0;
int virtualMemoryAvailable = 0;
double virtualMemoryUtilization = 0.0;
int pageFileSize = 0;
int pageFileInUse = 0;
int pageFileAvailable = 0;
double pageFileUtilization = 0.0;
int maximumMemorySupported = 0;
int numMemorySlots = 0;
String osName = "";
String osServicePack = "";
String smaVersion = "";
String osUser = "";
String osDomain = "";
String osLocation = "";
String osFunction = "";
String osAssetNumber = "";
String osAssetDate = "";
String osAssetValue = "";
String osOwner = "";
int displayAdapterMemory = 0;
String logicalProcessors = "";
try {
	
	// All HostInfo reads share one try block. The first failure, including one caused by a null
	// hostInfo, skips the remaining reads in this block and adds its message to errors.
	powerManagementAvailable = hostInfo.supportsPowerManagement();
	
	machineName = hostInfo.getMachineName();
	machineModel = hostInfo.getMachineModel();
	machineManufacturer = hostInfo.getMachineManufacturer();
	osName = hostInfo.getOsVersion();
	osRevision = hostInfo.getOsRevision();
	osServicePack = hostInfo.getOsServicePackLevel();
	smaVersion = hostInfo.getSmaVersion();
	osUser = hostInfo.getUsername();
	osDomain = hostInfo.getWorkgroup();
	osLocation = hostInfo.getLocation();
	osFunction= hostInfo.getFunction();
	osAssetNumber = hostInfo.getAssetNumber();
	osAssetDate = hostInfo.getAssetDate();
	osAssetValue = hostInfo.getAssetValue();
	osOwner = hostInfo.getOwner();
	
	boardManufacturer = hostInfo.getBoardManufacturer();
	boardModel = hostInfo.getBoardModel();
	boardSerialNumber = hostInfo.getBoardSerialNumber();
	sensorChips = hostInfo.getSensorChips();
	
	biosManufacturer = hostInfo.getBiosVendor();
	biosRevision = hostInfo.getBiosRevision();
	biosReleaseDate = hostInfo.getBiosReleaseDate();
	hostInfo.getSmbiosRevision();
	bmcRevision = hostInfo.getBmcRevision();
	// The service pack label and value are written only when the reported level is not an empty
	// string.
	osServicePackAvailable = !osServicePack.equals("") ;
	
	// Get the Health Status: CPU, memory and memory items
	int [] types = { 256, 512, 513 };
	// One collection request covers three resource types. It returns groups, and each group's type
	// decides how its instances are cast and read in the switch below.
	ArrayList groups = new ResourceCollection(serverIp, types).getResourceGroups();
	for ( int j=0; j < groups.size(); j++ ) {
		ResourceGroup mg = (ResourceGroup) groups.get(j);
		ArrayList items = mg.getInstances();
		for ( int i=0; i < items.size(); i++ ) {
			switch ( mg.getType() ) {
			
				// When several instances of this type are returned, each one overwrites the
				// previous value, so the last instance's utilization and health are the ones
				// shown.
				case 256: {
					ThresholdSensor cpu = (ThresholdSensor) items.get(i);
					utilization = cpu.getValue();
					processorHealth = cpu.getHealth();
					break;
				}
	
				// Instance 1 sets the physical memory health and instance 2 the virtual memory
				// health. The value stored here is overwritten further down by the computed
				// physical utilization whenever the physical total is non-zero.
				case 512: {
					ThresholdSensor memory = (ThresholdSensor) items.get(i);
					physicalMemoryUtilization = memory.getValue();
					if ( memory.getInstanceId() == 1 ) {
						physicalMemoryHealth = memory.getHealth();
					}
					if ( memory.getInstanceId() == 2 ) {
						virtualMemoryHealth = memory.getHealth();
					}
					break;
				}
				
				// Each instance of this type becomes one row coloured by its health class, showing
				// description, value and sample period with the localized hour unit.
				case 513: {
					ThresholdSensor memory = (ThresholdSensor) items.get(i);
					String trClass = "health" + memory.getHealth();
					memoryDetails += "<tr class='" + trClass + "'>\n" +
						"<td class='indent' colspan='3'>" + memory.getDescription() + "</td>\n" +
						"<td class='alignRight'>" + memory.getValue() + "</td>\n" +
						"<td class='alignRight'>" + memory.getSamplePeriod() + " " + messages.getText("admin_unit_hour") + "</td>\n" +
						"</tr>\n";
					break;
				}
					
				default: {
					break;
				}
			}
		} // end of for
	} // end of for
	
	// The header row is added only when at least one row was built. An empty result leaves
	// memoryDetails empty, and the later print writes nothing for it.
	if ( !"".equals(memoryDetails) ) {
		// The first header cell uses the name that ResourceGroup.typeName gives for type 513, and
		// the rows built above are placed inside this one table.
		memoryDetails = "<table class='details'>\n<tr>\n<td class='systemLabel alignLeft indent borderBottom borderRight' colspan='3'>" + ResourceGroup.typeName(513) + "</td>\n" +
		"<td class='systemLabel alignRight'>" + messages.getText("admin_details_system_memory_total") + "</td>\n" +
		"<td class='systemLabel alignRight'>" + messages.getText("admin_sml_alerts_sample_period") + "</td>\n" +
		"</tr>" + memoryDetails + "</table><br>";
	}
	processorModel = hostInfo.getProcessorModel();
	// The logical CPU count and clock speed are turned into strings by concatenating them with an
	// empty string; the speed is later shown with the localized MHz unit.
	logicalProcessors = hostInfo.getLogicalCpuCount() + "";
	processorManufacturer = hostInfo.getProcessorManufacturer();
	processorSpeed = hostInfo.getProcessorClockSpeed() + "";
	physicalMemoryTotal = hostInfo.getTotalPhysicalMemory();
	physicalMemoryAvailable = hostInfo.getAvailablePhysicalMemory();
	// In-use memory is total minus available. For example, a total of 4096 and 1024 available give
	// 3072 in use, and 3072 / 4096 * 100 = 75.0 before MathUtil.round with 2. A zero total skips
	// the division and keeps the value set from the sensor.
	physicalMemoryInUse = physicalMemoryTotal - physicalMemoryAvailable;
	if ( physicalMemoryTotal != 0 ) {
		physicalMemoryUtilization = MathUtil.round(((double)physicalMemoryInUse / physicalMemoryTotal)*100, 2);
	}
	
	virtualMemoryTotal = hostInfo.getTotalVirtualMemory();
	virtualMemoryAvailable = hostInfo.getAvailableVirtualMemory();
	virtualMemoryInUse = virtualMemoryTotal - virtualMemoryAvailable;
	// Virtual memory uses the same formula. A zero total also keeps virtualMemoryReported false,
	// which hides the virtual memory row.
	if ( virtualMemoryTotal != 0 ) {
		virtualMemoryUtilization = MathUtil.round(((double)virtualMemoryInUse / virtualMemoryTotal)*100, 2);
		virtualMemoryReported = true;
	}
	
	pageFileSize = hostInfo.getPageFileSize();
	pageFileAvailable = hostInfo.getPageFileAvailable();
	pageFileInUse = pageFileSize - pageFileAvailable;
	// The page file uses the same formula. When the size is 0 the division is skipped and
	// utilization stays 0.0.
	if ( pageFileSize != 0 ) {
		pageFileUtilization = MathUtil.round(((double)pageFileInUse / pageFileSize)*100, 2);
	}
	
	// Maximum capacity and slot count are printed as read, with the capacity labelled in the
	// localized megabyte unit.
	maximumMemorySupported = hostInfo.getMaxMemoryCapacity();
	numMemorySlots = hostInfo.getMaxMemorySlots();
	
	boardManufacturer = hostInfo.getBoardManufacturer();
	boardModel = hostInfo.getBoardModel();
	boardSerialNumber = hostInfo.getBoardSerialNumber();
	hostInfo.getBiosVendor();
	biosRevision = hostInfo.getBiosRevision();
	biosReleaseDate = hostInfo.getBiosReleaseDate();
	// smBiosRevision, printed in the BIOS block, is stored here.
	smBiosRevision = hostInfo.getSmbiosRevision();
	hostInfo.getProcessorManufacturer();
	hostInfo.getProcessorModel();
	hostInfo.getProcessorClockSpeed();
	
	// Video and monitor values fill the display adapter section, which is written only when the
	// description or the model below is non-empty.
	adapter = hostInfo.getVideoDescription();
	driver = hostInfo.getVideoDriver();
	adapterModel = hostInfo.getVideoModel();
	displayAdapterMemory = hostInfo.getVideoMemory();
	monitorName = hostInfo.getMonitorName();
	monitorSerial = hostInfo.getMonitorSerialNumber();
	// The section appears when either the description or the model is non-empty. The monitor flags
	// only decide whether the monitor name and serial cells are filled inside that section.
	if ( !( adapter.equals("") && adapterModel.equals("") ) ) {
		displayAdapatorAvailable = true;
	}
	if ( !( monitorName.equalsIgnoreCase("") ) ) {
		monitorNameAvailable = true;
	}
	if ( !( monitorSerial.equalsIgnoreCase("") ) ) {
		monitorSerialNumberAvailable = true;
	}
	
} catch ( Exception e ) {
	errors += "<li>" + e.getMessage();
	e.printStackTrace();
}

// Each memory module becomes one row of a scrolling table. Its header is written separately
// further down with the same cw_details_memory_1 to 7 widths, and the 1-pixel clear.gif spacer
// cells between columns match those in the header.
StringBuffer memoryDetailsBuff = new StringBuffer();
try {
	// Without a HostInfo this call throws at once, and the failure lands in this block's catch
	// with the memory section name.
	ArrayList memories = hostInfo.getMemoryModules();
	for ( int i=0; i < memories.size(); i++ ) {
		MemoryModule memory = (MemoryModule) memories.get(i);
		String bgcolor = "white";
		// Rows alternate white and whiteSmoke, starting with white at index 0. For example, the
		// third module, at index 2, is white again.
		if ( i%2 == 0 ) {
			bgcolor = "white";
		} else {
			bgcolor = "whiteSmoke";
		}
		String additionalLocatorId = "";
		// A non-blank locator id is added under the label as (#id). A blank one adds nothing.
		if ( ! memory.getLocatorId().trim().equals("") ) {
			additionalLocatorId = "<br>(#" + memory.getLocatorId() + ")";
		}
		memoryDetailsBuff.append(
			"<tr class='alignTop' style=''>\n"+
			"<td width='" + columnWidthBundle.getString("cw_details_memory_1") + "' " + 
				"class='alignRight' " + 
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					memory.getLocation() + 
			"</td>\n" +
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_memory_2") + "' " + 
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;'>" + 
					memory.getLabel() + additionalLocatorId + 
			"</td>\n" +
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_memory_3") + "' " + 
				"class='alignRight' " + 
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					memory.getWidth() + 
			"</td>\n" +
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_memory_4") + "' " + 
				"class='alignRight' " + 
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					memory.getFormFactor() + 
			"</td>\n" +
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_memory_5") + "' " + 
				"class='alignRight' " + 
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					memory.getSize() + 
			"</td>\n" +
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_memory_6") + "' " + 
				"class='alignLeft' " + 
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					memory.getType() + 
			"</td>\n" +
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_memory_7") + "' " + 
				"class='alignRight' " + 
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					memory.getSpeed() + 
			"</td>\n" +
			"</tr>\n" +
			"");
	}
} catch ( Exception e ) {
	// Rows appended before a failure stay in the buffer. The catch only adds the section name and
	// the message to errors.
	errors += "<li>" + messages.getText("admin_details_system_memory") + ": " + e.getMessage();
	e.printStackTrace();
}

// Slots use the same striped layout as memory, with three columns: name, width and current use.
StringBuffer slotsDetailsBuff = new StringBuffer();
try {
	ArrayList slots = hostInfo.getSlots();
	for ( int i=0; i < slots.size(); i++ ) {
		Slot slot = (Slot) slots.get(i);
		String bgcolor = "white";
		if ( i%2 == 0 ) {
			bgcolor = "white";
		} else {
			bgcolor = "whiteSmoke";
		}
		// The column widths come from the cw_details_slot_1 to 3 keys, the same ones the slot
		// header uses.
		slotsDetailsBuff.append(
			"<tr class='alignTop' style=''>" + 
			"<td width='" + columnWidthBundle.getString("cw_details_slot_1") + "' " +
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;'>" +
					slot.getName() + 
			"</td>" + 
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_slot_2") + "' " + 
				"class='alignRight' " +
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					slot.getWidth() + 
			"</td>" + 
			"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
			"<td width='" + columnWidthBundle.getString("cw_details_slot_3") + "' " +
				"class='alignLeft' " +
				"style='background-color: " + bgcolor + "; " +
					"color: black; " +
					"font-size: 12px; " +
					"padding-left:5px; " +
					"padding-right: 5px;' nowrap>" + 
					slot.getCurrentUse() + 
			"</td>" +
			"</tr>" +
			"");
	}
} catch ( Exception e ) {
	// A slot failure is reported in errors under the localized slots section name.
	errors += "<li>" + messages.getText("admin_details_system_slots") + ": " + e.getMessage();
	e.printStackTrace();
}

StringBuffer usbDetailsBuff = new StringBuffer();
try {
	ArrayList usb = hostInfo.getUsbPorts();
	int numUsbPorts = usb.size();
	// The USB section is flagged only when at least one port is reported, so an empty list keeps
	// the section hidden.
	if ( numUsbPorts > 0 ) {
		usbAvailable = true;
		for ( int i=0; i < numUsbPorts; i++ ) {
			UsbDevice usbDevice = (UsbDevice) usb.get(i);
			String bgcolor = "white";
			if ( i%2 == 0 ) {
				bgcolor = "white";
			} else {
				bgcolor = "whiteSmoke";
			}
			// Each USB row has a single description cell whose width comes from cw_details_usb_1.
			usbDetailsBuff.append(
				"<tr>" + 
				"<td width='" + columnWidthBundle.getString("cw_details_usb_1") + "' " +
					" style='background-color: " + bgcolor + "; " +
						"color: black; " +
						"font-size: 12px; " +
						"padding-left:5px; " +
						"padding-right: 5px;'>" + 
						usbDevice.getDescription() + 
				"</td>" +
				"</tr>" +
				"");
		}
	}
} catch ( Exception e ) {
	errors += "<li>" + messages.getText("admin_details_system_usb") + ": " + e.getMessage();
	e.printStackTrace();
}

StringBuffer serialDetailsBuff = new StringBuffer();
try {
	ArrayList serial = hostInfo.getSerialPorts();
	int numSerialPorts = serial.size();
	// Serial ports follow the same rule. Each row shows the port name and its maximum baud rate in
	// two columns.
	if ( numSerialPorts > 0 ) {
		serialPortsAvailable = true;
		for ( int i=0; i < numSerialPorts; i++ ) {
			SerialPort serialPort = (SerialPort) serial.get(i);
			String bgcolor = "white";
			if ( i%2 == 0 ) {
				bgcolor = "white";
			} else {
				bgcolor = "whiteSmoke";
			}
			serialDetailsBuff.append(
				"<tr><td width='" + columnWidthBundle.getString("cw_details_serial_1") + "' style='background-color: " + bgcolor + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + serialPort.getName() + "</td>" +
					"<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
					"<td width='" + columnWidthBundle.getString("cw_details_serial_2") + "' class='alignRight' " +
					"style='background-color: " + bgcolor + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + 
						serialPort.getMaxBaud() + 
					"</td>" +
				"</tr>" +
				"");
		}
	}
} catch ( Exception e ) {
	errors += "<li>" + messages.getText("admin_details_system_serial_ports") + ": " + e.getMessage();
	e.printStackTrace();
}

                out.write("\r\n\r\n    ");
                out.write("<table class='details'>\r\n    ");
                // The system form posts back to jspFileUrl. onSubmit returns false, so a plain
                // submit does not post. The Apply button calls setAction(this) instead, and the
                // hidden realAction field is what the server reads to pick the action.
                out.write("<form action=\"");
                out.print(jspFileUrl);
                out.write("\" method=\"post\" onSubmit=\"return false;\">\r\n    ");
                out.write("<input type='hidden' name='realAction' value=''>\r\n");
// Collected errors are printed in one row above the system information, after the localized error
// heading, and only when the list is non-empty.
if ( !errors.equals("") ) {
out.println("<tr><td class='errorMsg'>" + errorOccurredText + errors + "<br><br>" + "</td></tr>");
}

                out.write("\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_information"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n            ");
                out.write("<table class='details'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_machine_name"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(machineName);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_asset_number"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.write("<input type='text' name='assetNumber' value='");
                // Editable asset values pass through FormUtil.escape before being placed in
                // single-quoted value attributes. Their names match the parameters read by the
                // Apply branch.
                out.print(FormUtil.escape(osAssetNumber));
                out.write("' maxlength='64' class='details alignRight'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_user"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(osUser);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_asset_date_installed"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.write("<input type='text' name='assetDate' value='");
                out.print(FormUtil.escape(osAssetDate));
                out.write("' maxlength='64' class='details alignRight'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_domain_workgroup"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(osDomain);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_asset_value"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.write("<input type='text' name='assetValue' value='");
                out.print(FormUtil.escape(osAssetValue));
                out.write("' maxlength='64' class='details alignRight'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_machine_manufacturer"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(machineManufacturer);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_owner"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.write("<input type='text' name='owner' value='");
                out.print(FormUtil.escape(osOwner));
                out.write("' maxlength='64' class='details alignRight'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_machine_model"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(machineModel);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_location"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.write("<input type='text' name='location' value='");
                out.print(FormUtil.escape(osLocation));
                out.write("' maxlength='64' class='details alignRight'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_os"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(osName);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_function"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.write("<input type='text' name='function' value='");
                out.print(FormUtil.escape(osFunction));
                out.write("' maxlength='64' class='details alignRight'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_os_revision"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(osRevision);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_sma_version"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(smaVersion);
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                // The service pack label cell and value cell both stay empty when no level was
                // reported, which keeps the row's four cells in place.
                out.print(osServicePackAvailable ? messages.getText("admin_details_system_os_service_pack") + ":" : "");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(osServicePackAvailable ? osServicePack : "");
                out.write("</td>\r\n                ");
                out.write("<td colspan='1'>");
                out.write("</td>\r\n                ");
                out.write("<td>");
                // The Apply button's caption is btnApply, the same string that the Apply branch
                // compares realAction with.
                out.write("<input type='submit' name='sumbitAction' value='");
                out.print(btnApply);
                out.write("' class='btn' onClick=\"setAction(this);\">");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n");
 // The power management row appears only when the host reports support. In remote mode the button
 // opens power_management.jsp with the escaped current query string. In local mode the same button
 // is written disabled.
 if ( powerManagementAvailable ) { 
                out.write("\r\n            ");
                out.write("<tr>\r\n\t\t\t");
 if ( systemMode == MANAGED_SYSTEM_MODE_REMOTE) {
                out.write("\r\n            \t");
                out.write("<td colspan='4' class='indent'>");
                out.write("<input type='button' class='btn'  name='btnPowerManagement' value='");
                out.print(messages.getText("pm_title"));
                out.write("' onClick='goTo(\"");
                out.print(fullAppPath);
                out.write("/power_management.jsp?");
                out.print(FormUtil.escapeHtml(queryString));
                out.write("\");'>");
                out.write("</td>\r\n        \t");
 } else { 
                out.write("   \r\n        \t\t");
                out.write("<td colspan='4' class='indent'>");
                out.write("<input type='button' class='btn' disabled='true'  name='btnPowerManagement' value='");
                out.print(messages.getText("pm_title"));
                out.write("' onClick='goTo(\"");
                out.print(fullAppPath);
                out.write("/power_management.jsp?");
                out.print(FormUtil.escapeHtml(queryString));
                out.write("\");'>");
                out.write("</td>\r\n        \t");
}
                out.write(" \r\n            ");
                out.write("</tr>\r\n");
}
                out.write("\r\n            ");
                out.write("</table>\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='hortLine'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n\r\n            ");
                out.write("<table class='details'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td colspan='2'>");
                out.write("<div class='detailSection alignLeft'>");
                // The board and BIOS blocks share one four-column table, with board values on the
                // left and BIOS values on the right.
                out.print(messages.getText("admin_details_system_board"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>");
                out.write("</td>\r\n                ");
                out.write("<td colspan='2'>");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_bios"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_board_manufacturer"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(boardManufacturer);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_bios_manufacturer"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(biosManufacturer);
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_board_model"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(boardModel);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_bios_revision"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(biosRevision);
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_board_serial_number"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(boardSerialNumber);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_bios_release_date"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(biosReleaseDate);
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>\r\n                ");
 // The fourth board row prefers the BMC revision. When that is blank it shows the sensor chips,
 // and when both are blank the label cell stays empty.
 if ( !"".equals(bmcRevision.trim()) ) { 
                out.write("\r\n                    ");
                out.print(messages.getText("admin_details_system_bios_bmc_revision"));
                out.write(":\r\n                ");
 } else if ( !"".equals(sensorChips.trim()) ) { 
                out.write("\r\n                    ");
                out.print(messages.getText("admin_details_system_board_sensor_chips"));
                out.write(":\r\n                ");
} // end of if
                out.write("\r\n                ");
                out.write("</td>\r\n                ");
                out.write("<td>\r\n                ");
 // The value cell repeats the label cell's test, so the label and the value always come from the
 // same source.
 if ( !"".equals(bmcRevision.trim()) ) { 
                out.write("\r\n                    ");
                out.print(bmcRevision);
                out.write("\r\n                ");
 } else if ( !"".equals(sensorChips.trim()) ) { 
                out.write("\r\n                    ");
                out.print(sensorChips);
                out.write("\r\n                ");
} // end of if
                out.write("\r\n                ");
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                // The SMBIOS revision shown here comes from the second block of HostInfo reads,
                // and stays empty if that block failed before reaching it.
                out.print(messages.getText("admin_details_system_bios_smbios_revision"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(smBiosRevision);
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='hortLine'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_cpu"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n            ");
                out.write("<table class='details'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_processor_model"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(processorModel);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_cpu_speed"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                // The processor speed string is followed by the localized MHz unit.
                out.print(processorSpeed);
                out.write(" ");
                out.print(messages.getText("admin_unit_mhz"));
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_cpu_manufacturer"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(processorManufacturer);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel indent'>");
                out.print(messages.getText("admin_details_system_cpu_number_of_logical"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(logicalProcessors);
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                // The utilization label and value share the health class of the processor sensor.
                // processorHealth stays 0 when no such sensor was returned.
                out.write("<td class='systemLabel indent health");
                out.print(processorHealth);
                out.write("'>");
                out.print(messages.getText("admin_details_system_cpu_total_utilization"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td class='health");
                out.print(processorHealth);
                out.write("'>");
                out.print(utilization);
                out.write(" ");
                out.print(messages.getText("admin_unit_percent"));
                out.write("</td>\r\n\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='hortLine'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_memory"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n            ");
                // memoryDetails is either empty or the complete health table built earlier. It is
                // printed before the totals table.
                out.print(memoryDetails);
                out.write("\r\n            ");
                out.write("<table class='details'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel alignLeft indent borderBottom borderRight'>");
                out.print(messages.getText("admin_details_system_memory_type"));
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel alignRight borderBottom'>");
                out.print(messages.getText("admin_details_system_memory_total"));
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel alignRight borderBottom'>");
                out.print(messages.getText("admin_details_system_memory_in_use"));
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel alignRight borderBottom'>");
                out.print(messages.getText("admin_details_system_memory_available"));
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel alignRight borderBottom'>");
                out.print(messages.getText("admin_details_system_memory_utilization"));
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                // The physical row's label and utilization cells take the health of memory
                // instance 1. They keep class health0 when that instance was not seen.
                out.write("<td class='systemLabel indent borderRight health");
                out.print(physicalMemoryHealth);
                out.write("'>");
                out.print(messages.getText("admin_details_system_memory_physical"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(physicalMemoryTotal);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(physicalMemoryInUse);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(physicalMemoryAvailable);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight health");
                out.print(physicalMemoryHealth);
                out.write("'>");
                out.print(physicalMemoryUtilization);
                out.write(" ");
                out.print(messages.getText("admin_unit_percent"));
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n");
 // The virtual row is written only when a non-zero virtual total was reported.
 if (virtualMemoryReported) { 
                out.write("\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent borderRight health");
                out.print(virtualMemoryHealth);
                out.write("'>");
                out.print(messages.getText("admin_details_system_memory_virutal"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(virtualMemoryTotal);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(virtualMemoryInUse);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(virtualMemoryAvailable);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight health");
                out.print(virtualMemoryHealth);
                out.write("'>");
                out.print(virtualMemoryUtilization);
                out.write(" ");
                out.print(messages.getText("admin_unit_percent"));
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n");
}
                out.write("\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent borderRight'>");
                out.print(messages.getText("admin_details_system_memory_page_file_size"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                // Page file values are printed as computed, with size, in use and available in
                // megabytes and utilization in percent.
                out.print(pageFileSize);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(pageFileInUse);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(pageFileAvailable);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(pageFileUtilization);
                out.write(" ");
                out.print(messages.getText("admin_unit_percent"));
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td colspan='5'>");
                out.write("<br>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent borderRight'>");
                out.print(messages.getText("admin_details_system_memory_slots"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                // The slot count and maximum memory come straight from HostInfo, and each fills
                // one row with three empty trailing columns.
                out.print(numMemorySlots);
                out.write("</td>\r\n                ");
                out.write("<td colspan='3'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel indent borderRight'>");
                out.print(messages.getText("admin_details_system_memory_maximum_supported"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td class='alignRight'>");
                out.print(maximumMemorySupported);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n                ");
                out.write("<td colspan='3'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n\r\n            ");
                out.write("<br>\r\n\r\n            ");
                out.write("<div class='indent'>\r\n            ");
                // The header is a separate table from the rows. It stays in place while the
                // 60-pixel-high div below scrolls the module rows. Both use the same width keys.
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_memory_1"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_memory_location"));
                out.write("</td>\r\n                ");
                out.write("<td style='background-color: gray; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_memory_2"));
                out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_system_memory_label"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_memory_3"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_memory_width"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_memory_4"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_memory_form_factor"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_memory_5"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_memory_size"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_memory_6"));
                out.write("' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_memory_type"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_memory_7"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_memory_speed"));
                out.write("</td>\r\n                ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n\r\n            ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n            ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n            ");
                // memoryDetailsBuff holds only tr elements, so it is printed directly inside the
                // inner table of the scrolling div.
                out.print(memoryDetailsBuff);
                out.write("\r\n            ");
                out.write("</table>\r\n            ");
                out.write("</div>\r\n            ");
                out.write("</div>\r\n\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='hortLine'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_slots"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n\r\n            ");
                out.write("<div class='indent'>\r\n            ");
                // The slot header follows the memory pattern, with three labelled columns and a
                // trailing 16-pixel white cell.
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_slot_1"));
                out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_system_slots_id"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_slot_2"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_slots_width"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_slot_3"));
                out.write("' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_slots_status"));
                out.write("</td>\r\n                ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n\r\n            ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n            ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n            ");
                // slotsDetailsBuff is printed even when empty, because the slot section has no
                // availability flag and is always written.
                out.print(slotsDetailsBuff);
                out.write("\r\n            ");
                out.write("</table>\r\n            ");
                out.write("</div>\r\n            ");
                out.write("</div>\r\n\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='hortLine'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n");
 // The USB block, with its header, scrolling rows and separator lines, is written only when at
 // least one port was found.
 if ( usbAvailable ) { 
                out.write("\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_usb"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n\r\n            ");
                out.write("<div class='indent'>\r\n            ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td style='width:");
                out.print(columnWidthBundle.getString("cw_details_usb_1"));
                out.write("; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_system_usb_description"));
                out.write("</td>\r\n                ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n\r\n            ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n            ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n            ");
                out.print(usbDetailsBuff);
                out.write("\r\n            ");
                out.write("</table>\r\n            ");
                out.write("</div>\r\n            ");
                out.write("</div>\r\n\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='hortLine'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n");
 } // end of if
                out.write("\r\n");
 // The serial block, with its header, scrolling rows and separator lines, is written only when at
 // least one port was found.
 if ( serialPortsAvailable ) { 
                out.write("\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_serial_ports"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n\r\n            ");
                out.write("<div class='indent'>\r\n            ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_serial_1"));
                out.write("' style='width:");
                out.print(columnWidthBundle.getString("cw_details_serial_1"));
                out.write("; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_system_serial_ports_name"));
                out.write("</td>\r\n                ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n                ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_serial_2"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_system_serial_ports_max_baud"));
                out.write("</td>\r\n                ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n\r\n            ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n            ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n            ");
                out.print(serialDetailsBuff);
                out.write("\r\n            ");
                out.write("</table>\r\n            ");
                out.write("</div>\r\n            ");
                out.write("</div>\r\n\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='hortLine'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td colspan='1' class='gap'>");
                out.write("</td>");
                out.write("</tr>\r\n");
 } // end of if
                out.write("\r\n");
 // The display adapter block is the last part of the system tab and is skipped when neither
 // description nor model was reported.
 if ( displayAdapatorAvailable ) { 
                out.write("\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>\r\n            ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_system_display_adapter"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n\r\n            ");
                out.write("<table class='details'>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel alignLeft indent'>");
                out.print(messages.getText("admin_details_system_display_adapter_description"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(adapter);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel alignLeft indent'>");
                out.print(messages.getText("admin_details_system_display_adapter_model"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(adapterModel);
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel alignLeft indent'>");
                out.print(messages.getText("admin_details_system_display_adapter_driver"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(driver);
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel alignLeft indent'>");
                out.print(messages.getText("admin_details_system_display_adapter_memory"));
                out.write(":");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(displayAdapterMemory);
                out.write(" ");
                out.print(messages.getText("admin_unit_megabytes"));
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("<tr>\r\n                ");
                out.write("<td class='systemLabel alignLeft indent'>");
                // Monitor name and serial cells stay empty, label included, when the matching
                // value was blank.
                out.print(monitorNameAvailable ? messages.getText("admin_details_system_display_adapter_monitor_name") + ":" : "");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(monitorNameAvailable ? monitorName : "");
                out.write("</td>\r\n                ");
                out.write("<td class='systemLabel alignLeft indent'>");
                out.print(monitorSerialNumberAvailable ? messages.getText("admin_details_system_display_adapter_monitor_serial_number") + ":" : "");
                out.write("</td>\r\n                ");
                out.write("<td>");
                out.print(monitorSerialNumberAvailable ? monitorSerial : "");
                out.write("</td>\r\n            ");
                out.write("</tr>\r\n            ");
                out.write("</table>\r\n        ");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n");
 } // end of if
                out.write("\r\n    ");
                // The system form ends here. The hardware tab opens its own form, so the chassis
                // reset button posts realAction together with the hidden chassisSensorId of that
                // tab.
                out.write("</form>\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                // content_1 holds the hardware tab. Its rows are built into one string before the
                // table is printed.
                out.write("<div id=\"content_1\" class=\"content\">\r\n    ");
                out.write("<!-- Hardware -->\r\n    ");
                out.write("<div class='contentHeading'>");
                out.print(messages.getText("admin_details_hardware_summary"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n");

// The string collects table rows: a heading per sensor type, one row per sensor, and a reset
// button row after each binary sensor.
String hardwareSensorDetails = "";
int sensorTotal = 0;
// Chassis, fan, temperature, voltage and redundancy sensors
int [] sensorTypes = { 5, 4, 1, 2, 9 };

try {
    ArrayList sensors;
    ArrayList groups = new ResourceCollection(serverIp, sensorTypes).getResourceGroups();
	// sensorGroupType remembers the type of the last heading written. It starts at -1 so that the
	// first non-empty group always opens a heading.
	int sensorGroupType=-1;
    for ( int i=0; i < groups.size(); i++ ) {
	    ResourceGroup mg = (ResourceGroup) groups.get(i);
        sensors = mg.getInstances();
        // Groups without instances are skipped entirely and open no heading.
        if ( sensors.size() > 0 ) {
            if ( mg.getType() != sensorGroupType ) { // a new sensor type starts a new section
				// Separator lines go before every heading except the first. For example, groups of
				// types 5, 5 and 4 give one heading for 5 covering both groups, then a separator
				// and a heading for 4.
				if(sensorGroupType!=-1) {
					hardwareSensorDetails +="<tr><td colspan='3' class='hortLine'></td></tr>\n" +
                                            "<tr><td colspan='3' class='gap'></td></tr>";
				}
                sensorGroupType = mg.getType();
                // The heading icon path is built from the group's numeric type, as resource_
                // followed by the type and .gif.
                hardwareSensorDetails +="<tr>\n"
                                       +"   <td class='hardwareSectionHeading' colspan='3'><img src='" + fullAppPath + "/images/icons/resources/resource_" + mg.getType() + ".gif' width='20' height='20' border='0'>&nbsp;" + mg.getTypeDescription() + "</td>"
                                       +"</tr>";
            }
            for ( int j=0; j < sensors.size(); j++ ) {
                // sensorTotal counts every sensor row written. It feeds the no-sensors message
                // below.
                sensorTotal++;
                AlertItem sensorItem = (AlertItem) sensors.get(j);
                String sensorName = "";
                String sensorHealth = "";
                String sensorReading = "";
                // The reading format depends on the group type. Each case reads the value with
                // argument 7 and leaves the reading empty when that value is null. The redundancy
                // case is the exception: it reads the value without a null test.
                switch ( mg.getType() ) {
                    case 1: {
                        Sensor sensor = (Sensor) sensorItem;
                        sensorName = sensor.getDescription();
                        double doubleValue;
                        double fahrenheitValue;
                        if ( sensor.getValue(7)!= null ) {
                            doubleValue = (sensor.getValue(7)).doubleValue();
                            fahrenheitValue = MathUtil.toFahrenheit(doubleValue);
                            // The reading shows the value in Celsius and, in parentheses, the
                            // MathUtil.toFahrenheit result rounded with 1. For example, 40.0 is
                            // printed as 40.0&deg;C followed by the converted value.
                            sensorReading += doubleValue + "&deg;C (" + MathUtil.round(fahrenheitValue, 1) + "&deg;F)";
                        }
                        break;
                    }
                
                    case 2: {
                        Sensor sensor = (Sensor) sensorItem;
                        sensorName = sensor.getDescription();
                        if ( sensor.getValue(7)!= null ) {
                            double dValue = (sensor.getValue(7)).doubleValue();
                            // The raw value is divided by 1000 and rounded with 3 before the v
                            // unit. For example, 12150 is printed as 12.15 v.
                            sensorReading += MathUtil.round(dValue/1000, 3) + " v";
                        }
                        break;
                    }
                
                    case 4: {
                        Sensor sensor = (Sensor) sensorItem;
                        sensorName = sensor.getDescription();
                        if ( sensor.getValue(7)!= null ) {
                            // This reading is assigned to an int and shown with the localized fan
                            // unit text.
                            int iValue = sensor.getValue(7);
                            sensorReading += iValue + " " + messages.getText("admin_unit_fan");
                        }
                        break;
                    }
                
                    case 5: {
                        Sensor sensor = (Sensor) sensorItem;
                        sensorName = sensor.getDescription();
                        if ( sensor.getValue(7)!= null ) {
                            double dValue = (sensor.getValue(7)).doubleValue();
                            // A value of exactly 0.0 reads as closed, and any other value as open.
                            if ( dValue == 0.0 ) {
                                sensorReading += " &nbsp; " + messages.getText("admin_details_hardware_closed");
                            } else {
                                sensorReading += " &nbsp; " + messages.getText("admin_details_hardware_open");
                            }
                        }
                        break;
                    }
                
                    case 9: {
                        RedundancySensor sensor = (RedundancySensor) sensorItem;
                        sensorName = sensor.getDescription();
                        // A value of 0.0 maps to the redundancy-lost-no text, and any other value
                        // to lost-yes.
                        double dValue = (sensor.getValue(7)).doubleValue();
                        if ( dValue == 0.0 ) {
                            sensorReading += " &nbsp; " + messages.getText("admin_details_hardware_redundancy_lost_no");
                        } else {
                            sensorReading += " &nbsp; " + messages.getText("admin_details_hardware_redundancy_lost_yes");
                        }
                        break;
                    }
                
                    default: {
                    }
                }
                // Health codes 6, 9 and 12 select the normal, degraded or failed message. Any
                // other code leaves sensorHealth empty, and the parentheses are then left out of
                // the row.
                switch ( sensorItem.getHealth() ) {
                	case 6: {
                		sensorHealth = messages.getText("health_normal_msg");
                		break;
                	}
                	case 9: {
                		sensorHealth = messages.getText("health_degraded_msg");
                		break;
                	}
                	case 12: {
                		sensorHealth = messages.getText("health_failed_msg");
                		break;
                	}
                }
                    
                // Each row shows the name, the reading in a cell with the health and number
                // classes, and the HealthStatus description. For example, health 9 gives class
                // health9 and the degraded message in parentheses.
                hardwareSensorDetails +="<tr>"
                                       +"   <td class='hardwareLabel'>" + sensorName + "</td>"
                                       +"   <td class='health" + sensorItem.getHealth() + " hardwareValue number'>" + sensorReading + "</td>"
                                       +"   <td class='health" + sensorItem.getHealth() + " hardwareValue'>" + HealthStatus.getDescription(sensorItem.getHealth()) + ((!"".equals(sensorHealth)) ? " (" + sensorHealth + ")" : "") + "</td>"
                                       +"</tr>";
                // A binary sensor row is followed by a hidden chassisSensorId holding its instance
                // id and by a reset button captioned btnResetChassis, which the reset branch
                // matches. With several such rows the form holds several chassisSensorId fields,
                // and getParameter returns the first.
                if ( sensorItem instanceof BinarySensor ) {
                    hardwareSensorDetails +="<tr><td style='padding-left: 0px;' colspan=3'>"
                                          + "<input type='hidden' name='chassisSensorId' value='" + sensorItem.getInstanceId() + "'>"
                                          + "<input type='submit' name='sumbitAction' value='" + btnResetChassis + "' class='btn'  onClick='setAction(this);'>"
                                          + "</td>"
                                          +"</tr>";
                }
            } // end of for
        } // end of if
    } // end of for
} catch ( Exception e ) {
    // A failure replaces every row built so far with a single error row, so the table shows either
    // the sensors or the error, never both.
    hardwareSensorDetails = "<tr><td colspan='3' class='errorMsg'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>";
    e.printStackTrace();
}

// The count message appears only when no sensor was written and no error row exists, so the count
// passed to the pattern is always 0 here.
if ( sensorTotal == 0 && "".equals(hardwareSensorDetails) ) {
	hardwareSensorDetails = "<tr><td colspan='3' class='errorMsg'>" + BundleFormatter.format(messages.getText("admin_details_hardware_msg_sensors_found_pattern"), new String [] {sensorTotal + ""} ) + "</td></tr>";
}

                out.write("\r\n\r\n    ");
                out.write("<table class='details'>\r\n    ");
                out.write("<form action=\"");
                out.print(jspFileUrl);
                out.write("\" method=\"post\" onSubmit=\"return false;\">\r\n    ");
                // The hardware form has its own hidden realAction field, which carries the reset
                // caption when the reset button is used.
                out.write("<input type='hidden' name='realAction' value=''>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td>");
                out.write("</td>\r\n        ");
                out.write("<td align='center'>");
                out.print(messages.getText("admin_details_hardware_current_value"));
                out.write("</td>\r\n        ");
                out.write("<td align='center'>");
                out.print(messages.getText("admin_details_hardware_health"));
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                // The hardware table's header row names the value and health columns, and the
                // first column holds the sensor names.
                out.print(hardwareSensorDetails);
                out.write("\r\n    ");
                out.write("</form>\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div id=\"content_2\" class=\"content\">\r\n    ");
                out.write("<!-- Network -->\r\n    ");
                out.write("<div class='contentHeading'>");
                out.print(messages.getText("admin_details_network_summary"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n\r\n");
// The network table is transposed: each row is one attribute, and each adapter adds one column
// after the label cell.
StringBuffer networkDetailsBuff = new StringBuffer(); 
 
// Collect the adapters from the different sensor groups
ArrayList adapters = new ArrayList();
// A one-type collection request returns the network adapter groups. The instances of every group
// are gathered into one list, so column positions match in every row.
try {
    ArrayList groups = new ResourceCollection(serverIp, 1792).getResourceGroups();
    for ( int i=0; i < groups.size(); i++ ) {
        ArrayList sensors = ((ResourceGroup) groups.get(i)).getInstances();
        for ( int j=0; j < sensors.size(); j++ ) {
            adapters.add((NetworkAdapter) sensors.get(j));
        }
    }
} catch ( Exception e ) {
    // A collection failure appends an error row but still lets the attribute rows be written for
    // any adapters already gathered.
    networkDetailsBuff.append("<tr><td class='errorMsg'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>");
    e.printStackTrace();
}

try {
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_network_adapter" ) + "</td>");
	// The header row numbers adapters from 1. For example, two adapters give #1 and #2. Every cell
	// in the table carries its adapter's health class.
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" +
			"<img src='" + fullAppPath + "/images/icons/resources/resource_1792.gif' border='0' align='bottom' width='20' height='20'>" + "#" + (i+1) + 
			"</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_description" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + r.getAdapterDescription() + "</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_connection_status" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		// ConnectionStatus.describe turns the adapter's operational status code into the text
		// shown.
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + ConnectionStatus.describe(r.getOperStatus()) + "</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_dhcp" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		String dhcpText = messages.getText("admin_details_network_yes");
		// The yes text is shown unless isDhcp returns false.
		if ( !r.isDhcp() ) {
			dhcpText = messages.getText("admin_details_network_no");
		}
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + dhcpText + "</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_ip_address" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		// An adapter with several IPv4 addresses lists them all in one cell, each followed by a
		// br.
		ArrayList addrs = r.getIpv4Addresses();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>");
		for ( int x=0; x<addrs.size(); x++ ) {
			NetworkAddress addr = (NetworkAddress) addrs.get(x);
			networkDetailsBuff.append(addr.getAddress() + "<br>");
		}
		networkDetailsBuff.append("</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_subnet_mask" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		ArrayList addrs = r.getIpv4Addresses();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>");
		for ( int x=0; x<addrs.size(); x++ ) {
			NetworkAddress addr = (NetworkAddress) addrs.get(x);
			// Blank masks are skipped, so a mask cell can hold fewer lines than the address cell
			// above it.
			if ( ! "".equals((addr.getMask()).trim()) ) {
				networkDetailsBuff.append(addr.getMask() + "<br>");
			}
		}
		networkDetailsBuff.append("</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_default_gateway" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		// Gateways and DNS servers are listed the same way, one address per line in the adapter's
		// cell.
		ArrayList addrs = r.getGatewayAddresses();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>");
		for ( int x=0; x<addrs.size(); x++ ) {
			NetworkAddress addr = (NetworkAddress) addrs.get(x);
			networkDetailsBuff.append(addr.getAddress() + "<br>");
		}
		networkDetailsBuff.append("</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_dns" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		ArrayList addrs = r.getDnsAddresses();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>");
		for ( int x=0; x<addrs.size(); x++ ) {
			NetworkAddress addr = (NetworkAddress) addrs.get(x);
			networkDetailsBuff.append(addr.getAddress() + "<br>");
		}
		networkDetailsBuff.append("</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_mac_address" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + r.getMacAddress() + "</td>");
	}
	networkDetailsBuff.append("</tr>");

	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_adapter_speed" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		// Speed, byte counters and utilization are printed as returned, each followed by its
		// localized unit text.
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + r.getSpeed() + " " + messages.getText("admin_unit_network_adapter") + "</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_bytes_received" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + r.getInBytes() + " " + messages.getText("admin_unit_bytes") + "</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_bytes_sent" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + r.getOutBytes() + " " + messages.getText("admin_unit_bytes") + "</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_send_utilization" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + r.getOutUtilization() + " " + messages.getText("admin_unit_percent") + "</td>");
	}
	networkDetailsBuff.append("</tr>");
	
	networkDetailsBuff.append("<tr><td class='networkLabel'>" + messages.getText("admin_details_network_receive_utilization" ) + "</td>");
	for ( int i=0; i< adapters.size(); i++ ) {
		NetworkAdapter r = (NetworkAdapter) adapters.get(i);
		int health = r.getHealth();
		networkDetailsBuff.append("<td class='networkValue health" + health + "'>" + r.getInUtilization() + " " + messages.getText("admin_unit_percent") + "</td>");
	}
	networkDetailsBuff.append("</tr>");
} catch ( Exception e ) {
	// A failure while writing the rows discards everything built, including the adapter header and
	// any collection error, and leaves a single error row.
	networkDetailsBuff = new StringBuffer();
	networkDetailsBuff.append("<tr><td class='errorMsg'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>");
}

                out.write("\r\n\r\n    ");
                out.write("<table class='details'>\r\n    ");
                // networkDetailsBuff holds only tr elements, so it goes straight into the details
                // table.
                out.print(networkDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("</div>\r\n    ");
                out.write("<div id=\"content_3\" class=\"content\">\r\n    ");
                out.write("<!-- Storage -->\r\n    ");
                out.write("<div class='contentHeading'>");
                out.print(messages.getText("admin_details_storage_summary"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n");
// Storage builds three buffers in one pass over the groups, for physical disks, logical disks and
// RAID controllers.
StringBuffer physicalDetailsBuff = new StringBuffer();
StringBuffer logicalDetailsBuff = new StringBuffer();
StringBuffer raidDetailsBuff = new StringBuffer();
// Each health variable starts at -1, meaning nothing seen yet. It keeps the largest code found for
// its section heading.
int physicalHealth = -1;
int logicalHealth = -1;
byte raidHealth = -1;
LogicalSensor physicalSensor = null;

// Physical disks, logical disks and RAID controllers
int [] storageTypes = { 1280, 1024, 2048 };
// A single collection request covers the three storage types. The switch routes each instance to
// its own buffer.
try {
	ArrayList groups = new ResourceCollection(serverIp, storageTypes).getResourceGroups();
	for ( int i=0; i < groups.size(); i++ ) {
		ResourceGroup mg = (ResourceGroup) groups.get(i);
		ArrayList items = mg.getInstances();
		for ( int j=0; j < items.size(); j++ ) {
			String bgcolor = "";
			// Striping uses j, the index inside the current group, so it restarts at white for
			// each group.
			if ( j%2 == 0 ) {
				bgcolor = "white";
			} else {
				bgcolor = "whiteSmoke";
			}
			switch ( mg.getType() ) {
				case 1280: {
					physicalSensor = (LogicalSensor) items.get(j);
					int pHealth = physicalSensor.getHealth();
					// For example, disk health codes 6 and then 9 leave physicalHealth at 9. With
					// no disks it stays -1, and the heading gets no health class.
					if ( pHealth > physicalHealth ) {
						physicalHealth = pHealth;
					}
					String additionalLocatorId = "";
					// A non-blank logical id is added under the model as (#id).
					if ( ! physicalSensor.getLogicalId().trim().equals("") ) {
						additionalLocatorId = "<br>(#" + physicalSensor.getLogicalId() + ")";
					}
					physicalDisksAvailable = true;
					// Each physical row shows device id, model, id, bus, port and LUN, then the
					// size formatted by LogicalDisk.formatSize. The row's class carries the disk's
					// own health.
					physicalDetailsBuff.append(
						"<tr class='health" + pHealth + " '>" +
						"   <td width='" + columnWidthBundle.getString("cw_details_physical_disk_1") + "' class='storageValue alignLeft' " + 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " + 
								" padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								physicalSensor.getDeviceId() + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_physical_disk_2") + "' nowrap class='storageValue alignLeft' " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								physicalSensor.getModel() + additionalLocatorId + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_physical_disk_3") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								physicalSensor.getId() + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_physical_disk_4") + "' nowrap class='storageValue alignRight' "+ 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " +
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								physicalSensor.getBus() + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_physical_disk_5") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " +
								"padding-left:5px; " +
								"padding-right: 5px;'>" + 
								physicalSensor.getPort() + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_physical_disk_6") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								physicalSensor.getLun() + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_physical_disk_7") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " +
								"padding-left:5px; " +
								"padding-right: 5px;'>" + 
								LogicalDisk.formatSize(physicalSensor.getSize()) + 
						"</td>\n" +
						"</tr>\n" +
						"");
					break;
				}
				
				case 1024: {
					LogicalDisk logicalSensor = (LogicalDisk) items.get(j);
					int lHealth = logicalSensor.getHealth();
					if ( lHealth > logicalHealth ) {
						logicalHealth = lHealth;
					}
					logicalDisksAvailable = true;
					// A logical row shows a drive-type icon, the device id and the volume name. It
					// then shows the file system, the total, free and used sizes through
					// LogicalDisk.formatSize, and the utilization followed by a percent sign.
					logicalDetailsBuff.append(
						"<tr class='health" + lHealth + " '>" +
						"   <td width='" + columnWidthBundle.getString("cw_details_logical_disk_1") + "' class='storageValue alignLeft' " + 
							"style='background-color: " + bgcolor + "; font-size: 12px;  padding-left:5px; padding-right: 5px;'>" + 
							"<img src='images/icons/storage/drive_" + logicalSensor.getDriveType() + ".gif' class='icon'>" + " (" + logicalSensor.getDeviceId() + ") " + logicalSensor.getVolumeName() + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" + 
						
						"   <td width='" + columnWidthBundle.getString("cw_details_logical_disk_2") + "' nowrap class='storageValue alignLeft' " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; "+
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								logicalSensor.getFileSystemType() + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" + 
						
						"   <td width='" + columnWidthBundle.getString("cw_details_logical_disk_3") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								LogicalDisk.formatSize(logicalSensor.getTotalCapacity()) +
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_logical_disk_4") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								LogicalDisk.formatSize(logicalSensor.getAvailableCapacity()) + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_logical_disk_5") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								LogicalDisk.formatSize(logicalSensor.getUsedCapacity()) + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_logical_disk_6") + "' nowrap class='storageValue alignRight'  " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								logicalSensor.getUtilization() + "%</td>\n" +
						"</tr>\n" +
						"");
					break;
				}
				
				case 2048: {
					// Each controller is read as a LabelItem and its byte health is compared with
					// the running maximum for the RAID heading.
					LabelItem controller = (LabelItem) items.get(j);
					byte cHealth = controller.getHealth();
					// Get the controller max health for use in the header
					if ( cHealth > raidHealth ) {
						raidHealth = cHealth;
					}
					// The flag is set for every controller, even one without RAID sets. The
					// section is written only if the buffer also ended up non-empty.
					raidSetsAvailableInRaidControllers = true;
					
					// Show the link to the details page only for remote system otherwise leave it plain text
					String controllerLabel = 
						"<a href='raid_details.jsp?" + FormUtil.escapeHtml(queryString) + "&instanceId=" + controller.getInstanceId() + "' class='health" + controller.getHealth() + "'>" + controller.getModel() + "</a>";
					// In remote mode the controller cell holds a link to raid_details.jsp carrying
					// the escaped query string and the controller's instanceId. In local mode it
					// shows the model as grey text without a health colour.
					if ( systemMode == MANAGED_SYSTEM_MODE_REMOTE) {
						raidDetailsBuff.append("<tr class='alignTop'>" + 
							"   <td width='" + columnWidthBundle.getString("cw_details_raid_1") + "' class='health" + cHealth + " storageValue alignLeft' " + 
							"style='background-color: " + bgcolor + "; font-size: 12px;  padding-left:5px; padding-right: 5px;'><img src='images/icons/raid_controller.gif' class='icon'>" + controllerLabel + "</td>\n" +
							"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>"); 
					} else {
						raidDetailsBuff.append("<tr class='alignTop'>" + 
							"   <td width='" + columnWidthBundle.getString("cw_details_raid_1") + "' class='health storageValue alignLeft' " + 
							"style='background-color: " + bgcolor + "; color: gray; font-size: 12px;  padding-left:5px; padding-right: 5px;'><img src='images/icons/raid_controller.gif' class='icon'>" + controller.getModel() + "</td>\n" +
							"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>"); 
					}
					String raidSetId = "";
					String raidSetStatus = "";
					String raidLevel = "";
					String raidTotalCapacity = "";
					String raidPhysicalDrivesPerSet = "";
					ArrayList raidSets = controller.getLogicalDrives();
					// Each RAID set adds one stacked div to each of the five column strings, so
					// line k of every column belongs to set k. Sets are numbered from 0.
					for ( int k=0; k < raidSets.size(); k++ ) {
						RaidSet raidSetInfo = (RaidSet) raidSets.get(k);
						int h = raidSetInfo.getHealth();
						String statusString = raidSetInfo.getStatusDescription(raidSetInfo.getStatus());
						// A running operation overrides the status text, checked in the order
						// rebuild, init and consistency check. For example, build at 40 and init
						// at 70 gives 'Rebuild 40%'. Only when all three are 100 does the status
						// description stay.
						if ( raidSetInfo.getBuildPercent() != 100 ) {
							statusString = "Rebuild " + raidSetInfo.getBuildPercent() + "%";
						} else if ( raidSetInfo.getInitPercent() != 100 ) {
							statusString = "Init " + raidSetInfo.getInitPercent() + "%";
						} else if ( raidSetInfo.getConsistencyCheckPercent() != 100 ) {
							statusString = "Con Check " + raidSetInfo.getConsistencyCheckPercent() + "%";
						}
						raidSetId += "<div class='health" + h + " raidLineHeight'><img src='images/icons/raid_set.gif' class='icon'> " + k + "</div>";
						raidSetStatus += "<div class='health" + h + " raidLineHeight'>" + statusString + "</div>";
						raidLevel += "<div class='raidLineHeight'><span  class='health" + h + "'>" + raidSetInfo.getRaidLevelDescription() + "</span><br></div>";
						raidTotalCapacity += "<div class='raidLineHeight'><span  class='health" + h + "'>" + LogicalDisk.formatSize(raidSetInfo.getCapacity()) + "</span><br></div>";
						raidPhysicalDrivesPerSet += "<div class='raidLineHeight'><span  class='health" + h + "'>" + raidSetInfo.getDiskCount() + "</span><br></div>";
					}
					
					// The five column strings are closed off as the rest of the controller's row,
					// after the controller cell written above.
					raidDetailsBuff.append(
						"   <td width='" + columnWidthBundle.getString("cw_details_raid_2") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								raidSetId + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_raid_3") + "' nowrap class='storageValue alignLeft' " + 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								raidSetStatus + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_raid_4") + "' nowrap class='storageValue alignRight' " + 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;' padding-right: 5px;'>" + 
								raidLevel + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_raid_5") + "' nowrap class='storageValue alignRight'  " + 
							"style='background-color: " + bgcolor + "; " + 
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								raidTotalCapacity + 
						"</td>\n" +
						"   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" +
						
						"   <td width='" + columnWidthBundle.getString("cw_details_raid_6") + "' nowrap class='storageValue alignRight'  " + 
							"style='background-color: " + bgcolor + "; " +
								"font-size: 12px; " + 
								"padding-left:5px; " + 
								"padding-right: 5px;'>" + 
								raidPhysicalDrivesPerSet + 
						"</td>\n" +
						"</tr>\n" +
						"");
					break;
				}
					
				default: {
					break;
				}
			} // end of switch
		} // end of for
	} // end of for
} catch ( Exception e ) {
	// A storage failure keeps the rows already built and also sets storageErrorMsg, which is
	// printed above all storage sections.
	storageErrorMsg = "<tr><td class='errorMsg'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>";
	e.printStackTrace();
}

                out.write("\r\n\r\n    ");
                out.write("<div class='errorMsg alignLeft'>");
                // storageErrorMsg holds a tr element or nothing, and is printed inside an error
                // div at the top of the storage tab.
                out.print(storageErrorMsg);
                out.write("</div>\r\n\r\n");
 // Sections are written in the order logical disks, physical disks and then RAID, whatever order
 // the groups arrived in.
 if ( logicalDisksAvailable ) { 
                out.write("\r\n    ");
                out.write("<div class='detailSection ");
                // The heading carries health followed by the largest logical health code seen. No
                // class is added while the value is still -1.
                out.print(  logicalHealth == -1 ? "" : "health" + logicalHealth );
                out.write(" alignLeft'>");
                out.print(messages.getText("resource_class_default_type_logical_disk"));
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_logical_disk_1"));
                out.write("' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_storage_name"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<!--");
                out.write("<td style='width:100%; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.write("<a href='javascript:sortTable(\"softwareProcesses\", 3);'>Image Name");
                out.write("</a>");
                out.write("</td>-->\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_logical_disk_2"));
                out.write("' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_type"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_logical_disk_3"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_total_size"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_logical_disk_4"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_free_space"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_logical_disk_5"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_space_used"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_logical_disk_6"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_utilization"));
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 80px; width: 611px;'>\r\n    ");
                // The logical rows table has the id storageLogicalDisk and sits in an
                // 80-pixel-high scrolling div.
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' id='storageLogicalDisk'>\r\n    ");
                out.print(logicalDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div>");
                out.write("<br>");
                out.write("</div>\r\n");
} // end of if
                out.write("\r\n\r\n");
 if ( physicalDisksAvailable ) { 
                out.write("\r\n    ");
                out.write("<div class='detailSection ");
                // The physical heading uses the largest physical health code in the same way.
                out.print(  physicalHealth == -1 ? "" : "health" + physicalHealth );
                out.write(" alignLeft'>");
                out.print(messages.getText("resource_class_default_type_physical_disk"));
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_physical_disk_1"));
                out.write("' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_storage_device_id"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_physical_disk_2"));
                out.write("' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_model"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_physical_disk_3"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_id"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_physical_disk_4"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_bus"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_physical_disk_5"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_port"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_physical_disk_6"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_lun_number"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_physical_disk_7"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_size"));
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n    ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.print(physicalDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div>");
                out.write("<br>");
                out.write("</div>\r\n");
} // end of if
                out.write("\r\n\r\n");
if ( raidSetsAvailableInRaidControllers ) {
                out.write("\r\n    ");
						// Both conditions must hold: at least one controller was seen, and the
						// RAID buffer is not empty.
						if ( !"".equals(raidDetailsBuff.toString()) ) {
                out.write("\r\n    ");
                out.write("<div class='detailSection ");
                // The RAID heading's class follows raidHealth, the largest controller health code.
                out.print(  raidHealth == -1 ? "" : "health" + raidHealth );
                out.write(" alignLeft'>");
                out.print(messages.getText("resource_class_default_type_raid_controller"));
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_raid_1"));
                out.write("' class='scrollHeader alignLeft'>");
                out.print(messages.getText("admin_details_storage_raid_controller"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_raid_2"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_raid_set"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_raid_3"));
                out.write("' class='alignLeft' style=' background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_raid_set_status"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_raid_4"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_raid_set_level"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_raid_5"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_raid_set_capacity"));
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_raid_6"));
                out.write("' class='alignRight' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_raid_set_physical_drives"));
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 70px; width: 611px;'>\r\n    ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.print(raidDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div>");
                out.write("<br>");
                out.write("</div>\r\n    ");

	} // end of if
                out.write("\r\n");
} // end of if

                out.write("\r\n");

ArrayList storageControllers = null;
ArrayList storageRemovables = null;
StringBuffer storageControllersDetailsBuff = new StringBuffer();
StringBuffer storageRemovableDetailsBuff = new StringBuffer();

try {
    // StorageInventory is created once for both lists. If the constructor fails, both lists are
    // skipped and the error is printed at once. Each list has its own try, so a failure in one
    // leaves the other intact.
    StorageInventory storage = new StorageInventory(serverIp);
    
    try {
        String bgcolor = "";
        storageControllers = storage.getControllers();
        int numControllers = storageControllers.size();
        // Controllers are flagged only when the list is non-empty. Rows alternate colours by index
        // and show manufacturer and description.
        if ( numControllers > 0 ) {
            storageControllersAvailable = true;
            for ( int i=0; i < numControllers; i++ ) {
                if ( i%2 == 0 ) {
                    bgcolor = "white";
                } else {
                    bgcolor = "whiteSmoke";
                }
                StorageController controller = (StorageController) storageControllers.get(i);
                storageControllersDetailsBuff.append("<tr>" 
                        + "   <td width='" + columnWidthBundle.getString("cw_details_controller_1") + "' nowrap class='storageValue alignLeft' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + controller.getManufacturer()
                        + "</td>"
                        + "   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>"
                        
                        + "   <td width='" + columnWidthBundle.getString("cw_details_controller_2") + "' class='storageValue alignLeft' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + controller.getDescription()
                        + "</td>"
                        + "</tr>\n"
                        + "");
            }
        }
    } catch ( Exception e ) {
        // A controller failure replaces any rows built so far with one error row.
        storageControllersDetailsBuff = new StringBuffer("<tr><td class='errorMsg alignTop' style='background-color:white;'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>");
        e.printStackTrace();
    }
    
    try {
        String bgcolor = "";
        // Removable devices follow the same pattern as controllers, showing name and description.
        storageRemovables = storage.getRemovableDevices();
        int numRemovables = storageRemovables.size();
        if ( numRemovables > 0 ) {
            removableDevicesAvailable = true;
            for ( int i=0; i < numRemovables; i++ ) {
                if ( i%2 == 0 ) {
                    bgcolor = "white";
                } else {
                    bgcolor = "whiteSmoke";
                }
                RemovableDevice removable = (RemovableDevice) storageRemovables.get(i);
                storageRemovableDetailsBuff.append("<tr>" 
                        + "   <td width='" + columnWidthBundle.getString("cw_details_removable_device_1") + "' nowrap class='storageValue alignLeft' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + removable.getName()
                        + "</td>"
                        + "   <td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>"
                        
                        + "   <td width='" + columnWidthBundle.getString("cw_details_removable_device_2") + "' class='storageValue alignLeft' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + removable.getDescription()
                        + "</td>"
                        + "</tr>\n"
                        + "");
            }
        }
    } catch ( Exception e ) {
        // A removable-device failure replaces any rows built so far with one error row.
        storageRemovableDetailsBuff = new StringBuffer("<tr><td class='errorMsg alignTop' style='background-color:white;'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>");
        e.printStackTrace();
    }

} catch ( Exception e ) {
    String errorDetails = "<tr><td class='errorMsg'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>";
    // This error is printed straight into the page, above the controller and removable sections,
    // because no buffer exists yet.
    out.print("<div class='errorMsg alignLeft'>" + errorDetails + "</div>");
    e.printStackTrace();
}

                out.write("\r\n\r\n");
 // The controllers table is written only when at least one controller was listed.
 if ( storageControllersAvailable ) { 
                out.write("\r\n    ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_storage_controllers"));
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_controller_1"));
                out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_manufacturer"));
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: gray; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_controller_2"));
                out.write("' nowrap class='alignLeft' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_storage_description"));
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 70px; width: 612px;'>\r\n    ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.print(storageControllersDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div>");
                out.write("<br>");
                out.write("</div>\r\n");
} // end of if
                out.write("\r\n\r\n");
 // The removable devices table is written only when at least one device was listed.
 if ( removableDevicesAvailable ) { 
                out.write("\r\n    ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_storage_removable_devices"));
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_removable_device_1"));
                out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_storage_name"));
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: gray; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_removable_device_2"));
                out.write("' nowrap class='alignLeft' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_storage_description"));
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n    ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.print(storageRemovableDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n");
} // end of if
                out.write("\r\n    ");
                out.write("</div>\r\n\r\n\r\n    ");
                // content_4 holds the software tab. Its single form wraps the applications,
                // processes and services tables.
                out.write("<div id=\"content_4\" class=\"content\">\r\n    ");
                out.write("<!-- Software -->\r\n    ");
                out.write("<div class='contentHeading'>");
                out.print(messages.getText("admin_details_software_summary"));
                out.write("<br>");
                out.write("<br>");
                out.write("</div>\r\n");
ProcessListReader processList = null;
StringBuffer applicationsBuff = new StringBuffer();
StringBuffer processDetailsBuff = new StringBuffer();
StringBuffer servicesDetailsBuff = new StringBuffer();
// The counts are shown in parentheses after each software section heading.
int numApplications = 0;
int numProcesses = 0;
int numServices = 0;

try {
    // One ProcessListReader supplies applications, processes and services. As in storage, each
    // list has its own try, and a constructor failure goes into softwareErrorMsg.
    processList = new ProcessListReader(serverIp);
    
    try {
        ArrayList applications = processList.getApplications();
        String bgcolor = "white";
        numApplications = applications.size();
        // Applications are flagged only when the list is non-empty. Each row shows description,
        // vendor and version.
        if ( numApplications > 0 ) {
            applicationsAvailable = true;
            for ( int i=0; i < applications.size(); i++ ) {
                Application app = (Application) applications.get(i);
                if ( i%2 == 0 ) {
                    bgcolor = "white";
                } else {
                    bgcolor = "whiteSmoke";
                }
                applicationsBuff.append("<tr class='alignTop' style=''>"
                        + "<td width='" + columnWidthBundle.getString("cw_details_applications_1") + "' "
                                                + " style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + app.getDescription()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_applications_2") + "' class='alignLeft' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + app.getVendor()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_applications_3") + "' class='alignRight' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>&nbsp;"
                                                + app.getVersion()
                        + "</td>"
                        + "</tr>"
                        + "\n");
            }
        }
    } catch ( Exception e ) {
        // An applications failure replaces any rows built so far with one error row.
        applicationsBuff = new StringBuffer("<tr><td class='errorMsg alignTop' style='background-color:white;'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>");
        e.printStackTrace();
    }
    
    try {
        ArrayList processes = processList.getProcesses();
        String bgcolor = "white";
        numProcesses = processes.size();
        if ( numProcesses > 0 ) {
            processesAvailable = true;
            for ( int i=0; i < processes.size(); i++ ) {
                ProcessInfo processInfo = (ProcessInfo) processes.get(i);
                if ( i%2 == 0 ) {
                    bgcolor = "white";
                } else {
                    bgcolor = "whiteSmoke";
                }
                // In remote mode the radio's disabled attribute follows disabledProcess. In local
                // mode it is written with true, so processes can be viewed but not selected.
                if ( systemMode == MANAGED_SYSTEM_MODE_REMOTE) {
                // The radio passes the process id and the escaped name to setProcessForm, which
                // fills the hidden fields read by the End Process branch and the confirm text. The
                // remaining cells show name, id, CPU and memory.
                processDetailsBuff.append("<tr class='alignTop' style=''>"
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_1") + "' "
                                                + " style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px;'>"
                                                + "<input type='radio' name='processName' value='" + processInfo.getName() + "' onClick='setProcessForm(this, \"" + processInfo.getId() + "\", \"" + FormUtil.escape(processInfo.getName()) + "\");' " + FormUtil.disabledAttribute(disabledProcess) + ">"
                        + "</td>"
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_2") + "' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + processInfo.getName()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_3") + "' class='alignRight' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + processInfo.getId()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_4") + "' class='alignRight' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + processInfo.getCpu()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_5") + "' class='alignRight' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + processInfo.getMemory()
                        + "</td>"
                        + "</tr>"
                        + "\n");
                } else {
                // The local-mode row matches the remote one cell for cell, except that the radio
                // is written disabled.
                processDetailsBuff.append("<tr class='alignTop' style=''>"
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_1") + "' "
                                                + " style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px;'>"
                                                + "<input type='radio' name='processName' value='" + processInfo.getName() + "' onClick='setProcessForm(this, \"" + processInfo.getId() + "\", \"" + FormUtil.escape(processInfo.getName()) + "\");' " + FormUtil.disabledAttribute(true) + ">"
                        + "</td>"
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_2") + "' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + processInfo.getName()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_3") + "' class='alignRight' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + processInfo.getId()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_4") + "' class='alignRight' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + processInfo.getCpu()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_processes_5") + "' class='alignRight' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + processInfo.getMemory()
                        + "</td>"
                        + "</tr>"
                        + "\n");
                
                }
            }
        }
    } catch ( Exception e ) {
        // A process failure replaces any rows built so far with one error row.
        processDetailsBuff = new StringBuffer("<tr><td class='errorMsg alignTop' style='background-color:white;'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>");
        e.printStackTrace();
    }
    
    try {
        ArrayList services = processList.getServices();
        String bgcolor = "white";
        numServices = services.size();
        if ( numServices > 0 ) {
            servicesProcessAvailable = true;
            for ( int i=0; i < services.size(); i++ ) {
                ServiceControl service = (ServiceControl) services.get(i);
                if ( i%2 == 0 ) {
                    bgcolor = "white";
                } else {
                    bgcolor = "whiteSmoke";
                }
				// Services follow the same mode rule as processes: disabledServiceProcess in
				// remote mode, and always disabled in local mode.
				if ( systemMode == MANAGED_SYSTEM_MODE_REMOTE) {
				// The radio's value is the service name that the Start and Stop branch reads. Its
				// onclick hands start type, state and the escaped description to setServiceForm.
				servicesDetailsBuff.append("<tr class='alignTop' style=''>"
						+ "<td width='" + columnWidthBundle.getString("cw_details_services_1") + "' "
												+ "style='background-color: " + bgcolor + "; "
												+ "color: black; "
												+ "font-size: 12px;'>"
												+ "<input type='radio' name='serviceName' value='" + service.getName() + "' onClick='setServiceForm(this, \"" + service.getStartType() + "\", \"" + service.getState() + "\", \"" + FormUtil.escape(service.getDescription()) + "\");' " + FormUtil.disabledAttribute(disabledServiceProcess) + ">"
						+ "</td>"
						+ "<td width='" + columnWidthBundle.getString("cw_details_services_2") + "' "
												+ "style='background-color: " + bgcolor + "; "
												+ "color: black; "
												+ "font-size: 12px; "
												+ "padding-left:5px; "
												+ "padding-right: 5px;'>"
												+ service.getDescription()
						+ "</td>"
						+ "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
						
						+ "<td width='" + columnWidthBundle.getString("cw_details_services_3") + "' "
												+ "class='alignLeft' "
												+ "style='background-color: " + bgcolor + "; "
												+ "color: black; "
												+ "font-size: 12px; "
												+ "padding-left:5px; "
												+ "padding-right: 5px;' nowrap>"
												+ service.getStartType()
						+ "</td>"
						+ "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
						
						+ "<td width='" + columnWidthBundle.getString("cw_details_services_4") + "' class='alignLeft' "
												+ "style='background-color: " + bgcolor + "; "
												+ "color: black; "
												+ "font-size: 12px; "
												+ "padding-left:5px; "
												+ "padding-right: 5px;' nowrap>"
												+ service.getState()
						+ "</td>"
						+ "</tr>"
						+ "\n");
				} else {
                // The local-mode service row matches the remote one except for the disabled radio.
                servicesDetailsBuff.append("<tr class='alignTop' style=''>"
                        + "<td width='" + columnWidthBundle.getString("cw_details_services_1") + "' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px;'>"
                                                + "<input type='radio' name='serviceName' value='" + service.getName() + "' onClick='setServiceForm(this, \"" + service.getStartType() + "\", \"" + service.getState() + "\", \"" + FormUtil.escape(service.getDescription()) + "\");' " + FormUtil.disabledAttribute(true) + ">"
                        + "</td>"
                        + "<td width='" + columnWidthBundle.getString("cw_details_services_2") + "' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;'>"
                                                + service.getDescription()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_services_3") + "' "
                                                + "class='alignLeft' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + service.getStartType()
                        + "</td>"
                        + "<td style='white-space: nowrap;'><img src='" + fullAppPath + "/images/clear.gif' width='1' border='0'></td>" 
                        
                        + "<td width='" + columnWidthBundle.getString("cw_details_services_4") + "' class='alignLeft' "
                                                + "style='background-color: " + bgcolor + "; "
                                                + "color: black; "
                                                + "font-size: 12px; "
                                                + "padding-left:5px; "
                                                + "padding-right: 5px;' nowrap>"
                                                + service.getState()
                        + "</td>"
                        + "</tr>"
                        + "\n");
				}
            }
        }
    } catch ( Exception e ) {
        // A services failure replaces any rows built so far with one error row.
        servicesDetailsBuff = new StringBuffer("<tr><td class='errorMsg alignTop' style='background-color:white;'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>");
        e.printStackTrace();
    }

} catch ( Exception e ) {
    // This overwrites any message left by a failed process or service action earlier in the
    // request.
    softwareErrorMsg = "<tr><td class='errorMsg alignTop' style='background-color:white;'>" + errorOccurredText + "<li>" + e.getMessage() + "</td></tr>";
    e.printStackTrace();
}

                out.write("\r\n\r\n    ");
                out.write("<form action=\"");
                out.print(jspFileUrl);
                // The form is named frmProcess, the name disableSoftwareForm looks up. Like the
                // other forms, it posts only through setAction.
                out.write("\" name=\"frmProcess\" method=\"post\" onSubmit=\"return false;\">\r\n    ");
                out.write("<input type='hidden' name='realAction' value=''>\r\n    ");
                // The hidden curentProcessId, curentProcessName and curentServiceDescription
                // fields start empty and are filled by the radio handlers.
                out.write("<input type='hidden' name='curentProcessId' value=''>\r\n    ");
                out.write("<input type='hidden' name='curentProcessName' value=''>\r\n    ");
                out.write("<input type='hidden' name='curentServiceDescription' value=''>\r\n    ");
                out.write("<div class='errorMsg alignLeft'>");
                // softwareErrorMsg is either plain text from a failed action or an error row from
                // a failed list read.
                out.print(softwareErrorMsg);
                out.write("</div>\r\n");
 if ( applicationsAvailable ) { 
                out.write("\r\n    ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_software_applications"));
                out.write(" (");
                out.print(numApplications);
                out.write(")");
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_applications_1"));
                // Each sortable header cell calls aSort with its own element and the id of its
                // rows table, tblSoftwareApplications. It has a hidden arrow image whose id is
                // arrow followed by the cell id.
                out.write("' id=\"NameSoftwareApplications\" onClick=\"aSort(this, 'tblSoftwareApplications')\" style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_software_name"));
                out.write("<img id=\"arrowNameSoftwareApplications\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_applications_2"));
                out.write("' id=\"VendorSoftwareApplications\" onClick=\"aSort(this, 'tblSoftwareApplications')\" class='alignLeft' style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_software_vendor"));
                out.write("<img id=\"arrowVendorSoftwareApplications\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_applications_3"));
                out.write("' id=\"VersionSoftwareApplications\" onClick=\"aSort(this, 'tblSoftwareApplications')\"  class='alignRight' style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_software_version"));
                out.write("<img id=\"arrowVersionSoftwareApplications\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 100px; width: 611px;'>\r\n    ");
                // The id tblSoftwareApplications ties these rows to the aSort calls in the header
                // above.
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' id='tblSoftwareApplications'>\r\n    ");
                out.print(applicationsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div style='width: 611px;'>\r\n    ");
                out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    ");
                out.write("<tr>");
                out.write("<td class='gap'>");
                out.write("<br>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td class='hortline'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n    ");
                out.write("<br>\r\n    ");
                out.write("</div>\r\n");
 } // end of if
                out.write("\r\n\r\n");
 if ( processesAvailable ) { 
                out.write("\r\n    ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_software_processes"));
                out.write(" (");
                out.print(numProcesses);
                out.write(")");
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_processes_1"));
                out.write("' style='cursor: hand; background-color: gray; color: white;'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_processes_2"));
                // The process headers follow the same aSort pattern with tblSoftwareProcesses. The
                // first, blank column lines up with the radio cells.
                out.write("' id=\"ImageNameSoftwareProcesses\" onClick=\"aSort(this, 'tblSoftwareProcesses')\" style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_software_image_name"));
                out.write("<img id=\"arrowImageNameSoftwareProcesses\" hspace=\"3\" src=\"sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_processes_3"));
                out.write("' id=\"IdSoftwareProcesses\" onClick=\"aSort(this, 'tblSoftwareProcesses')\" class='alignRight' style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_software_id"));
                out.write("<img id=\"arrowIdSoftwareProcesses\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_processes_4"));
                out.write("' id=\"CpuSoftwareProcesses\" onClick=\"aSort(this, 'tblSoftwareProcesses')\" class='alignRight' style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_software_cpu"));
                out.write("<img id=\"arrowCpuSoftwareProcesses\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_processes_5"));
                out.write("' id=\"MemorySoftwareProcesses\" onClick=\"aSort(this, 'tblSoftwareProcesses')\" class='alignRight' style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_software_memory"));
                out.write("<img id=\"arrowMemorySoftwareProcesses\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 100px; width: 611px;'>\r\n    ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' id='tblSoftwareProcesses'>\r\n    ");
                out.print(processDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div class='gap'>");
                out.write("</div>\r\n\r\n    ");
                // The End Process button calls confirmOperation2 with source 1, so the confirm
                // text names the chosen process. Its disabled attribute follows disabledProcess,
                // and the closing script disables it again until a process is chosen.
                out.write("<input type=\"button\" name=\"btnProcessEnd\" value=\"");
                out.print(endProcText);
                out.write("\" onClick=\"confirmOperation2(this, 1);\" class=\"btn\" ");
                out.print(FormUtil.disabledAttribute(disabledProcess));
                out.write(">&nbsp;\r\n\r\n    ");
                out.write("<div style='width: 611px;'>\r\n    ");
                out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    ");
                out.write("<tr>");
                out.write("<td class='gap'>");
                out.write("<br>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("<tr>");
                out.write("<td class='hortline'>");
                out.write("</td>");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n    ");
                out.write("<br>\r\n    ");
                out.write("</div>\r\n");
 } // end of if
                out.write("\r\n\r\n");
 if ( servicesProcessAvailable ) { 
                out.write("\r\n    ");
                out.write("<div class='detailSection alignLeft'>");
                out.print(messages.getText("admin_details_software_services"));
                out.write(" (");
                out.print(numServices);
                out.write(")");
                out.write("</div>\r\n\r\n    ");
                out.write("<table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n    ");
                out.write("<tr>\r\n    ");
                out.write("<!--");
                out.write("<td class=\"menuitem\" title=\"Sort by Date\" ID=\"Date1\" onClick=\"aSort(0, this, 'softwareServicesTable')\" width=\"96\">Date");
                out.write("<IMG ID=\"arrowDate1\" hspace=\"3\" SRC=\"up.gif\" WIDTH=\"10\" HEIGHT=\"10\" STYLE=\"visibility:hidden\">");
                out.write("</td>-->\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_services_1"));
                out.write("'  style='cursor: hand; background-color: gray; color: white;'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_services_2"));
                // The description header spans two columns, covering the description cell and the
                // spacer that follows it in each service row.
                out.write("' id=\"DescriptionSoftwareServices\" colspan='2' onClick=\"aSort(this, 'tblSoftwareServices')\" style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
                out.print(messages.getText("admin_details_software_description"));
                out.write("<img id=\"arrowDescriptionSoftwareServices\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_services_3"));
                out.write("' id=\"StartupTypeSoftwareServices\" onClick=\"aSort(this, 'tblSoftwareServices')\" class='alignLeft' style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_software_startup_type"));
                out.write("<img id=\"arrowStartupTypeSoftwareServices\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='1' border='0'>");
                out.write("</td>\r\n        ");
                out.write("<td width='");
                out.print(columnWidthBundle.getString("cw_details_services_4"));
                out.write("' id=\"StatusSoftwareServices\" onClick=\"aSort(this, 'tblSoftwareServices')\" class='alignLeft' style='cursor: hand; background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
                out.print(messages.getText("admin_details_software_status"));
                out.write("<img id=\"arrowStatusSoftwareServices\" hspace=\"3\" src=\"");
                out.print(fullAppPath);
                out.write("/images/icons/sortUpArrow.gif\" width=\"10\" height=\"10\" style=\"visibility:hidden\">");
                out.write("</td>\r\n        ");
                out.write("<td style='background-color: white; white-space: nowrap;'>");
                out.write("<img src='");
                out.print(fullAppPath);
                out.write("/images/clear.gif' width='16' border='0'>");
                out.write("</td>\r\n    ");
                out.write("</tr>\r\n    ");
                out.write("</table>\r\n\r\n    ");
                out.write("<div style='overflow: auto; border: solid gray 1px; height: 100px; width: 611px;'>\r\n    ");
                out.write("<table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' id='tblSoftwareServices'>\r\n    ");
                out.print(servicesDetailsBuff);
                out.write("\r\n    ");
                out.write("</table>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("<div class='gap'>");
                out.write("</div>\r\n\r\n    ");
                // Start and Stop both use source 2, so the confirm text names the service
                // description. setServiceForm enables only the button that fits the selected
                // service's state.
                out.write("<input type=\"button\" name=\"btnServiceStart\" value=\"");
                out.print(startText);
                out.write("\" onClick=\"confirmOperation2(this, 2);\" class=\"btn\" ");
                out.print(FormUtil.disabledAttribute(disabledServiceProcess));
                out.write(">&nbsp;\r\n    ");
                out.write("<input type=\"button\" name=\"btnServiceStop\" value=\"");
                out.print(stopText);
                out.write("\" onClick=\"confirmOperation2(this, 2);\" class=\"btn\" ");
                out.print(FormUtil.disabledAttribute(disabledServiceProcess));
                out.write(">&nbsp;\r\n");
 } // end of if
                out.write("\r\n\r\n    ");
                // The software form closes here, followed by the software content div and the
                // container holding all five tabs.
                out.write("</form>\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("</div>\r\n\r\n    ");
                out.write("</td>\r\n    ");
                out.write("<td class=\"vertLine\">");
                out.write("<img src=\"");
                out.print(fullAppPath);
                out.write("/images/clear.gif\">");
                out.write("</td>\r\n");
                out.write("</tr>\r\n    ");
                out.write("<td class=\"hortLine\" colspan=\"3\">");
                out.write("<img src=\"images/clear.gif\">");
                out.write("</td>\r\n");
                out.write("</table>\r\n\r\n");
 } // end of if 
                out.write("\r\n\r\n");
                // updateSessionInfo and the clearing of the loading text run for every outcome,
                // including the error messages.
                out.write("<script>\r\n    updateSessionInfo();\r\n    setLoadText(\"\");\r\n");
 // init and disableSoftwareForm run only when the tabs were written, because frmProcess and its
 // buttons exist only then.
 if ( !(systemUnreachable) && !(systemNotFound) && !(smcUnavailable) ) {
                out.write("\r\n    init();\r\n    disableSoftwareForm();\r\n");
 } // end of if
                out.write("\r\n");
                out.write("</script>\r\n\r\n");
                out.write("</body>\r\n");
                out.write("</html>\r\n\r\n\r\n");
            } catch (Throwable t) {
                // Any Throwable first discards output still held in the buffer. Anything already
                // flushed, such as the header sent earlier, has reached the browser.
                if (_jspx_out != null && _jspx_out.getBufferSize() != 0) {
                    _jspx_out.clearBuffer();
                }
                // handlePageException passes the error to the container's page error handling,
                // once a page context exists.
                if (pageContext != null) pageContext.handlePageException(t);
            } finally {
                // The page context is released in finally on every path, including the early
                // return after the forward to the login page.
                if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
            }
    }
}
