<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/WEB-INF/take.jspf" %>
<%  String[] srcs = (String[]) session.getAttribute("srcs");
    session.removeAttribute("srcs"); %>
<%= iw.services.Template.Header(request) %>
<H3><A HREF="../index.jsp">Main Menu</A> > Add Tactic</H3>
<FORM ACTION="TCSave" METHOD="POST">
<INPUT TYPE="HIDDEN" NAME="TCoper" VALUE="Add">
<INPUT TYPE="HIDDEN" NAME="TCfirst" VALUE="<%= take(session, "TCfirst") %>">
<INPUT TYPE="HIDDEN" NAME="TCspec" VALUE="<%= take(session, "TCspec") %>">
<TABLE BORDER=0>
<TR><TD>Short name <TD><INPUT TYPE="TEXT" NAME="TCshort" VALUE="<%= take(session, "TCshort") %>" SIZE="20">
<TR><TD>Full name  <TD><INPUT TYPE="TEXT" NAME="TCfull" VALUE="<%= take(session, "TCfull") %>" SIZE="80">
<TR><TD>Axiom      <TD><%= iw.services.SelectList.getOptions(7, "select1", null) %>
<TR><TD>Description in English <TD><TEXTAREA NAME="TCdescription" COLS="80" ROWS="5"><%= take(session, "TCdescription") %></TEXTAREA>
<TR><TD>Example in English <TD><TEXTAREA NAME="TCexample" COLS="80" ROWS="5"><%= take(session, "TCexample") %></TEXTAREA>
<TR><TD>Source(s)  <TD><%= iw.services.SelectList.getOptions(5, "select", srcs) %>
</TABLE>
<P><STRONG><%= take(session, "TCms") %></STRONG>
<P><INPUT TYPE="SUBMIT" VALUE="Add">
</FORM>
<%= iw.services.Template.FOOTNOTE %>
