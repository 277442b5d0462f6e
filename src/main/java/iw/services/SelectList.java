package iw.services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * HTML choices of registry entries of one type: "select" (several, named as the Save servlets
 * read them), "select1" (one), "update" (links to the user's entries to update) and "addspec"
 * (links to the tactics to give a specification).
 */
public class SelectList {

  // Form field names, by type code
  protected static final String[] NAMES =
    { "", "ies", "irs", "onts", "orgs", "srcs", "lass", "axioms", "tcs", "lgs" };

  // Update interviews, by type code
  protected static final String[] UPDATES =
    { "", "", "", "OntUpd", "OrgUpd", "", "", "", "TCUpd", "LGUpd" };

  public static String getOptions(int type, String oper, String[] selected) {
    return getOptions(type, oper, selected, "");
  }

  public static String getOptions(int type, String oper, String[] selected, String user) {
    String result = "";
    if (oper.equals("select") || oper.equals("select1")) {
      // A null selection means nothing is preselected.
      List chosen = Arrays.asList((selected == null) ? new String[0] : selected);
      result = "<SELECT NAME=\"" + NAMES[type] + "\""
        + (oper.equals("select") ? " MULTIPLE SIZE=\"5\"" : "") + ">\n";
      for (Iterator i = new RegistryCrawling(type).iterator(); i.hasNext();) {
        String name = (String) i.next();
        result += "<OPTION VALUE=\"" + Template.escapeHtml(name) + "\""
          + (chosen.contains(name) ? " SELECTED" : "") + ">" + Template.escapeHtml(name) + "\n";
      }
      return result + "</SELECT>\n";
    }
    String target;
    RegistryCrawling entries;
    if (oper.equals("update")) {
      target = UPDATES[type];
      // update lists only the given user's entries; addspec lists every entry.
      entries = new RegistryCrawling(type, user);
    } else if (oper.equals("addspec")) {
      target = "TCSpec";
      entries = new RegistryCrawling(type);
    } else {
      return "Unknown operation " + Template.escapeHtml(oper) + ".";
    }
    for (Iterator i = entries.iterator(); i.hasNext();) {
      String name = Template.escapeHtml((String) i.next());
      result += "<A HREF=\"" + target + "?value=" + name + "\">" + name + "</A><BR>\n";
    }
    // Decided by isEmpty because result is also blank when the list has no links.
    return entries.isEmpty() ? "No entries." : result;
  }
}
