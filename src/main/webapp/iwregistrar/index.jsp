<%@ page contentType="text/html; charset=UTF-8" %>
<%= iw.services.Template.Header(request) %>
<H3>Main Menu</H3>
<UL>
<LI>Organization: <A HREF="/iwregistrar/onts/OrgAdd.jsp">add</A> |
    <A HREF="/iwregistrar/onts/OrgSelect?oper=update">update</A>
<LI>Ontology: <A HREF="/iwregistrar/onts/OntAdd.jsp">add</A> |
    <A HREF="/iwregistrar/onts/OntSelect?oper=update">update</A>
<LI>Tactic: <A HREF="/iwregistrar/onts/TCAdd.jsp">add</A> |
    <A HREF="/iwregistrar/onts/TCSelect?oper=update">update</A> |
    <A HREF="/iwregistrar/onts/TCSelect?oper=addspec">add specification</A>
<LI>Language: <A HREF="/iwregistrar/onts/LGSelect?oper=update">update</A>
</UL>
<H3>Look up an entry</H3>
<FORM ACTION="/iwregistrar/Lookup" METHOD="GET">
<INPUT TYPE="HIDDEN" NAME="mode" VALUE="full">
<SELECT NAME="type">
<OPTION VALUE="1">Inference Engine<OPTION VALUE="2">Inference Rule<OPTION VALUE="3">Ontology
<OPTION VALUE="4">Organization<OPTION VALUE="5">Source<OPTION VALUE="6">Language Axiom Set
<OPTION VALUE="7">Axiom<OPTION VALUE="8">Tactic<OPTION VALUE="9">Language
</SELECT>
Short name <INPUT TYPE="TEXT" NAME="value">
<INPUT TYPE="SUBMIT" VALUE="Look up">
</FORM>
<FORM ACTION="/iwregistrar/Lookup" METHOD="GET">
<INPUT TYPE="HIDDEN" NAME="type" VALUE="3">
Short name of the ontology at URL <INPUT TYPE="TEXT" NAME="url" SIZE="60">
<INPUT TYPE="SUBMIT" VALUE="Look up">
</FORM>
<H3>Browse a proof</H3>
<FORM ACTION="/iwbrowser/WffBrowser" METHOD="GET">
URL of a WFF <INPUT TYPE="TEXT" NAME="url" SIZE="60">
<INPUT TYPE="SUBMIT" VALUE="Browse">
</FORM>
<%= iw.services.Template.FOOTNOTE %>
