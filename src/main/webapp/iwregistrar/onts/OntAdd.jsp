<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="/WEB-INF/take.jspf" %>
<%  String[] srcs = (String[]) session.getAttribute("srcs");
    session.removeAttribute("srcs"); %>
<%= iw.services.Template.Header(request) %>
<H3><A HREF="../index.jsp">Main Menu</A> > Add Ontology</H3>
<FORM ACTION="OntSave" METHOD="POST">
<INPUT TYPE="HIDDEN" NAME="ONToper" VALUE="Add">
<INPUT TYPE="HIDDEN" NAME="ONTfirst" VALUE="<%= take(session, "ONTfirst") %>">
<TABLE BORDER=0>
<TR><TD>Short name  <TD><INPUT TYPE="TEXT" NAME="ONTshort" VALUE="<%= take(session, "ONTshort") %>" SIZE="20">
<TR><TD>Full name   <TD><INPUT TYPE="TEXT" NAME="ONTfull" VALUE="<%= take(session, "ONTfull") %>" SIZE="80">
<TR><TD>URL         <TD><INPUT TYPE="TEXT" NAME="ONTurl" VALUE="<%= take(session, "ONTurl") %>" SIZE="80">
<TR><TD>Description <TD><TEXTAREA NAME="ONTdescription" COLS="80" ROWS="5"><%= take(session, "ONTdescription") %></TEXTAREA>
<TR><TD>Version     <TD><INPUT TYPE="TEXT" NAME="ONTversion" VALUE="<%= take(session, "ONTversion") %>" SIZE="10">
<TR><TD>Source(s)   <TD><%= iw.services.SelectList.getOptions(5, "select", srcs) %>
</TABLE>
<P><STRONG><%= takeMessage(session, "ONTms") %></STRONG>
<P><INPUT TYPE="SUBMIT" VALUE="Add">
</FORM>
<%= iw.services.Template.FOOTNOTE %>
