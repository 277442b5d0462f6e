/*
 * Holds shared HTML pieces that pages join as Header, then their own body, then FOOTNOTE. Header
 * builds the page head, with STYLE embedded, and a banner showing the logged-in user with a login
 * or logout link. escapeHtml is the helper the pages use before putting request or registry text
 * into markup.
 */
package iw.services;

import javax.servlet.http.HttpServletRequest;

//--------------------------------------------------------------------
// Contains some HTML components used by multiple pages.
//--------------------------------------------------------------------
public class Template 
{
//--------------------- Cascading style sheets -----------------------

public static String STYLE =
    "<style TYPE=\"text/css\">\n"
  + "<!-- STRONG { color:red } -->\n"
  + "body {background-color: Beige}\n"
  + "h1 {font-weight:bold; font-family:arial; font-size: 300%;"
  + "    font-style:oblique; color:MidnightBlue}\n"
  + "h2 {font-family:arial; color:DarkBlue}\n"
  + "h3 {font-family:arial; color:DarkBlue}\n"
  + "a {font-weight:bold; text-decoration:none}\n"
  + "p,li,hr {font-family:sans-serif}\n"
  + ".sentence {font-family:sans-serif; font-size: 60%; padding-left: 5px; padding-right: 5px; vertical-align: bottom}\n"
  + ".rule {border-style: outset; font-family:sans-serif; font-size: 60%}\n"
  + ".bolder {font-family:sans-serif; color:DarkBlue; font-size: 120%}\n"
  + ".tinybolder {font-family:sans-serif; color:DarkBlue; font-size: 80%}\n"
  + "</STYLE>\n";

//--------------------------- Headers --------------------------------

public static String Header(HttpServletRequest request) 
{
  // A request with no authenticated user shows "Anonymous"; otherwise the escaped user name is
  // shown as a link, with the same escaped text in the link target.
  String user = request.getRemoteUser();
  String userName;

  if (user==null) userName = "Anonymous";
  else
    userName = "<A HREF=\"/iwregistrar/Lookup?type=5&mode=full&value=" +
               escapeHtml(user) + "\">" +
               escapeHtml(user) + "</A>";
  // The login or logout link is chosen from the same getRemoteUser check as the user name.
  return 
    "<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n"
  + "<HTML>\n"
  + "<HEAD>\n"
  + "<TITLE>Inference Web Registrar</TITLE>\n"
  + "<meta http-equiv=\"Content-Type\" "
  + "content=\"text/html; charset=UTF-8\">"
  + STYLE 
  + "</HEAD>\n"
  + "\n"
  + "<BODY>\n"
  + "<TABLE ALIGN=\"CENTER\" VALIGN=\"BOTTOM\">\n"
  + "<TR>"
  + "<TD><img src=\"/iwregistrar/images/IWRegistrar.gif\" width=500 height=80 "
  + "alt=\"InfWeb Logo\"></TD>\n"
  + "<TD WIDTH=80></TD>\n"
  + "<TD><TABLE WIDTH=200>\n"
  + "<TR><TD CLASS=\"bolder\">User: "
  + userName
  + "</TD></TR>\n"
  + "<TR><TD CLASS=\"bolder\">"
  + ((request.getRemoteUser() == null) ?
      "<A HREF=\"/iwregistrar/onts/DummyLogin\">Login</A>" :
      "<A HREF=\"/iwregistrar/Logout\">Logout</A>")
  + "</TD></TR>\n"
  + "</TABLE></TR>\n"
  + "</TABLE>\n"
  + "<HR>\n";
} // Header

//---------------------------- Escaping ------------------------------

// Escape the HTML special characters of a text; null stays null.
public static String escapeHtml(String text)
{
  if (text == null) return null;
  // Every character is mapped once in a single pass, so entities already produced are not escaped
  // again; for example "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
  StringBuffer result = new StringBuffer();
  for (int i = 0; i < text.length(); i++)
  {
    char c = text.charAt(i);
    switch (c)
    {
      case '&':  result.append("&amp;");  break;
      case '<':  result.append("&lt;");   break;
      case '>':  result.append("&gt;");   break;
      // Quotes are escaped as well, because pages put the result inside double-quoted attribute
      // values such as VALUE="...".
      case '"':  result.append("&quot;"); break;
      case '\'': result.append("&#39;");  break;
      // All other characters, including non-ASCII ones, are copied unchanged.
      default:   result.append(c);
    }
  }
  return result.toString();
} // escapeHtml

//---------------------------- Footnote ------------------------------

public static String FOOTNOTE =
    "<p>\n"
  + "<HR>\n"
  + "Inference Web: [\n"
  + "<a href=\"http://www.iwproject.example/software/IW/\">Home</a> |\n"
  + "<a href=\"http://www.iwproject.example/software/IW/spec/\">Spec</a> |\n"
  + "<a href=\"http://apps.iwproject.example:8080/iwbrowser/\">Browser</a> |\n"
  + "<a href=\"http://apps.iwproject.example:8080/iwregistrar/\">Registrar</a> |\n"
  + "<a href=\"http://www.iwproject.example/software/IW/registry/\">Registry</a>\n"
  + "]\n"
  + "<p>\n"
  + "Copyright @2003 Example Lab<br>\n"
  + "All Rights Reserved.<br>\n"
  + "<address><a href=\"mailto:webmaster@iwproject.example\"> webmaster@iwproject.example</a></address><br>\n"
  + "</p>\n"
  + "</BODY></HTML>"; 
} // Template
