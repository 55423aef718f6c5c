<%-- A stand-in for the product's sign-in: one user and password, from the context parameters
     loginUser and loginPassword in WEB-INF/web.xml. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%
	if (application.getAttribute("appLocale") == null) {
		application.setAttribute("appLocale", com.seltelin.i18n.LocaleKeys.getInstance().getLocale());
	}
	String user = request.getParameter("user");
	String password = request.getParameter("password");
	String message = "";
	if (user != null) {
		if (user.equals(application.getInitParameter("loginUser")) && application.getInitParameter("loginPassword").equals(password)) {
			session.setAttribute("username", user);
			response.sendRedirect(request.getContextPath() + "/managed_systems.jsp");
			return;
		}
		message = "The user name or password is wrong.";
	}
%>
<html>
<head><title>SMC sign-in</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/login.jsp">
<div class="errorMsg"><%= message %></div>
User name: <input type="text" name="user"><br>
Password: <input type="password" name="password"><br>
<input type="submit" value="Sign in">
</form>
</body>
</html>
