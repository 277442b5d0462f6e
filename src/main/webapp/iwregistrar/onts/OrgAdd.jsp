<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/WEB-INF/take.jspf" %>
<%= iw.services.Template.Header(request) %>
<H3><A HREF="../index.jsp">Main Menu</A> > Add Organization</H3>
<FORM ACTION="OrgSave" METHOD="POST">
<INPUT TYPE="HIDDEN" NAME="oper" VALUE="Add">
<INPUT TYPE="HIDDEN" NAME="first" VALUE="<%= take(session, "first") %>">
<TABLE BORDER=0>
<TR><TD>Short name <TD><INPUT TYPE="TEXT" NAME="short" VALUE="<%= take(session, "short") %>" SIZE="20">
<TR><TD>Full name  <TD><INPUT TYPE="TEXT" NAME="full" VALUE="<%= take(session, "full") %>" SIZE="80">
<TR><TD>URL        <TD><INPUT TYPE="TEXT" NAME="url" VALUE="<%= take(session, "url") %>" SIZE="80">
</TABLE>
<P><STRONG><%= takeMessage(session, "ms") %></STRONG>
<P><INPUT TYPE="SUBMIT" VALUE="Add">
</FORM>
<%= iw.services.Template.FOOTNOTE %>
