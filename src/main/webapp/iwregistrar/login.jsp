<%@ page contentType="text/html; charset=UTF-8" %>
<%= iw.services.Template.Header(request) %>
<H3><A HREF="/iwregistrar/index.jsp">Main Menu</A> > Login</H3>
<% if (request.getParameter("error") != null) { %><STRONG>Wrong user name or password.</STRONG><% } %>
<FORM ACTION="/iwregistrar/j_security_check" METHOD="POST">
<TABLE BORDER=0>
<TR><TD>User     <TD><INPUT TYPE="TEXT" NAME="j_username">
<TR><TD>Password <TD><INPUT TYPE="PASSWORD" NAME="j_password">
</TABLE>
<INPUT TYPE="SUBMIT" VALUE="Login">
</FORM>
<%= iw.services.Template.FOOTNOTE %>
